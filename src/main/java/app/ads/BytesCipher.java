/*
 * Transforms a byte array with a given length and may throw a security exception.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface BytesCipher {
    byte[] process(byte[] data, int length) throws GeneralSecurityException;
}
