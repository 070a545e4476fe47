/*
 * An Ordering whose reverse and comparison methods all return this same instance unchanged, so
 * chained comparisons have no further effect once it is reached. Its sort kind is the size given
 * at construction.
 */
package app.ads;

import java.util.Comparator;

public final class EmptyNode extends Ordering {

    public final int size;

    public EmptyNode(int size) {
        this.size = size;
    }

    @Override
    public final Ordering reverse() {
        return this;
    }

    @Override
    public final int getSortKind() {
        return this.size;
    }

    @Override
    public final Ordering compareInts(int left, int right) {
        return this;
    }

    @Override
    public final Ordering compareNullable(Object left, Object right, Comparator key) {
        return this;
    }

    @Override
    public final Ordering compareBooleans(boolean left, boolean right) {
        return this;
    }
}
