/*
 * Static helpers that append pieces to string builders or maps, with fixed parts passed through
 * BarcodeHelper.decode first. Several return the built text or a fresh builder, so callers can
 * chain the assembly of a message.
 */
package text;

import androidx.fragment.app.Fragment;

import app.datamatrix.BarcodeHelper;

import com.anythink.core.common.constants.n_2;

import com.anythink.core.config.b_2;

import java.util.HashMap;

public final class FragmentTextBuilders {
    /**
     * Stores the boxed int under key, then returns only the decoded outKey; nothing is read back
     * from the map.
     */
    public static String putIntAndGet(int value, HashMap map, String key, String outKey) {
        map.put(key, value);
        return BarcodeHelper.decode(outKey);
    }

    public static String appendFragment(String prefix, StringBuilder sb, Fragment fragment, String suffix) {
        sb.append(BarcodeHelper.decode(prefix));
        sb.append(fragment);
        sb.append(BarcodeHelper.decode(suffix));
        return sb.toString();
    }

    public static String appendString(StringBuilder target, String inputMessagePart, String inputSuffix) {
        target.append(inputMessagePart);
        target.append(BarcodeHelper.decode(inputSuffix));
        return target.toString();
    }

    /**
     * Copies the finished text into sb2 and hands back an empty builder, while the old sb keeps
     * its contents.
     */
    public static StringBuilder appendIntAndFlush(StringBuilder sb, int value, String key, StringBuffer sb2) {
        sb.append(value);
        sb.append(BarcodeHelper.decode(key));
        sb2.append(sb.toString());
        return new StringBuilder();
    }

    public static void appendChar(StringBuilder sb, String msgPart1, char ch, String key) {
        sb.append(msgPart1);
        sb.append(ch);
        sb.append(BarcodeHelper.decode(key));
    }

    /**
     * Passes the result of f() on the n_2.a() object to b_2.a, without caching anything between
     * calls.
     */
    public static b_2 getConfig() {
        return b_2.a(n_2.a().f());
    }

    public static String concat(String inputPrefix, String inputMessagePart) {
        return inputPrefix + inputMessagePart;
    }
}
