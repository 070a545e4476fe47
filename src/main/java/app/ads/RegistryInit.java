/*
 * Registers key managers, generators, factories, monitors and primitive registrations when the
 * class is initialized. A second symmetric set is added unless the environment is in restricted
 * mode. A registration failure makes class initialization itself fail.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class RegistryInit {
    static {
        // Constructing SymmetricKeyManager2 here initializes that class before registerAll runs.
        new SymmetricKeyManager2();
        int i = Version.LATEST;
        try {
            registerAll();
        } catch (GeneralSecurityException e) {
            // Wrapping the checked exception lets the static initializer fail, after which the
            // class cannot be used.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void registerAll() throws GeneralSecurityException {
        KeyRegistry.registerKeyManager(ConfigStub.manager);
        KeyRegistry.registerKeyManager(PrimitiveKeyFactory.manager);
        KeyRegistry.registerPrimitiveManager(new SymmetricKeyManager2());
        GeneratorEntry generator = PrimitiveRegistry4.keyGenerator;
        KeyManagerRegistry keyManagerRegistry = KeyManagerRegistry.INSTANCE;
        keyManagerRegistry.registerKeyGenerator(generator);
        keyManagerRegistry.registerKeyFactory(PrimitiveRegistry4.keyFactory);
        keyManagerRegistry.registerMonitor(PrimitiveRegistry4.monitor);
        keyManagerRegistry.registerKeyManager(PrimitiveRegistry4.keyManager);
        PrimitiveRegistry primitiveRegistry = PrimitiveRegistry.INSTANCE;
        primitiveRegistry.register(SymmetricKeyManager2.registration);
        // The SymmetricKeyManager and SecondaryRegistrations entries follow the same order as the
        // first set: manager, generator, factory, monitor, key manager, registration.
        if (!Environment2.isRestrictedMode()) {
            KeyRegistry.registerPrimitiveManager(new SymmetricKeyManager());
            generator = SecondaryRegistrations.keyGenerator;
            keyManagerRegistry.registerKeyGenerator(generator);
            keyManagerRegistry.registerKeyFactory(SecondaryRegistrations.keyFactory);
            keyManagerRegistry.registerMonitor(SecondaryRegistrations.monitor);
            keyManagerRegistry.registerKeyManager(SecondaryRegistrations.keyManager);
            primitiveRegistry.register(SymmetricKeyManager.registration);
        }
    }
}
