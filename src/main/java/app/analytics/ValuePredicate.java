/*
 * Stateless singleton tester that accepts only the values 1 and 2.
 */
package app.analytics;

public final class ValuePredicate implements ValueTester
{
    public static final ValuePredicate INSTANCE;

    static {
        INSTANCE = new ValuePredicate();
    }

    @Override
    public final boolean test(final int n) {
        // n = 1 skips the branch and stays true, n = 2 gives true, and any other n gives false.
        boolean b = true;
        if (n != 1) {
            b = (n == 2 && b);
        }
        return b;
    }
}
