/*
 * Implements VideoSignalListener as a passive stub. The geometry and canvas queries return fixed
 * defaults, and every command method only reports its arguments through LogUtils.log or
 * StatusMessageFormatter.appendAndLog. The class has no fields, so calls may arrive in any order
 * and repeating them adds nothing up. Single-int commands share one pattern, a fresh StringBuilder
 * plus a decoded label handed to appendAndLog, while multi-argument methods build one concatenated
 * message and log it directly.
 */
package com.mbridge.msdk.video.signal.events;

import formula.builtins.StatusMessageFormatter;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.signal.VideoSignalListener;

public class LoggingVideoSignalListener implements VideoSignalListener {
    /**
     * All five border getters return 0, so a caller that positions a border view from them gets a
     * zero-width, zero-height rectangle at the origin with no corner rounding.
     */
    @Override
    public int getBorderViewHeight() {
        return 0;
    }

    @Override
    public int getBorderViewLeft() {
        return 0;
    }

    @Override
    public int getBorderViewRadius() {
        return 0;
    }

    @Override
    public int getBorderViewTop() {
        return 0;
    }

    @Override
    public int getBorderViewWidth() {
        return 0;
    }

    @Override
    public String getCurrentProgress() {
        // The returned progress string comes from BarcodeHelper alone; no playback position is
        // tracked or consulted.
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        return BarcodeHelper.decode("");
    }

    @Override
    public boolean isH5Canvas() {
        // A constant false is returned, not the result of a check, so callers always take their
        // non-H5-canvas path.
        return false;
    }

    @Override
    public void notifyCloseBtn(int i) {
        String string = BarcodeHelper.decode("");
        StatusMessageFormatter.appendAndLog("", new StringBuilder(), i, string);
    }

    @Override
    public void progressBarOperate(int i) {
        String string = BarcodeHelper.decode("");
        StatusMessageFormatter.appendAndLog("", new StringBuilder(), i, string);
    }

    @Override
    public void setScaleFitXY(int i) {
        String string = BarcodeHelper.decode("");
        StatusMessageFormatter.appendAndLog("", new StringBuilder(), i, string);
    }

    @Override
    public void setVisible(int i) {
        String string = BarcodeHelper.decode("");
        StatusMessageFormatter.appendAndLog("", new StringBuilder(), i, string);
    }

    @Override
    public void soundOperate(int i, int i2) {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + i + BarcodeHelper.decode("") + i2);
    }

    @Override
    public void videoOperate(int i) {
        String string = BarcodeHelper.decode("");
        StatusMessageFormatter.appendAndLog("", new StringBuilder(), i, string);
    }

    /**
     * Java overload resolution picks this three-argument form when a String is passed; a null str
     * is written as "null" by concatenation instead of throwing.
     */
    @Override
    public void soundOperate(int i, int i2, String str) {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + i + BarcodeHelper.decode("") + i2 + BarcodeHelper.decode("") + str);
    }

    @Override
    public void alertWebViewShowed() {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    }

    @Override
    public void closeVideoOperate(int i, int i2) {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + i + BarcodeHelper.decode("") + i2);
    }

    @Override
    public void dismissAllAlert() {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    }

    @Override
    public void hideAlertView(int i) {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    }

    @Override
    public void progressOperate(int i, int i2) {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + i + BarcodeHelper.decode("") + i2);
    }

    @Override
    public void setCover(boolean cover) {
        // Concatenation writes the boolean as "true" or "false", and setMiniEndCardState below
        // does the same with its state argument.
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + cover);
    }

    @Override
    public void setMiniEndCardState(boolean state) {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + state);
    }

    @Override
    public void showAlertView() {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    }

    @Override
    public void showIVRewardAlertView(String str) {
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    }

    @Override
    public void showVideoLocation(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        // The coordinates are folded into one message by a single concatenation chain, with a
        // decoded separator before each value.
        LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + i + BarcodeHelper.decode("") + i2 + BarcodeHelper.decode("") + i3 + BarcodeHelper.decode("") + i4 + BarcodeHelper.decode("") + i5 + BarcodeHelper.decode("") + i6 + BarcodeHelper.decode("") + i6 + BarcodeHelper.decode("") + i7 + BarcodeHelper.decode("") + i8 + BarcodeHelper.decode("") + i9);
    }
}
