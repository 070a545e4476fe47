/*
 * Small static helpers for building text and adding layout rules.
 */
package app.support;

import android.widget.RelativeLayout;

import app.datamatrix.BarcodeHelper;

public final class ViewUtils {

    public static void appendLong(StringBuilder a,
                                  long ft,
                                  String b) {
        a.append(ft);
        // The appended suffix is the lookup result for b, not b itself.
        a.append(BarcodeHelper.lookup(b));
    }

    public static void appendNumber(StringBuilder a, long ft, String b) {
        appendLong(a, ft, b);
    }

    public static void addLayoutRule(
            String prefix,
            String text,
            RelativeLayout.LayoutParams layoutParams,
            int verb) {
        // The anchor id is the hashCode of text after its first n characters, where n is the
        // length of the looked-up prefix; text shorter than that throws
        // StringIndexOutOfBoundsException.
        int id = text.substring(BarcodeHelper.lookup(prefix).length()).hashCode();
        layoutParams.addRule(verb, id);
    }

    public static int sumOfFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
