/*
 * Shared stateless filter that accepts only 0, 1 and 2; every other int, negatives included, maps
 * to code 0 and is rejected.
 */
package app.ads;

public final class IndexValidator implements IntFilter {
    public static final IndexValidator INSTANCE = new IndexValidator();

    @Override
    public final boolean accepts(int i) {
        int n;
        if (i != 0) {
            n = 2;
            if (i != 1) {
                n = i != 2 ? 0 : 3;
            }
        } else {
            n = 1;
        }
        return n != 0;
    }
}
