/*
 * A signal task with code 26. Its result comes from submitting a PermissionsCallable, given this
 * task and the int 2, to the background executor. The callable receives the executor, request
 * config, possibly null PackageInfo and zzg helper held here.
 */
package app.ads;

import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.zzg;

public final class PackageInfoSignalTask implements ResultProvider2 {
    public final BackgroundExecutor executor;
    /**
     * Null when the caller had no package info, so anything reading it must check first.
     */
    @Nullable
    public final PackageInfo packageInfo;
    public final zzg adUtils;
    public final AdRequestConfig adSession;

    public PackageInfoSignalTask(BackgroundExecutor executorService, AdRequestConfig adSessionHolder, @Nullable PackageInfo pkgInfo, zzg adUtils) {
        this.executor = executorService;
        this.adSession = adSessionHolder;
        this.packageInfo = pkgInfo;
        this.adUtils = adUtils;
    }

    @Override
    public final int getCode() {
        return 26;
    }

    @Override
    public final ExecutableFuture getResult() {
        return this.executor.submitListenableCallable(new PermissionsCallable(this, 2));
    }
}
