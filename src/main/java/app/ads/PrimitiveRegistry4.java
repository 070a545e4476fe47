/*
 * Builds four static entry types once at class load. Two tie key material classes to type holders;
 * the other two share one RequestHandler4 obtained from Utf8Charsets for a looked-up name, and one
 * of these also takes SecurityKit's shared instance.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class PrimitiveRegistry4 {
    public static final ClassTypeHolder THIRD_ENTRY_TYPE;

    public static final TypeMarker FIRST_ENTRY_TYPE;

    public static final KeyWrapper SECOND_ENTRY_TYPE;

    public static final PrimitiveWrapperFactory FOURTH_ENTRY_TYPE;

    static {
        RequestHandler4 requestHandler4 = Utf8Charsets.handlerFor(Strings.StringDecoder.lookup(""));
        FIRST_ENTRY_TYPE = new TypeMarker(ProtoKeyMaterial.class);
        SECOND_ENTRY_TYPE = new KeyWrapper(requestHandler4);
        THIRD_ENTRY_TYPE = new ClassTypeHolder(ProxyKeyMaterial.class);
        FOURTH_ENTRY_TYPE = new PrimitiveWrapperFactory(requestHandler4, SecurityKit.SHARED_INSTANCE);
    }
}
