package logging;

import android.util.Log;

import app.datamatrix.BarcodeHelper;

// Joins hidden message parts, and logs a message made of a hidden prefix and a value.
public final class ErrorLogger {
    private static final String TAG = ErrorLogger.class.getSimpleName();

    public static String join(String first, String second, String third) {
        return BarcodeHelper.decode(first) + BarcodeHelper.decode(second) + BarcodeHelper.decode(third);
    }

    public static String log(String first, String second, String third) {
        return join(first, second, third);
    }

    public static String logError(String first, String second, String third) {
        return join(first, second, third);
    }

    public static String compose(String first, String second, String third) {
        return join(first, second, third);
    }

    public static String build(String first, String second, String third) {
        return join(first, second, third);
    }

    public static String format(String first, String second, String third) {
        return join(first, second, third);
    }

    public static String setPrefix(String first, String second, String third) {
        return join(first, second, third);
    }

    public static String join(StringBuilder sb, Object first, String middle, Object second) {
        sb.append(first);
        sb.append(BarcodeHelper.decode(middle));
        sb.append(second);
        return sb.toString();
    }

    public static void log(String prefix, String value) {
        Log.e(TAG, BarcodeHelper.decode(prefix) + value);
    }

    public static void warn(String prefix, String value) {
        Log.w(TAG, BarcodeHelper.decode(prefix) + value);
    }

    public static void log(String prefix, StringBuilder sb, Object value, String tag) {
        sb.append(BarcodeHelper.decode(prefix));
        sb.append(value);
        Log.e(tag, sb.toString());
    }
}
