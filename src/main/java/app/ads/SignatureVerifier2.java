/*
 * Checks whether a particular installed package is enabled and signed with an expected
 * certificate. It loads the package's signatures, hashes each one, encodes the hash in Base64 and
 * compares it with fixed values. Some values are accepted only when the build tags contain certain
 * markers. A missing package, a disabled one or no signatures all yield false, the last after an
 * optional warning log.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SignatureVerifier2 {
    public static final LogHelper LOGGER = new LogHelper(StringDecoder.decode(""));

    public static boolean isSignatureValid(Context context) {
        try {
            if (!context.getPackageManager().getApplicationInfo(StringDecoder.decode(""), 0).enabled) {
                return false;
            }
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills in the signatures array.
            Signature[] signatureArr = context.getPackageManager().getPackageInfo(StringDecoder.decode(""), 64).signatures;
            if (signatureArr != null && signatureArr.length != 0) {
                // Compare the digest of each signing certificate with the known values.
                for (Signature signature : signatureArr) {
                    byte[] byteArray = signature.toByteArray();
                    String str = "";
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
                        messageDigest.update(byteArray);
                        // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING, so the digest text
                        // has no padding or line breaks and is compared in that form. If the
                        // algorithm is missing, str keeps its initial value.
                        str = Base64.encodeToString(messageDigest.digest(), 11);
                    } catch (NoSuchAlgorithmException unused) {
                    }
                    if (StringDecoder.decode("").equals(str)) {
                        return true;
                    }
                    // This second value is accepted only on builds whose tags contain one of two
                    // markers.
                    if ((Build.TAGS.contains(StringDecoder.decode("")) || Build.TAGS.contains(StringDecoder.decode(""))) && StringDecoder.decode("").equals(str)) {
                        return true;
                    }
                }
                // False comes only after every signature has failed both checks, so a single
                // matching certificate is enough.
                return false;
            }
            LogHelper logHelper = LOGGER;
            Object[] args = new Object[0];
            StringDecoder.decode("");
            Objects.requireNonNull(logHelper);
            // Level 5 is Log.WARN; the message is logged only when that level is enabled for the
            // tag.
            if (Log.isLoggable(StringDecoder.decode(""), 5)) {
                LogHelper.log(logHelper.delegate, StringDecoder.decode(""), args);
                StringDecoder.decode("");
            }
            return false;
        } catch (PackageManager.NameNotFoundException unused2) {
            return false;
        }
    }
}
