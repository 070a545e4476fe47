/*
 * Pairs a preference entry name with the class used to read it back, and defines the fixed set of
 * keys as constants. PreferenceValues uses both parts: getKey names the entry, and getType picks
 * the SharedPreferences getter and the cast applied to the result, so the declared type has to
 * match how the value was written. Instances are immutable once built.
 */
package com.applovin.impl.sdk.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import text.QuotedTextBuilders;

import java.util.HashSet;

public class TypedPreferenceKey<T>
{
    /**
     * Entry name inside whichever SharedPreferences file is used; two keys with the same name
     * address the same entry even if their types differ.
     */
    private final String key;
    /**
     * Held as a Class object because the generic argument is erased at runtime; getValue compares
     * it against Boolean, Float, Integer, Long, Double and String, and checks Set by
     * assignability.
     */
    private final Class<T> type;

    /**
     * Every constant's name comes from StringDecoder when this class initializes, so the names are
     * fixed once the class has loaded.
     */
    public static final TypedPreferenceKey<String> STRING_1 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_1 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<String> STRING_2 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    /**
     * Read back with getLong; a Double written under the same name would come back as its raw bit
     * pattern rather than a rounded number.
     */
    public static final TypedPreferenceKey<Long> LONG_1 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Long.class );
    public static final TypedPreferenceKey<String> STRING_3 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_4 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_5 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_6 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_7 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_8 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_2 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_3 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_4 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<String> STRING_9 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    /**
     * Declared as Object, so getValue finds no matching getter and returns the caller's default
     * whether or not the entry exists.
     */
    public static final TypedPreferenceKey<?> OBJECT_1 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Object.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_5 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_6 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_7 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_8 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_9 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_10 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<String> STRING_10 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    /**
     * Raw HashSet type: getValue reads a string set through the Set branch and then casts it with
     * type.cast; a failed cast is caught and yields the default.
     */
    public static final TypedPreferenceKey<HashSet> HASHSET_1 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), HashSet.class );
    public static final TypedPreferenceKey<String> STRING_11 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_12 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<HashSet> HASHSET_2 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), HashSet.class );
    /**
     * The only Integer key; getValue reads it with getInt, so a value stored under this name as a
     * Long makes the getter throw and the default is returned.
     */
    public static final TypedPreferenceKey<Integer> INTEGER_1 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Integer.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_11 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<String> STRING_13 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_14 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_15 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_16 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_17 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<Boolean> BOOLEAN_12 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Boolean.class );
    public static final TypedPreferenceKey<String> STRING_18 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_19 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<String> STRING_20 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), String.class );
    public static final TypedPreferenceKey<Long> LONG_2 = new TypedPreferenceKey<>( StringDecoder.decode( "" ), Long.class );

    /**
     * Stores both arguments unchanged; nothing checks that the name is unique among the constants.
     */
    public TypedPreferenceKey(final String key, final Class<T> type)
    {
        this.key = key;
        this.type = type;
    }

    @Override
    public String toString()
    {
        // Builds debug text from a decoded prefix, the key quoted in single quotes by
        // appendQuoted, then the type's own text and a closing brace, so a String key ends with
        // class java.lang.String}.
        final StringBuilder sb = new StringBuilder();
        sb.append( StringDecoder.decode( "" ) );
        QuotedTextBuilders.appendQuoted( sb, key, '\'', "" );
        return sb.append( type ).append( '}' ).toString();
    }

    public String getKey()
    {
        // Used as the entry name by every typed get, put and remove in PreferenceValues.
        return key;
    }

    public Class<T> getType()
    {
        // Drives getValue's branch choice and final cast; put ignores it and goes by the value's
        // runtime class.
        return type;
    }
}
