/*
 * Connects a WebView to a listener. Messages are formatted and queued as a BridgeTask for the
 * WebView, and success or failure is reported back through the listener together with the id in d.
 * A flag table in field b is updated by a(String, int, boolean), and snapshots of it are sent as
 * JSON. With no listener set, notifications are skipped, except the failure path when no WebView
 * exists.
 */
package com.ironsource.sdk.b;

import tasks.BridgeTask;
import text.ServiceContext;

import app.datamatrix.BarcodeHelper;

import android.os.Build;
import android.webkit.WebView;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {

    /**
     * Must be set before a message is sent without a WebView, since that path calls it
     * unconditionally.
     */
    public a_2 a;

    public d b;

    public WebView c;

    public String d;

    public String e = "";

    /**
     * Names accepted by c(String), compared without regard to letter case.
     */
    public String[] SXt7 = {BarcodeHelper.decode("")};

    /**
     * Checks the payload, formats and prefixes it, queues a BridgeTask, then reports success with
     * the id.
     */
    public final void a(String payload, String onSuccess, String onFailure) throws JSONException {
        // Without a WebView the failure is reported straight to the listener
        if (this.c == null) {
            String errorMessage = BarcodeHelper.decode("") + payload;
            this.a.a(onFailure, errorMessage, this.d);
            return;
        }
        try {
            // Parsed only to test validity; the resulting object is discarded.
            new JSONObject(payload);
        } catch (JSONException e) {
            // Text that is not a JSON object is wrapped with a fixed prefix before formatting.
            payload = ServiceContext.wrap(new StringBuilder(BarcodeHelper.decode("")), payload, "");
        }
        String formatted = String.format(BarcodeHelper.decode(""), payload);
        String prefixed = ServiceContext.wrap(new StringBuilder(BarcodeHelper.decode("")), formatted, "");
        // The task receives both the prefixed and the plain formatted message.
        com.ironsource.environment.e.a_2.a.a(new BridgeTask(this, prefixed, formatted));
        JSONObject response = new JSONObject();
        response.put(BarcodeHelper.decode(""), this.d);
        // Success is reported as soon as the task is queued, not after it has run.
        a(onSuccess, response);
    }

    public final void a(String event, String message) {
        if (this.a != null) {
            this.a.a(event, message, this.d);
        }
    }

    /**
     * For example "ABC" matches a stored "abc"; a null name matches nothing, since
     * equalsIgnoreCase(null) is false.
     */
    public boolean c(String name) {
        for (String supported : this.SXt7) {
            if (supported.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the flag table is created; the listener, WebView and id start null and are set by
     * callers.
     */
    public b_2() {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        this.b = new d();
    }

    /**
     * The flags are nested under one key and the id placed beside them; on a JSON error an empty
     * object is returned.
     */
    public final JSONObject a() {
        JSONObject result = new JSONObject();
        try {
            JSONObject state = new JSONObject();
            state.put(BarcodeHelper.decode(""), this.b.a());
            result.put(BarcodeHelper.decode(""), state);
            result.put(BarcodeHelper.decode(""), this.d);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Echoes one field of the request along with the flags. If that field is missing, getString
     * throws before anything is stored, so an empty object is returned.
     */
    public JSONObject a(JSONObject request) {
        JSONObject response = new JSONObject();
        try {
            response.put(BarcodeHelper.decode(""), request.getString(BarcodeHelper.decode("")));
            response.put(BarcodeHelper.decode(""), this.b.a());
        } catch (Exception e) {
            BarcodeHelper.decode("");
            Objects.toString(request);
            e.printStackTrace();
        }
        return response;
    }

    public final void a(String event) {
        try {
            JSONObject response = new JSONObject();
            response.put(BarcodeHelper.decode(""), this.d);
            a(event, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Trace: an existing key is set to state == 0, so state 0 stores true and 4 stores false;
     * unknown keys are not added. Then flag is stored and ready is computed as (first OR second)
     * AND third. Those three entries must exist, or unboxing throws NullPointerException.
     */
    public final void a(String key, int state, boolean flag) {
        d bridgeState = this.b;
        if (bridgeState.SXt7.containsKey(key)) {
            bridgeState.SXt7.put(key, state == 0);
        }
        bridgeState.SXt7.put(BarcodeHelper.decode(""), flag);
        boolean ready = (bridgeState.SXt7.get(BarcodeHelper.decode("")).booleanValue()
                || bridgeState.SXt7.get(BarcodeHelper.decode("")).booleanValue())
                && bridgeState.SXt7.get(BarcodeHelper.decode("")).booleanValue();
        bridgeState.SXt7.put(BarcodeHelper.decode(""), ready);
        // The key to react to depends on the platform version
        if (key.equalsIgnoreCase(Build.VERSION.SDK_INT <= 22 ? BarcodeHelper.decode("")
                : BarcodeHelper.decode("")) && this.a != null && this.b != null) {
            JSONObject response = a();
            a(BarcodeHelper.decode(""), response);
        }
    }

    public final void a(String event, JSONObject response) {
        a_2 listener = this.a;
        if (listener != null) {
            listener.a(event, response);
        }
    }

    /**
     * Unlike a(), the id is put directly into the flag object rather than next to a nested copy.
     */
    public final void b(String event) throws JSONException {
        JSONObject response = this.b.a();
        response.put(BarcodeHelper.decode(""), this.d);
        a(event, response);
    }
}
