/*
 * Brings the SDK up from a host-supplied map and context, copying the application context, id and
 * key into SdkConfig and starting supporting services. init stores the application context, starts
 * the request queue and schedules a device-info refresh on the main thread after 300 ms. It then
 * reads the id and key from the map, pushes them to SdkConfig, builds its config, loads two stored
 * values into shared globals, sets up storage paths and marks itself initialized. applyConfig
 * repeats those configuration steps for an already stored context, and applyPrefs repeats only the
 * SdkConfig part.
 */
package com.anythink.expressad.foundation.config;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.foundation.common.Constants;
import com.anythink.expressad.foundation.common.net.RequestQueue;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.StorageUtil;
import com.anythink.expressad.out.ExpressAdSettings;

import java.util.Map;

public class SdkInitializer {
    private static final String defaultKey;

    static {
        defaultKey = BarcodeHelper.decode("");
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SdkInitializer instance = null;
    private Context context;
    private String appId = "";
    private String appKey = "";
    private String appName;
    private boolean initialized = false;
    private int retryCount;
    public final int typeOne = 1;
    public final int typeTwo = 2;
    public final int typeThree = 3;
    public final int typeFour = 4;
    public final int typeFive = 5;
    public final int typeSix = 6;

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    private static String getSdkName() {
        return ExpressAdSettings.SDK_NAME;
    }

    /**
     * Relies on context having been set by an earlier init call. With a null context, the call to
     * getApplicationContext throws.
     */
    private void applyConfig() {
        /**
         * init SdkConfig
         */
        SdkConfig.getInstance().setAppId(appId);
        SdkConfig.getInstance().setAppKey(appKey);
        SdkConfig.getInstance().initConfig();
        loadGlobalIds(context.getApplicationContext());
        StorageUtil.initPaths(context);
        initialized = true;
    }

    /**
     * A null context makes the whole call a no-op. A null map still sets the context, request
     * queue and delayed refresh, but leaves initialized false.
     */
    public final void init(Map appId, Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            SdkConfig.getInstance().setAppContext(this.context);
            // A failure to start the request queue is swallowed so the rest of init still runs.
            try {
                RequestQueue.init(this.context);
            } catch (Exception ignored) { }
            SdkCore.getInstance().runOnMainDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Uses the caller's original context, not the application context stored
                    // above.
                    DeviceInfo2.refreshOnMainThread(context);
                }
            }, 300L);
            if (appId != null) {
                // Each value is copied only when its key is present, so a missing key leaves the
                // earlier field value in place, which starts as the empty string.
                if (appId.containsKey(BarcodeHelper.decode(""))) {
                    this.appId = (String) appId.get(BarcodeHelper.decode(""));
                }
                if (appId.containsKey(BarcodeHelper.decode(""))) {
                    this.appKey = (String) appId.get(BarcodeHelper.decode(""));
                }
                SdkConfig.getInstance().setAppId(this.appId);
                SdkConfig.getInstance().setAppKey(this.appKey);
                SdkConfig.getInstance().initConfig();
                loadGlobalIds(this.context.getApplicationContext());
                StorageUtil.initPaths(this.context);
                initialized = true;
            }
        }
    }

    private void applyPrefs() {
        /**
         * init SdkConfig
         */
        SdkConfig.getInstance().setAppId(appId);
        SdkConfig.getInstance().setAppKey(appKey);
        SdkConfig.getInstance().initConfig();
    }



    private static void releaseResources() {}

    /**
     * Reads two strings from a private preferences file, each defaulting to empty, and copies them
     * into the shared Constants fields. Any throwable is caught and dropped, so a failing read
     * leaves the globals unchanged.
     */
    private static void loadGlobalIds(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(BarcodeHelper.decode(""), Context.MODE_PRIVATE);
            String firstValue = "";
            String secondValue = "";
            if (sharedPreferences != null) {
                String firstKey = BarcodeHelper.decode("");
                firstValue = sharedPreferences.getString(firstKey, "");
                String secondKey = BarcodeHelper.decode("");
                secondValue = sharedPreferences.getString(secondKey, "");
            }
            // Only fill the global values when neither has been set yet
            if (TextUtils.isEmpty(Constants.firstStoredValue) && TextUtils.isEmpty(Constants.secondStoredValue)) {
                Constants.firstStoredValue = firstValue;
                Constants.secondStoredValue = secondValue;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

}
