/*
 * Gives each thread its own Cipher, created on that thread's first get from CipherFactory for the
 * looked-up name. A GeneralSecurityException is rethrown unchecked as IllegalStateException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CipherThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        try {
            String keyType = Strings.StringDecoder.lookup("");
            return (Cipher) CipherFactory.INSTANCE.getCipher(keyType);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
