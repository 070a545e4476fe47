package com.android.keep.newlive;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public abstract class WorkerImpl extends Worker {

    public WorkerImpl(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Result doWork() {
        return Result.success(Data.EMPTY);
    }
}
