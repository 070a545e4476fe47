/*
 * Compiles a regular expression read from a configuration flag once, at construction, and returns
 * the first substring of a given text that matches it.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class PatternMatcher {
    public final Pattern pattern;

    public PatternMatcher() {
        Pattern regex;
        try {
            regex = Pattern.compile((String) zzba.zzc().SXt7(AdFlags.patternFlag));
        } catch (PatternSyntaxException e1) {
            // An invalid pattern leaves pattern null, so findMatch returns null for every input
            // instead of failing.
            regex = null;
        }
        this.pattern = regex;
    }

    @Nullable
    public final String findMatch(@Nullable String text) {
        Pattern compiledPattern = this.pattern;
        // Null text or no pattern gives null; otherwise find() scans for the first match anywhere,
        // e.g. pattern \d+ on "ab12c3" returns "12".
        if (compiledPattern == null || text == null) {
            return null;
        } else {
            Matcher matcher = compiledPattern.matcher(text);
            if (matcher.find()) {
                return matcher.group();
            } else {
                return null;
            }
        }
    }
}
