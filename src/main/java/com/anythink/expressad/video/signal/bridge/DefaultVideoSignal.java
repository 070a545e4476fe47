/*
 * Base LifecycleSignal whose callbacks do nothing and whose getState is fixed at 0. WindVaneSignal
 * extends it and adds real behaviour on top of these empty calls.
 */
package com.anythink.expressad.video.signal.bridge;

import app.datamatrix.BarcodeHelper;

import android.content.res.Configuration;

import com.anythink.expressad.video.signal.LifecycleSignal;

public class DefaultVideoSignal implements LifecycleSignal {
    public static final String TAG = BarcodeHelper.decode("");
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onOrientationChanged(Configuration configuration) {
        BarcodeHelper.decode("");
        // This reads configuration.orientation directly, so a null configuration throws
        // NullPointerException.
        int orientation = configuration.orientation;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getState() {
        // Subclasses that track a state, such as WindVaneSignal, override this fixed value.
        return 0;
    }

    @Override
    public void onStateChanged(int state) {
    }


    @Override
    public void onReady2() {
    }
}
