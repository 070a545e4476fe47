/*
 * Renders an ActivityManager.ProcessErrorStateInfo as a multi-line text report and compares two
 * such states field by field, so a caller can print an error state and skip one it has already
 * seen.
 */
package com.ralnevan.insight.anr;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.ActivityManager;

public class AnrInfoUtil {

    /**
     * Appends condition, processName, pid, uid, tag, shortMsg and longMsg in that order, each
     * after a label and followed by a newline, between a header and a trailer; null fields print
     * as "null" through string concatenation.
     */
    public static String toText(ActivityManager.ProcessErrorStateInfo errInfo) {
        String text = StringDecoder.decode("");

        text += StringDecoder.decode("") + errInfo.condition + "\n";
        text += StringDecoder.decode("") + errInfo.processName + "\n";
        text += StringDecoder.decode("") + errInfo.pid + "\n";
        text += StringDecoder.decode("") + errInfo.uid + "\n";
        text += StringDecoder.decode("") + errInfo.tag + "\n";
        text += StringDecoder.decode("") + errInfo.shortMsg + "\n";
        text += StringDecoder.decode("") + errInfo.longMsg + "\n";

        text += StringDecoder.decode("");

        return text;
    }
    
    /**
     * Both arguments must be non-null. Every field goes through String.valueOf, so two null fields
     * count as equal and the numeric pid and uid compare by value.
     */
    public static boolean isSameError(ActivityManager.ProcessErrorStateInfo errInfo, ActivityManager.ProcessErrorStateInfo errInfo2) {
        return String.valueOf(errInfo.condition).equals(String.valueOf(errInfo2.condition)) &&
                String.valueOf(errInfo.processName).equals(String.valueOf(errInfo2.processName)) &&
                String.valueOf(errInfo.pid).equals(String.valueOf(errInfo2.pid)) &&
                String.valueOf(errInfo.uid).equals(String.valueOf(errInfo2.uid)) &&
                String.valueOf(errInfo.tag).equals(String.valueOf(errInfo2.tag)) &&
                String.valueOf(errInfo.shortMsg).equals(String.valueOf(errInfo2.shortMsg)) &&
                String.valueOf(errInfo.longMsg).equals(String.valueOf(errInfo2.longMsg));

    }

}
