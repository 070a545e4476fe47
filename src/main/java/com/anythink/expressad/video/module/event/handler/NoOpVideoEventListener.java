/*
 * Does nothing with an event. Serves as the root of the handler hierarchy and as the fallback
 * listener.
 */
package com.anythink.expressad.video.module.event.handler;

import app.datamatrix.BarcodeHelper;

import com.anythink.expressad.video.module.event.VideoEventListener;

import java.util.Objects;

public class NoOpVideoEventListener implements VideoEventListener {
    public static final String LOG_TAG = BarcodeHelper.decode("");

    @Override
    public void handleEvent(int id, Object extra) {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        Objects.toString(extra);
    }
}
