package app.ads;

import java.security.GeneralSecurityException;

/**
 * Interface for symmetric encryption with associated data.
 */
public interface SymmetricCipher {
  /** Encrypts {@code plaintext} with {@code associatedData}. */
  byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
      throws GeneralSecurityException;

  /** Decrypts {@code ciphertext} with {@code associatedData}. */
  byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
      throws GeneralSecurityException;
}
