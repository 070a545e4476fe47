/*
 * Fills macro placeholders in a list of tracking URLs. The constructor seeds a random nonce under
 * MacroKey.c, and the chained setters add values under a, b and d. replaceMacros then substitutes
 * every MacroKey in each URL, so the setters must run before it for their values to appear. Keys
 * that were never set are replaced with an empty string.
 */
package com.bytedance.sdk.openadsdk.core.tracking;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.core.tracking.listener.EventListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UrlMacroFiller {

    @NonNull
    private final List<String> urls;
    @NonNull
    private final Map<MacroKey, String> macros;

    public UrlMacroFiller(@NonNull List<String> urls) {
        // The caller's list is kept, not copied, so later changes to it show up in replaceMacros.
        this.urls = urls;
        this.macros = new HashMap<>();
        this.macros.put(MacroKey.c, randomNonce());
    }

    @NonNull
    private String randomNonce() {
        // Math.random() times 10^8, rounded, gives a whole number from 0 to 100000000, which the
        // decoded pattern formats; each new filler gets its own nonce.
        return String.format(Locale.US, StringDecoder.decode(""), Math.round(Math.random() * (Math.pow(10, 8))));
    }

    @NonNull
    public List<String> replaceMacros() {
        ArrayList<String> result = new ArrayList<>();

        for (String url : urls) {
            // Null or empty URLs are dropped, so the result can be shorter than the input list.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // The enum constant names form the macro placeholders in the URL
            for (MacroKey key : MacroKey.values()) {
                String value = macros.get(key);
                if (value == null) {
                    value = "";
                }
                // replaceAll reads the decoded prefix, key name and suffix as a regex and the
                // value as a replacement string, in which $ and \ have special meaning.
                url = url.replaceAll(StringDecoder.decode("") + key.name() + StringDecoder.decode(""), value);
            }
            result.add(url);
        }
        return result;
    }

    @NonNull
    private String formatDuration(long duration) {
        return String.format(StringDecoder.decode(""),
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1),
                duration % 1000);
    }

    @NonNull
    public UrlMacroFiller setTrackingParams(@Nullable EventListener eventListener) {
        if (eventListener != null) {
            macros.put(MacroKey.a, eventListener.getMacroValue());
        }
        return this;
    }

    @NonNull
    public UrlMacroFiller setDuration(@Nullable long duration) {
        // Negative durations are ignored, which leaves MacroKey.b unset, so replaceMacros fills
        // that placeholder with an empty string.
        if (duration >= 0) {
            String durationStr = formatDuration(duration);
            if (!TextUtils.isEmpty(durationStr)) {
                macros.put(MacroKey.b, durationStr);
            }
        }
        return this;
    }

    @NonNull
    public UrlMacroFiller setEncodedParam(@Nullable String encodedParam) {
        if (!TextUtils.isEmpty(encodedParam)) {
            try {
                // If encoding throws, the raw value is stored instead; null or empty input sets
                // nothing.
                encodedParam = URLEncoder.encode(encodedParam, StringDecoder.decode(""));
            } catch (Throwable ignored) {
            }
            macros.put(MacroKey.d, encodedParam);
        }
        return this;
    }
}
