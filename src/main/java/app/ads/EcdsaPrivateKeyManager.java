/*
 * Manages ECDSA private keys. It parses serialized keys, validates their parameters, generates new
 * key pairs, and offers a fixed set of named templates. generateKey builds a public-key message
 * from the generated point and then embeds that message in the private-key message alongside the
 * secret scalar.
 */
package app.ads;

import app.strings.StringTable;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EcdsaPrivateKeyManager extends AbstractKeyManager {
   @Override
   public final KeyProto parseKey(zzgpe keyFormatString) throws zzgqy {
      return EcdsaPrivateKey.parseFrom(keyFormatString, ExtensionRegistryLite.EMPTY);
   }

   @Override
   public final void validateKey(KeyProto keyFormat) throws GeneralSecurityException {
      // Only the key's config is checked; the key bytes themselves are not inspected here.
      EcdsaUtil.validateParams(((EcdsaPrivateKey)keyFormat).getConfig());
   }

   @Override
   public final KeyProto generateKey(KeyProto keyFormat) throws GeneralSecurityException {
      EcdsaPrivateKey format = (EcdsaPrivateKey)keyFormat;
      // The curve enum number from the format is mapped to a curve type and then to a curve spec,
      // so the generated pair lies on the curve the format requests.
      KeyPair keyPair = EllipticCurves.generateKeyPair(EllipticCurves.getCurveSpec(EcdsaUtil.toCurveType(format.getConfig().getCurve().getNumber())));
      ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
      ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
      // W is the public point; its affine X and Y coordinates become the public key's x and y
      // fields.
      ECPoint w = publicKey.getW();
      KeyBuilder publicBuilder = EcdsaPublicKey.newBuilder();
      // ensureWritable comes before every mutation of workingMessage, so each setter writes to a
      // mutable copy rather than to a shared built message.
      publicBuilder.ensureWritable();
      EcdsaPublicKey.initVersion((EcdsaPublicKey) publicBuilder.workingMessage);
      EcdsaParams config = format.getConfig();
      publicBuilder.ensureWritable();
      EcdsaPublicKey.setParams((EcdsaPublicKey) publicBuilder.workingMessage, config);
      // BigInteger.toByteArray yields big-endian two's-complement bytes, which can include a
      // leading zero sign byte when the top bit is set, so the length can vary by one.
      zzgpe xBytes = zzgpe.Sl7VsS(w.getAffineX().toByteArray());
      publicBuilder.ensureWritable();
      EcdsaPublicKey.setX((EcdsaPublicKey) publicBuilder.workingMessage, xBytes);
      zzgpe payloadBytes = zzgpe.Sl7VsS(w.getAffineY().toByteArray());
      publicBuilder.ensureWritable();
      EcdsaPublicKey.setY((EcdsaPublicKey) publicBuilder.workingMessage, payloadBytes);
      EcdsaPublicKey ecdsaPublicKey1 = (EcdsaPublicKey) publicBuilder.build();
      KeyBuilder privateBuilder = EcdsaPrivateKeyBuilder.newBuilder();
      privateBuilder.ensureWritable();
      EcdsaPrivateKeyBuilder.clearState((EcdsaPrivateKeyBuilder) privateBuilder.workingMessage);
      privateBuilder.ensureWritable();
      // The finished public-key message is stored in the private key's builder through setConfig,
      // which ties the private key to its public half.
      EcdsaPrivateKeyBuilder.setConfig((EcdsaPrivateKeyBuilder) privateBuilder.workingMessage, ecdsaPublicKey1);
      // S is the private scalar; it is stored with the same two's-complement encoding used for the
      // coordinates.
      zzgpe sBytes = zzgpe.Sl7VsS(privateKey.getS().toByteArray());
      privateBuilder.ensureWritable();
      EcdsaPrivateKeyBuilder.setPayloadBytes((EcdsaPrivateKeyBuilder) privateBuilder.workingMessage, sBytes);
      return (EcdsaPrivateKeyBuilder) privateBuilder.build();
   }

   @Override
   public final Map keyTemplates() throws GeneralSecurityException {
      // Nine templates are built; the first argument is 3 or 4 and the last is 1 or 3 in the
      // combinations shown, and all of them use DEFAULT_BYTES.
      HashMap templates = new HashMap();

      KeyTemplateEntry template = EcdsaKeyTemplates.createTemplate(3, TemplateParamsLookup.forName(StringTable.BarcodeHelper.decode("")), EcdsaKeyTemplates.DEFAULT_BYTES, 1);
      templates.put(StringTable.BarcodeHelper.decode(""), template);

      template = EcdsaKeyTemplates.createTemplate(3, TemplateParamsLookup.forName(StringTable.BarcodeHelper.decode("")), EcdsaKeyTemplates.DEFAULT_BYTES, 3);
      templates.put(StringTable.BarcodeHelper.decode(""), template);

      template = EcdsaKeyTemplates.createTemplate(4, TemplateParamsLookup.forName(StringTable.BarcodeHelper.decode("")), EcdsaKeyTemplates.DEFAULT_BYTES, 1);
      templates.put(StringTable.BarcodeHelper.decode(""), template);

      template = EcdsaKeyTemplates.createTemplate(4, TemplateParamsLookup.forName(StringTable.BarcodeHelper.decode("")), EcdsaKeyTemplates.DEFAULT_BYTES, 3);
      templates.put(StringTable.BarcodeHelper.decode(""), template);

      template = EcdsaKeyTemplates.createTemplate(4, TemplateParamsLookup.forName(StringTable.BarcodeHelper.decode("")), EcdsaKeyTemplates.DEFAULT_BYTES, 3);
      templates.put(StringTable.BarcodeHelper.decode(""), template);

      template = EcdsaKeyTemplates.createTemplate(3, TemplateParamsLookup.forName(StringTable.BarcodeHelper.decode("")), EcdsaKeyTemplates.DEFAULT_BYTES, 1);
      templates.put(StringTable.BarcodeHelper.decode(""), template);

      template = EcdsaKeyTemplates.createTemplate(3, TemplateParamsLookup.forName(StringTable.BarcodeHelper.decode("")), EcdsaKeyTemplates.DEFAULT_BYTES, 3);
      templates.put(StringTable.BarcodeHelper.decode(""), template);

      template = EcdsaKeyTemplates.createTemplate(4, TemplateParamsLookup.forName(StringTable.BarcodeHelper.decode("")), EcdsaKeyTemplates.DEFAULT_BYTES, 1);
      templates.put(StringTable.BarcodeHelper.decode(""), template);

      template = EcdsaKeyTemplates.createTemplate(4, TemplateParamsLookup.forName(StringTable.BarcodeHelper.decode("")), EcdsaKeyTemplates.DEFAULT_BYTES, 3);
      templates.put(StringTable.BarcodeHelper.decode(""), template);

      // Returned as an unmodifiable view, so callers cannot add or remove templates.
      return Collections.unmodifiableMap(templates);
   }

   public EcdsaPrivateKeyManager() {
      super(EcdsaPrivateKey.class);
   }
}
