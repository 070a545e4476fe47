/*
 * Process-wide registry of key factories, held as a KeyManagerRegistry2 snapshot inside an
 * AtomicReference. register copies the current snapshot into a builder, adds one factory and swaps
 * in a new snapshot. getPrimitive therefore reads whichever snapshot is current without taking a
 * lock.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

import text.StringFormatter;

public final class PrimitiveRegistry {
    public static final PrimitiveRegistry INSTANCE = new PrimitiveRegistry();

    public final AtomicReference registry;

    public PrimitiveRegistry() {
        KeyRegistryBuilder keyRegistryBuilder = new KeyRegistryBuilder();
        KeyManagerRegistry2 keyManagerRegistry = new KeyManagerRegistry2(keyRegistryBuilder);

        this.registry = new AtomicReference(keyManagerRegistry);
    }

    /**
     * Synchronized so that two concurrent registrations cannot both copy the same snapshot and
     * lose one addition when each calls set.
     */
    public final synchronized void register(KeyFactory2 keyFactory) throws GeneralSecurityException {
        KeyRegistryBuilder keyRegistryBuilder = new KeyRegistryBuilder(
                (KeyManagerRegistry2) registry.get()
        );
        keyRegistryBuilder.registerKeyFormat(keyFactory);
        KeyManagerRegistry2 keyManagerRegistry = new KeyManagerRegistry2(
                keyRegistryBuilder
        );

        this.registry.set(keyManagerRegistry);
    }

    /**
     * Looks up the factory keyed by primitiveClass in the current snapshot and returns the result
     * of its create call. An unregistered class raises GeneralSecurityException, with a message
     * formatted from the class's toString.
     */
    public final Class getPrimitive(Class primitiveClass) throws GeneralSecurityException {
        KeyManagerRegistry2 keyManagerRegistry = (KeyManagerRegistry2) this.registry.get();
        if (!keyManagerRegistry.keyFactories.containsKey(primitiveClass)) {
            String primitiveClassStringValue = primitiveClass.toString();
            String formatString = "";
            StringBuilder primitiveClassString = new StringBuilder();

            formatString = StringFormatter.format(formatString, primitiveClassString, primitiveClassStringValue, "");

            throw new GeneralSecurityException(formatString);
        } else {
            PrimitiveFactory3 factory = (PrimitiveFactory3)keyManagerRegistry.keyFactories.get(primitiveClass);

            return factory.create();
        }
    }
}
