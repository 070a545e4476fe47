/*
 * Character matcher that rejects every character; the shared INSTANCE can be reused since it holds
 * no state.
 */
package app.ads;

import app.strings.StringTable;

public final class FalseCharMatcher extends CharMatcherBase {
    public static final FalseCharMatcher INSTANCE = new FalseCharMatcher();

    public FalseCharMatcher() {
        super();
        StringTable.BarcodeHelper.lookup("");
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }
}
