/*
 * Digests the signing certificate of a named package, looked up with GET_SIGNATURES through
 * PackageManagers.from. The algorithm name comes from the string table. Null is returned when the
 * package does not have exactly one signature or no digest instance can be obtained. An unknown
 * package name propagates NameNotFoundException to the caller.
 */
package app.util4;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.strings.StringTable;
import app.packages.PackageManagers;

public final class PackageSignature {
    @Deprecated
    @Nullable
    public static byte[] getSignatureDigest(@NonNull Context context, @NonNull String packageName)
            throws PackageManager.NameNotFoundException {

        final PackageInfo packageInfo =
                PackageManagers.from(context)
                        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

        // Only a package signed with a single certificate is digested.
        if (packageInfo.signatures == null || packageInfo.signatures.length != 1) {
            return null;
        }
        String algorithm = StringTable.decode("");
        MessageDigest digest = null;

        // The digest lookup is attempted twice.
        for (int i = 0; i < 2; i++) {
            try {
                digest = MessageDigest.getInstance(algorithm);
                // getInstance either returns an instance or throws, so the loop stops after the
                // first success and a second attempt runs only after NoSuchAlgorithmException.
                if (digest != null) {
                    break;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }

        if (digest == null) {
            return null;
        }

        // Hashes the bytes of the package's only certificate; the length of the returned array
        // depends on the chosen algorithm.
        return digest.digest(packageInfo.signatures[0].toByteArray());
    }
}
