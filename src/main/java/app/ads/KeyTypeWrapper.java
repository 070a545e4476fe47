/*
 * PrimitiveWrapper that passes its source and class straight to the superclass.
 */
package app.ads;

public final class KeyTypeWrapper extends PrimitiveWrapper {
    public KeyTypeWrapper(PrimitiveSource source, Class cls) {
        super(source, cls);
    }
}
