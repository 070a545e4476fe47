/*
 * Holds one PrimitiveHandle, fixed at construction.
 */
package app.ads;

public final class PrimitiveHolder {
    public final PrimitiveHandle primitive;

    public PrimitiveHolder(PrimitiveHandle primitive) {
        this.primitive = primitive;
    }
}
