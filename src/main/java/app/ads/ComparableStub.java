/*
 * Comparable whose compareTo always throws, because throw null raises a NullPointerException.
 */
package app.ads;

public final class ComparableStub implements Comparable {

    @Override
    public final int compareTo(Object o) {
        throw null;
    }
}
