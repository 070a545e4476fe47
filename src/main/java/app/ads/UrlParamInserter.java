/*
 * Static helper with two case-insensitive patterns compiled once. insertParams copies the URL into
 * a StringBuilder and splices in params[0] at a position chosen by which pattern matches.
 */
package app.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class UrlParamInserter {

    public static final Pattern schemePattern = Pattern.compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);
    public static final Pattern fallbackPattern = Pattern.compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);

    // Inserts the first parameter right after the matched prefix, or in front of the url
    // when neither pattern matches.
    public static String insertParams(@NonNull String url, @Nullable String... params) {
        StringBuilder builder = new StringBuilder();
        Matcher matcher = schemePattern.matcher(url);
        
        if (matcher.find()) {
            // end() is the index just past the match, so the parameter lands between the matched
            // prefix and the rest of the URL.
            int startIndex = matcher.end();
            builder.append(url.substring(0, startIndex));
            
            // Only params[0] is read, and further params are ignored. A null first param adds
            // nothing, while an empty or null array throws.
            for (int i = 0; i <= 0; ++i) {
                String param = params[i];
                if (param != null) {
                    builder.append(param);
                }
            }
            
            builder.append(url.substring(startIndex));
        } else {
            Matcher fallbackMatcher = fallbackPattern.matcher(url);
            // When fallbackPattern does match, nothing is inserted and the URL is copied
            // unchanged.
            if (!fallbackMatcher.find()) {
                for (int i = 0; i <= 0; ++i) {
                    String param = params[i];
                    if (param != null) {
                        builder.append(param);
                    }
                }
            }
            
            builder.append(url);
        }
        
        return builder.toString();
    }
}
