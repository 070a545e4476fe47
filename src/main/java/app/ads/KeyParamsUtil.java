/*
 * Maps numeric curve and hash codes to internal values and hash names. It validates asymmetric key
 * parameters by checking the curve, the hash, the encoding and the DEM key template in that order,
 * stopping at the first failure.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

public final class KeyParamsUtil {
    public static int toCurveType(int i) throws GeneralSecurityException {
        // Codes 4, 5 and 6 map to 1, 2 and 3; for example, 5 gives i - 2 = 3 and returns 2. Code 1
        // raises IllegalArgumentException, and any other code raises a GeneralSecurityException
        // carrying i - 2.
        switch (i - 2) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                if (i == 1) {
                    throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
                }
                throw new GeneralSecurityException(Strings.StringDecoder.decode("").concat(Integer.toString(i - 2)));
        }
    }

    public static int toHashType(int i) throws GeneralSecurityException {
        // Codes 3, 4 and 5 map to 1, 2 and 3, with the same error handling as toCurveType.
        switch (i - 2) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                if (i == 1) {
                    throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
                }
                throw new GeneralSecurityException(Strings.StringDecoder.decode("").concat(Integer.toString(i - 2)));
        }
    }

    public static void validateParams(AsymmetricKeyParams params) throws GeneralSecurityException {
        CurveUtil.checkCurve(toCurveType(params.getKemParams().getCurve()));
        // Called only to validate the hash code; an unknown code throws NoSuchAlgorithmException,
        // which is a GeneralSecurityException subclass.
        hashName(params.getKemParams().getHashType());
        // Encoding value 2 is rejected outright.
        if (params.getEncoding() == 2) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        KeyRegistry.validateTemplate(params.getDemParams().getKeyTemplate());
    }

    public static String hashName(int i) throws NoSuchAlgorithmException {
        // Codes 3 to 7 each select a name; other codes throw, quoting EnumNumbers.toNumber(i)
        // rather than i - 2.
        switch (i - 2) {
            case 1:
                return Strings.StringDecoder.decode("");
            case 2:
                return Strings.StringDecoder.decode("");
            case 3:
                return Strings.StringDecoder.decode("");
            case 4:
                return Strings.StringDecoder.decode("");
            case 5:
                return Strings.StringDecoder.decode("");
            default:
                throw new NoSuchAlgorithmException(Strings.StringDecoder.decode("").concat(Integer.toString(EnumNumbers.toNumber(i))));
        }
    }
}
