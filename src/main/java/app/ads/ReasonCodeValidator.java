/*
 * Accepts exactly the codes 0 through 3 and rejects every other int, through one shared instance.
 */
package app.ads;

public final class ReasonCodeValidator implements IntFilter {
    public static final ReasonCodeValidator instance = new ReasonCodeValidator();

    @Override // app.ads.IntFilter
    public final boolean accepts(int i) {
        return i == 0 || i == 1 || i == 2 || i == 3;
    }
}
