/*
 * Provider whose get returns null when kind is 0 and otherwise the tagSet of the source, read as a
 * SetHolder.
 */
package app.ads;

public final class LazyValueHolder implements Provider2 {
    public final Object source;
    public final int kind;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return null;
            default:
                // Any non-zero kind lands here, so the source must then be a SetHolder or the cast
                // throws.
                return ((SetHolder) this.source).tagSet;
        }
    }

    public LazyValueHolder(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
