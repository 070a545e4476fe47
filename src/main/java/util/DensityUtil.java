package util;

import android.content.res.Resources;

import app.datamatrix.BarcodeHelper;

// Screen density conversion, and the joining of hidden text around values into one string.
public final class DensityUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static String concat(String prefix, StringBuilder sb, Object value, String suffix) {
        sb.append(BarcodeHelper.decode(prefix));
        sb.append(value);
        sb.append(BarcodeHelper.decode(suffix));
        return sb.toString();
    }

    public static String buildString(String prefix, StringBuilder sb, Object value, String suffix) {
        return concat(prefix, sb, value, suffix);
    }

    public static String join(String prefix, StringBuilder sb, Object value, String suffix) {
        return concat(prefix, sb, value, suffix);
    }

    public static String buildFooter(String prefix, StringBuilder sb, Object value, String suffix) {
        return concat(prefix, sb, value, suffix);
    }

    public static String buildMessage(String prefix, StringBuilder sb, Object first, String middle, Object second) {
        sb.append(BarcodeHelper.decode(prefix));
        sb.append(first);
        sb.append(BarcodeHelper.decode(middle));
        sb.append(second);
        return sb.toString();
    }

    public static String format(String prefix, StringBuilder sb, Object first, String middle, Object second) {
        return buildMessage(prefix, sb, first, middle, second);
    }
}
