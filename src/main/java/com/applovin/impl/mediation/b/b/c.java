/*
 * Turns a bid response held in the inherited JSON field a into a native ad and hands it to a
 * native ad task. run() takes the first response and its first ad, and reports NO_FILL to the
 * listener if either array is empty. It then copies the ad's fields into j and gathers three URL
 * lists through the overloaded a(...) helpers. Each of those helpers filters trackers through
 * a(Object, String, String). Finally it builds the payload with a() and submits a
 * com.applovin.impl.sdk.nativeAd.d task. a() reads n and j, so it gives a full payload only after
 * run() has filled them.
 */
package com.applovin.impl.mediation.b.b;

import Logger2.AppLogging;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.bidding.a_2;
import com.applovin.impl.mediation.bidding.d;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class c extends d {

    /**
     * Obtained from a_2.a() per instance; run() fills it with the ad's fields and URL lists, and
     * a() reads it back through j.a().
     */
    private final a_2.a_3 j;
    /**
     * Told of NO_FILL directly by run(), and otherwise passed on to the native ad task that run()
     * submits.
     */
    private final AppLovinNativeAdLoadListener i;
    private String k = "";
    private String l = "";
    private String m = "";
    /**
     * Stays null until run() reads it from the ad, and stays null if the ad lacks that key; a()
     * writes whatever it holds into the payload.
     */
    private String n = null;


    public c(final JSONObject adObject, final MaxAdapterResponseParameters parameters, final MaxAdFormat adFormat, final AppLovinNativeAdLoadListener listener, p_2 sdk) {
        super(BarcodeHelper.decode(""), adObject, parameters, adFormat, sdk);
        this.j = a_2.a();
        this.i = listener;
    }


    @Override
    public JSONObject a() {
        // The payload is built from j, so calling a() before run() has filled j and n yields a
        // payload without the ad's data.
        final JSONObject payload = a(j.a());
        JsonUtils.putString(payload, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        JsonUtils.putString(payload, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        JsonUtils.putString(payload, BarcodeHelper.decode(""), n);
        return payload;
    }

    @Override
    public void run() {

        // The default is an empty array, so an absent key and an empty array both lead to the
        // NO_FILL branch.
        final JSONArray responseArray = JsonUtils.getJSONArray(a, BarcodeHelper.decode(""), new JSONArray());
        if (responseArray.length() == 0) {
            if (y.a()) {
                h.d(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            i.onNativeAdLoadFailed(AppLovinError.NO_FILL);
            return;
        }
        // Only the first response is used; any further entries are ignored.
        final JSONObject firstResponse = JsonUtils.getJSONObject(responseArray, 0, new JSONObject());
        final JSONArray jsonArray = JsonUtils.getJSONArray(firstResponse, BarcodeHelper.decode(""), new JSONArray());
        final String responseMetadata = JsonUtils.getString(firstResponse, BarcodeHelper.decode(""), "");
        if (jsonArray.length() == 0) {
            if (y.a()) {
                h.d(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            i.onNativeAdLoadFailed(AppLovinError.NO_FILL);
            return;
        }

        // Only the first ad of the first response is used; the arrays were checked as non-empty
        // above, so index 0 exists.
        final JSONObject ad = JsonUtils.getJSONObject(jsonArray, 0, new JSONObject());
        k = JsonUtils.getString(ad, BarcodeHelper.decode(""), "");
        if (y.a()) {
            h.b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + k + BarcodeHelper.decode("") + responseMetadata + BarcodeHelper.decode(""));
        }

        l = JsonUtils.getString(ad, BarcodeHelper.decode(""), "");
        m = JsonUtils.getString(ad, BarcodeHelper.decode(""), "");
        // Unlike k, l and m, this defaults to null rather than "", so an absent value stays null
        // in the payload.
        n = JsonUtils.getString(ad, BarcodeHelper.decode(""), null);

        j.a(BarcodeHelper.decode(""));
        j.b(JsonUtils.getString(ad, BarcodeHelper.decode(""), ""));
        j.c(JsonUtils.getString(ad, BarcodeHelper.decode(""), ""));
        j.d(JsonUtils.getString(ad, BarcodeHelper.decode(""), ""));
        j.f(JsonUtils.getString(ad, BarcodeHelper.decode(""), null));
        final JSONArray mediaItems = JsonUtils.getJSONArray(ad, BarcodeHelper.decode(""), new JSONArray());
        // Only the first media item is read; if element 0 is not a JSON object, optJSONObject
        // gives null and the media values are left unset, while a missing width or height reads as
        // 0.
        if (mediaItems.length() > 0){
            final JSONObject mediaItem = mediaItems.optJSONObject(0);
            if (mediaItem != null){
                j.e(JsonUtils.getString(mediaItem, BarcodeHelper.decode(""), null));
                j.a(JsonUtils.getInt(mediaItem, BarcodeHelper.decode(""), 0));
                j.b(JsonUtils.getInt(mediaItem, BarcodeHelper.decode(""), 0));
            }
        }

        // These default to null rather than empty arrays, and each helper below skips its loop for
        // a null array.
        final JSONArray eventTrackers = JsonUtils.getJSONArray(ad, BarcodeHelper.decode(""), null);
        final JSONObject assets = JsonUtils.getJSONObject(firstResponse, BarcodeHelper.decode(""), null);
        final JSONArray cTrackers = JsonUtils.getJSONArray(JsonUtils.getJSONObject(a, BarcodeHelper.decode(""), null), BarcodeHelper.decode(""), null);
        // The vast asset followed by the event trackers that match one event/method filter, left
        // undecoded.
        j.a(a(assets, eventTrackers));

        // Collect decoded URLs
        j.a(a(eventTrackers, cTrackers));

        // The markup and vast assets, then the filtered event trackers and the method-matched
        // trackers, in that order.
        j.b(a(assets, eventTrackers, cTrackers));

        // This must come after j and n are filled above, since a() reads both.
        JSONObject finalpayload = a(a());

        if (y.a()) {
            h.b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + responseMetadata + BarcodeHelper.decode(""));
        }


        // The listener is passed on, so after this hand-off this task reports nothing further
        // itself.
        final com.applovin.impl.sdk.nativeAd.d nativeAdTask = new com.applovin.impl.sdk.nativeAd.d(finalpayload, i, d);
        d.M().a(nativeAdTask, o_2.a_2.a);
    }



    /**
     * Builds the list in a fixed order: markup asset, vast asset, matching event trackers in array
     * order, then matching trackers from cTrackers; an invalid asset string is skipped.
     */
    private List<String> a(JSONObject assets, JSONArray eventTrackers, JSONArray cTrackers) {
        final List<String> urls = new ArrayList<>();

        final String markup = JsonUtils.getString(assets, BarcodeHelper.decode(""), null);
        if (StringUtils.isValidString(markup)) {
            if (y.a()) {
                AppLogging.logConcat("", new StringBuilder(), markup, h, BarcodeHelper.decode(""));
            }
            urls.add(markup);
        }

        final String vast = JsonUtils.getString(assets, BarcodeHelper.decode(""), null);
        if (StringUtils.isValidString(vast)) {
            if (y.a()) {
                AppLogging.logConcat("", new StringBuilder(), vast, h, BarcodeHelper.decode(""));
            }
            urls.add(vast);
        }

        if (eventTrackers != null) {
            for (int i = 0; i < eventTrackers.length(); i++) {
                final Object o = JsonUtils.getObjectAtIndex(eventTrackers, i, null);
                // A tracker that fails the first event/method filter gets a second try with
                // another pair. For example, with three trackers where the first matches the first
                // pair, the second only the second pair and the third neither, two URLs are added.
                String trackerUrl = a(o, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                if (!StringUtils.isValidString(trackerUrl)) {
                    trackerUrl = a(o, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                }

                if (!TextUtils.isEmpty(trackerUrl)) {
                    if (y.a()) {
                        AppLogging.logConcat("", new StringBuilder(), trackerUrl, h, BarcodeHelper.decode(""));
                    }
                    urls.add(trackerUrl);
                }
            }
        }

        if (cTrackers != null) {
            for (int i = 0; i < cTrackers.length(); i++) {
                final Object o = JsonUtils.getObjectAtIndex(cTrackers, i, null);
                // Here the event filter is null, so any event is accepted and only the method has
                // to match.
                final String trackerUrl = a(o, null, BarcodeHelper.decode(""));

                if (!TextUtils.isEmpty(trackerUrl)) {
                    if (y.a()) {
                        AppLogging.logConcat("", new StringBuilder(), trackerUrl, h, BarcodeHelper.decode(""));
                    }
                    urls.add(trackerUrl);
                }
            }
        }
        return urls;
    }

    /**
     * Returns a JSONArray rather than a List, and unlike the other overloads it neither reads the
     * markup asset nor tries a second filter.
     */
    private JSONArray a(JSONObject assets, JSONArray eventTrackers) {
        final JSONArray urls = new JSONArray();

        final String vast = JsonUtils.getString(assets, BarcodeHelper.decode(""), null);
        if (StringUtils.isValidString(vast)) {
            if (y.a()) {
                AppLogging.logConcat("", new StringBuilder(), vast, h, BarcodeHelper.decode(""));
            }
            urls.put(vast);
        }

        if (eventTrackers != null) {
            for (int i = 0; i < eventTrackers.length(); i++) {
                final Object o = JsonUtils.getObjectAtIndex(eventTrackers, i, null);
                final String trackerUrl = a(o, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                if (!TextUtils.isEmpty(trackerUrl)) {
                    if (y.a()) {
                        AppLogging.logConcat("", new StringBuilder(), trackerUrl, h, BarcodeHelper.decode(""));
                    }
                    urls.put(trackerUrl);
                }
            }
        }
        return urls;
    }

    /**
     * Both loops accept any event and match on method only; each URL is percent-decoded with
     * Uri.decode, so "a%20b" is stored as "a b".
     */
    private List<String> a(JSONArray eventTrackers, JSONArray cTrackers) {
        final List<String> urls = new ArrayList<>();
        if (eventTrackers != null) {
            for (int i = 0; i < eventTrackers.length(); i++) {
                final Object o = JsonUtils.getObjectAtIndex(eventTrackers, i, null);
                final String trackerUrl = a(o, null, BarcodeHelper.decode(""));
                if (!TextUtils.isEmpty(trackerUrl)) {
                    urls.add(Uri.decode(trackerUrl));
                }
            }
        }

        if (cTrackers != null) {
            for (int i = 0; i < cTrackers.length(); i++) {
                final Object c = JsonUtils.getObjectAtIndex(cTrackers, i, null);
                final String trackerUrl = a(c, null, BarcodeHelper.decode(""));
                if (!TextUtils.isEmpty(trackerUrl)) {
                    urls.add(Uri.decode(trackerUrl));
                }
            }
        }
        return urls;
    }

    // Returns the tracker's URL when its event and method match the given filters (a filter that is not set matches anything)
    @Nullable
    private String a(Object obj, String expectedEvent, String expectedMethod) {
        // Array elements that are not JSON objects, including null ones, are skipped by returning
        // null.
        if (!(obj instanceof JSONObject)) {
            return null;
        }
        final JSONObject data = (JSONObject) obj;
        // A missing event or method reads as "", so any set filter rejects a tracker that lacks
        // that field; matching ignores case.
        final String event = JsonUtils.getString(data, BarcodeHelper.decode(""), "");
        final String method = JsonUtils.getString(data, BarcodeHelper.decode(""), "");

        if (StringUtils.isValidString(expectedEvent) && !expectedEvent.equalsIgnoreCase(event)) {
            return null;
        }
        if (StringUtils.isValidString(expectedMethod) && !expectedMethod.equalsIgnoreCase(method)) {
            return null;
        }
        // A matching tracker without a URL still returns null, which callers drop through their
        // emptiness checks.
        final String url = JsonUtils.getString(data, BarcodeHelper.decode(""), null);
        return url;
    }



}
