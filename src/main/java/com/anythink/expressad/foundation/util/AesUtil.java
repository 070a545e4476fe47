/*
 * Encrypts and decrypts strings with a symmetric cipher whose 32-byte key and 16-byte IV are
 * derived once, at class load, from a digest of a fixed seed. encrypt runs the text's bytes
 * through the cipher and Base64-encodes the result, and decrypt reverses those steps. Both return
 * null after printing the stack trace on any failure. The key and IV live in static arrays shared
 * by all calls, and setKey overwrites them in place, which changes the result of every later call.
 * Hex helpers convert between byte arrays and hex text.
 */
package com.anythink.expressad.foundation.util;

import Logger2.Base64Encoder;

import util.DensityUtil;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    private static final String TAG = BarcodeHelper.decode("");
    private static byte[] keyBytes = new byte[32];
    private static byte[] ivBytes = new byte[16];

    static {
        // An empty or null seed skips derivation entirely.
        String seed = BarcodeHelper.decode("");
        if (!TextUtils.isEmpty(seed)) {
            try {
                byte[] cacheMd5 = MessageDigest.getInstance(BarcodeHelper.decode("")).digest(seed.getBytes());
                // The first 32 digest bytes become the key and the next 16 the IV, so the digest
                // must be at least 48 bytes. If it is shorter, arraycopy throws, the exception is
                // caught, and the arrays keep their previous contents.
                System.arraycopy(cacheMd5, 0, keyBytes, 0, 32);
                System.arraycopy(cacheMd5, 32, ivBytes, 0, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String encrypt(String str) {
        return encryptWith(str, keyBytes, ivBytes);
    }

    /**
     * Repeats the static derivation for a new string; an empty or null string leaves the current
     * key and IV untouched.
     */
    private static void setKey(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                byte[] cacheMd5 = MessageDigest.getInstance(BarcodeHelper.decode("")).digest(str.getBytes());
                System.arraycopy(cacheMd5, 0, keyBytes, 0, 32);
                System.arraycopy(cacheMd5, 32, ivBytes, 0, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String decrypt(String str) {
        return decryptWith(str, keyBytes, ivBytes);
    }

    public static final class CryptoProvider extends Provider {
        public CryptoProvider() {
            super(BarcodeHelper.decode(""), 1.0d, BarcodeHelper.decode(""));
            put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
    }

    private static byte[] hexToBytes(String str) {
        // The length is halved with integer division, so odd-length input drops its last
        // character; "0a ff" becomes "0AFF" and yields two bytes.
        String upperCase = str.trim().replace(" ", "").toUpperCase(Locale.US);
        byte[] cacheAes = new byte[upperCase.length() / 2];
        int i = 0;
        while (i < cacheAes.length) {
            StringBuilder stringBuilder = new StringBuilder(BarcodeHelper.decode(""));
            int i2 = i * 2;
            int i3 = i2 + 1;
            stringBuilder.append(upperCase.substring(i2, i3));
            stringBuilder.append(upperCase.substring(i3, i2 + 2));
            // Masking with 255 keeps the low eight bits, so a pair worth 255 is stored as byte -1.
            cacheAes[i] = (byte) ((Integer.decode(stringBuilder.toString()).intValue() & 255) | 0);
            i++;
        }
        return cacheAes;
    }

    private static String encryptWith(String str, byte[] bArr, byte[] bArr2) {
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr2);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, BarcodeHelper.decode(""));
            // Security.addProvider returns -1 without adding anything when a provider with the
            // same name is installed, so calling this on every encryption does not stack copies.
            Security.addProvider(new CryptoProvider());
            Cipher instance = Cipher.getInstance(BarcodeHelper.decode(""));
            // Mode 1 is Cipher.ENCRYPT_MODE. Base64 flag 0 is DEFAULT, which wraps lines and ends
            // the output with a newline.
            instance.init(1, secretKeySpec, ivParameterSpec);
            return new String(Base64.encode(instance.doFinal(str.getBytes()), 0));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWith(String str, byte[] bArr, byte[] bArr2) {
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr2);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, BarcodeHelper.decode(""));
            Cipher instance = Cipher.getInstance(BarcodeHelper.decode(""));
            // Mode 2 is Cipher.DECRYPT_MODE; the input is Base64-decoded with DEFAULT flags before
            // decryption.
            instance.init(2, secretKeySpec, ivParameterSpec);
            return new String(instance.doFinal(Base64.decode(str, 0)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String bytesToHex(byte[] bArr) {
        String hexStr = "";
        for (int i = 0; i < bArr.length; i++) {
            // toHexString of the unsigned byte gives one or two digits, and single-digit values
            // take their own branch through the concat helper.
            String abs = Integer.toHexString(bArr[i] & 255);
            if (abs.length() == 1) {
                hexStr = DensityUtil.concat("", Logger2.Base64Encoder.encode(hexStr), abs, "");
            } else {
                hexStr = Base64Encoder.build(new StringBuilder(), hexStr, abs);
            }
        }
        return hexStr;
    }
}
