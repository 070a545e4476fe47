/*
 * Contract for a primitive that transforms four byte arrays, reports a block size and generates
 * keys; the transform and key generation may throw GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface CryptoPrimitive {
    byte[] transform(byte[] first, byte[] second, byte[] third, byte[] fourth) throws GeneralSecurityException;

    int getBlockSize();

    byte[] generateKey() throws GeneralSecurityException;
}
