/*
 * Gathers device and app attributes from a Context into a shared concurrent map and renders that
 * map as a JSON object. The only instance lives in SingletonHolder. collectInfo starts a
 * CollectInfoTask unless the collecting flag records an earlier start, then refreshes each
 * attribute synchronously through put. put drops null keys and values and turns booleans into 1 or
 * 0. toJson calls collectInfo first and then builds the JSON from a HashMap snapshot made by
 * JsonUtils2.toHashMap.
 */
package com.ironsource.environment.device;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ironsource.network.a_2;
import com.ironsource.environment.a_2$1;
import com.ironsource.environment.threading.c;
import com.ironsource.environment.h_2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.CollectInfoTask;

public final class DeviceInfoCollector {

    /**
     * Set before the task is handed off and cleared only if that hand-off throws, so a failed
     * start is tried again on the next collectInfo call.
     */
    public AtomicBoolean collecting = new AtomicBoolean(false);
    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Holds every collected attribute under its decoded name. put and removeKey write it, and
     * containsKey and toJson read it.
     */
    public ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static final class SingletonHolder {
        /**
         * Created eagerly when SingletonHolder is first loaded; with the constructor private, this
         * field is how callers reach the collector.
         */
        public static volatile DeviceInfoCollector instance = new DeviceInfoCollector();
    }


    private DeviceInfoCollector() {

    }

    public void collectInfo(Context context) {
        // A null Context makes the whole call do nothing, including the background start.
        if (null == context) {
            return;
        }

        // The background collection is started only once
        if (false == collecting.get()) {
            try {
                collecting.set(true);
                // CollectInfoTask is given this collector and the Context; if passing it to c.a.c
                // throws, the flag is reset in the catch below.
                c.a.c(new CollectInfoTask(this, context));
            } catch (Exception e) {
                collecting.set(false);
            }
        }

        String bundle = h_2.B(context);
        // An empty value removes any earlier entry rather than leaving a stale one, and
        // containsKey guards the removal.
        if (TextUtils.isEmpty(bundle)) {
            if (containsKey(BarcodeHelper.decode(""))) {
                removeKey(BarcodeHelper.decode(""));
            }
        } else {
            put(BarcodeHelper.decode(""), bundle);
        }

        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            // Stored in upper case, so for example en becomes EN.
            put(BarcodeHelper.decode(""), language.toUpperCase());
        }

        String deviceOemId = h_2.c();
        if (!TextUtils.isEmpty(deviceOemId)) {
            put(BarcodeHelper.decode(""), deviceOemId);
        }

        String netType = a_2.a(context);
        // Skipped when empty or equal to one specific decoded string; in those cases the previous
        // entry, if any, stays in the map.
        if (!TextUtils.isEmpty(netType) && !netType.equals(BarcodeHelper.decode(""))) {
            put(BarcodeHelper.decode(""), netType);
        }
        // Written only on API level 23 (M) and above; on older devices this entry is never set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            put(BarcodeHelper.decode(""), a_2.c(context));
        }

        String deviceOSType = h_2.j(context);
        if (!TextUtils.isEmpty(deviceOSType)) {
            put(BarcodeHelper.decode(""), deviceOSType);
        }

        float battery = h_2.l(context);
        // The float is boxed and stored as a Float, not as text.
        put(BarcodeHelper.decode(""), battery);

        // String.valueOf turns the result into text, so put's Boolean-to-1/0 rule never applies to
        // values converted this way.
        String stringLocationServices = String.valueOf(h_2.p());
        put(BarcodeHelper.decode(""), stringLocationServices);

        // Results passed straight to put are skipped when null, leaving any previous entry
        // unchanged, and a Boolean result is stored as 1 or 0.
        put(BarcodeHelper.decode(""), h_2.k());
        put(BarcodeHelper.decode(""), h_2.l());

        String bluetooth = String.valueOf(h_2.a());
        put(BarcodeHelper.decode(""), bluetooth);

        String deviceOSAPIVersion = String.valueOf(h_2.b());
        put(BarcodeHelper.decode(""), deviceOSAPIVersion);

        put(BarcodeHelper.decode(""), a_2$1.c(context));
        put(BarcodeHelper.decode(""), a_2$1.d(context));

        put(BarcodeHelper.decode(""), h_2.d());
        put(BarcodeHelper.decode(""), h_2.e(context));
        put(BarcodeHelper.decode(""), h_2.f(context));
        put(BarcodeHelper.decode(""), h_2.g(context));
        put(BarcodeHelper.decode(""), h_2.h(context));
        put(BarcodeHelper.decode(""), h_2.j());
        put(BarcodeHelper.decode(""), String.valueOf(h_2.o()));
        put(BarcodeHelper.decode(""), h_2.v(context));
        put(BarcodeHelper.decode(""), h_2.w(context));
        put(BarcodeHelper.decode(""), h_2.n(context));
        put(BarcodeHelper.decode(""), h_2.q());

        int androidId = h_2.E(context);
        // Only zero or positive results are stored; a negative one is treated as absent and leaves
        // any old entry in place.
        if (0 <= androidId) {
            put(BarcodeHelper.decode(""), androidId);
        }

        String advId = h_2.F(context);
        // Null results are skipped here, as put would also skip them.
        if (null != advId) {
            put(BarcodeHelper.decode(""), advId);
        }
    }

    /**
     * Runs a fresh collectInfo pass and then builds the JSON from a copied HashMap rather than the
     * live map; with a null Context the pass is skipped and the current contents are returned.
     */
    public final JSONObject toJson(Context context) throws JSONException {
        collectInfo(context);
        return new JSONObject(JsonUtils2.toHashMap(values));
    }

    /**
     * Null keys or values are ignored, since ConcurrentHashMap rejects them with a
     * NullPointerException; any other exception is printed and swallowed. For example, Boolean
     * true is stored as Integer 1.
     */
    public void put(String key, Object value) {
        if (null != key && null != value) {
            try {
                // Booleans are stored as 1 or 0
                if (value instanceof Boolean) {
                    value = (Boolean) value
                            ? 1
                            : 0;
                }
                values.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors are printed and swallowed, so removal never passes an exception back to collectInfo.
     */
    private void removeKey(String key) {
        try {
            values.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when the key is absent and when the lookup throws.
     */
    private boolean containsKey(String key) {
        boolean result = false;

        try {
            result = values.containsKey(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
