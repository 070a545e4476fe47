/*
 * Holds shared static factories and three singleton instances of itself, and turns a serialized
 * key into a keyset entry. createPrimitive checks the key's identifier against a StringDecoder
 * string, parses the key's variant bytes as a KeysetMessage, rejects nonzero flags, copies key
 * size and tag size into a parameters builder, maps the output prefix type, and builds an entry
 * from those parameters, the payload bytes and the key's id requirement. onRewardGranted calls
 * zzb() on the given object cast to zzo; onUserEarnedReward does nothing.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.zzgme;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class EncryptionKeyFactory implements Disposable, OnUserEarnedRewardListener, RewardCallback {
  public static final ObjectFactory2 defaultFactory = new ObjectFactory2(2);
  public static final ExecutorSupplier2 rawFactory = new ExecutorSupplier2(1);
  public static final ObjectFactory4 tinkFactory = new ObjectFactory4(1);
  public static final EncryptionKeyFactory instance = new EncryptionKeyFactory();
  public static final KeyFactoryHelper keyFactory = new KeyFactoryHelper(1);
  public static final EncryptionKeyFactory legacyInstance = new EncryptionKeyFactory();
  public static final ObjectFactory4 ctrFactory = new ObjectFactory4(5);
  public static final EncryptionKeyFactory callbackInstance = new EncryptionKeyFactory();

  /**
   * Returns the same defaultFactory object on every call.
   */
  public static ObjectFactory2 getFactory() {
    return defaultFactory;
  }

  @Override
  public PrimitiveHandle createPrimitive(MarkerInterface5 key) throws GeneralSecurityException {
    KeyRegistry registry = KeyRegistries.INSTANCE;
    // A key must be a SerializedKey or the cast throws ClassCastException; a mismatched identifier
    // is rejected before any parsing.
    if (!(((SerializedKey) key).keyId.equals(Strings.StringDecoder.getString("")))) {
      throw new IllegalArgumentException(Strings.StringDecoder.getString(""));
    }
    try {
      KeysetMessage keyData = KeysetMessage.parseFrom(
          ((SerializedKey) key).variant, ExtensionRegistry.EMPTY_REGISTRY);
      // Only a flags value of 0 is accepted; any other value is reported as a
      // GeneralSecurityException.
      if (keyData.getFlags() != 0) {
        throw new GeneralSecurityException(Strings.StringDecoder.getString(""));
      }
      KeyParamsBuilder formatBuilder = new KeyParamsBuilder();
      formatBuilder.setKeySize(keyData.getPayload().getKeySize());
      formatBuilder.setTagSize(keyData.getParameters().getFlags());
      zzgme outputPrefixType = ((SerializedKey) key).outputPrefixType;
      zzgme defaultPrefixType = zzgme.B;
      TypeTag prefixType;
      // Maps the output prefix type by its ordinal position.
      switch (outputPrefixType.ordinal()) {
        // Ordinals 1 to 4 map in order to PRIMARY through QUATERNARY, e.g. ordinal 3 gives
        // TERTIARY; ordinal 0 and anything above 4 throw, with the type's zza() value appended to
        // the message.
        case 1:
          prefixType = TypeTag.PRIMARY;
          break;
        case 2:
          prefixType = TypeTag.SECONDARY;
          break;
        case 3:
          prefixType = TypeTag.TERTIARY;
          break;
        case 4:
          prefixType = TypeTag.QUATERNARY;
          break;
        default:
          throw new GeneralSecurityException(Strings.StringDecoder.getString("") + outputPrefixType.zza());
      }
      formatBuilder.outputPrefixType = prefixType;
      StateKey outputFormat = formatBuilder.build();
      KeysetEntryBuilder outputKeyBuilder = new KeysetEntryBuilder();
      outputKeyBuilder.params = outputFormat;
      outputKeyBuilder.keyData = KeyIds.of(keyData.getPayload().getValue());
      // The key's id requirement becomes the entry's prefix id, so the entry keeps the same id
      // requirement as the source key.
      outputKeyBuilder.prefixId = ((SerializedKey) key).idRequirement;
      return outputKeyBuilder.build();
    } catch (zzgqy | IllegalArgumentException e) {
      // Parse failures and any IllegalArgumentException raised inside the try are rethrown as
      // GeneralSecurityException with only a message, without the original cause.
      throw new GeneralSecurityException(Strings.StringDecoder.getString(""));
    }
  }

  @Override
  public void onRewardGranted(Object type) {
    ((zzo)type).zzb();
  }

  @Override
  public void onUserEarnedReward(RewardItem p1) {
  }
}
