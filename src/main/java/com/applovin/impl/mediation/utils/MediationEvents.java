/*
 * Saves snapshots of mediation event JSON into SdkCore preferences and builds the postback and CDN
 * URLs used for mediation. trackAdEvent and trackAdStatusEvent each make a shallow copy of the
 * incoming object, strip a fixed key list from the copy and store it as a string. trackAdEvent
 * also hands its copy to SignalCollectionTask. The four URL getters differ only in which endpoint
 * setting and which path string they pass to buildUrl.
 */
package com.applovin.impl.mediation.utils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.cache.DefaultSettings;
import com.applovin.impl.sdk.cache.TypedPreferenceKey;
import com.applovin.impl.sdk.utils.DeviceInfoUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.mediation.waterfall.SignalCollectionTask;

import org.json.JSONObject;

public class MediationEvents
    extends DeviceInfoUtils
{
    /**
     * Keys removed from the copy before an ad event is saved.
     */
    private static final String[] ignoredKeys;
    /**
     * Keys removed from the copy before an ad status event is saved.
     */
    private static final String[] ignoredKeysAlt;
    
    static {
        ignoredKeys = new String[] { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") };
        ignoredKeysAlt = new String[] { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") };
    }
    
    /**
     * Acts only when one marker key is present. Otherwise nothing is stored, and any earlier
     * LAST_AD_EVENT value stays in place.
     */
    public static void trackAdEvent(final JSONObject jsonObject, final SdkCore sdkCore) {
        if (JsonUtils.valueExists(jsonObject, StringDecoder.decode(""))) {
            final JSONObject shallowCopy = JsonUtils.shallowCopy(jsonObject);
            JsonUtils.removeObjectsForKeys(shallowCopy, MediationEvents.ignoredKeys);
            sdkCore.putPreference(TypedPreferenceKey.LAST_AD_EVENT, shallowCopy.toString());
            SignalCollectionTask.setCachedResponse(shallowCopy);
        }
    }
    
    public static void trackAdStatusEvent(final JSONObject jsonObject, final SdkCore sdkCore) {
        // An empty object is ignored, leaving any saved status untouched.
        if (jsonObject.length() == 0) {
            return;
        }
        // A non-empty object lacking both checked keys clears the saved status instead of storing
        // a new one.
        if (!JsonUtils.valueExists(jsonObject, StringDecoder.decode("")) && !JsonUtils.valueExists(jsonObject, StringDecoder.decode(""))) {
            sdkCore.removePreference(TypedPreferenceKey.LAST_AD_STATUS_EVENT);
        }
        else {
            final JSONObject shallowCopy = JsonUtils.shallowCopy(jsonObject);
            JsonUtils.removeObjectsForKeys(shallowCopy, MediationEvents.ignoredKeysAlt);
            sdkCore.putPreference(TypedPreferenceKey.LAST_AD_STATUS_EVENT, shallowCopy.toString());
        }
    }
    
    public static void forwardToMediation(final JSONObject jsonObject) {
        // The whole object is passed to loadSignalSets only when the checked key exists.
        if (JsonUtils.valueExists(jsonObject, StringDecoder.decode(""))) {
            SignalCollectionTask.loadSignalSets(jsonObject);
        }
    }
    
    public static String getPostbackUrl(final SdkCore sdkCore) {
        return DeviceInfoUtils.buildUrl(sdkCore.getSetting(DefaultSettings.postbackEndpoint), StringDecoder.decode(""), sdkCore);
    }
    
    public static String getCdnUrl(final SdkCore sdkCore) {
        return DeviceInfoUtils.buildUrl(sdkCore.getSetting(DefaultSettings.cdnEndpoint), StringDecoder.decode(""), sdkCore);
    }
    
    /**
     * Uses the same cdnEndpoint setting as getCdnUrl and differs only in the path argument.
     */
    public static String getCdnUrlFallback(final SdkCore sdkCore) {
        return DeviceInfoUtils.buildUrl(sdkCore.getSetting(DefaultSettings.cdnEndpoint), StringDecoder.decode(""), sdkCore);
    }
    
    public static String getPostbackUrlFallback(final SdkCore sdkCore) {
        return DeviceInfoUtils.buildUrl(sdkCore.getSetting(DefaultSettings.postbackEndpoint), StringDecoder.decode(""), sdkCore);
    }
}
