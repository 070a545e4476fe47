/*
 * Sends the impression tracking for a native campaign once and tells the LoadCallback about the
 * impression once. trackImpression uses two flags on the CampaignEx, isReport and
 * isCallBackImpression, as the guards. On the first report it hits the impression URL, the
 * only-impression URL, each entry of the ad URL list and each pv URL through ClickHandler. The
 * campaign setting's sort order decides whether the callback fires here or inside
 * trackOnlyImpression. The methods are static synchronized, so concurrent calls run one at a time.
 */
package com.mbridge.msdk.mbnative.impression;

import android.content.Context;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.click.action.ClickManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ImpressionDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbnative.callback.LoadCallback;
import com.mbridge.msdk.mbnative.controller.NativeController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class ImpressionHelper {
    public static synchronized void trackImpression(final CampaignEx campaignEx, final Context context, final String str, LoadCallback loadCallback) {
        if (campaignEx == null) {
            return;
        }
        // Example: a sort order of 0 makes the flag false, so the callback fires in the block
        // below; a sort order of 1 or a null setting makes it true.
        SdkConfig campaignSettingOrDefault = SettingManager.getInstance().getCampaignSettingOrDefault(AppInfoManager.getInstance().getAppId());
        // When true, the impression callback is fired from the only-impression tracking instead of here
        boolean callbackOnOnlyImpression;
        if (campaignSettingOrDefault != null) {
            callbackOnOnlyImpression = campaignSettingOrDefault.getSortOrder() == 1;
        } else {
            callbackOnOnlyImpression = true;
        }
        if (!campaignEx.isReport()) {
            // The flag is set before any URL is hit, so a repeat call with the same object skips
            // all tracking even if tracking throws partway.
            campaignEx.setReport(true);
            trackImpressionUrls(campaignEx, context, str);
            trackOnlyImpression(campaignEx, context, str, loadCallback, callbackOnOnlyImpression);
            List<String> parseAdUrlList = parseAdUrlList(campaignEx);
            if (parseAdUrlList != null && parseAdUrlList.size() != 0) {
                for (int i = 0; i < parseAdUrlList.size(); i++) {
                    String str2 = parseAdUrlList.get(i);
                    if (!TextUtils.isEmpty(str2)) {
                        // Empty entries are skipped; each other entry is sent with both flags
                        // false.
                        ClickHandler.handleClick(context, campaignEx, str, str2, false, false);
                    }
                }
            }
            trackPvUrls(campaignEx, context, str);
        }
        // The callback flag is set even when the callback belongs to trackOnlyImpression. If that
        // URL was already recorded there, the load callback gets no impression at all for this
        // campaign.
        if (loadCallback != null && !campaignEx.isCallBackImpression()) {
            if (!callbackOnOnlyImpression) {
                try {
                    loadCallback.onLoggingImpression(campaignEx.getType());
                } catch (Exception e) {
                    // An exception thrown by the callback is swallowed, so tracking and the flag
                    // update still complete.
                    BarcodeHelper.decode("");
                    e.getMessage();
                }
            }
            campaignEx.setCallBackImpression(true);
        }
    }

    private static synchronized void trackPvUrls(CampaignEx campaignEx, Context context, String str) {
        if (campaignEx != null) {
            try {
                List<String> pv_urls = campaignEx.getPv_urls();
                if (pv_urls != null && pv_urls.size() > 0) {
                    for (String str2 : pv_urls) {
                        // Each pv URL is sent with the last flag true; any Throwable is logged and
                        // stops the remaining URLs.
                        ClickHandler.handleClick(context, campaignEx, str, str2, false, true);
                    }
                }
            } catch (Throwable th) {
                LogUtils.info(BarcodeHelper.decode(""), th.getMessage());
            }
        }
    }

    private static synchronized void trackImpressionUrls(final CampaignEx campaignEx, final Context context, String str) {
        // Stores the context in AppInfoManager before any tracking request is made.
        AppInfoManager.getInstance().setContextRef(context);
        if (!TextUtils.isEmpty(campaignEx.getImpressionURL())) {
            // Marks the campaign impressed in the database on the default thread pool, off the
            // caller's thread; a failure is only logged.
            ThreadPools.getDefaultPool().execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    try {
                        ImpressionDao.forHelper(DatabaseHelper.getInstance(context)).markImpressed(campaignEx.getId());
                    } catch (Exception unused) {
                        LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    }
                }
            });
            ClickHandler.handleClick(context, campaignEx, str, campaignEx.getImpressionURL(), false, true, ClickManager.TYPE_CLICK);
        }
        // The video impression URL is sent only when str is non-empty.
        if (!TextUtils.isEmpty(str) && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getImpressionUrl() != null) {
            ClickHandler.handleClick(context, campaignEx, str, campaignEx.getNativeVideoTracking().getImpressionUrl(), false, false);
        }
    }

    private static synchronized void trackOnlyImpression(CampaignEx campaignEx, Context context, String str, LoadCallback loadCallback, boolean callbackOnOnlyImpression) {
        if (!TextUtils.isEmpty(campaignEx.getOnlyImpressionURL())) {
            // The shared map is keyed by URL and stores the time it was sent. A URL already
            // present, even from another campaign, is not sent again, and a null map skips both
            // the callback and the request.
            Map<String, Long> impressionRecords = NativeController.impressionRecords;
            if (impressionRecords != null && !impressionRecords.containsKey(campaignEx.getOnlyImpressionURL())) {
                if (callbackOnOnlyImpression && loadCallback != null) {
                    try {
                        loadCallback.onLoggingImpression(campaignEx.getAdType());
                    } catch (Exception e) {
                        BarcodeHelper.decode("");
                        e.getMessage();
                    }
                }
                NativeController.impressionRecords.put(campaignEx.getOnlyImpressionURL(), System.currentTimeMillis());
                ClickHandler.handleClick(context, campaignEx, str, campaignEx.getOnlyImpressionURL(), false, true, ClickManager.TYPE_IMPRESSION);
            }
        }
    }

    /**
     * Returns an empty list for a null campaign or an empty list string. On a JSON error it
     * returns the entries parsed before the failure. A non-string element throws
     * ClassCastException, which this catch does not cover.
     */
    private static List<String> parseAdUrlList(CampaignEx campaignEx) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (campaignEx == null) {
            return arrayList;
        }
        String ad_url_list = campaignEx.getAd_url_list();
        if (TextUtils.isEmpty(ad_url_list)) {
            return arrayList;
        }
        try {
            JSONArray jSONArray = new JSONArray(ad_url_list);
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add((String) jSONArray.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
