/*
 * Forwards events for one campaign from `c` to the public listener, and each forward is skipped
 * when the listener is null. An impression also sets `c.a` and sends a report that includes
 * `c.c()`, and a close clears `c.a` again. `a(MBridgeIds, String)` only reports and never calls
 * the listener.
 */
package com.mbridge.msdk.advanced.b;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.e_2;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

public final class d {
    private CampaignEx b;
    private c c;
    private NativeAdvancedAdListener a;

    public d(c provider, NativeAdvancedAdListener listener, CampaignEx campaignEx) {
        this.c = provider;
        this.a = listener;
        this.b = campaignEx;
    }

    /**
     * Setting `c.a` makes `c.d()` read from the controller from now on. The report runs even when
     * the listener is null.
     */
    public final void a(MBridgeIds ids) {
        if (this.c != null) {
            c.a = true;
        }
        StringBuffer exMsg = new StringBuffer();
        exMsg.append(BarcodeHelper.decode("")).append(BarcodeHelper.decode("")).append(BarcodeHelper.decode("")).append(BarcodeHelper.decode("")).append(c.c()).append(BarcodeHelper.decode(""));
        e_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), b, ids.getUnitId(), exMsg.toString());
        if (a != null) {
            a.onLogImpression(ids);
        }
    }

    public final void b(MBridgeIds ids) {
        if (a != null) {
            a.onClick(ids);
        }
    }

    public final void d(MBridgeIds ids) {
        if (a != null) {
            a.onLeaveApp(ids);
        }
    }

    /**
     * `c.a` is cleared only when a listener is present.
     */
    public final void c(MBridgeIds ids) {
        if (a != null) {
            a.onClose(ids);
            if (this.c != null) {
                c.a = false;
            }
        }
    }

    public final void e(MBridgeIds ids) {
        if (a != null) {
            a.showFullScreen(ids);
        }
    }

    public final void f(MBridgeIds ids) {
        if (a != null) {
            a.closeFullScreen(ids);
        }
    }

    /**
     * `c.f()` calls this when no size has been set.
     */
    public final void a(MBridgeIds ids, String ext) {
        e_2.b(com.mbridge.msdk.foundation.controller.a_2.d().f(), b, ids.getUnitId(), ext);
    }
}
