/*
 * Holds two untyped values and a kind code for two roles, and an instance fits only one of them.
 * Run as a lock-guarded section, it loads a batch from the Uploader's event store for the
 * Destination. As a listener callback, it forwards to a_2.J4fluk or a_2.SXt7.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.l.p_2;

import transport.Destination;

import upload.Uploader;

public final class LNgb1_2 implements p_2.a_2, locking.LockGuard.Section {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object execute() {
        Uploader source = (Uploader) first;
        Destination request = (Destination) second;
        return source.eventStore.loadBatch(request);
    }

    public LNgb1_2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object object) {
        // Kind 0 expects second to be an am and any other kind a String; a mismatch throws
        // ClassCastException.
        switch (kind) {
            case 0:
                a_2.J4fluk((b_2.a_2) first, (am) second, (b_2) object);
                return;
            default:
                a_2.SXt7((b_2.a_2) first, (String) second, (b_2) object);
        }
    }
}
