/*
 * Encrypts and decrypts byte arrays with one shared javax.crypto Cipher and a caller-supplied key,
 * and carries the result as Base64 text. encrypt writes the IV the cipher reports followed by the
 * cipher text, which is the layout decrypt splits apart with a fixed 16-byte IV. The shared Cipher
 * is created lazily under one lock, while each init and doFinal sequence runs under a second lock.
 * Each checked crypto failure caught in either method is rethrown as zzaqb.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.internal.ads.zzaqb;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipherHelper {
    /**
     * Guards only the lazy creation of cipher in getCipher.
     */
    public static final Object decryptLock = new Object();
    /**
     * Held across each init, doFinal and getIV sequence, because cipher is one stateful shared
     * object and another thread's init in between would swap the mode, key or IV mid-operation.
     */
    public static final Object cipherLock = new Object();
    /**
     * Null until the first getCipher call, then reused by every later call.
     */
    public static Cipher cipher;

    public static final Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        synchronized (AesCipherHelper.decryptLock) {
            // The transformation name comes from StringDecoder, and getInstance may throw
            // NoSuchAlgorithmException or NoSuchPaddingException, which both callers wrap in
            // zzaqb.
            if (AesCipherHelper.cipher == null) AesCipherHelper.cipher = Cipher.getInstance(StringDecoder.INSTANCE.decode(""));
            return AesCipherHelper.cipher;
        }
    }

    // The decoded input is a 16-byte IV followed by the cipher text.
    public final byte[] decrypt(byte[] key, String encoded) throws zzaqb {
        try {
            byte[] data = Base64Codec.decodeBase64(encoded, false);
            int length = data.length;
            // At least one cipher-text byte must follow the IV: 16 decoded bytes are rejected,
            // while 17 give a 16-byte IV and 1 byte of cipher text.
            if (length <= 16) throw new zzaqb();
            ByteBuffer buffer = ByteBuffer.allocate(length);
            buffer.put(data);
            ((Buffer) buffer).flip();
            byte[] iv = new byte[16];
            byte[] cipherText = new byte[length - 16];
            buffer.get(iv);
            buffer.get(cipherText);
            // SecretKeySpec throws IllegalArgumentException for a null or empty key, which the
            // last catch turns into zzaqb.
            SecretKeySpec keySpec = new SecretKeySpec(key, StringDecoder.INSTANCE.decode(""));
            synchronized (AesCipherHelper.cipherLock) {
                AesCipherHelper.getCipher().init(Cipher.DECRYPT_MODE, (Key) keySpec, new IvParameterSpec(iv));
                return AesCipherHelper.getCipher().doFinal(cipherText);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new zzaqb(e);
        } catch (InvalidKeyException e) {
            throw new zzaqb(e);
        } catch (IllegalBlockSizeException e) {
            throw new zzaqb(e);
        } catch (NoSuchPaddingException e) {
            throw new zzaqb(e);
        } catch (BadPaddingException e) {
            throw new zzaqb(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new zzaqb(e);
        } catch (IllegalArgumentException e) {
            throw new zzaqb(e);
        }
    }

    // The output is the IV followed by the cipher text, then encoded.
    public final String encrypt(byte[] key, byte[] plainText) throws zzaqb {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, StringDecoder.INSTANCE.decode(""));
            byte[] cipherText;
            byte[] iv;
            synchronized (AesCipherHelper.cipherLock) {
                // No IV is passed in, so the cipher chooses its own, and getIV below reads it back
                // so it can be stored in front of the cipher text.
                AesCipherHelper.getCipher().init(Cipher.ENCRYPT_MODE, (Key) keySpec, (SecureRandom) null);
                cipherText = AesCipherHelper.getCipher().doFinal(plainText);
                iv = AesCipherHelper.getCipher().getIV();
            }
            ByteBuffer buffer = ByteBuffer.allocate(cipherText.length + iv.length);
            buffer.put(iv).put(cipherText);
            ((Buffer) buffer).flip();
            // The capacity equals IV length plus cipher-text length, so result receives the whole
            // packed message.
            byte[] result = new byte[buffer.capacity()];
            buffer.get(result);
            return Base64Codec.encodeBase64(result, false);
        } catch (NoSuchAlgorithmException e) {
            throw new zzaqb(e);
        } catch (InvalidKeyException e) {
            throw new zzaqb(e);
        } catch (IllegalBlockSizeException e) {
            throw new zzaqb(e);
        } catch (NoSuchPaddingException e) {
            throw new zzaqb(e);
        } catch (BadPaddingException e) {
            throw new zzaqb(e);
        }
    }
}
