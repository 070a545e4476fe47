/*
 * Holds three values and builds an IllegalArgumentException whose message joins a table prefix
 * with the values through TextUtil.Appender.
 */
package app.ads;

import app.strings.StringTable;

public final class ValueTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The exception is returned, not thrown, so the caller decides whether to throw it; the third
     * value is appended last with plain append.
     */
    public final IllegalArgumentException buildException() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringTable.BarcodeHelper.lookup(""));
        TextUtil.Appender.appendItem(sb, this.first, "");
        TextUtil.Appender.appendItem(sb, this.second, "");
        TextUtil.Appender.appendItem(sb, this.first, "");
        sb.append(this.third);
        return new IllegalArgumentException(sb.toString());
    }

    public ValueTriple(Object a, Object b, Object c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }
}
