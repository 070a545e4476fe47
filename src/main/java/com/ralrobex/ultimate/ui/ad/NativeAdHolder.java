/*
 * Process-wide holder shared by the ad launcher and NativeAdAct; instance is the single holder
 * built in NativeAdFactory and carries the ad view and the finish callback.
 */
package com.ralrobex.ultimate.ui.ad;

import android.view.View;

import java.lang.ref.WeakReference;

public final class NativeAdHolder {
    public static final class NativeAdStateLock {
    }

    public static final NativeAdStateLock stateLock = new NativeAdStateLock();

    public static final class NativeAdFactory {
        public static final NativeAdFactory factory = new NativeAdFactory();
        public static final NativeAdHolder sharedHolder = new NativeAdHolder();
    }

    public WeakReference<View> viewRef;
    public INativeIntCallback callback;

    public static final NativeAdHolder instance = NativeAdFactory.sharedHolder;

    /**
     * Does nothing while no callback has been set.
     */
    public void invokeCallback() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
