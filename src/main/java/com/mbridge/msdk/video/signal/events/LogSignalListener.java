/*
 * Implements PlayerSignalListener only by reporting each player callback through LogUtils.log or
 * StatusMessageFormatter.appendAndLog. It stores nothing and returns nothing, so attaching or
 * dropping it does not change any player state.
 */
package com.mbridge.msdk.video.signal.events;

import formula.builtins.StatusMessageFormatter;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.signal.PlayerSignalListener;

public class LogSignalListener implements PlayerSignalListener {
    @Override
    public void notifyState(int i) {
        String string = BarcodeHelper.decode("");
        StatusMessageFormatter.appendAndLog("", new StringBuilder(), i, string);
    }

    @Override
    public void notifyMessage(int i, String str) {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + i + BarcodeHelper.decode("") + str);
    }

    @Override
    public void notifyVideoEvent(MBridgeVideoView.VideoEvent event) {
        // event.toString() is called directly, so a null event throws NullPointerException here,
        // whereas in notifyData string concatenation turns a null obj into "null".
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + event.toString());
    }

    @Override
    public void notifyData(Object obj) {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + obj);
    }

    @Override
    public void notifyBounds(int i, int i2, int i3, int i4) {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    }
}
