package app.ads;

import java.security.GeneralSecurityException;

/**
 * Creates {@link SymmetricCipher} primitives.
 */
public interface PrimitiveFactory {
    /** Creates a new primitive. */
    public abstract SymmetricCipher createPrimitive() throws GeneralSecurityException;

    /** Returns whether this factory is enabled. */
    public abstract boolean isEnabled();
}
