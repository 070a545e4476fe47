/*
 * Creates an object by name from a given JCA Provider, throwing GeneralSecurityException on
 * failure.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface ProviderAwareFactory {
    Object getInstance(String str, Provider provider) throws GeneralSecurityException;
}
