package formula.builtins;

import app.datamatrix.BarcodeHelper;

// A message of a hidden prefix followed by a status value.
public final class StatusMessageFormatter {

    public static String format(String prefix, StringBuilder sb, Object value) {
        return sb.append(BarcodeHelper.decode(prefix)).append(value).toString();
    }

    public static String format(String prefix, StringBuilder sb, int value, String middle, int value2) {
        return sb.append(BarcodeHelper.decode(prefix)).append(value).append(BarcodeHelper.decode(middle)).append(value2).toString();
    }
}