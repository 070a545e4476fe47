/*
 * Two-value adapter with three roles. It acts as a listener callback routed by kind, as a registry
 * change listener that passes a string to ConditionalProperty.process only when two settings allow
 * it, and as a Task continuation that clears a pending entry. first and second take a different
 * type in each role.
 */
package com.applovin.exoplayer2.a;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import properties.ConditionalProperty;
import properties.ListenerRegistry;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.m.o_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class Vg_2 implements p_2.a_2, ListenerRegistry.Listener, Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public Vg_2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object object) {
        switch (kind) {
            case 0:
                // Kind 0 expects an ak and any other kind an o_2; a mismatch throws
                // ClassCastException.
                a_2.qOp((b_2.a_2) first, (ak) second, (b_2) object);
                return;
            default:
                a_2.W2((b_2.a_2) first, (o_2) second, (b_2) object);
        }
    }

    // Passes the value on only when the settings flag and the log setting are both on.
    public final void onChange() {
        com.facebook.internal.olw_2 settings = (com.facebook.internal.olw_2) first;
        String str = (String) second;
        ConditionalProperty property = ConditionalProperty.INSTANCE;
        // The whole body is skipped while the Guard blocks ConditionalProperty. Any Throwable
        // below, including a failed non-null check on the string, is reported to the Guard instead
        // of escaping.
        if (!safety.Guard.isBlocked(ConditionalProperty.class)) {
            try {
                Checks.checkNotNull(str, BarcodeHelper.decode("jsnm58GX"));
                boolean ready = false;
                // A null settings object counts as off.
                boolean settingOn = settings == null ? false : settings.Sbp8V;
                Logger2.LogConfig logConfig = Logger2.LogConfig.INSTANCE;
                Logger2.LogSettings logSettings = Logger2.LogSettings.INSTANCE;
                // ready stays false if LogSettings is blocked or its load throws, and that also
                // stops processing.
                if (!safety.Guard.isBlocked(Logger2.LogSettings.class)) {
                    try {
                        logSettings.load();
                        ready = Logger2.LogSettings.setting.isOn();
                    } catch (Throwable e) {
                        safety.Guard.report(e, Logger2.LogSettings.class);
                    }
                }
                if (!settingOn || !ready) {
                    return;
                }

                ConditionalProperty property2 = ConditionalProperty.INSTANCE;
                property2.process(str);
            } catch (Throwable e) {
                safety.Guard.report(e, ConditionalProperty.class);
            }
        }
    }

    @Override
    public final Object then(Task task) {
        dispatch.PendingRequests requests = (dispatch.PendingRequests) this.first;
        String str = (String) this.second;
        // Removal happens under the requests object's monitor. The same task is returned, so the
        // chain keeps its original result.
        synchronized (requests) {
            requests.pending.remove(str);
        }
        return task;
    }
}
