/*
 * Produces a hashed device id and caches it for the process. getDeviceId reads a secure setting
 * and uses a fixed substitute when the setting is missing or isEmulator matches the build
 * properties. It then hashes the source with a MessageDigest and formats the digest as text. The
 * method is synchronized, so concurrent callers fill the cache only once.
 */
package app.consent;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.datamatrix.BarcodeHelper;

public final class DeviceIds {
    /**
     * Null until the first getDeviceId call finishes; after that, the cached value is returned
     * without recomputation.
     */
    @Nullable
    public static String cachedDeviceId;

    /**
     * Returns true if the build properties match one of the checked values.
     */
    public static boolean isEmulator() {
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.startsWith(BarcodeHelper.decode("")) || fingerprint.startsWith(BarcodeHelper.decode(""))) {
            return true;
        }
        String model = Build.MODEL;
        if (model.contains(BarcodeHelper.decode(""))
                || model.contains(BarcodeHelper.decode(""))
                || model.contains(BarcodeHelper.decode(""))
                || model.contains(BarcodeHelper.decode(""))
                || Build.MANUFACTURER.contains(BarcodeHelper.decode(""))) {
            return true;
        }
        // The brand and device checks must both match; the product check matches on its own.
        return (Build.BRAND.startsWith(BarcodeHelper.decode("")) && Build.DEVICE.startsWith(BarcodeHelper.decode(""))) || BarcodeHelper.decode("").equals(Build.PRODUCT);
    }

    public static synchronized String getDeviceId(Context context) {
        if (cachedDeviceId == null) {
            ContentResolver contentResolver = context.getContentResolver();
            String source = null;
            if (contentResolver != null) {
                source = Settings.Secure.getString(contentResolver, BarcodeHelper.decode(""));
            }

            // An emulator and a device without the setting get the same substitute source, so all
            // such devices produce the same id.
            if (source == null || isEmulator()) {
                source = BarcodeHelper.decode("");
            }

            // If the digest algorithm is unavailable, up to three attempts are made; after three
            // failures the id becomes the empty string.
            int i = 0;
            while (true) {
                String hash = "";
                if (i < 3) {
                    try {
                        MessageDigest digest = MessageDigest.getInstance(BarcodeHelper.decode(""));
                        digest.update(source.getBytes());
                        // BigInteger with signum 1 reads the digest bytes as a non-negative number
                        // before it is formatted.
                        hash = String.format(BarcodeHelper.decode(""), new Object[]{new BigInteger(1, digest.digest())});
                    } catch (NoSuchAlgorithmException unused) {
                        i++;
                        continue;
                    } catch (ArithmeticException unused2) {
                    }
                }
                // An empty result is cached too, so a failed hash is not retried on later calls.
                cachedDeviceId = hash;
                break;
            }
        }
        return cachedDeviceId;
    }
}
