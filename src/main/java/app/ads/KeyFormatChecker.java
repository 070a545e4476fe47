/*
 * The constructor only touches keyFormat, so a null parameters object or null format throws
 * NullPointerException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class KeyFormatChecker extends Mp4AudioSniffer {
    public KeyFormatChecker(KeyParameters keyParameters) throws GeneralSecurityException {
        keyParameters.keyFormat.ordinal();
    }
}
