/*
 * Declares a chainable comparison: each compare step and reverse return an Ordering so further
 * steps can follow, and getSortKind yields an int.
 */
package app.ads;

import java.util.Comparator;

public abstract class Ordering {

    public static final NaturalOrdering NATURAL = new NaturalOrdering();
    public static final EmptyNode LESS = new EmptyNode(-1);
    public static final EmptyNode GREATER = new EmptyNode(1);

    public abstract Ordering compareInts(int leftCode, int rightCode);

    public abstract Ordering compareBooleans(boolean leftCode, boolean rightCode);

    public abstract Ordering reverse();

    public abstract int getSortKind();

    public abstract Ordering compareNullable(Object alpha, Object beta, Comparator selector);
}
