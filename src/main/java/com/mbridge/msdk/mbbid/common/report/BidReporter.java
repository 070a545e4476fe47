/*
 * Builds bid analytics messages and sends them to the analytics host. Both methods check their
 * inputs, then build one message from fixed BarcodeHelper fragments, the device network type and
 * the caller's second argument. Each then wraps the message with ReportRequestFactory.buildParams.
 * reportBidRequest always posts the message directly. reportBidEvent first offers it to the shared
 * ReportManager queue and posts directly only when that queue is disabled. Results, failures and
 * exceptions are only written to the debug log under the shared tag.
 */
package com.mbridge.msdk.mbbid.common.report;

import android.content.Context;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpClient;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

public class BidReporter {
    /**
     * Shared log tag, used both by the anonymous callbacks through getTag() and by the catch
     * blocks.
     */
    private static final String tag = "com.mbridge.msdk.mbbid.common.c.a";

    public static String getTag() {
        return tag;
    }

    /**
     * Does nothing when context is null or str is empty. str goes only into buildParams, while
     * str2 is appended as the last part of the message. A null str2 is appended as the text "null"
     * by StringBuilder.
     */
    public static void reportBidRequest(Context context, String str, String str2) {
        if (context != null && !TextUtils.isEmpty(str)) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                // The network type is the only device value in the message, and it sits between
                // two groups of fixed fragments.
                sb.append(DeviceUtils.getNetworkType(context));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(str2);
                // Both callbacks only log the response text, so a failed post leaves no record
                // beyond the debug log, unlike CampaignReporter, which stores failures.
                new ReportHttpClient(context).post(0, DomainConfig.getInstance().analyticsHost, ReportRequestFactory.buildParams(sb.toString(), context, str), new ReportCallback() {
                    @Override // com.mbridge.msdk.foundation.same.report.http.ReportCallback
                    public final void onFailed(String str3) {
                        LogUtils.debug(BidReporter.getTag(), str3);
                    }

                    @Override // com.mbridge.msdk.foundation.same.report.http.ReportCallback
                    public final void onSuccess(String str3) {
                        LogUtils.debug(BidReporter.getTag(), str3);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(tag, e.getMessage());
            }
        }
    }

    /**
     * Builds the same message as reportBidRequest, with the same input checks; only the delivery
     * path differs.
     */
    public static void reportBidEvent(Context context, String str, String str2) {
        if (context != null && !TextUtils.isEmpty(str)) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(DeviceUtils.getNetworkType(context));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(str2);
                // When the shared report queue is enabled, the message is queued and the method
                // returns, so no direct post happens and str is not used on this path.
                if (ReportManager.getInstance().isEnabled()) {
                    ReportManager.getInstance().enqueue(sb.toString());
                    return;
                }
                RequestSender reportHttpClient = new ReportHttpClient(context);
                RequestParams buildParams = ReportRequestFactory.buildParams(sb.toString(), context, str);
                reportHttpClient.post(0, DomainConfig.getInstance().analyticsHost, buildParams, new ReportCallback() {
                    @Override // com.mbridge.msdk.foundation.same.report.http.ReportCallback
                    public final void onFailed(String str3) {
                        LogUtils.debug(BidReporter.getTag(), str3);
                    }

                    @Override // com.mbridge.msdk.foundation.same.report.http.ReportCallback
                    public final void onSuccess(String str3) {
                        LogUtils.debug(BidReporter.getTag(), str3);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(tag, e.getMessage());
            }
        }
    }
}
