/*
 * Supplies settings and device data to a component through the FailureListener interface.
 * getFallbackHosts picks one of two host lists, checking the region override first and the time
 * zone region second. readString and writeAll share one multi-process preferences store named by
 * prefsName. The version, brand and model come from decoded constants, the device id comes from
 * the context given to the constructor, and getAddress always returns null.
 */
package com.bytedance.sdk.openadsdk.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache2.FailureListener;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.DeviceIdProvider;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSharedPrefs;

import java.util.Map;

public class DeviceInfoProvider implements FailureListener {
    //SharedPreferences name
    public String prefsName = StringDecoder.decode("");
    private Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getVersion() {
        // Integer.parseInt throws NumberFormatException if the decoded text is not an integer, and
        // nothing here catches it.
        return Integer.parseInt(StringDecoder.decode(""));
    }

    @Override
    public String[] getFallbackHosts() {
        // The default list is built first because both the override branch and the final fallback
        // can return it.
        String[] defaultHost = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        // Any non-empty region override returns from inside this branch, so the time zone region
        // is never consulted.
        String host = AppContext.getInstance().getRegionOverride();

        if (!TextUtils.isEmpty(host)) {
            String[] customHost;
            // Only these two override values select the alternate list; any other non-empty
            // override falls back to the default list.
            if (StringDecoder.decode("").equals(host) || StringDecoder.decode("").equals(host)) {
                customHost = new String[]{
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                };
            } else {
                customHost = defaultHost;
            }
            return customHost;
        }

        int regionType = DeviceUtils.getTimeZoneRegion();

        // Region types 1 and 2 get the alternate list; every other value returned by
        // getTimeZoneRegion gets the default list.
        if (regionType == 2 || regionType == 1) {
            return new String[]{
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            };
        }

        return defaultHost;
    }

    @Override
    public String readString(Context context, String key, String defVal) {
        // The context parameter is not used; the lookup goes only by prefsName and key.
        return MultiProcessSharedPrefs.getString(prefsName, key, defVal);
    }

    @Override
    public void writeAll(Context context, Map<String, ?> map) {
        // A null map writes nothing.
        if (map != null) {
            // A Throwable thrown partway through is swallowed, so entries already written stay
            // written and the remaining ones are dropped.
            try {
                // Values are written by runtime type. Null values and any type not listed here,
                // such as Double or Set, fail every instanceof test and are skipped silently.
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object v = entry.getValue();
                    if (v instanceof Integer) {
                        MultiProcessSharedPrefs.putInteger(prefsName, entry.getKey(), (Integer) v);
                    } else if (v instanceof Long) {
                        MultiProcessSharedPrefs.putLong(prefsName, entry.getKey(), (Long) v);
                    } else if (v instanceof Float) {
                        MultiProcessSharedPrefs.putFloat(prefsName, entry.getKey(), (Float) v);
                    } else if (v instanceof Boolean) {
                        MultiProcessSharedPrefs.putBoolean(prefsName, entry.getKey(), (Boolean) v);
                    } else if (v instanceof String) {
                        MultiProcessSharedPrefs.putString(prefsName, entry.getKey(), (String) v);
                    }
                }
            } catch (Throwable e) {
            }
        }

    }

    @Override
    public Address getAddress(Context context) {
        // No address is ever supplied.
        return null;
    }

    @Override
    public String getBrand() {
        return StringDecoder.decode("");
    }

    @Override
    public String getModel() {
        return StringDecoder.decode("");
    }

    @Override
    public int getCode() {
        return 5109;
    }

    @Override
    public String getDeviceId() {
        // Uses the context stored by the constructor, not a per-call context.
        return DeviceIdProvider.getDeviceId(context);
    }
}
