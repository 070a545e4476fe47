/*
 * A lifecycle observer that IronPlatform.beforeLoad registers for its activity. On resume and
 * pause it forwards the held activity to IronSource.onResume and IronSource.onPause. The other
 * callbacks only call BarcodeHelper.decode and discard the result.
 */
package com.ralrobex.ultimate.core.ad.impl.adtype.initialization.iron;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ironsource.mediationsdk.IronSource;

public final class IronPlatform$init$1$1 implements DefaultLifecycleObserver {
    /**
     * The activity given to IronSource on every resume and pause. It is held for as long as this
     * observer stays registered.
     */
    public final Activity activity;

    @Override
    public final void onCreate(LifecycleOwner owner) {
        BarcodeHelper.decode("");
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        BarcodeHelper.decode("");
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        BarcodeHelper.decode("");
        IronSource.onPause(this.activity);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        BarcodeHelper.decode("");
        IronSource.onResume(this.activity);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        BarcodeHelper.decode("");
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        BarcodeHelper.decode("");
    }

    public IronPlatform$init$1$1(Activity activity) {
        this.activity = activity;
    }
}
