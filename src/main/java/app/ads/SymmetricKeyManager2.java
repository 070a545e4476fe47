/*
 * Validates, parses and templates symmetric keys of version 2. validateKeyData checks the version,
 * the minimum key length and then the size-and-format limits in validateParams. createKeyData
 * nests a format and size params message inside an outer message that also carries a count.
 */
package app.ads;

import app.strings.StringTable;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class SymmetricKeyManager2 extends KeyManagerBase2 {
   public static final KeyTypeBinding KEY_TYPE = new KeyTypeBinding(ProxyKeyMaterial.class, PayloadBuilder.DEFAULT_VARIANT);

   // Size must be at least 10 and within the limit for the given format.
   public static void validateParams(ProtoMessageLite params) throws GeneralSecurityException {
      if (params.getSize() >= 10) {
         // Cases are offset by 2: format 3 allows at most 20, 4 at most 48, 5 at most 32, 6 at
         // most 64, and 7 at most 28. For example, format 5 with size 40 reaches case 3, where 40
         // > 32 throws, while size 30 passes. Format 2 and any unlisted format throw.
         switch(params.getFormat() - 2) {
         case 1:
            if (params.getSize() > 20) {
               throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
            }
            break;
         case 2:
            if (params.getSize() > 48) {
               throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
            }
            break;
         case 3:
            if (params.getSize() > 32) {
               throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
            }
            break;
         case 4:
            if (params.getSize() > 64) {
               throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
            }
            break;
         case 5:
            if (params.getSize() > 28) {
               throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
            }
            break;
         default:
            throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
         }

      } else {
         // Any size below 10 is rejected before the format is checked.
         throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
      }
   }

   /**
    * keySize becomes the outer message's count, while size and format go into the nested params;
    * outputPrefixType is passed straight through to the KeyTemplateEntry.
    */
   public static KeyTemplateEntry createKeyData(int keySize, int size, int format, int outputPrefixType) {
      KeyBuilder outerBuilder = SubconfigMessage.newBuilder();
      KeyBuilder paramsBuilder = ProtoMessageLite.newBuilder();
      paramsBuilder.ensureWritable();
      ProtoMessageLite.setFormat((ProtoMessageLite) paramsBuilder.workingMessage, format);
      paramsBuilder.ensureWritable();
      ProtoMessageLite.setSize((ProtoMessageLite) paramsBuilder.workingMessage, size);
      ProtoMessageLite params = (ProtoMessageLite) paramsBuilder.build();
      outerBuilder.ensureWritable();
      SubconfigMessage.setSubconfig((SubconfigMessage) outerBuilder.workingMessage, params);
      outerBuilder.ensureWritable();
      SubconfigMessage.setCount((SubconfigMessage) outerBuilder.workingMessage, keySize);
      SubconfigMessage message = (SubconfigMessage) outerBuilder.build();
      return new KeyTemplateEntry(message, outputPrefixType);
   }

   public static final void validateKeyParams(SymmetricKey key) throws GeneralSecurityException {
      KeyValidator.validateVersion(key.getVersion());
      // The key value's hscMB() result must be at least 16; only after that check are the params
      // validated.
      if (key.getKeyValue().hscMB() < 16) {
         throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
      } else {
         validateParams(key.getParams());
      }
   }

   @Override
   public final KeyProto parseKeyFormat(zzgpe bytes) throws zzgqy {
      return SymmetricKey.parseFrom(bytes, ExtensionRegistryLite.EMPTY);
   }

   public SymmetricKeyManager2() {
      super(SymmetricKey.class, new SecretKeySpecFactory());
   }

   @Override
   public final zzgkx keyFormat() {
      return zzgkx.W;
   }

   @Override
   public final String keyTypeName() {
      return StringTable.BarcodeHelper.decode("");
   }

   @Override
   public final void validateKeyData(KeyProto key) throws GeneralSecurityException {
      validateKeyParams((SymmetricKey) key);
   }

   @Override
   public final int getKeyVersion() {
      // Reported as version 2, the same version the key's own version field is checked against in
      // validateKeyParams.
      return 2;
   }

   @Override
   public final AbstractKeyManager keyManagerForPrimitive() {
      // Returns a new format manager on each call; no instance is cached.
      return new SymmetricKeyFormatManager();
   }
}
