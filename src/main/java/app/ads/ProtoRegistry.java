/*
 * Creates four shared type and key helpers once, when the class loads.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ProtoRegistry {
  public static final KeyWrapper keyManagerRegistry;
  public static final KeyTypeInfo publicKeyType;
  public static final ClassTypeHolder keyDataType;
  public static final PrimitiveWrapperFactory keyFormat;

  static {
    // One handler instance is shared by the key manager registry and the key format object.
    RequestHandler4 handler = Utf8Charsets.create(Strings.StringDecoder.decode(""));
    publicKeyType = new KeyTypeInfo(PublicKeyMarker.class);
    keyManagerRegistry = new KeyWrapper(handler);
    keyDataType = new ClassTypeHolder(DefaultAdapter.class);
    keyFormat = new PrimitiveWrapperFactory(handler, Assertions.DEFAULT);
  }
}
