/*
 * Builds tracking reports for ad campaign events and delivers them to an analytics endpoint. Each
 * public method checks its inputs, then joins fixed decoded segments with campaign data (network
 * type, event key, campaign id or ids, ad type, advertising id, request ids, ad space) into one
 * string. When ReportManager is in immediate mode, that string goes to ReportManager; otherwise
 * sendReport posts it to the analytics host over HTTP. A failed post is saved as a FailedReport
 * row on a pool thread. Every method catches its own exceptions, so callers never see a reporting
 * failure.
 */
package com.mbridge.msdk.video.bt.module.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao2;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.FailedReport;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpClient;
import com.mbridge.msdk.foundation.tools.AdIdStore;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrackingReporter
{
    /**
     * Log tag for this class; the anonymous callbacks inside sendReport read it through getTag.
     */
    private static final String TAG = "com.mbridge.msdk.video.bt.module.b.f";

    public static String getTag() {
		return TAG;
	}

	// Posts the report; if sending fails, it is stored in the database instead.
	private static void sendReport(Context context, String str, String gen) {
        // The application-wide context takes precedence, so the caller's context is used only when
        // AppInfoManager has none.
        if (AppInfoManager.getInstance().getContext() != null) {
            context = AppInfoManager.getInstance().getContext();
        }
        // With no context, an empty body or an empty key, nothing is sent and nothing is stored.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (TextUtils.isEmpty(gen)) {
            return;
        }
        try {
            RequestSender httpClient = new ReportHttpClient(context);
            // The request parameters are built from the report body, the context and the key
            // passed as gen.
            RequestParams params = ReportRequestFactory.create(str, context, gen);
            // Adds the current video settings value as an extra parameter on every posted report.
            String settingValue = VideoSettingsManager.getInstance().getSettings().getValue();
            params.add(StringDecoder.decode(""), settingValue);
            // context is reassigned above, so it is not effectively final; this final copy lets
            // the failure callback open the database.
            final Context appContext = context;
            // The post returns at once. The outcome arrives through onSuccess or onFailed.
            httpClient.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                @Override
                public final void onSuccess(String str) {
                    LogUtils.d(TrackingReporter.getTag(), str);
                }

                @Override
                public final void onFailed(final String message) {
                    // The database insert is handed to ThreadPools so the write does not run on
                    // the callback's thread.
                    Runnable runnable = new Runnable() {
                        @Override
                        public final void run() {
                            FailedReport failedReport = new FailedReport();
                            // In this scope str is the enclosing method's report body, not a
                            // callback parameter, so the stored row holds the exact text that
                            // failed to send.
                            failedReport.setContent(str);
                            failedReport.setTimestamp(System.currentTimeMillis());
                            // New failed rows start with status 0, and the analytics host is
                            // recorded with each one.
                            failedReport.setStatus(0);
                            failedReport.setType(StringDecoder.decode(""));
                            failedReport.setUrl(DomainConfig.getInstance().analyticsHost);
                            CampaignDao2.getInstance(DatabaseHelper.getInstance(appContext)).insert(failedReport);
                            LogUtils.d(TrackingReporter.getTag(), message);
                        }
                    };
                    ThreadPools.getInstance().execute(runnable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Reports a single-campaign event. str is the event key and is also passed to sendReport as
     * its key. i is written into the body as a number.
     */
    public static void reportCampaignEvent(Context context, CampaignEx campaignEx, String str, int i) {
        Context context2 = context;
        CampaignEx campaignEx2 = campaignEx;
        String str2 = str;
        try {
            // Nothing is sent unless context and campaign are non-null and the event key is
            // non-empty.
            if (context2 != null && campaignEx2 != null) {
                if (!TextUtils.isEmpty(str2)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + DeviceUtils.getNetworkType(context2) + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + str2 + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getId() + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + i + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    // Ad type chooses one of three fixed segments: 287, 94, or any other value.
                    // For example, ad type 94 takes the second branch.
                    if (campaignEx2.getAdType() == 287) {
                        stringBuffer.append(StringDecoder.decode(""));
                    } else if (campaignEx2.getAdType() == 94) {
                        stringBuffer.append(StringDecoder.decode(""));
                    } else {
                        stringBuffer.append(StringDecoder.decode(""));
                    }
                    // The endcard URL is added only when it is non-empty. URLEncoder.encode
                    // without a charset uses the platform default encoding.
                    String str3 = campaignEx.getendcard_url();
                    if (!TextUtils.isEmpty(str3)) {
                        String encode = URLEncoder.encode(str3);
                        stringBuffer.append(StringDecoder.decode("") + encode + StringDecoder.decode(""));
                    }
                    stringBuffer.append(StringDecoder.decode("") + AdIdStore.getAdvertisingId() + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(campaignEx.getRequestId());
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getRequestIdNotice());
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(campaignEx2.getAdSpaceT());
                    // In immediate mode ReportManager receives the body and sendReport is skipped,
                    // so none of the HTTP or failed-row handling below applies.
                    if (ReportManager.getInstance().isImmediate()) {
                        ReportManager.getInstance().report(stringBuffer.toString());
                    } else {
                        sendReport(context2, stringBuffer.toString(), str2);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Like reportCampaignEvent, but it also takes a second string, str2, which is written into the
     * body twice. The ad type segment comes after the advertising id instead of before the endcard
     * URL.
     */
    public static void reportCampaignEventWithType(Context context, CampaignEx campaignEx, String str, String str2, int i) {
        Context context2 = context;
        CampaignEx campaignEx2 = campaignEx;
        String str3 = str;
        String str4 = str2;
        try {
            if (context2 != null && campaignEx2 != null) {
                // The non-short-circuit & runs both isEmpty checks. Both strings must be
                // non-empty.
                if (!TextUtils.isEmpty(str3) & !TextUtils.isEmpty(str4)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + DeviceUtils.getNetworkType(context2) + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + str3 + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getId() + StringDecoder.decode(""));
                    // str4 appears here and again two appends later, each time between its own
                    // fixed segments.
                    stringBuffer.append(StringDecoder.decode("") + str4 + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + i + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + str4 + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(campaignEx.getendcard_url())) {
                        String encode = URLEncoder.encode(campaignEx.getendcard_url());
                        stringBuffer.append(StringDecoder.decode("") + encode + StringDecoder.decode(""));
                    }
                    stringBuffer.append(StringDecoder.decode("") + AdIdStore.getAdvertisingId() + StringDecoder.decode(""));
                    if (campaignEx2.getAdType() == 287) {
                        stringBuffer.append(StringDecoder.decode(""));
                    } else if (campaignEx2.getAdType() == 94) {
                        stringBuffer.append(StringDecoder.decode(""));
                    } else {
                        stringBuffer.append(StringDecoder.decode(""));
                    }
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(campaignEx.getRequestId());
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getRequestIdNotice());
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getAdSpaceT());
                    if (ReportManager.getInstance().isImmediate()) {
                        ReportManager.getInstance().report(stringBuffer.toString());
                    } else {
                        // The first string, str3, is the delivery key, not str2.
                        sendReport(context2, stringBuffer.toString(), str3);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Reports one event for a whole batch of campaigns. Only the list's first campaign supplies
     * the shared fields.
     */
    public static void reportCampaignListEvent(Context context, List<CampaignEx> list, String str) {
        try {
            // The list must be non-empty here, so the later get(0) cannot go out of bounds.
            if (context != null && list != null && list.size() > 0 && !TextUtils.isEmpty(str)) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(StringDecoder.decode(""));
                stringBuffer.append(StringDecoder.decode("") + DeviceUtils.getNetworkType(context) + StringDecoder.decode(""));
                stringBuffer.append(StringDecoder.decode("") + str + StringDecoder.decode(""));
                // Collects each campaign id in list order. A null element throws inside the loop,
                // the catch below absorbs it, and nothing is sent.
                List arrayList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    arrayList.add(((CampaignEx) list.get(i)).getId());
                }
                // ArrayList.toString gives bracketed, comma-separated ids. For ids a and b the
                // text is "[a, b]".
                stringBuffer.append(StringDecoder.decode("") + arrayList.toString() + StringDecoder.decode(""));
                stringBuffer.append(StringDecoder.decode(""));
                // Ad type, request ids and ad space come only from the first campaign. If it is
                // null, the body ends after the id list, though the report is still sent.
                CampaignEx campaignEx = (CampaignEx) list.get(0);
                if (campaignEx != null) {
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getAdType() + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + AdIdStore.getAdvertisingId() + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(campaignEx.getRequestId());
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getRequestIdNotice());
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(campaignEx.getAdSpaceT());
                }
                if (ReportManager.getInstance().isImmediate()) {
                    ReportManager.getInstance().report(stringBuffer.toString());
                } else {
                    sendReport(context, stringBuffer.toString(), str);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Batch variant with a second string, str2, that is written after the id list. It also
     * includes the first campaign's template id field.
     */
    public static void reportCampaignListEventWithType(Context context, List<CampaignEx> list, String str, String str2) {
        try {
            // The list is checked for null but not for emptiness. An empty list makes get(0) below
            // throw; the catch absorbs it and nothing is sent.
            if (context != null && list != null) {
                if (!TextUtils.isEmpty(str) & !TextUtils.isEmpty(str2)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + DeviceUtils.getNetworkType(context) + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + str + StringDecoder.decode(""));
                    String[] strArr = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        strArr[i] = ((CampaignEx) list.get(i)).getId();
                    }
                    // Arrays.toString uses the same bracketed form as ArrayList.toString. Three
                    // ids x, y, z become "[x, y, z]".
                    stringBuffer.append(StringDecoder.decode("") + Arrays.toString(strArr) + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + str2 + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    // The advertising id is appended before the first campaign is checked, so it
                    // is present even when that campaign is null.
                    stringBuffer.append(StringDecoder.decode("") + AdIdStore.getAdvertisingId() + StringDecoder.decode(""));
                    CampaignEx campaignEx = (CampaignEx) list.get(0);
                    if (campaignEx != null) {
                        stringBuffer.append(StringDecoder.decode("") + campaignEx.getAdType() + StringDecoder.decode(""));
                        stringBuffer.append(StringDecoder.decode(""));
                        stringBuffer.append(campaignEx.getRequestId());
                        stringBuffer.append(StringDecoder.decode(""));
                        stringBuffer.append(StringDecoder.decode("") + campaignEx.getRequestIdNotice());
                        stringBuffer.append(StringDecoder.decode(""));
                        stringBuffer.append(StringDecoder.decode("") + campaignEx.getMof_tplid());
                        stringBuffer.append(StringDecoder.decode(""));
                        stringBuffer.append(StringDecoder.decode("") + campaignEx.getAdSpaceT());
                    }
                    if (ReportManager.getInstance().isImmediate()) {
                        ReportManager.getInstance().report(stringBuffer.toString());
                    } else {
                        // str, not str2, is the key handed to sendReport.
                        sendReport(context, stringBuffer.toString(), str);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Single-campaign variant with no context parameter. It reads the context from AppInfoManager,
     * so it sends nothing until a context has been set there.
     */
    public static void reportCampaignEventFromController(CampaignEx campaignEx, String str, int i) {
        CampaignEx campaignEx2 = campaignEx;
        String str2 = str;
        try {
            Context context = AppInfoManager.getInstance().getContext();
            if (context != null && campaignEx2 != null) {
                if (!TextUtils.isEmpty(str2)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + DeviceUtils.getNetworkType(context) + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + str2 + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getId() + StringDecoder.decode(""));
                    // The numeric argument is followed by the campaign's template id, a field the
                    // single-campaign methods above omit.
                    stringBuffer.append(StringDecoder.decode("") + i + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getMof_tplid() + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + AdIdStore.getAdvertisingId() + StringDecoder.decode(""));
                    // The raw ad type number is written directly here, unlike the three-way branch
                    // in the other single-campaign methods.
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getAdType() + StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(campaignEx.getRequestId());
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getRequestIdNotice());
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(StringDecoder.decode("") + campaignEx.getAdSpaceT());
                    if (ReportManager.getInstance().isImmediate()) {
                        ReportManager.getInstance().report(stringBuffer.toString());
                    } else {
                        // Falls back to HTTP delivery with the application context when immediate
                        // mode is off.
                        sendReport(context, stringBuffer.toString(), str2);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
