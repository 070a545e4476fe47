package app.ads;

import app.strings.StringTable;
import java.security.GeneralSecurityException;

/**
 * Throws on construction when Assertions reports mode 2 as unsupported.
 */
public final class FipsCheckedProvider implements MarkerInterface3 {

    public FipsCheckedProvider() throws GeneralSecurityException {
        if (!Assertions.isSupported(2)) {
            throw new GeneralSecurityException(StringTable.StringDecoder.decode(""));
        }
    }
}
