/*
 * Builds key objects from key protos, choosing the behavior by the variant fixed at construction.
 * Variant 0 wraps the payload bytes in PublicKeyData. Any other variant validates a private-key
 * proto: header presence and validity, unreserved flags, hash, curve and point-format params. It
 * then checks the key material on one of the accepted curves and returns an EmptyUiCallback.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

public final class CurveKeyFactory extends TypedKeyFactory {
    /**
     * 0 selects the payload branch; every other value selects the validation branch.
     */
    public final int variant;

    public CurveKeyFactory(Class cls, int i) {
        super(cls);
        this.variant = i;
    }

    @Override
    public final Object createKey(KeyProto proto) throws GeneralSecurityException {
        switch (this.variant) {
            case 0:
                PayloadConfig keyProto = (PayloadConfig) proto;
                return new PublicKeyData(keyProto.getPayload().getValue());
            default:
                ProtoSignal keyProto2 = (ProtoSignal) proto;
                if (!keyProto2.hasHeader()) {
                    throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
                } else if (!keyProto2.getHeader().isValid()) {
                    throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
                } else if (keyProto2.getFlags().hasReservedBits()) {
                    throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
                } else {
                    KeyParamsProto params = keyProto2.getHeader().getParams();
                    // All three parameter checks run before the curve value is examined.
                    ByteUtil.validateHashType(params);
                    ByteUtil.validateCurveType(params);
                    ByteUtil.validateEcPointFormat(params);
                    int curve = params.getCurve();
                    // Only curve values 3 to 6 pass (offset 1 to 4). For example, curve 7 gives 5
                    // and reaches the exception, which appends kindName(7).
                    int i = curve - 2;
                    if (i == 1 || i == 2 || i == 3 || i == 4) {
                        int curveIndex = keyProto2.getHeader().getParams().getCurve() - 2;
                        // Offset 1 (curve 3) derives a public key from the private bytes instead
                        // of reading one from the header.
                        if (curveIndex == 1) {
                            byte[] keyData = keyProto2.getFlags().getValue();
                            byte[] publicKeyData = Assertions.derivePublic(keyData);
                            RequestHandler4.clear(keyData);
                            RequestHandler4.clear(publicKeyData);
                        } else if (curveIndex != 2 && curveIndex != 3 && curveIndex != 4) {
                            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
                        } else {
                            // Offsets 2 to 4 decode the stored public point and build the private
                            // key on the curve id mapped from the curve value.
                            byte[] keyData2 = keyProto2.getFlags().getValue();
                            byte[] publicKeyData2 = keyProto2.getHeader().getPublicKey().getValue();
                            int curveId = HkdfSalts.curveIdFor(keyProto2.getHeader().getParams().getCurve());
                            ECPublicKey pubKey = EllipticCurves.decodePublicKey(EllipticCurves.getCurveParams(curveId), publicKeyData2);
                            ECPrivateKey key = EllipticCurves.createPrivateKey(curveId, keyData2);
                            // The pair must match, and the public point must lie on the private
                            // key's curve, before the arrays are cleared.
                            EllipticCurves.validateKeyPair(pubKey, key);
                            PointValidator.validatePoint(pubKey.getW(), key.getParams().getCurve());
                            RequestHandler4.clear(keyData2);
                            RequestHandler4.clear(publicKeyData2);
                        }
                        return new EmptyUiCallback();
                    }
                    String kindName = ToolkitUtils.kindName(curve);
                    throw new IllegalArgumentException(Strings.StringDecoder.decode("").concat(kindName));
                }
        }
    }
}
