/*
 * Two-value adapter used either as a listener callback or as a Task continuation. As a callback,
 * kind 0 treats second as an Exception for a_2.t, and any other kind treats it as an e_2 for
 * a_2.olw. As a continuation, first must be a Context and second an Intent.
 */
package com.applovin.exoplayer2.a;

import dispatch.TaskRunnable;

import android.content.Context;
import android.content.Intent;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.util4.AndroidVersion;

public final class Sl7VsS_2 implements p_2.a_2, Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public Sl7VsS_2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object object) {
        switch (kind) {
            case 0:
                a_2.t((b_2.a_2) first, (Exception) second, (b_2) object);
                return;
            default:
                a_2.olw((b_2.a_2) first, (e_2) second, (b_2) object);
                return;
        }
    }

    // On result code 402 the intent is sent again through TaskRunnable.
    @Override
    public final Object then(Task task) {
        Context context = (Context) first;
        Intent intent = (Intent) second;
        String str = TaskRunnable.TAG;
        // When AndroidVersion.isRecent() is false, the task is returned before getResult is read.
        // Otherwise, any result other than 402 also returns the original task, and 402 returns the
        // continued resend task instead.
        return (!AndroidVersion.isRecent() || ((Integer) task.getResult()).intValue() != 402) ? task : TaskRunnable.send(context, intent).continueWith(Runnable::run, com.applovin.exoplayer2.e.i.SXt7_2.z);
    }
}
