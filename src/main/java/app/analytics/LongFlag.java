/*
 * Flag whose raw string value is parsed as a long.
 */
package app.analytics;

import javax.annotation.Nullable;

import app.datamatrix.BarcodeHelper;

public final class LongFlag extends CachedConfigValue{


    public LongFlag(FlagFactory flagFactory, String key, Long defaultValue)
    {
        super(flagFactory, key, defaultValue);
    }

    @Override
    @Nullable
    public final Object parseValue(Object value)
    {
        // The raw value must be a String; any other type fails this cast.
        String str = (String) value;
        try {
            // For example, "12" gives 12.
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            getKey();

            BarcodeHelper.getString("");
            BarcodeHelper.getString("");
            BarcodeHelper.getString("");

            // A value that is not numeric, such as "abc", gives null instead of an exception.
            return null;
        }
    }

}
