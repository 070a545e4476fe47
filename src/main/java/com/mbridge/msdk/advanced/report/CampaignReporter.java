/*
 * Static helpers that send campaign tracking reports. Each one builds or takes a report payload
 * and then routes it. When ReportManager is enabled the payload goes to ReportManager; otherwise
 * it is sent directly, either through ReportSender or as an HTTP POST to the analytics host.
 * reportMraidEvent builds a structured CampaignRecordFormatter record, while reportRequestUrl
 * builds a URL-encoded query string by hand. Exceptions in these two methods are caught and
 * printed, so callers never see them.
 */
package com.mbridge.msdk.advanced.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.advanced.common.AdvancedTracker;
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

import java.net.URLEncoder;

public final class CampaignReporter {

    /**
     * Only MRAID campaigns produce a record; a null or non-MRAID campaign is ignored without any
     * report. Any exception while building or sending is printed and swallowed.
     */
    public static void reportMraidEvent(Context context, CampaignEx campaignEx, String unitId, String placementId, long requestTime, int status) {
        try {
            if (campaignEx != null && campaignEx.isMraid()) {
                CampaignRecordFormatter record = new CampaignRecordFormatter();
                record.setRequestId(campaignEx.getRequestId());
                record.setRequestIdNotice(campaignEx.getRequestIdNotice());
                record.setCampaignId(campaignEx.getId());
                record.setStatus(status);
                // requestTime must be a System.currentTimeMillis() value. For example, a
                // requestTime of 1000 and a current time of 1450 give a duration of "450".
                record.setDuration(String.valueOf(System.currentTimeMillis() - requestTime));
                record.setReason("");
                record.setPlacementId(placementId);
                record.setEventName(StringDecoder.decode(""));
                record.setType(CampaignRecordFormatter.TYPE_MRAID);
                ReportSender.sendRecord(record, unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null unit does nothing. The report tag is set on the tracker before its report URL is
     * read, and the URL then follows the same ReportManager-or-direct routing as
     * reportCampaignUnit.
     */
    public static void reportCampaignUnitShown(AdvancedTracker unit, String placementId) {
        if (unit != null) {
            unit.setReportTag(StringDecoder.decode(""));
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().report(unit.getReportUrl());
            } else {
                ReportSender.send(unit.getReportUrl(),
                        AppInfoManager.getInstance().getContext(), placementId);
            }
        }
    }


    /**
     * Builds the query string one field at a time, URL-encoding each value with a fixed charset
     * constant. Any exception, including a null campaignEx, ends the whole report; it is printed
     * only when the debug flag is on.
     */
    public static void reportRequestUrl(String adType, CampaignEx campaignEx, String placementId) {
        try {
            RequestSender httpClient = new ReportHttpClient(AppInfoManager.getInstance().getContext());
            StringBuilder sb = new StringBuilder();
            // Bid campaigns get one extra leading field whose value is 1; non-bid campaigns omit
            // it entirely.
            if (campaignEx.isBidCampaign()) {
                sb.append(StringDecoder.decode(""));
                sb.append(1);
                sb.append(StringDecoder.decode(""));
            }
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(StringDecoder.decode(""),
                    StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            // URLEncoder.encode throws on a null value, so a campaign without a request id aborts
            // the report in the catch block.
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
            sb.append(URLEncoder.encode(adType, StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(URLEncoder.encode(placementId, StringDecoder.decode("")));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            // The integer network type from DeviceUtils is turned into a string before encoding,
            // e.g. 4 becomes "4".
            sb.append(URLEncoder.encode(
                    String.valueOf(DeviceUtils.getNetworkType(AppInfoManager.getInstance().getContext())),
                    StringDecoder.decode("")));
            // When ReportManager handles the report, no HTTP request is made; the return skips the
            // POST below.
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().report(sb.toString());
                return;
            }
            RequestParams params = ReportRequestFactory.createRequest(sb.toString(),
                    AppInfoManager.getInstance().getContext(), placementId);
            // The request is fire-and-forget: both callbacks are empty, so success and failure are
            // not observed or retried.
            httpClient.post(0, DomainConfig.getInstance().analyticsHost, params,
                    new ReportCallback() {
                        @Override
                        public final void onSuccess(String str) {
                        }

                        @Override
                        public final void onFailed(String str) {
                        }
                    });
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same routing as reportCampaignUnitShown: a null unit is ignored, and the tag is set before
     * getReportUrl is called.
     */
    public static void reportCampaignUnit(AdvancedTracker unit, String placementId) {
        if (unit != null) {
            unit.setReportTag(StringDecoder.decode(""));
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().report(unit.getReportUrl());
            } else {
                ReportSender.send(unit.getReportUrl(),
                        AppInfoManager.getInstance().getContext(), placementId);
            }
        }
    }
}
