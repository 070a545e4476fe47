/*
 * Rewrites a fixed URL using a value passed to apply. A null value returns the URL unchanged. When
 * the enabled flag is on, only URLs whose host matches one of three suffixes are changed. If the
 * primary string flag is set, each of its occurrences is replaced by the value. The secondary flag
 * names a query parameter, which is appended with the value when it is missing or empty.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.net.Uri;
import android.text.TextUtils;

public final class UrlRewriter implements Transformer2 {
    public final String url;

    public UrlRewriter(String str) {
        this.url = str;
    }

    @Override
    public final Object apply(Object gmsg) {
        String str = this.url;
        String replacement = (String) gmsg;
        RewriteHandler handler = RewriteHandlers.urlRewriter;
        if (replacement == null) {
            return str;
        }
        if (((Boolean) AdFlagDefaults.booleanFlagEnabled.getValue()).booleanValue()) {
            String[] strArr = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
            String host = Uri.parse(str).getHost();
            // only hosts ending with one of the listed suffixes are rewritten
            boolean matched = false;
            for (int i = 0; i < 3; i++) {
                if (host.endsWith(strArr[i])) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                return str;
            }
        }
        String str3 = (String) AdFlagDefaults.stringFlagPrimary.getValue();
        String str4 = (String) AdFlagDefaults.stringFlagSecondary.getValue();
        if (!TextUtils.isEmpty(str3)) {
            // String.replace changes every occurrence. With the URL "a/X/X", the primary value "X"
            // and the value "Y", the result is "a/Y/Y".
            str = str.replace(str3, replacement);
        }
        if (!TextUtils.isEmpty(str4)) {
            Uri parse = Uri.parse(str);
            // A parameter that already has a non-empty value is left as it is, and the URL is
            // returned with only the replacement step applied.
            if (TextUtils.isEmpty(parse.getQueryParameter(str4))) {
                return parse.buildUpon().appendQueryParameter(str4, replacement).toString();
            }
        }
        return str;
    }
}
