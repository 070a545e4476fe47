/*
 * Encrypts and decrypts byte arrays, reporting failures as GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface AeadCipher {
    byte[] encrypt(byte[] plaintext) throws GeneralSecurityException;
    byte[] decrypt(byte[] ciphertext) throws GeneralSecurityException;
}
