/*
 * Bundles small implementations behind one class: a Mac factory, a key-to-primitive converter, an
 * identity time transform, a JSON wrapper and a task runner, with track and seek methods
 * unsupported. createPrimitive checks KeyParameters step by step, parsing its variant bytes,
 * validating flags, size and output prefix, then builds cipher parameters and a keyed entry.
 * Shared static instances expose these and related callbacks.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgme;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Provider;

import javax.crypto.Mac;

import org.json.JSONObject;

public final class CryptoProvider implements ProviderAwareFactory, LongTransform, PrimitiveCreator, Callback4, ItemCallback, JsonObjectReader, MediaOutput {

  public static final ObjectFactory2 defaultInstanceA = new ObjectFactory2(0);

  public static final SwitchCallback defaultInstanceB = new SwitchCallback(0);

  public static final CryptoProvider defaultInstanceC = new CryptoProvider();

  public static final SwitchTask defaultInstanceD = new SwitchTask(1);

  public static final ServiceSupplier4 defaultInstanceE = new ServiceSupplier4(0);

  public static final SwitchAction defaultInstanceF = new SwitchAction(3);

  public static final CryptoProvider defaultInstanceG = new CryptoProvider();

  public static final CryptoProvider defaultInstanceH = new CryptoProvider();

  public CryptoProvider() {}

  public CryptoProvider(com.google.android.gms.internal.ads.cTy_2 unused) {}

  @Override
  public Object getInstance(String algorithm, Provider provider)
      throws GeneralSecurityException {
    // A null provider falls back to the default provider lookup.
    return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
  }

  /**
   * Any failure, checked or not, leaves through sneakyThrow unchanged.
   */
  @Override
  public PrimitiveHandle createPrimitive(MarkerInterface5 mac) {
    try {
      SignerRegistry proto = PrimitiveRegistry5.signerRegistry;
      // A key of another type throws IllegalArgumentException, not GeneralSecurityException.
      if (!((KeyParameters) mac).keyId.equals(Strings.StringDecoder.decode(""))) {
        throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
      }
      ConfigProto protoVersion;
      try {
        // Parse failures are rethrown as GeneralSecurityException.
        protoVersion = ConfigProto.parseFrom(((KeyParameters) mac).variant,
            ParseRegistry.DEFAULT);
      } catch (zzgqy e) {
        throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
      }
      // Only flags equal to 0 are accepted.
      if (protoVersion.getFlags() != 0) {
        throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
      }

      KeyParamsBuilder2 paramsBuilder =
          new KeyParamsBuilder2();
      int keySize = protoVersion.getPayload().size();
      // The payload must be 16, 24 or 32 bytes; a 20-byte payload fails here with the size in the
      // message.
      if (keySize != 16 && keySize != 24 && keySize != 32) {
        throw new InvalidAlgorithmParameterException(
            String.format(
                Strings.StringDecoder.decode(""),
                keySize));
      }
      paramsBuilder.keySize = keySize;
      // The IV and tag sizes are fixed at 12 and 16 whatever the key size.
      paramsBuilder.ivSize = 12;
      paramsBuilder.tagSize = 16;
      zzgme variant = ((KeyParameters) mac).outputPrefixType;
      zzgme defaultPrefix = zzgme.B;
      VariantValue vertexSpec;
      // Ordinal 1 maps to FIRST, 2 and 4 to SECOND, 3 to THIRD; 0 and any other ordinal throw.
      switch (variant.ordinal()) {
        case 1:
          vertexSpec = VariantValue.FIRST;
          break;
        case 2:
        case 4:
          vertexSpec = VariantValue.SECOND;
          break;
        case 3:
          vertexSpec = VariantValue.THIRD;
          break;
        default:
          throw new GeneralSecurityException(
              Strings.StringDecoder.decode("")
                  + variant.zza());
      }
      paramsBuilder.variant = vertexSpec;

      CipherParams newVertexSpec = paramsBuilder.build();
      KeysetBuilder2 keysetModuleBuilder = new KeysetBuilder2();
      keysetModuleBuilder.keyParams = newVertexSpec;
      // Key bytes come from the payload, and the key's id requirement comes from the input
      // parameters.
      keysetModuleBuilder.keyData = IdRequirement.fromBytes(protoVersion.getPayload().toByteArray());
      keysetModuleBuilder.keyId = ((KeyParameters) mac).idRequirement;

      return keysetModuleBuilder.build();
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void setSeekIndex(SeekIndex seekIndex) {
    throw new UnsupportedOperationException();
  }

  @Override
  public long convert(long timeUs) {
    // Identity transform: timestamps pass through unchanged.
    return timeUs;
  }

  @Override
  public MediaTrackOutput createTrack(int id, int type) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object parse(JSONObject value) {
    return new JsonRecord(value);
  }

  @Override
  public void finishTracks() {
    throw new UnsupportedOperationException();
  }

  /**
   * duration must be a Task3, else ClassCastException; it is run on the calling thread.
   */
  @Override
  public void handle(Object duration) {
    ((Task3) duration).execute();
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so the original throwable propagates as is; the return
    // type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
