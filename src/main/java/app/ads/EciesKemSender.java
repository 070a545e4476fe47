/*
 * Derives a shared key from a peer's encoded EC public key on one of three curves. fromCurveType
 * fixes the curve id and HKDF parameters. deriveKey makes a key pair on that curve, runs key
 * agreement with the peer key, and expands the secret through hkdf, taking the curve-specific salt
 * part from getKeyBytes. The result holds the derived key and the encoded local public point.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.EllipticCurve;

import javax.crypto.Mac;

public final class EciesKemSender implements KeyFactoryHelper {
    public final HkdfParams hkdf;
    public final int curveId;

    /**
     * Types 1 and 2 map to ids 1 and 2; any other value, including 0 or a negative, falls to id 3.
     */
    public static EciesKemSender fromCurveType(int curveType) throws GeneralSecurityException {
        switch (curveType) {
            case 1: {
                return new EciesKemSender(new HkdfParams(Strings.StringDecoder.decode("")), 1);
            }

            case 2: {
                return new EciesKemSender(new HkdfParams(Strings.StringDecoder.decode("")), 2);
            }

            default: {
                return new EciesKemSender(new HkdfParams(Strings.StringDecoder.decode("")), 3);
            }
        }
    }

    @Override
    public final RequestHolder deriveKey(byte[] payload) throws GeneralSecurityException {
        KeyPair keyPair = EcKeyUtil.generateKeyPair(EcKeyUtil.getCurveSpec(curveId));
        ECPublicKey peerPublic = EcKeyUtil.decodePublicKey(EcKeyUtil.getCurveSpec(curveId), payload);
        byte[] sharedSecret = EcKeyUtil.computeSharedSecret((ECPrivateKey) keyPair.getPrivate(), peerPublic);

        ECPublicKey localPublic = (ECPublicKey) keyPair.getPublic();
        EllipticCurve curve = EcKeyUtil.getCurveSpec(curveId).getCurve();
        // Encoded with format code 1; the same bytes go into the info and into the returned
        // holder.
        byte[] localEncoded = EcKeyUtil.encodePoint(curve, 1, localPublic.getW());
        // Info is the local point followed by the peer payload.
        byte[] combinedInfo = ByteUtil.concat(localEncoded, payload);
        byte[] baseSalt = getKeyBytes();
        byte[] salt = ByteUtil.concat(HkdfSalts.PREFIX, baseSalt);

        // The output length equals the MAC length of the configured algorithm, for example 32
        // bytes for HmacSHA256.
        int size = Mac.getInstance(hkdf.macAlgorithm).getMacLength();
        Strings.StringDecoder.decode("");
        Strings.StringDecoder.decode("");
        return new RequestHolder(hkdf.derive(sharedSecret, combinedInfo, salt, size), localEncoded, 6);
    }

    @Override
    public final byte[] getKeyBytes() throws GeneralSecurityException {
        // Id 1 gives SALT_P256, 2 gives SALT_P384 and any other id SALT_P521; deriveKey puts
        // HkdfSalts.PREFIX in front of it.
        switch (curveId) {
            case 1: {
                return HkdfSalts.SALT_P256;
            }

            case 2: {
                return HkdfSalts.SALT_P384;
            }

            default: {
                return HkdfSalts.SALT_P521;
            }
        }
    }

    public EciesKemSender(HkdfParams hkdf, int curveId) {
        this.hkdf = hkdf;
        this.curveId = curveId;
    }
}
