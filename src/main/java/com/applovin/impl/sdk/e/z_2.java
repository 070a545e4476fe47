/*
 * Wraps a plain Runnable as an a_2 task so it can be scheduled like any other task. The
 * two-argument constructor passes false for useOldLooper.
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper;

public class z_2 extends a_2 {
    private final Runnable a;

    public z_2(com.applovin.impl.sdk.p_2 sdk, Runnable runnable) {
        this(sdk, false, runnable);
    }

    public z_2(com.applovin.impl.sdk.p_2 sdk, boolean useOldLooper, Runnable runnable) {
        super(BarcodeHelper.decode(""), sdk, useOldLooper);

        this.a = runnable;
    }

    @Override
    public void run() {
        a.run();
    }
}
