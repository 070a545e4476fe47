/*
 * Shared int test that passes when BarcodeHelper.lookupInt returns a nonzero result.
 */
package app.analytics;

import app.datamatrix.BarcodeHelper;

public final class NonZeroPredicate implements ValueTester {
    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    @Override
    public final boolean test(int i) {
        return BarcodeHelper.lookupInt(i) != 0;
    }
}
