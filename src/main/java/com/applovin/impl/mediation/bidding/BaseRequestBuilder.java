/*
 * Builds a JSON request body for a mediation bidding call and wraps it in a network request
 * object. createRequest takes custom parameters from the adapter response parameters, a data map
 * from the sdk core, and the sections of a RequestInfo. It feeds each to a private build* helper
 * and stores each result in the body under its own key through the JsonUtils put helpers. The app
 * label, package name and version are read on first use and kept in a static field shared by every
 * instance. getConsentFlag, buildPrivacyJson and buildDeviceParams read the default shared
 * preferences and sdk state for callers outside createRequest.
 */
package com.applovin.impl.mediation.bidding;

import Logger2.AppLogging;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.cache.e_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.i_2;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseRequestBuilder {

    /**
     * Filled by buildAppInfo and never cleared, so one app-info object is reused by all instances
     * for the rest of the process.
     */
    private static JSONObject cachedAppInfo;
    public final String adUnitId;
    public final p_2 sdk;
    public final SharedPreferences preferences;

    public BaseRequestBuilder(String adUnitId, p_2 sdk) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
        // Uses the default shared preferences of the Context returned by p_2.y(), the same store
        // getConsentFlag reads.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(p_2.y());
    }

    /**
     * Nests the given object under a single key. When the put helper does not store it, an empty
     * object is returned.
     */
    private JSONObject wrapJsonObject(@Nullable JSONObject jsonObject) {
        JSONObject wrapper = new JSONObject();
        JsonUtils.putJSONObjectIfValid(wrapper, BarcodeHelper.decode(""), jsonObject);
        return wrapper;
    }

    /**
     * Steps run in a fixed order: optional logging, choosing the data map, then one body entry per
     * section. The same dataMap feeds buildMediatorParams and buildInfoParams.
     */
    public com.applovin.impl.sdk.network.c createRequest(String endpoint, String requestName, MaxAdapterResponseParameters maxAdapterResponseParameters, MaxAdFormat maxAdFormat, @Nullable RequestInfo requestInfo, Map<String, String> headers, boolean enabled, p_2 sdkCore) {
        Map<String, Object> dataMap;
        sdkCore.L();
        if (y.a()) {
            y logger = sdkCore.L();
            String tag = this.adUnitId;
            AppLogging.appendAndLog("", new StringBuilder(), requestName, logger, tag);
        }
        Bundle customParameters = maxAdapterResponseParameters.getCustomParameters();
        Context context = p_2.y();
        // When sdkCore.S() is non-null the map comes from S().b(), otherwise from R().a(false).
        // Both sources must hold the keys the build* helpers read.
        if (sdkCore.S() != null) {
            dataMap = sdkCore.S().b();
        } else {
            dataMap = sdkCore.R().a(false);
        }
        JSONObject body = new JSONObject();
        JsonUtils.putString(body, BarcodeHelper.decode(""), requestName);
        JsonUtils.putBoolean(body, BarcodeHelper.decode(""), maxAdapterResponseParameters.isTesting());
        JSONObject deviceInfo = RequestInfo.getDeviceInfo(requestInfo);
        JSONArray buildFormatParams = buildFormatParams(customParameters, maxAdFormat, deviceInfo);
        JsonUtils.putJsonArrayIfValid(body, BarcodeHelper.decode(""), buildFormatParams);
        JSONObject privacyInfo = RequestInfo.getPrivacyInfo(requestInfo);
        // buildCustomParams starts from a shallow copy of the cached app info, so the keys added
        // per request never leak into the shared cache.
        JSONObject buildCustomParams = buildCustomParams(customParameters, privacyInfo, context);
        JsonUtils.putJSONObjectIfValid(body, BarcodeHelper.decode(""), buildCustomParams);
        JSONObject userInfo = RequestInfo.getUserInfo(requestInfo);
        JSONObject buildMediatorParams = buildMediatorParams(userInfo, dataMap, sdkCore);
        JsonUtils.putJSONObjectIfValid(body, BarcodeHelper.decode(""), buildMediatorParams);
        JSONObject buildExtraParams = buildExtraParams(RequestInfo.getSdkInfo(requestInfo));
        JsonUtils.putJSONObjectIfValid(body, BarcodeHelper.decode(""), buildExtraParams);
        JSONObject wrapJsonObject = wrapJsonObject(RequestInfo.getMediationInfo(requestInfo));
        JsonUtils.putJSONObjectIfValid(body, BarcodeHelper.decode(""), wrapJsonObject);
        JSONObject buildFlagParams = buildFlagParams(RequestInfo.getExtraInfo(requestInfo), context);
        JsonUtils.putJSONObjectIfValid(body, BarcodeHelper.decode(""), buildFlagParams);
        JSONObject buildInfoParams = buildInfoParams(dataMap);
        JsonUtils.putJSONObjectIfValid(body, BarcodeHelper.decode(""), buildInfoParams);
        JSONObject appInfo = RequestInfo.getAppInfo(requestInfo);
        JsonUtils.putJSONObjectIfValid(body, BarcodeHelper.decode(""), appInfo);
        // Hands the endpoint, headers and body to the network request builder, along with an empty
        // JSONObject and the enabled flag passed through d().
        return ((com.applovin.impl.sdk.network.c.a_2) com.applovin.impl.sdk.network.c.a(sdkCore).a(endpoint)
                .b(BarcodeHelper.decode("")).b(headers).a(body)).a((Object) new JSONObject()).c(false).d(enabled).a();
    }

    /**
     * Returns null only when the key is absent from the preferences. Otherwise it tries the stored
     * value as a string, then an int, then a long, and finally a boolean.
     */
    public Boolean getConsentFlag() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(p_2.y());
        String key = com.applovin.impl.sdk.c.d.r.a();
        if (!sharedPreferences.contains(key)) {
            return null;
        }
        String string = e_2.a(key, "", String.class, sharedPreferences);
        if (StringUtils.isValidString(string)) {
            // One literal is compared exactly and the other ignoring case; any other valid string
            // gives false.
            return Boolean.valueOf(string.equals(BarcodeHelper.decode("")) || string.equalsIgnoreCase(BarcodeHelper.decode("")));
        }
        // Integer.MAX_VALUE is the default and acts as a sentinel for "no int read". For example a
        // stored 1 gives true and 0 gives false, while a stored Integer.MAX_VALUE falls through to
        // the long check.
        Integer num = e_2.a(key, Integer.valueOf(Integer.MAX_VALUE), Integer.class, sharedPreferences);
        if (num != null && num.intValue() != Integer.MAX_VALUE) {
            return Boolean.valueOf(num.intValue() > 0);
        }
        Long l = e_2.a(key, Long.valueOf(Long.MAX_VALUE), Long.class, sharedPreferences);
        // When neither an int nor a long is found, the result is a boolean read that defaults to
        // FALSE.
        if (l == null || l.longValue() == Long.MAX_VALUE) {
            return e_2.a(key, Boolean.FALSE, Boolean.class, sharedPreferences);
        }
        return Boolean.valueOf(l.longValue() > 0);
    }

    /**
     * Returns an empty object unless getConsentFlag() is exactly TRUE; both null and false skip
     * the two entries.
     */
    public JSONObject buildPrivacyJson() {
        JSONObject result = new JSONObject();
        Boolean consentFlag = getConsentFlag();
        if (consentFlag != null && consentFlag.booleanValue()) {
            Boolean flagValue = com.applovin.impl.b.a_2.b().a(p_2.y());
            JsonUtils.putBoolean(result, BarcodeHelper.decode(""), flagValue);
            // The value comes from sdk.Q() when sdk.S() is non-null, otherwise from the R().h()
            // map. A missing map key becomes the string "null" through String.valueOf.
            String privacyValue = sdk.S() != null ? sdk.Q().C().a() : String.valueOf(sdk.R().h().get(BarcodeHelper.decode("")));
            JsonUtils.putString(result, BarcodeHelper.decode(""), privacyValue);
        }
        return result;
    }

    /**
     * Produces an array holding exactly one format object. The floor value defaults to 0.0 when
     * the bundle lacks it.
     */
    private JSONArray buildFormatParams(Bundle bundle, MaxAdFormat maxAdFormat, @Nullable JSONObject o) {
        JSONArray array = new JSONArray();
        JSONObject formatObject = new JSONObject();
        double floor = bundle.getDouble(BarcodeHelper.decode(""), 0.0d);
        String floorKey = BarcodeHelper.decode("");
        JsonUtils.putDouble(formatObject, floorKey, floor);
        if (maxAdFormat.isAdViewAd()) {
            JSONObject adViewSize = new JSONObject();
            String adViewWidth = BarcodeHelper.decode("");
            // A bundle override wins; otherwise the format's own size is used. A format with no
            // override therefore sends its standard width and height.
            int width = bundle.getInt(adViewWidth, maxAdFormat.getSize().getWidth());
            JsonUtils.putInt(adViewSize, BarcodeHelper.decode(""), width);
            String adViewHeight = BarcodeHelper.decode("");
            int height = bundle.getInt(adViewHeight, maxAdFormat.getSize().getHeight());
            JsonUtils.putInt(adViewSize, BarcodeHelper.decode(""), height);
            // A fixed array of the three integers 3, 5 and 6 is attached to every ad-view size
            // object.
            JSONArray adViewSizeFlags = new JSONArray();
            adViewSizeFlags.put(3);
            adViewSizeFlags.put(5);
            adViewSizeFlags.put(6);
            JsonUtils.putJsonArray(adViewSize, BarcodeHelper.decode(""), adViewSizeFlags);
            String adViewSizeKey = BarcodeHelper.decode("");
            JsonUtils.putJSONObject(formatObject, adViewSizeKey, adViewSize);
        }

        // Device info from the RequestInfo is nested inside the single format object.
        JsonUtils.putJSONObjectIfValid(formatObject, BarcodeHelper.decode(""), o);
        array.put(formatObject);

        return array;
    }

    private JSONObject buildCustomParams(Bundle bundle, @Nullable JSONObject o, Context context) {
        JSONObject jSONObj = JsonUtils.shallowCopy(buildAppInfo(context));
        // Both bundle strings default to "" when missing, so these keys are written even when the
        // bundle lacks them.
        JsonUtils.putString(jSONObj, BarcodeHelper.decode(""), bundle.getString(BarcodeHelper.decode(""), ""));
        JsonUtils.putString(jSONObj, BarcodeHelper.decode(""), bundle.getString(BarcodeHelper.decode(""), ""));
        JsonUtils.putJSONObjectIfValid(jSONObj, BarcodeHelper.decode(""), o);
        return jSONObj;
    }

    private JSONObject buildMediatorParams(@Nullable JSONObject o, Map<String, Object> map, p_2 sdkCore) {
        JSONObject jSONObj = new JSONObject();
        // String.valueOf turns a missing map value into "null". The (Boolean) and (Integer) casts
        // below throw ClassCastException if the map holds another type under those keys.
        JsonUtils.putString(jSONObj, BarcodeHelper.decode(""), String.valueOf(map.get(BarcodeHelper.decode(""))));
        JsonUtils.putBoolean(jSONObj, BarcodeHelper.decode(""), (Boolean) map.get(BarcodeHelper.decode("")));
        JsonUtils.putBoolean(jSONObj, BarcodeHelper.decode(""), (Boolean) map.get(BarcodeHelper.decode("")));
        JsonUtils.putString(jSONObj, BarcodeHelper.decode(""), String.valueOf(map.get(BarcodeHelper.decode(""))));
        JsonUtils.putString(jSONObj, BarcodeHelper.decode(""), String.valueOf(map.get(BarcodeHelper.decode(""))));
        JsonUtils.putString(jSONObj, BarcodeHelper.decode(""), String.valueOf(map.get(BarcodeHelper.decode(""))));
        JsonUtils.putString(jSONObj, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        JsonUtils.putString(jSONObj, BarcodeHelper.decode(""), String.valueOf(map.get(BarcodeHelper.decode(""))));
        // Besides the map values, this object carries the constant 1 and the result of
        // i_2.g(sdkCore).
        JsonUtils.putInt(jSONObj, BarcodeHelper.decode(""), 1);
        JsonUtils.putInt(jSONObj, BarcodeHelper.decode(""), i_2.g(sdkCore));
        JsonUtils.putInt(jSONObj, BarcodeHelper.decode(""), (Integer) map.get(BarcodeHelper.decode("")));
        JsonUtils.putInt(jSONObj, BarcodeHelper.decode(""), (Integer) map.get(BarcodeHelper.decode("")));
        JsonUtils.putJSONObjectIfValid(jSONObj, BarcodeHelper.decode(""), o);
        return jSONObj;
    }

    /**
     * Nests sdk info under one key, or returns an empty object when it is not stored.
     */
    private JSONObject buildExtraParams(@Nullable JSONObject o) {
        JSONObject jSONObj = new JSONObject();
        JsonUtils.putJSONObjectIfValid(jSONObj, BarcodeHelper.decode(""), o);
        return jSONObj;
    }

    private JSONObject buildFlagParams(@Nullable JSONObject o, Context context) {
        JSONObject jSONObj = new JSONObject();
        // The flag entry is written only when the lookup returns non-null, so a missing value
        // leaves the key out.
        Boolean flagValue = com.applovin.impl.b.a_2.a().a(context);
        if (flagValue != null) {
            JsonUtils.putBoolean(jSONObj, BarcodeHelper.decode(""), flagValue);
        }

        JsonUtils.putJSONObjectIfValid(jSONObj, BarcodeHelper.decode(""), o);
        return jSONObj;
    }

    /**
     * Reads two integers from the same data map that buildMediatorParams uses.
     */
    private JSONObject buildInfoParams(Map<String, Object> map) {
        JSONObject jSONObj = new JSONObject();
        JsonUtils.putInt(jSONObj, BarcodeHelper.decode(""), (Integer) map.get(BarcodeHelper.decode("")));
        JsonUtils.putInt(jSONObj, BarcodeHelper.decode(""), (Integer) map.get(BarcodeHelper.decode("")));
        return jSONObj;
    }

    public JSONObject buildDeviceParams() {
        JSONObject jSONObj = new JSONObject();
        // The map is chosen by the same S()-non-null test as createRequest, and its value is
        // stored unconverted.
        Object obj = (sdk.S() != null ? sdk.S().d() : sdk.R().h()).get(BarcodeHelper.decode(""));
        JsonUtils.putObject(jSONObj, BarcodeHelper.decode(""), obj);
        Boolean flagValue = com.applovin.impl.b.a_2.c().a(p_2.y());
        if (flagValue != null) {
            String key = BarcodeHelper.decode("");
            // Maps the boolean to one of two literal strings; a null flag leaves the key out.
            String value = BarcodeHelper.decode(flagValue.booleanValue() ? "" : "");
            JsonUtils.putString(jSONObj, key, value);
        }
        return jSONObj;
    }

    /**
     * Returns the cached object itself, so callers that add keys must copy it first, as
     * buildCustomParams does.
     */
    private static JSONObject buildAppInfo(Context context) {
        JSONObject cached = cachedAppInfo;
        if (cached != null) {
            return cached;
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        PackageInfo packageInfo = null;
        // A failed package lookup is swallowed, and the version then falls back to "".
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable ignored) {
        }
        JSONObject appInfo = new JSONObject();
        String labelKey = BarcodeHelper.decode("");
        String label = packageManager.getApplicationLabel(applicationInfo).toString();
        JsonUtils.putString(appInfo, labelKey, label);
        String packageKey = BarcodeHelper.decode("");
        String packageName = applicationInfo.packageName;
        JsonUtils.putString(appInfo, packageKey, packageName);
        String versionKey = BarcodeHelper.decode("");
        String versionName = packageInfo != null ? packageInfo.versionName : "";
        JsonUtils.putString(appInfo, versionKey, versionName);
        cachedAppInfo = appInfo;
        return appInfo;
    }

    /**
     * Carries seven optional JSON sections for createRequest. Its static getters read fields from
     * the instance passed in.
     */
    public static class RequestInfo {

        @Nullable
        private final JSONObject appInfo;
        @Nullable
        private final JSONObject deviceInfo;
        @Nullable
        private final JSONObject privacyInfo;
        @Nullable
        private final JSONObject userInfo;
        @Nullable
        private final JSONObject sdkInfo;
        @Nullable
        private final JSONObject mediationInfo;
        @Nullable
        private final JSONObject extraInfo;

        public static RequestInfoBuilder builder() {
            return new RequestInfoBuilder();
        }

        public static JSONObject getDeviceInfo(RequestInfo requestInfo) {
            return requestInfo.deviceInfo;
        }

        /**
         * The arguments are positional, in the order app, device, privacy, user, sdk, mediation
         * and extra info. Swapping two puts a section under the wrong body key.
         */
        public RequestInfo(@Nullable JSONObject jSONObj, @Nullable JSONObject jSONObj2, @Nullable JSONObject jSONObj3, @Nullable JSONObject jSONObj4, @Nullable JSONObject jSONObj5, @Nullable JSONObject jSONObj6, @Nullable JSONObject jSONObj7) {
            appInfo = jSONObj;
            deviceInfo = jSONObj2;
            privacyInfo = jSONObj3;
            userInfo = jSONObj4;
            sdkInfo = jSONObj5;
            mediationInfo = jSONObj6;
            extraInfo = jSONObj7;
        }

        public static JSONObject getPrivacyInfo(RequestInfo requestInfo) {
            return requestInfo.privacyInfo;
        }

        public static JSONObject getUserInfo(RequestInfo requestInfo) {
            return requestInfo.userInfo;
        }

        public static JSONObject getSdkInfo(RequestInfo requestInfo) {
            return requestInfo.sdkInfo;
        }

        public static JSONObject getMediationInfo(RequestInfo requestInfo) {
            return requestInfo.mediationInfo;
        }

        public static JSONObject getExtraInfo(RequestInfo requestInfo) {
            return requestInfo.extraInfo;
        }

        public static JSONObject getAppInfo(RequestInfo requestInfo) {
            return requestInfo.appInfo;
        }

        /**
         * Setters exist only for app, device, sdk and extra info, so privacy, user and mediation
         * info stay null in any RequestInfo built here.
         */
        public static class RequestInfoBuilder {
            private JSONObject appInfo;
            private JSONObject deviceInfo;
            private JSONObject privacyInfo;
            private JSONObject userInfo;
            private JSONObject sdkInfo;
            private JSONObject mediationInfo;
            private JSONObject extraInfo;

            public RequestInfoBuilder setAppInfo(@Nullable JSONObject jsonObj) {
                this.appInfo = jsonObj;
                return this;
            }

            public RequestInfo build() {
                return new RequestInfo(appInfo, deviceInfo, privacyInfo, userInfo, sdkInfo, mediationInfo, extraInfo);
            }

            public RequestInfoBuilder setDeviceInfo(@Nullable JSONObject jsonObj) {
                this.deviceInfo = jsonObj;
                return this;
            }

            public RequestInfoBuilder setSdkInfo(@Nullable JSONObject jsonObj) {
                this.sdkInfo = jsonObj;
                return this;
            }

            public RequestInfoBuilder setExtraInfo(@Nullable JSONObject jsonObj) {
                this.extraInfo = jsonObj;
                return this;
            }

            /**
             * Appends all seven sections between literal separators; StringBuilder prints null
             * sections as "null".
             */
            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append(BarcodeHelper.decode(""));
                sb.append(appInfo);
                sb.append(BarcodeHelper.decode(""));
                sb.append(deviceInfo);
                sb.append(BarcodeHelper.decode(""));
                sb.append(privacyInfo);
                sb.append(BarcodeHelper.decode(""));
                sb.append(userInfo);
                sb.append(BarcodeHelper.decode(""));
                sb.append(sdkInfo);
                sb.append(BarcodeHelper.decode(""));
                sb.append(mediationInfo);
                sb.append(BarcodeHelper.decode(""));
                sb.append(extraInfo);
                sb.append(BarcodeHelper.decode(""));
                return sb.toString();
            }
        }
    }
}
