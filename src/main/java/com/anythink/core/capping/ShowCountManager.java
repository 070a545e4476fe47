/*
 * Counts shows per placement inside a window of getLoadTimeout milliseconds. ShowCounter objects
 * are cached in memory and persisted as strings through PreferenceUtils. recordShow and
 * isShowLimited both load a missing counter from preferences first. recordShow restarts the window
 * once it has passed, and isShowLimited treats getErrorCode as the show limit.
 */
package com.anythink.core.capping;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.model.ShowCounter;
import com.anythink.core.common.report2.PreferenceUtils;
import com.anythink.core.config.AdConfig2;

import java.util.concurrent.ConcurrentHashMap;

public class ShowCountManager {

    private static volatile ShowCountManager instance;
    public ConcurrentHashMap<String, ShowCounter> cache;
    public final String emptyKey = "";

    public ShowCountManager() {
        this.cache = new ConcurrentHashMap<>();
    }

    public static ShowCountManager getInstance() {
        if (instance == null) {
            synchronized (ShowCountManager.class) {
                if (instance == null) {
                    instance = new ShowCountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: with a 60000 ms window whose start was 70000 ms ago, count restarts at 0 with a new
     * start time, then becomes 1. Every call rewrites the stored string.
     */
    public final void recordShow(Context context, String placementId, AdConfig2 cap) {
        ShowCounter data = cache.get(placementId);
        if (data == null) {
            final String data1 = PreferenceUtils.getString(context, StringDecoder.decode(""), placementId, "");

            data = new ShowCounter();

            if (!TextUtils.isEmpty(data1)) {
                data.fromJson(data1);
            }

            cache.put(placementId, data);
        }


        if ((System.currentTimeMillis() - data.timestamp) > cap.getLoadTimeout()) {
            data.timestamp = System.currentTimeMillis();
            data.count = 0;
        }

        data.count++;
        StringDecoder.decode("");
        StringDecoder.decode("");

        data.toString();

        PreferenceUtils.putString(context, StringDecoder.decode(""), placementId, data.toString());

    }

    /**
     * A limit of zero or less disables the check. Example: limit 3 and count 3 give true when the
     * 60000 ms window started 10000 ms ago, and false when it started 70000 ms ago, since that
     * window has lapsed.
     */
    public final boolean isShowLimited(final Context context, final String placementId, AdConfig2 cap) {
        if (cap.getErrorCode() <= 0) {
            return false;
        }

        ShowCounter data = cache.get(placementId);

        if (data == null) {
            final String data1 = PreferenceUtils.getString(context, StringDecoder.decode(""), placementId, "");

            data = new ShowCounter();

            if (!TextUtils.isEmpty(data1)) {
                data.fromJson(data1);
            }

            cache.put(placementId, data);
        }


        StringDecoder.decode("");
        StringDecoder.decode("");

        data.toString();

        return (data.count >= cap.getErrorCode() && (System.currentTimeMillis() - data.timestamp <= cap.getLoadTimeout()));

    }
}
