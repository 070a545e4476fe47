/*
 * Stateless tester, shared through INSTANCE, that accepts an int only when
 * AppEventUtility.shiftIndexUp maps it to a nonzero value.
 */
package app.analytics;

import app.appevents.AppEventUtility;

public final class NonZeroIntChecker implements ValueTester {
    public static final NonZeroIntChecker INSTANCE = new NonZeroIntChecker();

    @Override
    public final boolean test(int input) {
        return AppEventUtility.shiftIndexUp(input) != 0;
    }
}
