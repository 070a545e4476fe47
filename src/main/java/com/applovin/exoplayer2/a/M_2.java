/*
 * Wraps one target object and serves whichever of three callbacks it is registered for. An
 * activity result runs the junk scan activity's delete step, a listener callback goes to a_2.CJD,
 * and a finished Task is handed to PhoneStatusConfig.applyFetchedConfig. Each path casts target to
 * a different type, so an instance fits only one of them.
 */
package com.applovin.exoplayer2.a;

import androidx.activity.result.A_2;

import com.applovin.exoplayer2.l.p_2;
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig;
import com.ralrobex.ultimate.ui.home.main.junk.JunkScanPageActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class M_2 implements p_2.a_2, OnCompleteListener, A_2 {
    public final Object target;

    public M_2(Object object) {
        this.target = object;
    }

    @Override
    public final void A(Object object) {
        JunkScanPageActivity activity = (JunkScanPageActivity) target;
        androidx.activity.result.SXt7_2 result = (androidx.activity.result.SXt7_2) object;
        JunkScanPageActivity.deleteJunk(activity);
    }

    @Override
    public final void invoke(Object object) {
        a_2.CJD((b_2.a_2) target, (b_2) object);
    }

    @Override
    public final void onComplete(Task task) {
        PhoneStatusConfig.applyFetchedConfig((PhoneStatusConfig) target, task);
    }
}
