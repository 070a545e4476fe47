/*
 * Listener callback bound to one event time. invoke passes it, with the received listener, to
 * a_2.VRf when kind is 0 and to a_2.P for any other kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class SXt7_2 implements p_2.a_2 {
    public final int kind;

    public final b_2.a_2 eventTime;

    public SXt7_2(b_2.a_2 eventTime, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                a_2.VRf(this.eventTime, (b_2) obj);
                return;
            default:
                a_2.P(this.eventTime, (b_2) obj);
        }
    }
}
