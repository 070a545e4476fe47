package com.lorvono.ultimate.alive;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.android.keep.newlive.WorkerImpl;

public final class CleanerWork extends WorkerImpl {
    public CleanerWork(Context context,
                       WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
