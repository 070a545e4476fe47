/*
 * Strips leading and trailing commas from two strings, then merges them, or returns whichever one
 * is still non-empty.
 */
package app.ads;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class CommaListMerger extends AbstractStringMerger {
    @Override
    @Nullable
    public final String merge(@Nullable String str, String str2) {
        String trimCommas = trimCommas(str);
        String trimCommas2 = trimCommas(str2);
        if (TextUtils.isEmpty(trimCommas)) {
            return trimCommas2;
        }
        if (TextUtils.isEmpty(trimCommas2)) {
            return trimCommas;
        }
        // Reached only when both trimmed values are non-empty. The first value passes through
        // JsEncoder.JsEncoderImpl.encode before FMa8j.J4fluk_2.A combines the two.
        return FMa8j.J4fluk_2.A("lg==", JsEncoder.JsEncoderImpl.encode(trimCommas), trimCommas2);
    }

    @Nullable
    public static final String trimCommas(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int start = 0;
        while (start < str.length() && str.charAt(start) == ',') {
            start++;
        }
        int end = str.length();
        while (end > 0 && str.charAt(end - 1) == ',') {
            end--;
        }
        // An all-comma string such as ",," drives start to 2 and end to 0, so null is returned;
        // ",a," instead gives start 1 and end 2, yielding "a".
        if (end < start) {
            return null;
        }
        if (start == 0 && end == str.length()) {
            return str;
        }
        return str.substring(start, end);
    }
}
