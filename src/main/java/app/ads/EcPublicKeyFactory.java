/*
 * Turns a parsed key message into a usable key handle, choosing the path by the variant fixed at
 * construction. The symmetric path looks up the first available cipher for the key's parameters
 * and pairs it with the parameters' version. The EC path rebuilds the public point from unsigned
 * coordinate bytes and checks it against the curve. It then builds the public key through a
 * registry-supplied KeyFactory and bundles it with the encoding, hash, format and output
 * information.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;

/** Creates key objects: variant 0 wraps a symmetric cipher, any other variant an EC public key. */
public final class EcPublicKeyFactory extends TypedKeyFactory {
  public final int variant;

  public EcPublicKeyFactory(Class classOfPrimitive, int variant) {
    super(classOfPrimitive);
    this.variant = variant;
  }

  @Override
  public Object createKey(KeyProto key) throws GeneralSecurityException {
    // The cast in each branch must match the variant; a message of the wrong type throws
    // ClassCastException.
    switch (variant) {
      case 0: {
        final ProtoMessageWithField blockCipherKey = (ProtoMessageWithField) key;
        SymmetricCipher cipher =
                PrimitiveRegistry2.getFirstAvailable(
                blockCipherKey.getParams().getParams()
        ).get();
        return new LegacyKeyHandle(
                blockCipherKey.getParams().getVersion(),
                cipher
        );
      }
      default: {
        EcdsaPublicKey keyProto = (EcdsaPublicKey) key;
        EcdsaParams params = keyProto.getParams();
        EcdsaCurveParams ecParams = params.getParams();
        int curveType = EcdsaUtil.toCurveType(ecParams.getCurve());
        ECPublicKey publicKey;
        byte[] x = keyProto.getX().toByteArray();
        byte[] y = keyProto.getY().toByteArray();
        ECParameterSpec spec = EllipticCurves.getCurveSpec(curveType);
        // Signum 1 reads each byte array as unsigned, so a leading 0xFF byte gives a large
        // positive coordinate rather than a negative one.
        ECPoint publicPoint = new ECPoint(new BigInteger(1, x), new BigInteger(1, y));
        // Validation comes before the key spec is built, so the KeyFactory only receives a point
        // that was checked against this curve.
        EcPointValidator.validate(publicPoint, spec.getCurve());
        ECPublicKeySpec publicKeySpec = new ECPublicKeySpec(publicPoint, spec);
        publicKey =
                (ECPublicKey)
                        ((KeyFactory) KeyFactoryRegistry.INSTANCE
                                .getKeyFactory(Strings.StringDecoder.decode("r6s=")))
                                .generatePublic(publicKeySpec);
        KeyHolder keyHolder =
                new KeyHolder(params.getOutputInfo().getValue());
        return new EcdsaKeyHandle(
                publicKey,
                ecParams.getEncoding().toByteArray(),
                EcdsaUtil.toHashType(ecParams.getHash()),
                EcdsaUtil.toFormatType(params.getFormat()),
                keyHolder);
      }
    }
  }
}
