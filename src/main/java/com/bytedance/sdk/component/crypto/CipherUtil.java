/*
 * Encrypts and decrypts strings with a symmetric cipher and carries the ciphertext as Base64 text.
 * The pair without an IV builds its cipher from a transformation name that xorTransform derives
 * once and keeps in a static field. The CBC pair names the transformation directly and uses an IV
 * taken from the caller's string. Keys are the raw bytes of the caller's password string, and
 * failures inside the try blocks are logged and turned into a null return.
 */
package com.bytedance.sdk.component.crypto;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.Logger2;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
public class CipherUtil {

    /**
     * Computed on first use by whichever of encryptEcb or decryptEcb runs first, then reused by
     * both.
     */
    private static String transformation;


    @Deprecated
    public static String encryptEcb(String sencData, String secKey) {
        try {
            // Key bytes use the platform default charset. The cipher decides at init which key
            // lengths it accepts, and a rejected key ends in the catch below.
            SecretKey key = new SecretKeySpec(secKey.getBytes(), StringDecoder.decode(""));
            if (TextUtils.isEmpty(transformation)) {
                transformation = xorTransform(StringDecoder.decode(""));
            }
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] signed = cipher.doFinal(sencData.getBytes(StringDecoder.decode("")));
            // Base64.DEFAULT wraps long output into lines, and decryptEcb decodes with the same
            // flag, so the two methods round-trip.
            return Base64.encodeToString(signed, Base64.DEFAULT);
        } catch (Throwable e) {
            // Only the message is logged, at debug level, and the caller sees just null.
            Logger2.debug(e.getMessage());
        }
        return null;
    }

    public static String decryptCbc(String cipherData, String iv, String password) {
        // Null or empty ciphertext returns null before any decoding.
        if (TextUtils.isEmpty(cipherData)) {
            return null;
        }

        try {
            byte[] b = Base64.decode(cipherData, Base64.DEFAULT);
            SecretKey key = new SecretKeySpec(password.getBytes(), StringDecoder.decode(""));
            Cipher e = Cipher.getInstance(StringDecoder.decode(""));
            // The IV is the default-charset bytes of the string, so its byte length must be one
            // the cipher accepts, or init throws and null comes back.
            AlgorithmParameterSpec ivParameter = new IvParameterSpec(iv.getBytes());
            e.init(Cipher.DECRYPT_MODE, key, ivParameter);
            byte[] signed = e.doFinal(b);
            // Plaintext is rebuilt with the platform default charset.
            return new String(signed);
        } catch (Throwable e) {
            Logger2.error(e.getMessage());
        }

        return null;
    }

    public static String encryptCbc(String strChar, String iv, String password) {

        // Built outside the try, so a null password throws to the caller instead of returning
        // null.
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), StringDecoder.decode(""));

        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            AlgorithmParameterSpec ivParameter = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameter);
            byte[] signed = cipher.doFinal(strChar.getBytes(StringDecoder.decode("")));
            return Base64.encodeToString(signed, Base64.DEFAULT);
        } catch (Throwable e) {
            Logger2.error(e.getMessage());
        }

        return null;
    }

    @Deprecated
    public static String decryptEcb(String cipherData, String secKey) {

        // Null or empty input returns null without touching the cipher.
        if (TextUtils.isEmpty(cipherData)) {
            return null;
        }
        try {
            byte[] b = Base64.decode(cipherData, Base64.DEFAULT);
            SecretKey key = new SecretKeySpec(secKey.getBytes(), StringDecoder.decode(""));

            if (TextUtils.isEmpty(transformation)) {
                transformation = xorTransform(StringDecoder.decode(""));
            }
            Cipher e = Cipher.getInstance(transformation);
            e.init(Cipher.DECRYPT_MODE, key);
            byte[] signed = e.doFinal(b);
            return new String(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * XORs the string's default-charset bytes with a key as long as the string. The string needs
     * at least seven characters, or the assignments below throw ArrayIndexOutOfBoundsException.
     */
    public static String xorTransform(String str) {
        // Only the bytes at positions 4 to 6 are changed; all other key entries are zero
        int[] xorKey = new int[str.length()];
        xorKey[4] = 6;
        xorKey[5] = 1;
        xorKey[6] = 1;
        return new String(xorBytes(str.getBytes(), xorKey));
    }

    /**
     * Each byte is XORed with key[i % key.length], so the key repeats; with 10 bytes and a 7-entry
     * key, byte 8 uses key[1]. Null or empty content or key returns the content array itself. The
     * byte cast keeps only the low 8 bits of each result.
     */
    public static byte[] xorBytes(byte[] content, int[] key) {
        if (content == null || content.length == 0 || key == null || key.length == 0) {
            return content;
        }
        byte[] xorByte = new byte[content.length];
        for (int i = 0; i < content.length; i++) {
            xorByte[i] = (byte) (content[i] ^ key[i % key.length]);
        }
        return xorByte;
    }
}
