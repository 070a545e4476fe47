/*
 * Builds an identifier string from a crash record's time, the current process name and its crash
 * type, and stores it either in a separate header's JSON or back into the crash JSON itself.
 * fillHeader only unwraps the CrashData and hands its JSON to fillHeaderFromJson, which does all
 * the checks and the single write.
 */
package com.ralnevan.insight.util;

import com.ralnevan.insight.AppInsight;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.entity.Header;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHeaderUtils {

    public static void fillHeader(CrashData crashData, Header header, CrashType crashType) {
        if (crashData != null) {
            fillHeaderFromJson(crashData.getJson(), header, crashType);
        }
    }

    public static void fillHeaderFromJson(JSONObject object, Header header, CrashType crashType) {
        if (object != null && crashType != null) {
            // optLong yields 0 when the key is missing or not numeric, and the check below treats
            // that as no crash time, so nothing is written.
            long crashTime = object.optLong(BarcodeHelper.decode(""));
            String processName = AppInsight.getEnvironment().getProcessName();
            if (crashTime > 0 && !TextUtils.isEmpty(crashType.getName())) {
                try {
                    // crashType is appended through its toString; getName is only used for the
                    // emptiness check above.
                    String eventId = BarcodeHelper.decode("") + processName + BarcodeHelper.decode("") + crashTime + BarcodeHelper.decode("") + crashType;
                    JSONObject headerJson;
                    String key;
                    if (header != null) {
                        headerJson = header.getJson();
                        // A header without JSON is left untouched, and in that case nothing is
                        // written anywhere.
                        if (headerJson == null) {
                            return;
                        }
                        key = BarcodeHelper.decode("");
                    } else {
                        // Without a header the identifier is written into the crash JSON itself,
                        // under its own decoded key.
                        headerJson = object;
                        key = BarcodeHelper.decode("");
                    }
                    headerJson.put(key, eventId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
