/*
 * Adapts a PrimitiveSet and a KeyManagerBase2 to KeyManagerSource. The class queries report the
 * runtime classes of those two objects, and getSupportedClasses delegates to the set. Both manager
 * getters wrap the set in a new KeyTypeWrapper, for a caller-chosen class or for the set's own
 * primitive class.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;
import java.util.Set;

public final class PrimitiveSetFactory implements KeyManagerSource {
    public final KeyManagerBase2 parameters;
    public final PrimitiveSet keyset;

    public PrimitiveSetFactory(PrimitiveSet primitiveSet, KeyManagerBase2 keyManagerBase2) {
        this.keyset = primitiveSet;
        this.parameters = keyManagerBase2;
    }

    @Override
    public final Class getKeyClass() {
        return this.keyset.getClass();
    }

    @Override
    public final Marker11 getKeyManager(Class cls) throws GeneralSecurityException {
        // An IllegalArgumentException from the wrapper is rethrown as a GeneralSecurityException,
        // keeping the cause.
        try {
            return new KeyTypeWrapper(this.keyset, cls);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""), e);
        }
    }

    @Override
    public final Class getPrimitiveClass() {
        return this.parameters.getClass();
    }

    @Override
    public final Marker11 getPrimitive() {
        PrimitiveSet primitiveSet = this.keyset;
        return new KeyTypeWrapper(primitiveSet, primitiveSet.primitiveClass);
    }

    @Override
    public final Set getSupportedClasses() {
        return this.keyset.supportedKeyTypes();
    }
}
