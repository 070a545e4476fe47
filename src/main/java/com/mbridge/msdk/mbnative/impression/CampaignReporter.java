/*
 * Builds analytics messages for native campaigns from fixed BarcodeHelper fragments and campaign,
 * device and time values. reportCampaigns describes a loaded list using only its first element;
 * reportCampaignEvent describes one event, with optional campaign details, an app value lookup and
 * global extra info. Both send the message through the shared ReportManager queue when it is
 * enabled, otherwise by a direct POST to the analytics host. On a failed direct post, the exact
 * message is stored as a FailedReport with status 0 through CampaignDao2. Every Throwable is
 * caught and printed, so neither method throws.
 */
package com.mbridge.msdk.mbnative.impression;

import android.content.Context;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao2;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.FailedReport;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpClient;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.out.Campaign;

import java.util.List;

public final class CampaignReporter {
    /**
     * Needs a non-null context, a non-empty list and a non-empty str. str is both appended to the
     * message and passed to buildParams.
     */
    public static void reportCampaigns(Context context, List<Campaign> list, final String str) {
        try {
            if (context != null && list != null && list.size() > 0 && !TextUtils.isEmpty(str)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(BarcodeHelper.decode(""));
                buffer.append(BarcodeHelper.decode("") + System.currentTimeMillis() + BarcodeHelper.decode(""));
                // The outer size check already guarantees this, so the first campaign's id is
                // always appended.
                if (list.size() > 0) {
                    buffer.append(BarcodeHelper.decode("") + list.get(0).getId() + BarcodeHelper.decode(""));
                }
                buffer.append(BarcodeHelper.decode("") + DeviceUtils.getNetworkType(context) + BarcodeHelper.decode(""));
                buffer.append(BarcodeHelper.decode("") + str + BarcodeHelper.decode(""));
                // The size > 1 and size == 1 branches do the same work on element 0. Any non-empty
                // list therefore reports only the first campaign's bid flag, rtins type and
                // request ids. The cast needs element 0 to be a CampaignEx; otherwise the
                // ClassCastException is caught below and nothing is sent.
                if (list.size() > 1) {
                    CampaignEx campaignEx = (CampaignEx) list.get(0);
                    if (campaignEx.isBidCampaign()) {
                        buffer.append(BarcodeHelper.decode(""));
                        // The bid flag is the literal 1, appended only for bid campaigns; for
                        // other campaigns the field is absent.
                        buffer.append(1);
                        buffer.append(BarcodeHelper.decode(""));
                    }
                    if (AdUtils.isRtinsEnabled(campaignEx)) {
                        buffer.append(BarcodeHelper.decode(""));
                        buffer.append(campaignEx.getRtinsType());
                        buffer.append(BarcodeHelper.decode(""));
                    }
                    String requestId = campaignEx.getRequestId();
                    buffer.append(BarcodeHelper.decode("") + requestId + BarcodeHelper.decode(""));
                    String requestIdNotice = campaignEx.getRequestIdNotice();
                    // The request id notice is the last part and has no trailing fragment.
                    buffer.append(BarcodeHelper.decode("") + requestIdNotice);
                } else if (list.size() == 1) {
                    CampaignEx campaignEx2 = (CampaignEx) list.get(0);
                    if (campaignEx2.isBidCampaign()) {
                        buffer.append(BarcodeHelper.decode(""));
                        buffer.append(1);
                        buffer.append(BarcodeHelper.decode(""));
                    }
                    if (AdUtils.isRtinsEnabled(campaignEx2)) {
                        buffer.append(BarcodeHelper.decode(""));
                        buffer.append(campaignEx2.getRtinsType());
                        buffer.append(BarcodeHelper.decode(""));
                    }
                    String requestId2 = campaignEx2.getRequestId();
                    buffer.append(BarcodeHelper.decode("") + requestId2 + BarcodeHelper.decode(""));
                    String requestIdNotice2 = campaignEx2.getRequestIdNotice();
                    buffer.append(BarcodeHelper.decode("") + requestIdNotice2);
                }
                // When the queue is enabled, the message is only queued; no direct post and no
                // failure record are made here.
                if (ReportManager.getInstance().isEnabled()) {
                    ReportManager.getInstance().enqueue(buffer.toString());
                } else {
                    // A final copy is captured by the callback, so a stored failure keeps the
                    // exact text that was posted.
                    final String stringBuffer = buffer.toString();
                    if (!TextUtils.isEmpty(stringBuffer) && !TextUtils.isEmpty(str)) {
                        try {
                            RequestSender reportHttpClient = new ReportHttpClient(context);
                            RequestParams buildParams = ReportRequestFactory.buildParams(stringBuffer, context, str);
                            reportHttpClient.post(0, DomainConfig.getInstance().analyticsHost, buildParams, new ReportCallback() {
                                @Override // com.mbridge.msdk.foundation.same.report.http.ReportCallback
                                public final void onFailed(String str2) {
                                    // The failure record holds the message, the failure time,
                                    // status 0, a fixed type fragment and the analytics host. It
                                    // is inserted through the DatabaseHelper for the captured
                                    // context.
                                    FailedReport failedReport = new FailedReport();
                                    failedReport.setData(stringBuffer);
                                    failedReport.setTime(System.currentTimeMillis());
                                    failedReport.setStatus(0);
                                    failedReport.setType(BarcodeHelper.decode(""));
                                    failedReport.setUrl(DomainConfig.getInstance().analyticsHost);
                                    CampaignDao2.forHelper(DatabaseHelper.getInstance(context)).insert(failedReport);
                                    LogUtils.debug(BarcodeHelper.decode(""), str2);
                                }

                                @Override // com.mbridge.msdk.foundation.same.report.http.ReportCallback
                                public final void onSuccess(String str2) {
                                    LogUtils.debug(BarcodeHelper.decode(""), str2);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.debug(BarcodeHelper.decode(""), e.getMessage());
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Needs a non-null context and non-empty str and str2. str2 is appended and also used as the
     * valueMap key; str is appended last; z adds one fixed fragment.
     */
    public static void reportCampaignEvent(Context context, String str, String str2, boolean z, CampaignEx campaignEx) {
        try {
            if (context != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(BarcodeHelper.decode(""));
                buffer.append(BarcodeHelper.decode("") + DeviceUtils.getNetworkType(context) + BarcodeHelper.decode(""));
                buffer.append(BarcodeHelper.decode("") + str2 + BarcodeHelper.decode(""));
                buffer.append(BarcodeHelper.decode("") + System.currentTimeMillis() + BarcodeHelper.decode(""));
                // A null campaign skips the id, ad type and both request ids, and the message
                // still goes out.
                if (campaignEx != null) {
                    buffer.append(BarcodeHelper.decode("") + campaignEx.getId() + BarcodeHelper.decode(""));
                    buffer.append(BarcodeHelper.decode("") + campaignEx.getAdType() + BarcodeHelper.decode(""));
                    String requestId = campaignEx.getRequestId();
                    buffer.append(BarcodeHelper.decode("") + requestId);
                    buffer.append(BarcodeHelper.decode(""));
                    String requestIdNotice = campaignEx.getRequestIdNotice();
                    buffer.append(BarcodeHelper.decode("") + requestIdNotice + BarcodeHelper.decode(""));
                }
                // Always true after the entry check. A key missing from AppInfoManager.valueMap
                // becomes an empty string, so the surrounding fragments are still appended with
                // nothing between them.
                if (!TextUtils.isEmpty(str2)) {
                    String str3 = AppInfoManager.valueMap.get(str2);
                    StringBuilder sb = new StringBuilder();
                    sb.append(BarcodeHelper.decode(""));
                    if (str3 == null) {
                        str3 = "";
                    }
                    sb.append(str3);
                    sb.append(BarcodeHelper.decode(""));
                    buffer.append(sb.toString());
                }
                // The global extra values are appended only when they are non-empty.
                if (!TextUtils.isEmpty(CommonConstants.extraInfoA)) {
                    buffer.append(BarcodeHelper.decode("") + CommonConstants.extraInfoA + BarcodeHelper.decode(""));
                }
                if (!TextUtils.isEmpty(CommonConstants.extraInfoB)) {
                    buffer.append(BarcodeHelper.decode("") + CommonConstants.extraInfoB + BarcodeHelper.decode(""));
                }
                if (z) {
                    buffer.append(BarcodeHelper.decode(""));
                }
                // str is the final part of the message.
                buffer.append(BarcodeHelper.decode("") + str);
                if (ReportManager.getInstance().isEnabled()) {
                    ReportManager.getInstance().enqueue(buffer.toString());
                } else {
                    final String stringBuffer = buffer.toString();
                    if (!TextUtils.isEmpty(stringBuffer)) {
                        try {
                            RequestSender reportHttpClient = new ReportHttpClient(context);
                            // This path uses the two-argument buildParams, unlike reportCampaigns,
                            // which also passes its str.
                            RequestParams buildParams = ReportRequestFactory.buildParams(stringBuffer, context);
                            reportHttpClient.post(0, DomainConfig.getInstance().analyticsHost, buildParams, new ReportCallback() {
                                @Override // com.mbridge.msdk.foundation.same.report.http.ReportCallback
                                public final void onFailed(String str4) {
                                    // Same failure record as in reportCampaigns: the exact
                                    // message, the failure time, status 0, a type fragment and the
                                    // host.
                                    FailedReport failedReport = new FailedReport();
                                    failedReport.setData(stringBuffer);
                                    failedReport.setTime(System.currentTimeMillis());
                                    failedReport.setStatus(0);
                                    failedReport.setType(BarcodeHelper.decode(""));
                                    failedReport.setUrl(DomainConfig.getInstance().analyticsHost);
                                    CampaignDao2.forHelper(DatabaseHelper.getInstance(context)).insert(failedReport);
                                    LogUtils.debug(BarcodeHelper.decode(""), str4);
                                }

                                @Override // com.mbridge.msdk.foundation.same.report.http.ReportCallback
                                public final void onSuccess(String str4) {
                                    LogUtils.debug(BarcodeHelper.decode(""), str4);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.debug(BarcodeHelper.decode(""), e.getMessage());
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
