/*
 * Stateless singleton filter that accepts only 0 and 1; negative values and anything above 1 are
 * rejected.
 */
package app.ads;

public final class ZeroOrOneChecker implements IntFilter {

    public static final ZeroOrOneChecker INSTANCE = new ZeroOrOneChecker();

    @Override
    public final boolean accepts(int cycleIndex) {
        return cycleIndex == 0 || cycleIndex == 1;
    }
}
