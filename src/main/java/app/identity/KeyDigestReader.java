/*
 * Resolves a token from a ConfigHolder's settings and, on request, turns a Base64 public key kept
 * in private shared preferences into a short fingerprint string. The constructor opens the
 * preferences and picks the token. readDigest later parses the stored key as an X.509 public key,
 * hashes its encoded bytes and shortens the result. The parse and algorithm failures it catches
 * yield null instead of an exception.
 */
package app.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import config.ConfigHolder;

public final class KeyDigestReader {

    static {
        BarcodeHelper.decode("");
    }

    public static final String keyPrefName = BarcodeHelper.decode("");
    public static final String cachePrefName = BarcodeHelper.decode("");
    public static final String sourceTag = BarcodeHelper.decode("");
    public static final String extraTag = BarcodeHelper.decode("");
    public static final String separatorTag = BarcodeHelper.decode("");
    public static final String fallbackTag = BarcodeHelper.decode("");
    /**
     * Only its length is used here: a split secondary value is accepted only with exactly
     * tagList.length parts, which is four.
     */
    public static final String[] tagList = {
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), ""};

    public final SharedPreferences prefs;
    public final String token;

    public KeyDigestReader(@NonNull ConfigHolder source) {
        source.init();
        prefs = source.context.getSharedPreferences(BarcodeHelper.decode(""), Context.MODE_PRIVATE);
        source.init();
        String raw = source.settings.primary;
        // primary is used whenever it is non-null; secondary is read only when primary is null.
        if (raw == null) {
            source.init();
            raw = source.settings.secondary;
            // A secondary value with either prefix is treated as a delimited record whose second
            // field is the token; any other value is used whole.
            if (raw.startsWith(BarcodeHelper.decode("")) || raw.startsWith(BarcodeHelper.decode(""))) {
                String[] parts = raw.split(BarcodeHelper.decode(""));
                // For example, a value that splits into 4 parts yields parts[1], while 3 or 5
                // parts yield null. String.split drops trailing empty fields, which lowers the
                // count.
                if (parts.length == tagList.length) {
                    String candidate = parts[1];
                    // An empty second field becomes null instead of an empty token.
                    raw = candidate.isEmpty() ? null : candidate;
                } else {
                    raw = null;
                }
            }
        }
        this.token = raw;
    }

    @Nullable
    public String readDigest() {
        // Locking on the SharedPreferences object serializes concurrent readDigest calls that
        // share it.
        synchronized (prefs) {
            String encoded = prefs.getString(keyPrefName, null);
            if (encoded == null) return null;
            Key decodedKey = null;
            try {
                // Expects the URL-safe alphabet; malformed Base64 throws IllegalArgumentException,
                // which is caught below.
                byte[] derBytes = Base64.decode(encoded, Base64.URL_SAFE);
                X509EncodedKeySpec spec = new X509EncodedKeySpec(derBytes);
                KeyFactory factory = KeyFactory.getInstance(BarcodeHelper.decode(""));
                decodedKey = factory.generatePublic(spec);
            } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                e.toString();
            }
            if (decodedKey == null) return null;
            // The hash is taken over the key's getEncoded bytes rather than the raw decoded Base64
            // bytes.
            byte[] keyDer = decodedKey.getEncoded();
            String digest = null;
            try {
                MessageDigest md = MessageDigest.getInstance(BarcodeHelper.decode(""));
                byte[] hash = md.digest(keyDer);
                // Force the high nibble of the first byte to 0x7
                hash[0] = (byte) ((hash[0] & 0x0F) + 112 & 0xFF);
                // Only the first 8 hash bytes are encoded: 64 bits become 11 URL-safe characters
                // with no padding or line breaks.
                digest = Base64.encodeToString(hash, 0, 8, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            // A null result at this point means the digest algorithm was unavailable.
            return digest;
        }
    }
}
