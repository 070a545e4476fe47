/*
 * Holds process-wide SDK settings in one lazily created instance: the app id and key, an
 * application context, a weakly held context, an int state and a JSON config object. Callers push
 * values in through the setters and read them back through the getters, so every caller sees the
 * same fields. The id and key getters turn null or empty values into the empty constant. The
 * context and package-name getters can return null until a context has been set.
 */
package com.anythink.expressad.foundation.config;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {
    public static final String EMPTY = "";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SdkConfig instance;
    private String appId;
    private String appKey;
    private Context appContext;
    private WeakReference<Context> weakContext;
    private WeakReference<Activity> activityRef;
    private int state = 0;
    private boolean configured = false;
    private boolean enabled;
    private JSONObject config;


    private SdkConfig() { }

    public static SdkConfig getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no application context has been set or when the lookup throws.
     */
    public final String getPackageName() {
        try {
            if (appContext != null) {
                return appContext.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing when the configured flag is set. Otherwise it replaces any existing config with
     * a fresh object holding one entry whose value is 0.
     */
    public final void initConfig() {
        if (this.configured) {
            return;
        }
        try {
            this.config = new JSONObject();
            this.config.put(BarcodeHelper.decode(""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getAppId() {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        return EMPTY;
    }

    public final String getAppKey() {
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }
        return EMPTY;
    }

    public final void setAppContext(Context context) {
        this.appContext = context;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    private void setState(int state) {
        this.state = state;
    }

    private void setConfig(JSONObject config) {
        this.config = config;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setWeakContext(Context context) {
        this.weakContext = new WeakReference<>(context);
    }

    public final Context getAppContext() {
        return this.appContext;
    }

    /**
     * Returns null both when no weak context was ever set and when the referenced context has been
     * collected.
     */
    public final Context getWeakContext() {
        WeakReference<Context> reference = this.weakContext;
        if (reference == null) {
            return null;
        }
        return reference.get();
    }

    public final int getState() {
        return this.state;
    }

    public final JSONObject getConfig() {
        return config;
    }

}
