/*
 * Handles the outcome of an HTTP fetch for the MeasurementCore held by the request's callback. A
 * status other than 200, 204 or 304, or any reported exception, is logged as a warning and ends
 * the run. Otherwise the fetch flag is set and the body is parsed as JSON. If the body's first
 * string resolves to an activity, an event carrying the second string is logged. The first string
 * and the number are then committed to SharedPreferences. A broadcast follows only if that commit
 * succeeds. The headers field is stored but not read here.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchResultRunnable implements Runnable {
    public final int statusCode;
    public final AppRequest request;
    public final byte[] body;
    public final Map headers;
    public final Exception error;

    @Override
    public final void run() {
        AppRequest r = this.request;
        int i = this.statusCode;
        Exception e = this.error;
        byte[] payload = this.body;
        // The callback target must be a MeasurementCore, or this cast throws ClassCastException.
        MeasurementCore app = (MeasurementCore) r.callback.target;
        // Only 200, 204 and 304 get past this check. For example, a 404 is logged together with
        // the exception, and nothing else happens.
        if (i != 200 && i != 204) {
            if (i != 304) {
                app.getLogger().warnLogger.log(StringTable.BarcodeHelper.decode(""), i, e);
                return;
            } else {
                i = 304;
            }
        }
        // An exception ends the run even when the status was accepted.
        if (e != null) {
            app.getLogger().warnLogger.log(StringTable.BarcodeHelper.decode(""), i, e);
            return;
        }
        // The flag is set before the body is inspected, so a 204 or an empty 200 still sets it.
        app.getActivityTracker().fetchFlag.set(true);
        // A null body and a zero-length body are both treated as having no content.
        if (payload == null || payload.length == 0) {
            app.getLogger().debugLogger.log(StringTable.BarcodeHelper.decode(""));
            return;
        }
        try {
            // new String(byte[]) decodes with the platform default charset. Malformed JSON is
            // caught by the JSONException handler at the end.
            JSONObject jSONObject = new JSONObject(new String(payload));
            String optString = jSONObject.optString(StringTable.BarcodeHelper.decode(""), "");
            String optString2 = jSONObject.optString(StringTable.BarcodeHelper.decode(""), "");
            // A missing or non-numeric entry falls back to 0.0.
            double optDouble = jSONObject.optDouble(StringTable.BarcodeHelper.decode(""), 0.0d);
            // The first string is both the URI tested below and the value stored later, so without
            // it nothing further can be done.
            if (TextUtils.isEmpty(optString)) {
                app.getLogger().debugLogger.log(StringTable.BarcodeHelper.decode(""));
                return;
            }
            ForwardingEnvironment b = app.getMeasurementHelper();
            MeasurementCore core = b.delegate;
            boolean z = false;
            if (!TextUtils.isEmpty(optString)) {
                // Asks PackageManager for activities that can handle an Intent whose data is the
                // first string parsed as a Uri. Passing 0 applies no extra match flags.
                List<ResolveInfo> queryIntentActivities = b.delegate.context.getPackageManager().queryIntentActivities(new Intent(StringTable.BarcodeHelper.decode(""), Uri.parse(optString)), 0);
                List list = queryIntentActivities;
                // z becomes true only if at least one activity matched. A null or empty list
                // leaves it false, which logs a warning and skips the event.
                if (queryIntentActivities != null && !list.isEmpty()) {
                    z = true;
                }
            }
            if (!z) {
                app.getLogger().warnLogger.log(StringTable.BarcodeHelper.decode(""), optString2, optString);
                return;
            }
            // The event bundle holds the second string under one key, plus one fixed key and value
            // pair, and is then logged through lifecycleTracker.
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.BarcodeHelper.decode(""), optString2);
            bundle.putString(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""));
            app.lifecycleTracker.logEvent(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), bundle);
            b = app.getMeasurementHelper();
            if (!TextUtils.isEmpty(optString)) {
                try {
                    // commit writes synchronously and returns false on failure. In that case the
                    // run returns without sending the broadcast.
                    SharedPreferences.Editor sharedpreferencesEditor = b.delegate.context.getSharedPreferences(StringTable.BarcodeHelper.decode(""), 0).edit();
                    sharedpreferencesEditor.putString(StringTable.BarcodeHelper.decode(""), optString);
                    // SharedPreferences has no double type, so the double is stored bit for bit as
                    // a long, and readers need Double.longBitsToDouble to get it back. For
                    // example, 0.0 is stored as 0L.
                    sharedpreferencesEditor.putLong(StringTable.BarcodeHelper.decode(""), Double.doubleToRawLongBits(optDouble));
                    if (!sharedpreferencesEditor.commit()) {
                        return;
                    }
                } catch (RuntimeException e2) {
                    b.delegate.getLogger().errorLogger.log(StringTable.BarcodeHelper.decode(""), e2);
                    return;
                }
                // The broadcast is sent only after a successful commit, so receivers see the
                // values just written.
                Intent intent = new Intent(StringTable.BarcodeHelper.decode(""));
                b.delegate.context.sendBroadcast(intent);
            }
        } catch (JSONException e3) {
            app.getLogger().errorLogger.log(StringTable.BarcodeHelper.decode(""), e3);
        }
    }

    public FetchResultRunnable(AppRequest appRequest, int i, Exception exception, byte[] bArr, Map map) {
        this.request = appRequest;
        this.statusCode = i;
        this.error = exception;
        this.body = bArr;
        this.headers = map;
    }
}
