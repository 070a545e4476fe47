/*
 * Adapts a PrimitiveFactory to the PrimitiveSetBase contract. createPrimitive forwards each
 * KeyData unchanged to the wrapped factory, and v is passed to the superclass.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class PrimitiveWrapperFactory extends PrimitiveSetBase {

    public final PrimitiveFactory primitiveSet;

    public PrimitiveWrapperFactory(RequestHandler4 v, PrimitiveFactory primitiveSet) {
        super(v);
        this.primitiveSet = primitiveSet;
    }

    @Override
    public final PrimitiveHandle createPrimitive(KeyData keyData) throws GeneralSecurityException {
        return this.primitiveSet.create(keyData);
    }
}
