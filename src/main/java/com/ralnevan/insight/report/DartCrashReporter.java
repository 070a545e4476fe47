/*
 * Accepts a crash payload string plus optional maps and saves a crash record off the calling
 * thread. The shorter overloads fill in nulls and forward to the five-argument form. On a pool
 * thread, that form builds CrashData, passes it through CrashCollector with the DART type, merges
 * each non-null map into its own nested JSON object, and saves the result through
 * CrashReportStore. The optional callback receives whether the save succeeded.
 */
package com.ralnevan.insight.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ReportCallback;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.report2.CrashReportStore;
import com.ralnevan.insight.runtime.ThreadPool;
import com.ralnevan.insight.runtime.a.CrashCollector;

import java.util.Map;

import org.json.JSONObject;

public class DartCrashReporter {

    public static void reportDartCrash(final String data) {
        // No extra maps and no callback.
        reportDartCrash(data, null, null, null);
    }

    public static void reportDartCrash(
            final String data,
            final @Nullable Map<? extends String, ? extends String> eventLogTypeJson,
            final @Nullable Map<String, String> attrsJson,
            final @Nullable ReportCallback callback
    ) {
        // attrsJson is forwarded as the common-params map, and no custom map is passed.
        reportDartCrash(data, eventLogTypeJson, attrsJson, null, callback);
    }

    public static void reportDartCrash(
            final String data,
            final @Nullable Map<? extends String, ? extends String> eventLogTypeJson,
            final @Nullable Map<String, String> commonParamsJson,
            final @Nullable Map<String, String> customJson,
            final @Nullable ReportCallback callback
    ) {
        // Taken on the calling thread before queuing, so the record reflects when the crash was
        // reported, not when the pool gets to it. The same value is used for both CrashData and
        // the saved record.
        final long timeStamp = System.currentTimeMillis();
        try {
            ThreadPool.getDefault().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Stays false if any step below throws, so the callback still runs and
                            // reports failure.
                            boolean result = false;
                            try {
                                CrashData crashData;
                                Context context = AppInsight.getContext();
                                crashData = CrashData.create(timeStamp, context, data);
                                crashData = CrashCollector.getInstance().assemble(CrashType.DART, crashData);
                                // An existing nested object is reused and merged into, otherwise a
                                // new one is made, and then the object is put back under the same
                                // key.
                                if (eventLogTypeJson != null) {
                                    JSONObject events = crashData.getJson().optJSONObject(StringDecoder.decode(""));
                                    if (events == null) { events = new JSONObject(); }
                                    CrashData.mergeMap(events, eventLogTypeJson);
                                    crashData.put(StringDecoder.decode(""), events);
                                }
                                if (commonParamsJson != null) {
                                    JSONObject commonParams =
                                            crashData.getJson().optJSONObject(StringDecoder.decode(""));
                                    if (commonParams == null) {commonParams = new JSONObject();}
                                    CrashData.mergeMap(commonParams, commonParamsJson);
                                    crashData.put(StringDecoder.decode(""), commonParams);
                                }
                                // Unlike the two blocks above, a new custom object is attached
                                // first and filled afterwards.
                                if (customJson != null) {
                                    JSONObject custom = crashData.getJson().optJSONObject(StringDecoder.decode(""));
                                    if (custom == null) {
                                        custom = new JSONObject();
                                        crashData.put(StringDecoder.decode(""), custom);
                                    }
                                    CrashData.mergeMap(custom, customJson);
                                }
                                CrashReportStore store = CrashReportStore.getInstance();
                                result = store.saveLaunchRecord(timeStamp, crashData.getJson());
                            } catch (Throwable ignored) {
                            }
                            // Runs on the pool thread, and anything the callback throws is
                            // swallowed.
                            if (callback != null) {
                                try {
                                    callback.onResult(result);
                                } catch (Throwable ignored) {

                                }
                            }
                        }
                    }
            );
        } catch (Throwable e) {
            // ignore
        }
    }
}
