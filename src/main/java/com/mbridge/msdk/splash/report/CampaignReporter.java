/*
 * Sends splash-ad tracking reports for a CampaignEx. There are two paths: the MRAID methods fill a
 * CampaignRecordFormatter and pass it to ReportSender, while the other methods build a query
 * string, either by hand or through SplashParamBuilder. Every string-based path first checks
 * ReportManager.isBatchMode(). In batch mode it queues the string with addReport; otherwise it
 * sends the string at once. reportClick and reportCampaignEvent share reportWithType and
 * sendReport, and handleNativeVideoClick passes the campaign's tracking URLs to ClickHandler.
 */
package com.mbridge.msdk.splash.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecordFormatter;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.ReportSender;
import com.mbridge.msdk.foundation.same.report.network.ReportCallback;
import com.mbridge.msdk.foundation.same.report.network.ReportHttpClient;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.splash.request2.SplashParamBuilder;

import java.net.URLEncoder;

/**
 * Campaign 上报处理类
 */
public final class CampaignReporter {

    /**
     * 上报 MRAID 状态
     */
    public static void reportMraidStatus(final Context context, final CampaignEx campaign, final String unitId,
                                         final String userId, final long sessionId, final int state) {
        // Any exception thrown while building or sending the record is printed and swallowed, so a
        // reporting failure does not reach the caller.
        try {
            // A null campaign or a non-MRAID campaign produces no report.
            if (campaign != null && campaign.isMraid()) {
                CampaignRecordFormatter recordFormatter = new CampaignRecordFormatter();
                recordFormatter.setRequestId(campaign.getRequestId());
                recordFormatter.setRequestIdNotice(campaign.getRequestIdNotice());
                recordFormatter.setCampaignId(campaign.getId());
                recordFormatter.setState(state);
                // sessionId is treated as a start timestamp in milliseconds. If it was taken 1500
                // ms ago, the duration sent is "1500".
                long sessionTime = System.currentTimeMillis() - sessionId;
                recordFormatter.setDuration(String.valueOf(sessionTime));
                recordFormatter.setMessage("");
                recordFormatter.setUserId(userId);
                recordFormatter.setKey(StringDecoder.decode(""));
                recordFormatter.setType(CampaignRecordFormatter.DEFAULT_TYPE);
                // The record is sent under the caller's unitId, not under the campaign's own unit
                // id.
                ReportSender.sendRecord(recordFormatter, unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送 campaign 上报请求
     */
    public static void reportCampaignUrl(CampaignEx campaign, String unitId) {
        // The whole body is guarded. A null campaign, or a null field passed to URLEncoder.encode
        // (which throws NullPointerException), aborts the report. The stack trace is printed only
        // when MBridgeConstans.DEBUG is set.
        try {
            RequestSender httpClient = new ReportHttpClient(AppInfoManager.getInstance().getContext());
            // The query alternates fixed decoded fragments with URL-encoded values, in this order:
            // request id, request id notice, campaign id, unit id and network type.
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(StringDecoder.decode(""), StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(campaign.getRequestId(), StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(campaign.getRequestIdNotice(), StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(campaign.getId(), StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(unitId, StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            // The int from DeviceUtils.getNetworkType is converted with String.valueOf before it
            // is encoded, so it goes into the query as text.
            sb.append(URLEncoder.encode(String.valueOf(DeviceUtils.getNetworkType(AppInfoManager.getInstance().getContext())), StringDecoder.decode("")));
            // In batch mode the finished string is queued in ReportManager and no request is made
            // here. Otherwise the string is wrapped in RequestParams for this unit and posted to
            // the analytics host.
            if (ReportManager.getInstance().isBatchMode()) {
                ReportManager.getInstance().addReport(sb.toString());
            } else {
                RequestParams params = ReportRequestFactory.createParams(sb.toString(), AppInfoManager.getInstance().getContext(), unitId);
                // The callback only logs the outcome; a failure causes no retry and no change of
                // state.
                httpClient.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                    @Override
                    public final void onSuccess(String res) {
                        LogUtils.log("", StringDecoder.decode(""));
                    }
                    @Override
                    public final void onFailed(String res) {
                        LogUtils.log("", StringDecoder.decode(""));
                    }
                });
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送带 token 的 campaign 上报请求
     */
    public static void reportImpression(String unitId, CampaignEx campaignEx, String token) {
        // Exceptions are swallowed and printed only when DEBUG is set. This includes exceptions
        // from a null campaignEx or from a null token given to URLEncoder.encode.
        try {
            RequestSender httpClient = new ReportHttpClient(AppInfoManager.getInstance().getContext());
            StringBuilder sb = new StringBuilder();
            // Bid 广告额外追加参数
            if (campaignEx.isBidCampaign()) {
                // For bid campaigns, the literal 1 is framed by two decoded fragments and leads
                // the query, ahead of the fields shared with reportCampaignUrl.
                sb.append(StringDecoder.decode(""));
                sb.append(1);
                sb.append(StringDecoder.decode(""));
            }
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(StringDecoder.decode(""), StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(campaignEx.getRequestId(), StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(campaignEx.getRequestIdNotice(), StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(campaignEx.getId(), StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(unitId, StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            // Unlike reportCampaignUrl, this query also carries the token, encoded between the
            // unit id and the network type.
            sb.append(URLEncoder.encode(token, StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(String.valueOf(DeviceUtils.getNetworkType(AppInfoManager.getInstance().getContext())), StringDecoder.decode("")));
            // Batch mode queues the string for later; otherwise it is posted at once.
            if (ReportManager.getInstance().isBatchMode()) {
                ReportManager.getInstance().addReport(sb.toString());
            } else {
                RequestParams params = ReportRequestFactory.createParams(sb.toString(), AppInfoManager.getInstance().getContext(), unitId);
                // Both callbacks are empty, so the result of the send is ignored.
                httpClient.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                    @Override
                    public final void onSuccess(String res) {
                    }

                    @Override
                    public final void onFailed(String res) {
                    }
                });
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报点击事件
     *
     * @param token 点击 token
     */
    public static void reportClick(CampaignEx campaign, String token, String unitId) {
        // Clicks are reported with type 2 and carry the caller's token.
        reportWithType(campaign, token, 2, unitId);
    }

    public static void reportCampaignEvent(CampaignEx campaign, String unitId) {
        // Campaign events are reported with type 1 and an empty token.
        reportWithType(campaign, "", 1, unitId);
    }

    /**
     * Copies the campaign's id, request id and request id notice into a SplashParamBuilder,
     * together with the unit, token and type. The campaign must not be null, because nothing on
     * this path catches the resulting exception.
     */
    private static void reportWithType(CampaignEx campaign, String token, int type, String unitId) {
        SplashParamBuilder paramBuilder = SplashParamBuilder.create()
                .setPlacementId(campaign.getId())
                .setAdUnitId(unitId)
                .setRequestId(campaign.getRequestId())
                .setSessionId(campaign.getRequestIdNotice())
                .setToken(token)
                .setTimeout(type)
                .setMuted(campaign.isBidCampaign());
        sendReport(paramBuilder, unitId);
    }

    private static void sendReport(SplashParamBuilder paramBuilder, String unitId) {
        // A null builder is ignored. The extra data is set before buildParams is called, so the
        // built string can include it. Batch mode queues the string; otherwise ReportSender sends
        // it with the app context.
        if (paramBuilder != null) {
            paramBuilder.setExtraData(StringDecoder.decode(""));
            if (ReportManager.getInstance().isBatchMode()) {
                ReportManager.getInstance().addReport(paramBuilder.buildParams());
            } else {
                ReportSender.sendReportData(paramBuilder.buildParams(), AppInfoManager.getInstance().getContext(), unitId);
            }
        }
    }

    /**
     * 设置状态值后发送上报
     */
    public static void sendReportWithStatus(SplashParamBuilder paramBuilder, String unitId, int jumpResult) {
        // Works like sendReport, but jumpResult is stored through setPosition first. Both setters
        // must run before buildParams produces the string that is queued or sent.
        if (paramBuilder != null) {
            paramBuilder.setExtraData(StringDecoder.decode(""));
            paramBuilder.setPosition(jumpResult);
            if (ReportManager.getInstance().isBatchMode()) {
                ReportManager.getInstance().addReport(paramBuilder.buildParams());
            } else {
                ReportSender.sendReportData(paramBuilder.buildParams(), AppInfoManager.getInstance().getContext(), unitId);
            }
        }
    }

    /**
     * 处理原生视频追踪链接
     */
    public static void handleNativeVideoClick(Context context, CampaignEx campaignEx) {
        // Each link in the chain is checked, so a campaign with no native video tracking, or with
        // a null URL list, sends nothing.
        if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getTrackingUrls() != null) {
            // The URLs are reported under the campaign's own unit id, with both boolean options
            // set to false.
            ClickHandler.reportTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getTrackingUrls(), false, false);
        }
    }

    /**
     * 上报 MRAID 记录
     *
     * @param unitId   广告位 id
     */
    public static void reportMraidOpen(String unitId, final CampaignEx campaignData) {
        // Only non-null MRAID campaigns are reported.
        if (campaignData != null && campaignData.isMraid()) {
            // The network type is read when the record is built, so it reflects the connection at
            // the time of the open.
            int networkType = DeviceUtils.getNetworkType(AppInfoManager.getInstance().getContext());
            CampaignRecordFormatter record = new CampaignRecordFormatter(
                    StringDecoder.decode(""),
                    campaignData.getId(),
                    campaignData.getRequestId(),
                    campaignData.getRequestIdNotice(),
                    unitId,
                    networkType);
            record.setType(CampaignRecordFormatter.DEFAULT_TYPE);
            // Unlike reportMraidStatus, this send passes the app context explicitly and is not
            // wrapped in a try block, so exceptions reach the caller.
            ReportSender.sendRecordWithContext(record, AppInfoManager.getInstance().getContext(), unitId);
        }
    }

}
