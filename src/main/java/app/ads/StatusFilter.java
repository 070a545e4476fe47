/*
 * A stateless shared filter that accepts exactly the values 0, 1, 2 and 3 and rejects every other
 * int.
 */
package app.ads;

public final class StatusFilter implements IntFilter {
    public static final StatusFilter INSTANCE = new StatusFilter();

    @Override
    public final boolean accepts(int i) {
        return i == 0 || i == 1 || i == 2 || i == 3;
    }
}
