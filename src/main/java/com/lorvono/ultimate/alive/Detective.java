package com.lorvono.ultimate.alive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import keepalive.KeepAlive;

public final class Detective extends JobService {
    public static void scheduleJob(Context context) {
        Class<?> clz = KeepAlive.settings.jobServiceClass;
        if (clz == null) return;
        JobScheduler js = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        js.cancel(100);
        js.schedule(new JobInfo.Builder(100, new ComponentName(context, clz)).setMinimumLatency(30000).build());
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        scheduleJob(this);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
