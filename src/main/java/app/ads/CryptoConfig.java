/*
 * Registers key managers and registrations once, when the class is first loaded, and exposes a
 * default Version instance as REGISTRY. The two key manager pairs are registered only when
 * AdLogState.isInitialized() returns false.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class CryptoConfig {
    @Deprecated
    public static final Version REGISTRY;

    static {
        new KeyTypeManager3(1);
        new PrimaryKeyManager();
        REGISTRY = Version.defaultInstance();
        int number = Version.number;
        try {
            KeyRegistry.register(PrimaryRegistration.INSTANCE);
            KeyRegistry.register(SecondaryRegistration.INSTANCE);
            RegistryInitializer.init();
            if (!AdLogState.isInitialized()) {
                KeyRegistry.registerKeyManagerPair(new PrimaryKeyManager(), new KeyTypeManager3(1));
                KeyRegistry.registerKeyManagerPair(new SecondaryKeyManager(), new SignatureKeyManager());
            }
        } catch (GeneralSecurityException e) {
            // Class initialization fails, so any later use of CryptoConfig in the same process
            // throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
