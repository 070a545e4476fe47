/*
 * Schedules a one-shot call to the ai listener's e() through a java.util.Timer, gated by the state
 * object SXt7. Only one timer is pending at a time, because each scheduling first cancels the
 * previous one.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.ai;

import java.util.Timer;
import java.util.TimerTask;

public final class c {

    public com.ironsource.mediationsdk.adunit.c.b.a_2 SXt7;
    public ai A;

    public Timer VRf;

    public c(com.ironsource.mediationsdk.adunit.c.b.a_2 state, ai listener) {
        this.SXt7 = state;
        this.A = listener;
    }

    public final void a() {
        // Nothing is scheduled while the state's a equals a_3.a. Otherwise the delay comes from
        // the state's c.
        if (SXt7.a != com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.a) {
            SXt7(SXt7.c);
        }
    }

    public final void b() {
        if (SXt7.a != com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.a) {
            // A zero delay makes the listener fire as soon as the new timer thread runs.
            SXt7(0L);
        }
    }

    // Replaces any pending timer with a new one that notifies the listener after the delay.
    public final void SXt7(long delay) {
        Timer timer = VRf;
        if (timer != null) {
            timer.cancel();
            VRf = null;
        }

        final c self = this;
        VRf = new Timer();
        // The task runs on the Timer's own background thread, not on the caller's. A negative
        // delay makes schedule throw IllegalArgumentException.
        VRf.schedule(new TimerTask() {
            @Override
            public final void run() {
                self.A.e();
            }
        }, delay);
    }
}
