/*
 * Holds one event as a numeric type, a timestamp in milliseconds and a JSON payload, with
 * accessors and a putData that swallows JSON errors. The static createAdapter picks an adapter
 * first by name and then by number.
 */
package com.ironsource.mediationsdk.events;

import adapters.Adapter2;
import adapters.AlternateAdapter;
import adapters.NativeAdapter;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class InstanceItem {
    public long timestamp;
    public int type;
    public JSONObject data;

    /**
     * Stores the payload as given, even null, unlike the two-argument constructor.
     */
    public InstanceItem(int i, long j, JSONObject jSONObject) {
        this.type = i;
        this.timestamp = j;
        this.data = jSONObject;
    }

    /**
     * The -1 is overwritten at once by the current time, and a null payload becomes an empty
     * JSONObject, so putData and getDataString do not hit null.
     */
    public InstanceItem(int i, JSONObject jSONObject) {
        this.timestamp = -1L;
        this.type = i;
        this.timestamp = System.currentTimeMillis();
        if (jSONObject == null) {
            this.data = new JSONObject();
        } else {
            this.data = jSONObject;
        }
    }

    public int getType() {
        return this.type;
    }

    public void setType(int i) {
        this.type = i;
    }

    /**
     * A JSONException, such as one for a NaN or infinite number, is printed and the value is not
     * stored.
     */
    public void putData(String str, Object obj) {
        try {
            this.data.put(str, obj);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getDataString() {
        return this.data.toString();
    }

    public JSONObject getData() {
        return this.data;
    }

    /**
     * Name matches take priority; if neither name matches, or str is null, number 2 gives
     * NativeAdapter and 3 gives AlternateAdapter, so an unknown name with 3 still returns
     * AlternateAdapter.
     */
    public static Adapter2 createAdapter(String str, int i) {
        if (BarcodeHelper.decode("").equals(str)) {
            return new NativeAdapter(i);
        }
        if (BarcodeHelper.decode("").equals(str)) {
            return new AlternateAdapter(i);
        }
        if (i == 2) {
            return new NativeAdapter(i);
        } else if (i == 3) {
            return new AlternateAdapter(i);
        } else {
            IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.NATIVE, BarcodeHelper.decode("") + str + BarcodeHelper.decode("") + i + BarcodeHelper.decode(""), 2);
            // Any other number is logged and returns null, which callers must handle.
            return null;
        }
    }
}
