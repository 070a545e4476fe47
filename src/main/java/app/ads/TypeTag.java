/*
 * Holds a fixed set of four shared string tags, and toString returns the wrapped value. Callers
 * can also create their own tags, since the constructor is public.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class TypeTag {
    public static final TypeTag PRIMARY = new TypeTag(StringDecoder.decode(""));
    public static final TypeTag SECONDARY = new TypeTag(StringDecoder.decode(""));
    public static final TypeTag TERTIARY = new TypeTag(StringDecoder.decode(""));
    public static final TypeTag QUATERNARY = new TypeTag(StringDecoder.decode(""));
    public final String value;

    public TypeTag(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
