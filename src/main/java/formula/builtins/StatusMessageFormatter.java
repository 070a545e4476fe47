package formula.builtins;

import app.datamatrix.BarcodeHelper;

// A message of a hidden prefix followed by a status value.
public final class StatusMessageFormatter {

    public static String format(String prefix, StringBuilder sb, int value) {
        return sb.append(BarcodeHelper.decode(prefix)).append(value).toString();
    }
}
