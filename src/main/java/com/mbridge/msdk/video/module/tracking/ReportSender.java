/*
 * Builds flat report strings from unit ids, request ids, campaign fields and event values, putting
 * each field between pieces of text returned by BarcodeHelper.decode. Each report is then either
 * queued with ReportManager or posted at once. reportArrays, reportCampaign and reportEvent are
 * the public entry points; reportCampaign reads fields from a CampaignEx and hands them to the
 * private reportDetailed. Every path that does not batch goes through
 * ReportRequestFactory.createParams and then sendReport, which adds a settings id and posts to the
 * analytics host with a callback that ignores the outcome. Exceptions are caught at each level, so
 * a failed report never reaches the caller.
 */
package com.mbridge.msdk.video.module.tracking;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpClient;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;

/**
 * 发报告的类
 */
public final class ReportSender {

    /**
     * Returns without reporting when unitId or requestId is empty or either array is null or has
     * no elements. reportKey and extra are not checked, so a null there is appended by
     * StringBuilder as the text "null".
     */
    public static void reportArrays(String unitId, String requestId, String reportKey, String extra, String[] firstItems, String[] secondItems) {
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(requestId) || firstItems == null || firstItems.length == 0 || secondItems == null || secondItems.length == 0) {
            return;
        }
        // Any exception from decoding, building or sending drops this report silently.
        try {
            StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(reportKey);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(requestId);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(unitId);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(extra);
            sb.append(BarcodeHelper.decode(""));
            // 拼接非空项，中间加分隔符
            String firstJoined = "";
            // Empty items are skipped, and a separator follows each non-empty item whose index is
            // not the last. For example, {"a","","b"} gives a, separator, b, while {"a","b",""}
            // gives a, separator, b, separator, because "b" is not at the last index.
            for (int index = 0; index < firstItems.length; index++) {
                String item = firstItems[index];
                if (!TextUtils.isEmpty(item)) {
                    firstJoined = firstJoined + item;
                    if (index < firstItems.length - 1) {
                        firstJoined = firstJoined + BarcodeHelper.decode("");
                    }
                }
            }
            sb.append(BarcodeHelper.decode(""));
            sb.append(firstJoined);
            sb.append(BarcodeHelper.decode(""));
            // Joined the same way as the first array, so the same trailing-separator case applies.
            String secondJoined = "";
            for (int index = 0; index < secondItems.length; index++) {
                String item = secondItems[index];
                if (!TextUtils.isEmpty(item)) {
                    secondJoined = secondJoined + item;
                    if (index < secondItems.length - 1) {
                        secondJoined = secondJoined + BarcodeHelper.decode("");
                    }
                }
            }
            sb.append(BarcodeHelper.decode(""));
            sb.append(secondJoined);
            String report = sb.toString();
            // With batching on, the string is only queued and no request is made here. Otherwise a
            // null from createParams means nothing is sent.
            if (ReportManager.getInstance().isBatchEnabled()) {
                ReportManager.getInstance().addReport(report);
            } else {
                RequestParams params = ReportRequestFactory.createParams(report, AppInfoManager.getInstance().getContext(), unitId);
                if (params != null) {
                    sendReport(params);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called only from reportCampaign. It needs all four ids to be non-empty. code is appended as
     * decimal text, and message, templateUrl and templateId may be null, which appends "null". The
     * fields go in this order: requestId, campaignId, requestIdNotice, code, unitId, message,
     * templateUrl, templateId.
     */
    private static void reportDetailed(String unitId, String requestId, String campaignId, String requestIdNotice, int code, String message, String templateUrl, String templateId) {
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(requestId) || TextUtils.isEmpty(campaignId) || TextUtils.isEmpty(requestIdNotice)) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(requestId);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(campaignId);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(requestIdNotice);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(code);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(unitId);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(message);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(templateUrl);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(templateId);
            String report = sb.toString();
            // Same dispatch as reportArrays; the early return keeps a queued report from also
            // being sent directly.
            if (ReportManager.getInstance().isBatchEnabled()) {
                ReportManager.getInstance().addReport(report);
                return;
            }
            RequestParams params = ReportRequestFactory.createParams(report, AppInfoManager.getInstance().getContext(), unitId);
            if (params != null) {
                sendReport(params);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once for an empty unitId or a null campaign. Otherwise the finally block calls
     * reportDetailed whether or not reading the campaign fields succeeded.
     */
    public static void reportCampaign(String unitId, CampaignEx campaignEx, int code, String message) {
        if (TextUtils.isEmpty(unitId) || campaignEx == null) {
            return;
        }
        String requestId = null;
        String campaignId = null;
        String requestIdNotice = null;
        String templateUrl = null;
        String templateId = null;
        try {
            requestId = campaignEx.getRequestId();
            campaignId = campaignEx.getId();
            requestIdNotice = campaignEx.getRequestIdNotice();
            CampaignEx.RewardTemplateMode rewardTemplateMode = campaignEx.getRewardTemplateMode();
            // Both template fields default to "" when the campaign has no reward template mode. In
            // that case only the ids, code and message carry data.
            templateUrl = "";
            templateId = "";
            if (rewardTemplateMode != null) {
                String url = rewardTemplateMode.getTemplateUrl();
                // String.valueOf turns the template id into text, so it is set even when the
                // template URL is empty.
                templateId = String.valueOf(rewardTemplateMode.getTemplateId());
                if (!TextUtils.isEmpty(url)) {
                    // The URL is passed through HtmlUtils.transform with a decoded argument only
                    // when it is non-empty; otherwise it stays "".
                    templateUrl = HtmlUtils.transform(url, BarcodeHelper.decode(""));
                }
            }
        } catch (Exception e) {
            // 出错时只上报空字段
            requestId = "";
            campaignId = "";
            requestIdNotice = "";
            templateUrl = "";
            templateId = "";
        } finally {
            // On the error path requestId and the other ids are "", so the guard in reportDetailed
            // returns and nothing is reported. A campaign whose own ids are empty is dropped the
            // same way.
            reportDetailed(unitId, requestId, campaignId, requestIdNotice, code, message, templateUrl, templateId);
        }
    }

    /**
     * Needs unitId, requestId, key and type to be non-empty. campaignId, requestIdNotice, result
     * and extra are not checked. The field order is requestId, key, type, requestIdNotice, unitId,
     * result, campaignId, extra.
     */
    public static void reportEvent(String unitId, String requestId, String campaignId, String requestIdNotice, String result, String key, String type, String extra) {
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(requestId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(type)) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(requestId);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(key);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(type);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(requestIdNotice);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(unitId);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(result);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(campaignId);
            sb.append(BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode(""));
            sb.append(extra);
            String report = sb.toString();
            // A queued event returns here, so it is never posted twice.
            if (ReportManager.getInstance().isBatchEnabled()) {
                ReportManager.getInstance().addReport(report);
                return;
            }
            RequestParams params = ReportRequestFactory.createParams(report, AppInfoManager.getInstance().getContext(), unitId);
            if (params != null) {
                sendReport(params);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Used by all three report paths when batching is off. A new ReportHttpClient is created on
     * each call, and the current settings id from VideoSettingsManager is added under a decoded
     * key before posting.
     */
    private static void sendReport(RequestParams requestParams) {
        if (requestParams == null) {
            return;
        }
        try {
            RequestSender reportHttpClient = new ReportHttpClient(AppInfoManager.getInstance().getContext());
            String settingsId = VideoSettingsManager.getInstance().loadSettings().getSettingsId();
            requestParams.addParam(BarcodeHelper.decode(""), settingsId);
            // Both callbacks are empty, so the response is neither logged nor retried. Use
            // sendReportWithLog in VideoTrackingHelper when the response text is needed.
            reportHttpClient.post(0, DomainConfig.getInstance().analyticsHost, requestParams, new ReportCallback() {
                @Override
                public final void onFailed(String msg) {
                }

                @Override
                public final void onSuccess(String msg) {
                }
            });
        } catch (Exception e) {
        }
    }
}
