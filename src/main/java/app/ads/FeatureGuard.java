/*
 * Constructing this guard throws GeneralSecurityException unless Assertions.isEnabled(1) returns
 * true, so any instance that exists means that check passed.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;

public final class FeatureGuard implements MarkerInterface3 {

    public FeatureGuard() throws GeneralSecurityException {
        if (!Assertions.isEnabled(1)) {
            String message = Strings.StringDecoder.decode("");
            throw new GeneralSecurityException(message);
        }
    }
}
