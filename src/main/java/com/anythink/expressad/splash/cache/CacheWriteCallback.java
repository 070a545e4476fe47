/*
 * Runnable posted to the main thread once CacheWriteTask has a readable local HTML file. It builds
 * the load URL from a decoded prefix plus that file's absolute path, then starts the web-view load
 * through SplashCacheLoader.requestSplashAd with the task's loader, campaign and status.
 */
package com.anythink.expressad.splash.cache;

import app.datamatrix.BarcodeHelper;

import java.io.File;

final class CacheWriteCallback implements Runnable {
    public final CacheWriteTask task;
    public final File file;

    public CacheWriteCallback(CacheWriteTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public final void run() {
        String url = BarcodeHelper.decode("") + file.getAbsolutePath();
        SplashCacheLoader.requestSplashAd(task.loader, url, task.campaign, task.status);
    }
}
