/*
 * Implements ContainerSignalListener by turning each callback into a call on BarcodeHelper plus
 * one of two appendAndLog helpers, and keeps no state between calls. String arguments go to
 * Encryptor.appendAndLog and int arguments go to StatusMessageFormatter.appendAndLog, each with a
 * new StringBuilder and a decoded string.
 */
package com.mbridge.msdk.video.signal.events;

import crypto.Encryptor;

import formula.builtins.StatusMessageFormatter;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.signal.ContainerSignalListener;

public class DebugSignalListener implements ContainerSignalListener {
    @Override
    public String getStatus() {
        // getStatus logs first and then returns a separately decoded string, so the value callers
        // receive is decided entirely by BarcodeHelper and not by any listener state.
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        return BarcodeHelper.decode("");
    }

    @Override
    public void handleCommand(String str) {
        String string = BarcodeHelper.decode("");
        Encryptor.appendAndLog("", new StringBuilder(), str, string);
    }

    @Override
    public void handleData(String str) {
        String string = BarcodeHelper.decode("");
        Encryptor.appendAndLog("", new StringBuilder(), str, string);
    }

    @Override
    public void notifyCloseBtn(int i) {
        String string = BarcodeHelper.decode("");
        StatusMessageFormatter.appendAndLog("", new StringBuilder(), i, string);
    }

    @Override
    public void toggleCloseBtn(int i) {
        String string = BarcodeHelper.decode("");
        StatusMessageFormatter.appendAndLog("", new StringBuilder(), i, string);
    }

    @Override
    public void handleMessage(String str) {
        String string = BarcodeHelper.decode("");
        Encryptor.appendAndLog("", new StringBuilder(), str, string);
    }
}
