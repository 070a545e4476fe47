/*
 * Implements VideoViewSignal while keeping no state. onVideoState, onMessage and notifyEvent only
 * evaluate decoded strings and string forms of their arguments. The remaining callbacks are empty.
 */
package com.anythink.expressad.video.signal.bridge;

import app.datamatrix.BarcodeHelper;

import com.anythink.expressad.video.module.AnythinkVideoView;
import com.anythink.expressad.video.signal.VideoViewSignal;

import java.util.Objects;

public class DefaultVideoViewSignal implements VideoViewSignal {

    public static final String TAG = BarcodeHelper.decode("");

    @Override
    public void onReady() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onVideoState(AnythinkVideoView.VideoState location) {
        BarcodeHelper.decode("");
        // A plain toString call, so a null video state throws NullPointerException here.
        location.toString();
    }

    @Override
    public void onMessage(Object message) {
        BarcodeHelper.decode("");
        // Objects.toString tolerates a null message, unlike onVideoState above.
        Objects.toString(message);
    }

    @Override
    public void notifyEvent(int event, String data) {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {
    }

}
