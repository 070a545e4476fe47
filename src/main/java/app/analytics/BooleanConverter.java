/*
 * Config value that turns stored text into a Boolean by testing the shared true pattern and then
 * the false pattern; text matching neither gives null.
 */
package app.analytics;

import javax.annotation.Nullable;

import app.strings.Decoder;

public final class BooleanConverter extends CachedConfigValue {

    public BooleanConverter(FlagBuilder flagBuilder, String str, Boolean bool) {
        super(flagBuilder, str, bool);
    }

    @Override
    @Nullable
    public final Object parseValue(Object obj) {
        // The raw value is cast to CharSequence, so a value that is not text throws
        // ClassCastException here.
        if (BooleanPatterns.TRUE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.valueOf(true);
        }
        if (BooleanPatterns.FALSE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.valueOf(false);
        }
        getKey();
        String decode = Decoder.decode("");
        String decode2 = Decoder.decode("");
        String str = (String) obj;
        String decode3 = Decoder.decode("");
        return null;
    }
}
