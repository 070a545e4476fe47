/*
 * Two-value adapter. As a file callback it hands a received file and a Handler to a
 * ModelManager.SXt7_2 task; as a listener callback it forwards to a_2.l2J.
 */
package com.applovin.exoplayer2.a;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import signal.SignalListener;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.facebook.appevents.ml.ModelManager;

import java.io.File;

import models.Handler;

public final class VTPX2T_2 implements p_2.a_2, SignalListener.Callback {
    public final Object first;
    public final Object second;

    public VTPX2T_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onFile(File file) {
        ModelManager.SXt7_2 task = (ModelManager.SXt7_2) this.first;
        Handler handler = (Handler) this.second;
        // A null task or file fails here, before anything is stored.
        Checks.checkNotNull(task, BarcodeHelper.decode(""));
        Checks.checkNotNull(file, BarcodeHelper.decode(""));
        // Both values are stored before the task's Sbp8V runnable runs, so that runnable sees
        // them; if the runnable is null, they simply stay stored.
        task.SQ = handler;
        task.J4fluk = file;
        Runnable runnable = task.Sbp8V;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void invoke(Object object) {
        a_2.l2J((b_2.a_2) first, (e_2) second, (b_2) object);
    }
}
