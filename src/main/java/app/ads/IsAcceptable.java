/*
 * A filter that accepts track types 1 and 2 and rejects every other value.
 */
package app.ads;

public final class IsAcceptable implements IntFilter {
    public static final IsAcceptable INSTANCE = new IsAcceptable();

    @Override
    public final boolean accepts(int trackType) {
        return trackType == 1 || trackType == 2;
    }
}
