package text;

import app.datamatrix.BarcodeHelper;

// Appends a value and a hidden suffix and returns the text.
public final class StringJoin {

    public static String join(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(BarcodeHelper.decode(suffix)).toString();
    }
}
