package com.lorlebex.sdk.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.lorlebex.sdk.cloudscan.CloudScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The periodic job CloudScanner.scheduleJob sets up: refreshes the local scan cache of the
 * installed apps (on an unmetered network while charging).
 */
public final class TlJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        final CloudScanner scanner = new CloudScanner(new CloudScanner.ScanConfig(this));
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> packages = new ArrayList<>();
                for (android.content.pm.PackageInfo info : getPackageManager().getInstalledPackages(0)) {
                    packages.add(info.packageName);
                }
                try {
                    CloudScanner.scanApps(scanner, packages);
                } finally {
                    jobFinished(params, false);
                }
            }
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
