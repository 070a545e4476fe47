/*
 * Keeps a fixed, sorted table of mediation adapter class names, each mapped to a name string, and
 * turns it into a JSON array describing every adapter that can actually be loaded in the running
 * app. The first getAdapterInfos call builds that array by instantiating each class through
 * loadAdapter. Later calls only retry SDK versions that were blank, through
 * refreshAdapterVersions. findAdapterInfo searches the same array, which is static state shared by
 * all callers; additions to it and version updates on its entries are made while holding lock.
 * Smaller helpers map ad formats to task queue types, test ad objects, and compute an ad size
 * reflectively, falling back to the format's own size.
 */
package com.applovin.impl.mediation.utils;

import encoding.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.applovin.impl.mediation.ad.AdapterAd;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.ad.IncentivizedAd;
import com.applovin.impl.sdk.task.TaskQueue;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationAdapterRegistry
{
    /**
     * Null until the first getAdapterInfos call builds it, then reused for the life of the
     * process.
     */
    private static JSONArray cachedAdapterInfos;
    /**
     * Held while adding entries to cachedAdapterInfos and while writing version strings into its
     * entries.
     */
    private static final Object lock;
    /**
     * A TreeMap keeps the keys sorted, so adapterClassNames and the cached JSON array list
     * adapters in that order.
     */
    private static final TreeMap<String, String> adapterNames = new TreeMap<>();
    private static final List<String> adapterClassNames;
    
    static {
        lock = new Object();
        // Fills adapterNames; the nested putEntry calls supply the keys
        adapterNames.put(Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                Base64Encoder.putEntry("", adapterNames,
                StringDecoder.decode(""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""),
                ""), StringDecoder.decode(""));
        // Must run after adapterNames is filled; the list copies the keys as they are now, in
        // sorted order, and does not follow later changes to the map.
        adapterClassNames = new ArrayList<String>(MediationAdapterRegistry.adapterNames.keySet());
    }
    
    /**
     * Returns the shared array itself, so callers see later version updates made to its entries.
     * On the first call every class name is tried, and only adapters that loadAdapter manages to
     * instantiate get an entry, so classes absent from the app are simply left out. Later calls
     * skip building and only refresh blank versions.
     */
    public static JSONArray getAdapterInfos(final SdkCore sdkCore) {
        if (MediationAdapterRegistry.cachedAdapterInfos == null) {
            MediationAdapterRegistry.cachedAdapterInfos = new JSONArray();
            for (final String s : MediationAdapterRegistry.adapterClassNames) {
                final MaxAdapter loadAdapter = loadAdapter(s, sdkCore);
                if (loadAdapter != null) {
                    final JSONObject jsonObject = new JSONObject();
                    // If any put throws, the remaining fields are skipped, but the partly filled
                    // object is still added to the array below.
                    try {
                        jsonObject.put(StringDecoder.decode(""), MediationAdapterRegistry.adapterNames.get(s));
                        jsonObject.put(StringDecoder.decode(""), s);
                        // The adapter may report a blank SDK version here; refreshAdapterVersions
                        // retries such entries on later calls.
                        jsonObject.put(StringDecoder.decode(""), loadAdapter.getSdkVersion());
                        jsonObject.put(StringDecoder.decode(""), loadAdapter.getAdapterVersion());
                    }
                    catch (Throwable t) {}
                    synchronized (MediationAdapterRegistry.lock) {
                        MediationAdapterRegistry.cachedAdapterInfos.put(jsonObject);
                    }
                }
            }
            return MediationAdapterRegistry.cachedAdapterInfos;
        }
        refreshAdapterVersions(sdkCore);
        return MediationAdapterRegistry.cachedAdapterInfos;
    }
    
    /**
     * For each cached entry, reads the class name from one field and checks another. Only when the
     * checked field is blank does it build a fresh adapter from that class name and write the
     * adapter's SDK version into the entry, and only if that version is non-blank. An entry
     * therefore causes a new adapter instance on every call for as long as its value stays blank.
     */
    private static void refreshAdapterVersions(final SdkCore sdkCore) {
        for (int i = 0; i < MediationAdapterRegistry.cachedAdapterInfos.length(); ++i) {
            final JSONObject jsonObject = JsonUtils.getJSONObject(MediationAdapterRegistry.cachedAdapterInfos, i, null);
            final String string = JsonUtils.getString(jsonObject, StringDecoder.decode(""), "");
            if (!StringUtils.isValidString(JsonUtils.getString(jsonObject, StringDecoder.decode(""), ""))) {
                final MaxAdapter loadAdapter = loadAdapter(string, sdkCore);
                if (loadAdapter != null) {
                    final String sdkVersion = loadAdapter.getSdkVersion();
                    if (!StringUtils.isValidString(sdkVersion)) {
                        continue;
                    }
                    synchronized (MediationAdapterRegistry.lock) {
                        JsonUtils.putString(jsonObject, StringDecoder.decode(""), sdkVersion);
                    }
                }
            }
        }
    }
    
    /**
     * Builds a new adapter instance on each call. It returns null for an empty name, a missing
     * class, a class that does not implement MaxAdapter, or any failure during construction. The
     * class needs a public constructor taking AppLovinSdk, which receives sdkCore.getSdk().
     */
    public static MaxAdapter loadAdapter(final String s, final SdkCore sdkCore) {
        if (TextUtils.isEmpty(s)) {
            sdkCore.getLogger();
            // Errors are logged only when Logger2.isEnabled() is true; null is returned either
            // way.
            if (Logger2.isEnabled()) {
                sdkCore.getLogger().error(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return null;
        }
        try {
            final Class<MaxAdapter> clazz = MaxAdapter.class;
            final Class<?> forName = Class.forName(s);
            // Checking assignability before the cast means a class of another type is logged and
            // rejected instead of throwing ClassCastException.
            if (clazz.isAssignableFrom(forName)) {
                return (MaxAdapter)forName.getConstructor(AppLovinSdk.class).newInstance(sdkCore.getSdk());
            }
            sdkCore.getLogger();
            if (Logger2.isEnabled()) {
                sdkCore.getLogger().error(StringDecoder.decode(""), s + StringDecoder.decode("") + MaxAdapter.class.getName() + StringDecoder.decode(""));
            }
        }
        catch (ClassNotFoundException ex) {}
        catch (Throwable t) {
            sdkCore.getLogger();
            if (Logger2.isEnabled()) {
                sdkCore.getLogger().exception(StringDecoder.decode(""), StringDecoder.decode("") + s, t);
            }
        }
        return null;
    }
    
    /**
     * Does a linear search over getAdapterInfos, so the first call may build the cache and any
     * call may trigger refreshAdapterVersions. Returns the first entry whose looked-up field
     * equals s, or null. s must not be null, since s.equals is called on it.
     */
    public static JSONObject findAdapterInfo(final String s, final SdkCore sdkCore) {
        final JSONArray adapterInfos = getAdapterInfos(sdkCore);
        for (int i = 0; i < adapterInfos.length(); ++i) {
            final JSONObject jsonObject = JsonUtils.getJSONObject(adapterInfos, i, null);
            if (jsonObject != null && s.equals(JsonUtils.getString(jsonObject, StringDecoder.decode(""), null))) {
                return jsonObject;
            }
        }
        return null;
    }
    
    /**
     * Returns true only for AdapterAd instances whose ad type equals one fixed string; null and
     * other objects give false.
     */
    public static boolean isValidAdapterAd(final Object o) {
        return o instanceof AdapterAd && StringDecoder.decode("").equals(((AdapterAd)o).getAdType());
    }
    
    /**
     * Only four formats get dedicated queues; any other format, and null, map to
     * MEDIATION_DEFAULT.
     */
    public static TaskQueue.TaskQueueType toAdType(final MaxAdFormat maxAdFormat) {
        if (maxAdFormat == MaxAdFormat.INTERSTITIAL) {
            return TaskQueue.TaskQueueType.MEDIATION_INTERSTITIAL;
        }
        if (maxAdFormat == MaxAdFormat.APP_OPEN) {
            return TaskQueue.TaskQueueType.MEDIATION_APP_OPEN;
        }
        if (maxAdFormat == MaxAdFormat.REWARDED) {
            return TaskQueue.TaskQueueType.MEDIATION_REWARDED;
        }
        if (maxAdFormat == MaxAdFormat.REWARDED_INTERSTITIAL) {
            return TaskQueue.TaskQueueType.MEDIATION_REWARDED_INTERSTITIAL;
        }
        return TaskQueue.TaskQueueType.MEDIATION_DEFAULT;
    }
    
    /**
     * Returns false for null, for non-IncentivizedAd objects, and for ads whose mediation ID is
     * blank.
     */
    public static boolean isValidAdObject(final Object o) {
        return o instanceof IncentivizedAd && StringUtils.isValidString(((IncentivizedAd)o).getMediationId());
    }
    
    /**
     * Returns a size built from the two integers the reflectively loaded class reports for the
     * given width in dp. For example, a screen 1080 pixels wide at density 3 gives a widthDp of
     * 360 before the reflective call.
     */
    public static AppLovinSdkUtils.Size getAdSize(int widthDp, final MaxAdFormat maxAdFormat, final Context context) {
        try {
            // A negative width means the full screen width
            if (widthDp < 0) {
                Display display;
                // An Activity's own WindowManager is used when available; other contexts look the
                // service up by name.
                if (context instanceof Activity) {
                    display = ((Activity)context).getWindowManager().getDefaultDisplay();
                }
                else {
                    display = ((WindowManager)context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
                }
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                widthDp = AppLovinSdkUtils.pxToDp(context, displayMetrics.widthPixels);
            }
            // Resolves the size reflectively; falls back to the format's size on any failure
            final Class<?> forName = Class.forName(StringDecoder.decode(""));
            // The first method is invoked with a null receiver, so it must be static and take
            // (Context, int). The other two are no-argument getters whose results are cast to
            // Integer. A missing method, a non-Integer return value or any exception ends in the
            // catch.
            final Method method = forName.getMethod(StringDecoder.decode(""), Context.class, Integer.TYPE);
            final Method method2 = forName.getMethod(StringDecoder.decode(""));
            final Method method3 = forName.getMethod(StringDecoder.decode(""));
            final Object invoke = method.invoke(null, context, widthDp);
            return new AppLovinSdkUtils.Size((Integer)method2.invoke(invoke), (Integer)method3.invoke(invoke));
        }
        catch (Throwable t) {
            return maxAdFormat.getSize();
        }
    }
}
