/*
 * Singleton PrimitiveFactory3 that reports KeyType as both key class and primitive class. Each
 * createPrimitive call wraps the given registry in a new KeysetHandleWrapper.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.logging.Logger;

public final class KeyTemplateSpec implements PrimitiveFactory3 {
    public static final KeyTemplateSpec INSTANCE;

    static {
        Logger.getLogger(KeyTemplateSpec.class.getName());
        INSTANCE = new KeyTemplateSpec();
    }

    @Override
    public final Class getKeyClass() {
        // Because this returns KeyType, KeyRegistryBuilder files this factory under KeyType.class.
        return KeyType.class;
    }

    @Override
    public final Object createPrimitive(PrimitiveRegistry3 registry) throws GeneralSecurityException {
        return new KeysetHandleWrapper(registry);
    }

    @Override
    public final Class getPrimitiveClass() {
        return KeyType.class;
    }
}
