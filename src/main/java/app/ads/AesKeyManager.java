/*
 * Key manager for ProtoMessage9 keys. It offers four preset templates and can validate a key,
 * parse a key from a byte string, and create a PrivateKeyMessage. Validation checks the key's
 * config, then passes the inner params to AesKeyManager2's manager. Creation converts the config
 * and generates an inner key through AesKeyManager2.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import app.datamatrix.BarcodeHelper;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AesKeyManager extends KeyManagerBase {

  public AesKeyManager() {
    super(ProtoMessage9.class);
  }

  @Override
  public final Map keyTemplates() throws GeneralSecurityException {
    HashMap result = new HashMap<>();
    // Four templates: sizes 16/16 and 32/32, each paired with a third argument of 1 and of 3. The
    // returned map is unmodifiable.
    result.put(BarcodeHelper.decode(""), AesKeyTemplates.createTemplate(16, 16, 1));
    result.put(BarcodeHelper.decode(""), AesKeyTemplates.createTemplate(16, 16, 3));
    result.put(BarcodeHelper.decode(""), AesKeyTemplates.createTemplate(32, 32, 1));
    result.put(BarcodeHelper.decode(""), AesKeyTemplates.createTemplate(32, 32, 3));
    return Collections.unmodifiableMap(result);
  }

  @Override
  public final void validateKey(KeyProto key) throws GeneralSecurityException {
    ProtoMessage9 aesEaxKey = (ProtoMessage9) key;
    new AesParamsValidator();
    AesConfig params = aesEaxKey.getConfig();
    // Checks run in this order: config key size, then config params, then the inner params through
    // AesKeyManager2's manager.
    AesValidator.validateKeySize(params.getKeySize());
    AesParamsValidator.validateParams(params.getParams());
    new AesKeyManager2().keyManagerForPrimitive().validate(aesEaxKey.getParams());
    AesValidator.validateKeySize(aesEaxKey.getConfig().getKeySize());
  }

  @Override
  public final KeyProto parseKey(zzgpe byteString)
      throws zzgqy {
    return ProtoMessage9.parseFrom(
        byteString, ProtoRegistry.EMPTY);
  }

  @Override
  public final KeyProto createKey(KeyProto genKey)
      throws GeneralSecurityException {
    ProtoMessage9 keyFormat = (ProtoMessage9) genKey;
    new AesParamsValidator();
    AesKey params = KeyFormatConverter.convert(keyFormat.getConfig());
    // The inner key is generated by AesKeyManager2 from the format's params. The result therefore
    // carries the converted config and a newly created inner key.
    KeyProto baseKeyData = new AesKeyManager2().keyManagerForPrimitive().createKey(keyFormat.getParams());

    // Fill the builder's message in place, then build it
    Builder builder = PrivateKeyMessage.newBuilder();
    builder.copyOnWrite();
    PrivateKeyMessage.setParams((PrivateKeyMessage) builder.instance, params);
    InnerKey innerKey = (InnerKey) baseKeyData;
    builder.copyOnWrite();
    PrivateKeyMessage.setKey((PrivateKeyMessage) builder.instance, innerKey);
    builder.copyOnWrite();
    // Every key created here gets version 0.
    PrivateKeyMessage.setVersion((PrivateKeyMessage) builder.instance, 0);
    return (PrivateKeyMessage) builder.build();
  }
}
