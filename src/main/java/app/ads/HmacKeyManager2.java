/*
 * Converts the key proto's curve, hash and hash-type parameters through KeyParamsUtil and checks
 * the payload bytes against the curve with EcKeyUtil.validatePoint. It then returns a new
 * CommonUtils2, and any GeneralSecurityException from these steps reaches the caller.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class HmacKeyManager2 extends TypedKeyFactory {
    public HmacKeyManager2() {
        super(Marker10.class);
    }

    @Override
    public final Object createKey(KeyProto yw) throws GeneralSecurityException {
        // A KeyProto of any other type fails here with ClassCastException.
        AdProbeMessage keyProto = (AdProbeMessage) yw;
        EcdsaParams ecdsaParams = keyProto.getConfig().getParams();
        CurveParams ecParams = ecdsaParams.getCurveParams();
        EcCurve4 curve4 = KeyParamsUtil.toCurveType(ecParams.getCurve());
        EcKeyUtil.validatePoint(curve4, keyProto.getPayloadBytes().build());
        KeyMaterial keyData = ecdsaParams.getHashParams().getKeyMaterial();
        KeyHolder key = new KeyHolder(keyData);
        EcdsaCurveEncoding encoding = ecParams.getEncoding().build();
        HashAlgorithm hashType = KeyParamsUtil.hashName(ecParams.getHash());
        AccessTokenResponse sigEncoding = KeyParamsUtil.toHashType(ecdsaParams.getHashType());
        return new CommonUtils2();
    }
}
