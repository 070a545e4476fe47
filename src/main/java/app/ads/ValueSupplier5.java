/*
 * Returns null for kind 0, and for any other kind returns the sessionIds of the SetHolder passed
 * in.
 */
package app.ads;

public final class ValueSupplier5 implements ContextProvider2 {
    public final int kind;
    public final Object source;

    public ValueSupplier5(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // app.ads.ContextProvider2
    public final Object get() {
        switch (this.kind) {
            case 0:
                return null;
            default:
                // The cast throws if source is not a SetHolder.
                return ((SetHolder) this.source).sessionIds;
        }
    }
}
