/*
 * Holds one-shot crash listeners in a static queue and delivers a single crash to them. dispatch
 * wraps the crash JSON in one CrashInfo shared by all listeners, drains the queue in order, then
 * drops the queue so any later dispatch returns at once. CrashInfo picks the payload object by
 * crash type and reads message, time and stack from it.
 */
package com.ralnevan.insight.report2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CrashCallback {

    public abstract void onCrash(CrashType crashType, CrashInfo crashInfo);

    private static ConcurrentLinkedQueue<CrashCallback> pending = new ConcurrentLinkedQueue<>();

    public static void dispatch(CrashType crashType, JSONObject jsonObject) {
        if (pending == null || pending.isEmpty()) {
            return;
        }
        final CrashInfo info = new CrashInfo(jsonObject, crashType);
        while (!pending.isEmpty()) {
            // poll returns null once another thread has drained the queue, hence the null check
            // below.
            CrashCallback crashCallback = pending.poll();
            if (crashCallback != null) {
                crashCallback.onCrash(crashType, info);
            }
        }
        // callbacks are delivered only once
        pending = null;
    }

    public static class CrashInfo {
        private JSONObject extra;
        private JSONObject payload;
        private CrashType crashType;
        public CrashInfo(JSONObject jsonObject, CrashType crashType) {
            super();
            this.crashType = crashType;
            if (crashType == CrashType.LAUNCH) {
                // Launch crashes keep their data as an array under a key, and its first element is
                // the payload; other types use the object itself.
                payload = ((JSONArray)jsonObject.opt(StringDecoder.decode(""))).optJSONObject(0);
            } else {
                payload = jsonObject;
            }
            extra = jsonObject.optJSONObject(StringDecoder.decode(""));
        }

        @Nullable
        public String getErrorMessage() {
            return payload.optString(StringDecoder.decode(""), null);
        }

        public long getTimestamp() {
            return payload.optInt(StringDecoder.decode(""), -1);
        }

        @Nullable
        public String getStack() {
            String stackString = null;
            // JAVA and NATIVE read one key, LAUNCH reads another, and any other type yields null.
            switch (crashType) {
                case JAVA:
                case NATIVE:
                    stackString = payload.optString(StringDecoder.decode(""), null);
                    break;
                case LAUNCH:
                    stackString = payload.optString(StringDecoder.decode(""), null);
                    break;
                default:
                    break;
            }
            return stackString;
        }
    }
}
