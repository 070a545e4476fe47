/*
 * Maps ad units to numeric event codes and feeds device, app and network values into the shared
 * DeviceInfoCollector singleton, which holds the environment data. The three code lookups share
 * one pattern: interstitial and rewarded video each get their own code, and any other unit is
 * logged as a warning and gets 510. reportEnvironment fills the collector's static values only on
 * the first call that has a non-null context, using the collector's atomic collected flag, and
 * then asks the collector to refresh on every call. The put methods write into the same collector,
 * and putEnvironmentJson merges into a JSON value already stored under the key.
 */
package com.ironsource.mediationsdk.adunit.events2;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.AppInfo2;
import com.ironsource.environment.ConnectivityInfo;
import com.ironsource.environment.DeviceInfo;
import com.ironsource.environment.ScreenMetrics;
import com.ironsource.environment.device.DeviceInfoCollector;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Event ids of ad units and environment data helpers.
 */
public class AdUnitUtils {

    /**
     * returns the event for the given ad unit
     */
    public static int getAdUnitCode(IronSource.AD_UNIT adUnit) {
        // Enum constants are compared by reference, so a null adUnit matches neither branch and
        // gets the warning and 510 rather than throwing.
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 1041;
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 1040;
        } else {
            IronLog.INTERNAL.warning(BarcodeHelper.decode("") + adUnit);
        }
        // Reached only after the warning branch, for any unit other than interstitial or rewarded
        // video, including null.
        return 510;
    }

    /**
     * returns the event for the given ad unit
     */
    public static int getAdUnitLoadCode(IronSource.AD_UNIT adUnit) {
        // Load codes are 1037 for interstitial and 1027 for rewarded video, with the same 510
        // fallback.
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 1037;
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 1027;
        } else {
            IronLog.INTERNAL.warning(BarcodeHelper.decode("") + adUnit);
        }
        return 510;
    }

    /**
     * returns the event for the given ad unit
     */
    public static int getAdUnitShowCode(IronSource.AD_UNIT adUnit) {
        // Show codes are 1035 for interstitial and 1024 for rewarded video, with the same 510
        // fallback.
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 1035;
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 1024;
        } else {
            IronLog.INTERNAL.warning(BarcodeHelper.decode("") + adUnit);
        }
        return 510;
    }

    /**
     * Collects the device and app values once, then refreshes the environment data.
     *
     * @param context
     */
    public static void reportEnvironment(Context context) {
        DeviceInfoCollector collector = DeviceInfoCollector.Holder.instance;
        try {
            // getAndSet(true) tests and sets the flag in one atomic step, so this block runs at
            // most once even with concurrent callers; a null context short-circuits before the
            // flag is touched, which leaves collection to a later call.
            if (context != null && !collector.collected.getAndSet(true)) {
                collector.put(BarcodeHelper.decode(""), DeviceInfo.getDeviceId(context));
                collector.put(BarcodeHelper.decode(""), DeviceInfo.getDeviceModel());
                collector.put(BarcodeHelper.decode(""), DeviceInfo.getDeviceMake());
                collector.put(BarcodeHelper.decode(""), DeviceInfo.getOsName());
                String osVersion = DeviceInfo.getOsVersion();
                // The OS version is stored twice, once with the replaceAll pattern removed and
                // once unchanged; a null version skips both keys.
                if (osVersion != null) {
                    String trimmedVersion = osVersion.replaceAll(BarcodeHelper.decode(""), "");
                    collector.put(BarcodeHelper.decode(""), trimmedVersion);
                    collector.put(BarcodeHelper.decode(""), osVersion);
                }
                collector.put(BarcodeHelper.decode(""), String.valueOf(DeviceInfo.getApiLevel()));
                String carrier = DeviceInfo.getCarrier(context);
                // TextUtils.isEmpty treats null and an empty string alike, so a missing carrier,
                // connection type or language leaves its key absent instead of storing null.
                if (!TextUtils.isEmpty(carrier)) {
                    collector.put(BarcodeHelper.decode(""), carrier);
                }
                String connectionType = ConnectivityInfo.getConnectionType(context);
                if (!TextUtils.isEmpty(connectionType)) {
                    collector.put(BarcodeHelper.decode(""), connectionType);
                }
                String language = DeviceInfo.getLanguage(context);
                if (!TextUtils.isEmpty(language)) {
                    collector.put(BarcodeHelper.decode(""), language);
                }
                collector.put(BarcodeHelper.decode(""), context.getPackageName());
                collector.put(BarcodeHelper.decode(""), String.valueOf(DeviceInfo.getOrientation(context)));
                collector.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                // Byte counters and the version code are boxed, so they are stored as numbers
                // rather than strings.
                collector.put(BarcodeHelper.decode(""), Long.valueOf(ConnectivityInfo.getReceivedBytes(context)));
                collector.put(BarcodeHelper.decode(""), Long.valueOf(ConnectivityInfo.getSentBytes(context)));
                collector.put(BarcodeHelper.decode(""), ConnectivityInfo.getNetworkOperator(context));
                collector.put(BarcodeHelper.decode(""), Integer.valueOf(AppInfo2.getAppVersionCode(context)));
                collector.put(BarcodeHelper.decode(""), AppInfo2.getAppVersionName(context));
                collector.put(BarcodeHelper.decode(""), ScreenMetrics.getScreenDensity(context));
            }
            // Runs on every call, including later calls and calls with a null context, and refresh
            // receives the context as given.
            collector.refresh(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a value which is sent along with the environment information.
     *
     * @param key
     * @param value
     */
    public static void putEnvironmentValue(String key, Object value) {
        // Unlike the other put methods, this one does not catch exceptions from the collector.
        DeviceInfoCollector.Holder.instance.put(key, value);
    }

    /**
     * Adds json to environment data, merging it into an existing json under the same key
     *
     * @param key
     * @param json
     */
    public static void putEnvironmentJson(String key, JSONObject json) {
        DeviceInfoCollector collector = DeviceInfoCollector.Holder.instance;
        // A null json is ignored and leaves any stored value untouched.
        if (json == null) {
            return;
        }
        try {
            Object current = collector.data.get(key);
            // If nothing is stored under the key, or the stored value is not a JSONObject, the new
            // json replaces it outright.
            if (!(current instanceof JSONObject)) {
                collector.put(key, json);
                return;
            }
            JSONObject merged = (JSONObject) current;
            Iterator<String> keys = json.keys();
            // Same-named keys from the new json overwrite stored ones, and putOpt skips null
            // values; for example, stored {a:1,b:2} merged with {b:3,c:4} gives {a:1,b:3,c:4}.
            while (keys.hasNext()) {
                String name = keys.next();
                merged.putOpt(name, json.opt(name));
            }
            // The stored object was modified in place, and putting it again writes it back under
            // the same key.
            collector.put(key, merged);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves all values of the map which are sent along with the environment information.
     *
     * @param map
     */
    public static void putEnvironmentMap(Map<String, Object> map) {
        DeviceInfoCollector collector = DeviceInfoCollector.Holder.instance;
        if (map != null) {
            try {
                // Each entry is copied with put; an exception stops the loop, and entries already
                // copied are kept.
                for (String key : map.keySet()) {
                    if (map.containsKey(key)) {
                        collector.put(key, map.get(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
