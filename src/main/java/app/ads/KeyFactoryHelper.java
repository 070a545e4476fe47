/*
 * Declares key derivation from input bytes and access to raw key bytes.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface KeyFactoryHelper {
    RequestHolder deriveKey(byte[] input) throws GeneralSecurityException;

    byte[] getKeyBytes() throws GeneralSecurityException;
}
