/*
 * Debug-only logging entry points: each overload first asks AppInsight's configuration whether
 * debug mode is on and does its work only then, so with debug mode off a call costs just that
 * check. Callers such as the JSON path helpers pass a tag, a message and sometimes an object or an
 * exception.
 */
package com.ralnevan.insight.util;

import com.ralnevan.insight.AppInsight;

import app.datamatrix.BarcodeHelper;

import java.util.Objects;

public final class DebugLog {

    public static void logDebug(Object message) {
        // The configuration is read on every call, so a change to the debug flag takes effect on
        // the next call.
        if (AppInsight.getConfig().isDebugMode()) {
            BarcodeHelper.decode("");
            // String.valueOf turns a null message into the text "null" instead of throwing.
            String.valueOf(message);
        }
    }

    public static void logDebug(String message) {
        if (AppInsight.getConfig().isDebugMode()) {
            BarcodeHelper.decode("");
        }
    }

    public static void logDebug(String message, Object obj) {
        if (AppInsight.getConfig().isDebugMode()) {
            BarcodeHelper.decode("");
            // Objects.toString also tolerates a null obj, so a null argument does not throw here.
            Objects.toString(obj);
        }
    }

    public static void logDebug(String message, Object obj, Throwable tr) {
        if (AppInsight.getConfig().isDebugMode()) {
            BarcodeHelper.decode("");
            Objects.toString(obj);
        }
    }

    public static void logDebug(String message, Throwable tr) {
        if (AppInsight.getConfig().isDebugMode()) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
    }

    public static void logDebug(Throwable message) {
        if (AppInsight.getConfig().isDebugMode()) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
    }

    public static void logDebugDetail(Object message) {
        if (AppInsight.getConfig().isDebugMode()) {
            BarcodeHelper.decode("");
            String.valueOf(message);
        }
    }

    public static void logDebugDetail(Throwable message) {
        if (AppInsight.getConfig().isDebugMode()) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
    }

}
