package app.support;

import android.widget.RelativeLayout;

import app.datamatrix.BarcodeHelper;

import com.ironsource.sdk.data.f_2;
import com.ironsource.sdk.utils.Logger;

public final class ViewUtils {

    public static f_2 logAndCreate(
            StringBuilder builder,
            String prefix,
            String parseKey,
            String tag,
            String value) {
        builder.append(prefix);
        builder.append(BarcodeHelper.lookup(parseKey));
        Logger.i(tag, builder.toString());
        return new f_2(value);
    }

    public static void appendLong(StringBuilder a,
                                  long ft,
                                  String b) {
        a.append(ft);
        a.append(BarcodeHelper.lookup(b));
    }

    public static void addLayoutRule(
            String prefix,
            String text,
            RelativeLayout.LayoutParams layoutParams,
            int verb) {
        int id = text.substring(BarcodeHelper.lookup(prefix).length()).hashCode();
        layoutParams.addRule(verb, id);
    }

    public static int sumOfFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
