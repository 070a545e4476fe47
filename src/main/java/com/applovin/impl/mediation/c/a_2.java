/*
 * Starts loading a list of ad units with an activity. run() logs, checks the value f.s() and calls
 * f.d(...) when it is empty, and warns when the activity is null. It then either chains a_3 tasks
 * so the units load one after another, when setting P is on, or submits one task per unit, each
 * calling f.ao().a(unit, activity). An empty list does nothing, and any Throwable thrown inside
 * run() is caught and logged.
 */
package com.applovin.impl.mediation.c;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.impl.mediation.a.f_2;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.y;

import java.util.List;

public class a_2 extends com.applovin.impl.sdk.e.a_2 {

    private final List<f_2> a;
    private final Activity b;

    public a_2(List<f_2> adUnits, Activity activity, p_2 sdk) {
        super(BarcodeHelper.decode(""), sdk, true);
        this.a = adUnits;
        this.b = activity;
    }

    @Override
    public void run() {
        try {
            if (a.size() > 0) {
                if (y.a()) {
                    h.b(g_3, BarcodeHelper.decode("") + a.size() + BarcodeHelper.decode("") +
                            (f.av().a() ? BarcodeHelper.decode("") : "")

                            + BarcodeHelper.decode(""));
                }

                if (TextUtils.isEmpty(f.s())) {
                    f.d(BarcodeHelper.decode(""));
                } else if (!f.f()) {
                    y.i(BarcodeHelper.decode(""), BarcodeHelper.decode("") + f.s());
                }

                // A null activity only logs a warning; loading goes ahead with it.
                if (b == null) {
                    y.i(BarcodeHelper.decode(""), BarcodeHelper.decode(""));

                }

                if (f.a(com.applovin.impl.sdk.c.a_2.P).booleanValue()) {
                    // Load the ad units one after another, starting with the first
                    final f_2 firstAdUnit = a.get(0);
                    final a_3 first = new a_3(firstAdUnit, a, f, b);
                    f.M().a(first, o_2.a_2.a, firstAdUnit.al());
                } else {
                    // Each unit gets its own submitted task, with no ordering between them.
                    for (final f_2 adUnit : a) {
                        f.M().a(new Runnable() {
                            @Override
                            public void run() {
                                if (y.a()) {
                                    h.b(g_3, BarcodeHelper.decode("") + adUnit);
                                }

                                f.ao().a(adUnit, b);
                            }
                        });
                    }
                }
            }
        } catch (Throwable th) {
            if (y.a()) {
                h.b(g_3, BarcodeHelper.decode(""), th);
            }
        }
    }

    /**
     * Loads one ad unit and, from the completion callback, schedules the next unit in the shared
     * list, so the whole chain advances one unit at a time.
     */
    public static class a_3 extends com.applovin.impl.sdk.e.a_2 {
        private final Activity c;
        private final f_2 a;
        private final List<f_2> b;

        private a_3(final f_2 adUnit, final List<f_2> adUnits, p_2 sdk, final Activity activity) {
            super(BarcodeHelper.decode("") + adUnit.X(), sdk, true);
            this.c = activity;
            this.a = adUnit;
            this.b = adUnits;
        }

        @Override
        public void run() {
            if (y.a()) {
                h.b(g_3, BarcodeHelper.decode("") + a + BarcodeHelper.decode(""));
            }

            f.ao().a(a, c, new Runnable() {
                @Override
                public void run() {
                    if (y.a()) {
                        h.b(g_3, BarcodeHelper.decode("") + a.Y() + BarcodeHelper.decode(""));
                    }

                    // The position is found with indexOf, so it is the first element equal to a.
                    // For example, with three units, finishing index 1 (1 < 2) schedules index 2,
                    // and finishing index 2 (2 < 2 is false) only logs that the chain has ended.
                    final int index = b.indexOf(a);
                    if (index < b.size() - 1) {
                        final f_2 nextAdUnit = b.get(index + 1);
                        final a_3 next = new a_3(nextAdUnit, b, f, c);
                        // Scheduled like the first unit, with that unit's al() value as the third
                        // argument.
                        f.M().a(next, o_2.a_2.a, nextAdUnit.al());
                    } else {
                        if (y.a()) {
                            h.b(g_3, BarcodeHelper.decode(""));
                        }
                    }
                }
            });
        }
    }
}
