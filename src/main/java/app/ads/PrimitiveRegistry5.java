/*
 * Builds its static members once, when the class is initialized. The key wrapper and the wrapper
 * factory share the same bytes from Utf8Charsets.toBytes, and the factory also takes
 * CryptoProvider.DEFAULT. The two serializers are each built from a class literal.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class PrimitiveRegistry5 {

    public static final TypeSerializer typeSerializer;

    public static final KeyWrapper keyWrapper;

    public static final KeyTypeSerializer keyTypeSerializer;

    public static final PrimitiveWrapperFactory wrapperFactory;

    static {
        RequestHandler4 typeBytes =
                Utf8Charsets.toBytes(Strings.StringDecoder.decode(""));
        typeSerializer = new TypeSerializer(ParametersType.class);
        keyWrapper = new KeyWrapper(typeBytes);
        keyTypeSerializer = new KeyTypeSerializer(DefaultKeyFormat.class);
        CryptoProvider provider = CryptoProvider.DEFAULT;
        wrapperFactory = new PrimitiveWrapperFactory(typeBytes, provider);
    }
}
