/*
 * Key type manager whose behaviour is picked by kind. With kind 0 it handles ConfigProto keys
 * through a ConfigPrimitiveFactory, version 2, format zzgkx.W and an AesKeyManager2. With kind 1
 * it handles EcdsaPublicKey keys through an EcPublicKeyFactory, version 1 and format zzgkx.LNgb1.
 * The constructor tests kind != 1, while the methods test kind == 0. createKey is a static helper
 * that builds a ConfigFormat key template.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class KeyTypeManager3 extends KeyManagerBase2 {
    public final int kind;

    public KeyTypeManager3(int kind) {
        // The key class and primitive factory are chosen together from kind before the field is
        // set, because super must come first.
        super(kind != 1 ? ConfigProto.class : EcdsaPublicKey.class, kind != 1 ? new ConfigPrimitiveFactory() : new EcPublicKeyFactory(PublicKeyPrimitive.class, 1));
        this.kind = kind;
    }

    /**
     * Builds a ConfigFormat holding keySize and wraps it with prefix; for example, createKey(32,
     * 1) gives a template for 32-size keys with prefix 1. ensureWritable must run before
     * workingMessage is changed.
     */
    public static KeyTemplateEntry createKey(int keySize, int prefix) {
        KeyBuilder KeyBuilder = ConfigFormat.newBuilder();
        KeyBuilder.ensureWritable();
        ConfigFormat.setKeySize((ConfigFormat) KeyBuilder.workingMessage, keySize);
        ConfigFormat keysim = (ConfigFormat) KeyBuilder.build();

        return new KeyTemplateEntry(keysim, prefix);
    }

  @Override
  public final zzgkx keyFormat() {
      switch (this.kind) {
          case 0:
              return zzgkx.W;
          default:
              return zzgkx.LNgb1;
      }
  }

  @Override
  public final KeyManagerBase keyManagerForPrimitive() {
      switch (kind) {
          case 0:
              return new AesKeyManager2();
          default:
              // For non-zero kinds the base implementation is called. If it returns, throw null
              // raises NullPointerException, so this path never returns a manager.
              super.keyManagerForPrimitive();
              throw null;
      }
  }

  @Override
  public final String keyTypeName() {
      switch (kind) {
          case 0:
            return Strings.StringDecoder.decode("");
          default:
            return Strings.StringDecoder.decode("");
      }
  }

    @Override
    public final void validateKeyData(KeyProto keyData) throws GeneralSecurityException {
        switch (this.kind) {
            case 0:
                ConfigProto paramz = (ConfigProto) keyData;
                // A ConfigProto key must pass the version check and the key-size check on its key
                // value's hscMB().
                KeyValidator.validateVersion(paramz.getVersion());
                KeyValidator.validateKeySize(paramz.getKeyValue().hscMB());
                return;
            default:
                EcdsaPublicKey gg = (EcdsaPublicKey) keyData;
                KeyValidator.validateVersion(gg.getVersion());
                // An EcdsaPublicKey must pass the version check and a check of its params.
                KeyParamsUtil.validateParams(gg.getParams());
                return;
        }
    }

    @Override
    public final KeyProto parseKeyFormat(zzgpe zzgpeVar) throws zzgqy {
        switch (this.kind) {
            case 0:
                return ConfigProto.parseFrom(zzgpeVar, ExtensionRegistry.DEFAULT);
            default:
                return EcdsaPublicKey.parseFrom(zzgpeVar, ExtensionRegistry.DEFAULT);
        }
    }

    @Override
    public final int keyVersion() {
        // kind 0 gives version 2, and every other kind gives 1.
        return this.kind != 0 ? 1 : 2;
    }

}
