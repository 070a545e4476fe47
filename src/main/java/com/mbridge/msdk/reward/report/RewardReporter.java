/*
 * Builds text report records for ad campaign events (play, show, click, end card, load result)
 * from campaign fields, device info and caller keys, and sends each one either to the
 * ReportManager singleton, when it says it is available, or straight over HTTP to the analytics
 * host from DomainConfig. Two private senders share that HTTP path; both attach the video settings
 * JSON as an extra parameter and, on a failed post, save a FailedReport row through CampaignDao2
 * on a cached thread pool. flushPendingReports instead reads stored rows from CampaignDao3,
 * formats them into one record and posts it once. The static lastRequestId is the only mutable
 * state shared between calls and lets reportLoadResult drop a repeat report.
 */
package com.mbridge.msdk.reward.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao2;
import com.mbridge.msdk.foundation.db.CampaignDao3;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecordFormatter;
import com.mbridge.msdk.foundation.entity.FailedReport;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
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
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;

import java.util.List;

public class RewardReporter {

    /**
     * Filled once at class load from getTag(), so the static logging below and the anonymous
     * callbacks, which call getTag() directly, log under the same tag.
     */
    private static final String TAG = getTag();
    // Request id of the last reported load result, used to skip duplicate reports
    private static String lastRequestId = "";

    public RewardReporter() {
    }

    /**
     * Returns a fixed string; it is the single source of the log tag for this class.
     */
    public static String getTag() {
        return "com.mbridge.msdk.reward.b.a";
    }

    /**
     * Posts one report without a session id; does nothing when context is null or reportData is
     * empty. Used by the play, show and end card reports when ReportManager is not available.
     */
    private static void sendReport(Context context, String reportData) {
        if (context != null && !TextUtils.isEmpty(reportData)) {
            try {
                RequestSender sender = new ReportHttpClient(context);
            	// The two-argument createRequest is the variant without a session id; compare
            	// sendReportWithSession, which passes one.
            	final RequestParams params = ReportRequestFactory.createRequest(reportData, context);
                // Settings are loaded again on every report, and the resulting JSON is added as
                // one more request parameter under a decoded key.
                String settingsJson = VideoSettingsManager.getInstance().loadSettings().getSettingsJson();
                params.addParam(StringDecoder.decode(""), settingsJson);
                // Method code 0 and the analytics host are used by every post in this class; the
                // outcome arrives only through the callback below.
                sender.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                    @Override
                    public void onFailed(final String error) {
                        // The database insert is wrapped in a Runnable and run on the cached pool,
                        // which keeps it off the thread that delivers the failure callback.
                        Runnable saveTask = new Runnable() {
                            @Override
                            public void run() {
                                FailedReport failedReport = new FailedReport();
                                failedReport.setReportData(reportData);
                                failedReport.setTime(System.currentTimeMillis());
                                // New failed rows are stored with status 0, together with the raw
                                // report text and the time of the failure.
                                failedReport.setStatus(0);
                                failedReport.setType(StringDecoder.decode(""));
                                // The host is read again here, at failure time, so the stored URL
                                // is whatever analyticsHost holds when the failure arrives.
                                failedReport.setUrl(DomainConfig.getInstance().analyticsHost);
                                CampaignDao2 campaignDao2 = CampaignDao2.getInstance(DatabaseHelper.getDatabase(context));
                                campaignDao2.insert(failedReport);
                                LogUtils.d(RewardReporter.getTag(), error);
                            }
                        };
                        ThreadPools.getCachePool().execute(saveTask);
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.d(RewardReporter.getTag(), result);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, e.getMessage());
            }

        }
    }

    /**
     * Sends stored records as one report, with s passed as the session id to the three-argument
     * createRequest. Nothing is sent when context is null, s is empty, the DAO is null or it holds
     * no rows. A failed post here is only logged and not saved again, and nothing in this method
     * removes the rows it read.
     */
    public static void flushPendingReports(Context context, String s) {
        if(context != null) {
            try {
                CampaignDao3 dao = CampaignDao3.getInstance(DatabaseHelper.getDatabase(context));
                if(!TextUtils.isEmpty(s)) {
                    if(dao != null && dao.count() > 0) {
                        // Six queries, each with its own decoded selector; each list is paired by
                        // position with one formatter below, so a selector and its formatter must
                        // be changed together.
                        List<CampaignRecordFormatter> campaignRecords = dao.query(StringDecoder.decode(""));
                        List<CampaignRecordFormatter> requestRecords = dao.query(StringDecoder.decode(""));
                        List<CampaignRecordFormatter> sessionRecords = dao.query(StringDecoder.decode(""));
                        List<CampaignRecordFormatter> noticeRecords = dao.query(StringDecoder.decode(""));
                        List<CampaignRecordFormatter> statusRecords = dao.query(StringDecoder.decode(""));
                        List<CampaignRecordFormatter> templateRecords = dao.query(StringDecoder.decode(""));
                        String requests = CampaignRecordFormatter.formatRequests(requestRecords);
                        String campaigns = CampaignRecordFormatter.formatCampaigns(campaignRecords);
                        String sessions = CampaignRecordFormatter.formatSessions(sessionRecords);
                        String notices = CampaignRecordFormatter.formatNotices(noticeRecords);
                        String status = CampaignRecordFormatter.formatStatus(statusRecords);
                        String templates = CampaignRecordFormatter.formatTemplates(templateRecords);
                        // Non-empty sections are joined with no separator of their own, in the
                        // fixed order requests, campaigns, sessions, notices, status, templates,
                        // which is not the order of the queries above.
                        StringBuilder reportBuilder = new StringBuilder();
                        if(!TextUtils.isEmpty(requests)) {
                            reportBuilder.append(requests);
                        }

                        if(!TextUtils.isEmpty(campaigns)) {
                            reportBuilder.append(campaigns);
                        }

                        if(!TextUtils.isEmpty(sessions)) {
                            reportBuilder.append(sessions);
                        }

                        if(!TextUtils.isEmpty(notices)) {
                            reportBuilder.append(notices);
                        }

                        if(!TextUtils.isEmpty(status)) {
                            reportBuilder.append(status);
                        }

                        if(!TextUtils.isEmpty(templates)) {
                            reportBuilder.append(templates);
                        }

                        // If all six formatted sections are empty, no request is built or posted.
                        if(!TextUtils.isEmpty(reportBuilder.toString())) {
                            {
                                String requestData = reportBuilder.toString();
                                if (!TextUtils.isEmpty(requestData) && !TextUtils.isEmpty(s)) {

                                    try {
                                        RequestSender e = new ReportHttpClient(context);
                                        final RequestParams requestParams = ReportRequestFactory
                                                .createRequest(requestData, context, s);
                                        String settingsJson = VideoSettingsManager.getInstance()
                                                .loadSettings().getSettingsJson();
                                        requestParams.addParam(StringDecoder.decode(""), settingsJson);
                                        // Both callbacks only log; a failure of this bulk post is
                                        // not stored as a FailedReport.
                                        e.post(0, DomainConfig.getInstance().analyticsHost,
                                                requestParams, new ReportCallback() {
                                                    public void onFailed(String reason) {
                                                        LogUtils.d(RewardReporter.getTag(), reason);
                                                    }

                                                    public void onSuccess(String response) {
                                                        LogUtils.d(RewardReporter.getTag(), response);
                                                    }
                                                });
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        LogUtils.d(RewardReporter.TAG, exception.getMessage());
                                    }

                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Catches errors from the database access as well as from formatting, so a failing
                // DAO ends the flush quietly.
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a play report and routes it; requires a context and non-empty reportKey and unitKey,
     * otherwise returns without sending. Fields go in a fixed order: prefix, context check,
     * timestamp, campaign id and ad type, device info, unit key, mapped unit value, optional
     * global values, flag marker, optional request ids, reportKey, optional template type.
     */
    public static void reportPlayEvent(CampaignEx campaign, Context context, String reportKey, String unitKey, boolean flag, String requestId, String requestIdNotice) {
        try {
            if(context != null && !TextUtils.isEmpty(reportKey) && !TextUtils.isEmpty(unitKey)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(StringDecoder.decode(""));

                try {
                    // If the context check throws, its field is left out and the rest of the
                    // report is still built.
                    boolean state = AdUtils.checkContext(context);
                    buffer.append(StringDecoder.decode("") + String.valueOf(state) + StringDecoder.decode(""));
                } catch (Exception exception) {

                }

                buffer.append(StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""));
                // With a null campaign the id and ad type fields are left out, but the report is
                // still sent.
                if(campaign != null) {
                    buffer.append(StringDecoder.decode("") + campaign.getId() + StringDecoder.decode(""));
                    buffer.append(StringDecoder.decode("") + campaign.getAdType() + StringDecoder.decode(""));
                }

                buffer.append(StringDecoder.decode("") + DeviceUtils.getDeviceInfo(context) + StringDecoder.decode(""));
                buffer.append(StringDecoder.decode("") + unitKey + StringDecoder.decode(""));
                // Always true here because the guard above already rejected an empty unitKey.
                if(!TextUtils.isEmpty(unitKey)) {
                    // A unit key with no entry in AppInfoManager.valueMap still produces the
                    // field, with an empty value between its decoded prefix and suffix.
                    String mappedValue = AppInfoManager.valueMap.get(unitKey);
                    buffer.append(new StringBuilder().append(StringDecoder.decode("")).append(mappedValue == null?"":mappedValue)
                            .append(StringDecoder.decode("")).toString());
                }

                // Each global value is appended only when it is non-empty, so either field may be
                // absent from a report.
                if(!TextUtils.isEmpty(CommonConstants.firstValue)) {
                    buffer.append(StringDecoder.decode("") + CommonConstants.firstValue + StringDecoder.decode(""));
                }

                if(!TextUtils.isEmpty(CommonConstants.secondValue)) {
                    buffer.append(StringDecoder.decode("") + CommonConstants.secondValue + StringDecoder.decode(""));
                }

                // Exactly one of two decoded markers is written, chosen by flag.
                if(flag) {
                    buffer.append(StringDecoder.decode(""));
                } else {
                    buffer.append(StringDecoder.decode(""));
                }

                // Each request id field appears only when its argument is non-empty; there is no
                // fallback to the campaign here, unlike reportEndCardEvent.
                if(!TextUtils.isEmpty(requestId)) {
                    buffer.append(StringDecoder.decode(""));
                    buffer.append(requestId);
                    buffer.append(StringDecoder.decode(""));
                }

                if(!TextUtils.isEmpty(requestIdNotice)) {
                    buffer.append(StringDecoder.decode(""));
                    buffer.append(requestIdNotice);
                    buffer.append(StringDecoder.decode(""));
                }

                // The report key follows its decoded prefix with no trailing piece; the template
                // field, when present, comes straight after it.
                buffer.append(StringDecoder.decode("") + reportKey);
                if(campaign != null && campaign.getRewardTemplateMode() != null) {
                    try {
                        // A result of -1 from getTemplateType means no template type, and the
                        // field is skipped; any exception here drops only that field.
                        int template = getTemplateType(campaign, campaign.getRewardTemplateMode().getTemplateName());
                        if(template != -1) {
                            buffer.append(StringDecoder.decode(""));
                            buffer.append(template);
                        }
                    } catch (Exception exception) {
                        ;
                    }
                }

                // ReportManager takes the record when available; otherwise it is posted directly
                // without a session id.
                if(ReportManager.getInstance().isAvailable()) {
                    ReportManager.getInstance().report(buffer.toString());
                } else {
                    sendReport(context, buffer.toString());
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Same flow as sendReport, but also requires a non-empty requestId, which is passed to
     * createRequest as the session id. Used by reportLoadResult and reportClickEvent.
     */
    private static void sendReportWithSession(Context context, String requestData, String requestId) {
        if (context != null && !TextUtils.isEmpty(requestData) && !TextUtils.isEmpty(requestId)) {


            try {
                RequestSender e = new ReportHttpClient(context);
                final RequestParams requestParams = ReportRequestFactory.createRequest(requestData, context, requestId);
                String settingsJson = VideoSettingsManager.getInstance().loadSettings().getSettingsJson();
                requestParams.addParam(StringDecoder.decode(""), settingsJson);
                e.post(0, DomainConfig.getInstance().analyticsHost, requestParams, new ReportCallback() {


                    @Override
                    public void onFailed(final String error) {
                        Runnable saveTask = new Runnable() {
                            @Override
                            public void run() {
                                FailedReport failedReport = new FailedReport();
                                // Only the report text is stored on failure; the requestId given
                                // to this method is not kept in the FailedReport row.
                                failedReport.setReportData(requestData);
                                failedReport.setTime(System.currentTimeMillis());
                                failedReport.setStatus(0);
                                failedReport.setType(StringDecoder.decode(""));
                                failedReport.setUrl(DomainConfig.getInstance().analyticsHost);
                                CampaignDao2 campaignDao2 = CampaignDao2.getInstance(DatabaseHelper
                                        .getDatabase(context));
                                campaignDao2.insert(failedReport);
                                LogUtils.d(RewardReporter.getTag(), error);
                            }
                        };
                        ThreadPools.getCachePool().execute(saveTask);
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.d(RewardReporter.getTag(), result);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * Builds one report for a batch of loaded campaigns and the load time. The time is logged
     * before any check, so it is logged even when nothing is sent. Returns early when context or
     * campaigns is null or requestId is empty.
     */
    public static void reportLoadResult(Context context, List<CampaignEx> campaigns, String requestId, long timeTaken) {

        LogUtils.i(StringDecoder.decode(""), StringDecoder.decode("") + timeTaken);

        if (context == null || campaigns == null) return;
        try {
            if (TextUtils.isEmpty(requestId)) return;

            int size = campaigns.size();
            if (size > 0) {
                // Duplicates are detected by the first campaign's own request id, not by the
                // requestId argument, which is used later as the session id.
                CampaignEx campaignEx = campaigns.get(0);
                String string = campaignEx.getRequestId();
                // Example: two calls whose first campaign carries request id r1 send once; calls
                // with r1, r2, then r1 again send three times, since only the last id is
                // remembered.
                if (!TextUtils.isEmpty(lastRequestId) && string.equals(lastRequestId)) return;
                // Stored before the report is built or sent, so if building or sending later
                // fails, a later call with the same id is still skipped.
                lastRequestId = string;
            }

            // The header fields (prefixes, timestamp, device info, requestId, timeTaken) are built
            // even for an empty list, but are sent only inside the block below.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(DeviceUtils.getDeviceInfo(context));
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(requestId);
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(timeTaken);
            stringBuffer.append(StringDecoder.decode(""));
            // With an empty list nothing is sent at all, because the whole send path lives inside
            // this block.
            if (campaigns.size() > 0) {
                stringBuffer.append(StringDecoder.decode(""));
                StringBuilder strIsBidding = new StringBuilder(StringDecoder.decode(""));
                // Campaign ids go into the main buffer and rtins types into a separate builder,
                // each entry followed by a decoded separator for all but the last entry, which
                // gets a different closing piece. Example with three campaigns: id0, sep, id1,
                // sep, id2, end, then one bid marker.
                for (int i = 0; i < campaigns.size(); i++) {
                    CampaignEx campaignEx = campaigns.get(i);
                    if (i < campaigns.size() - 1) {
                        stringBuffer.append(campaignEx.getId());
                        stringBuffer.append(StringDecoder.decode(""));
                        strIsBidding.append(campaignEx.getRtinsType());
                        strIsBidding.append(StringDecoder.decode(""));
                    } else {
                        stringBuffer.append(campaignEx.getId());
                        stringBuffer.append(StringDecoder.decode(""));
                        strIsBidding.append(campaignEx.getRtinsType());
                        strIsBidding.append(StringDecoder.decode(""));
                        // The bid marker is decided by the last campaign in the list alone.
                        if (campaignEx.isBidCampaign()) {
                            stringBuffer.append(StringDecoder.decode(""));
                        } else {
                            stringBuffer.append(StringDecoder.decode(""));
                        }
                    }
                }
                // The rtins list is appended only after the whole id list and bid marker are
                // written.
                stringBuffer.append(strIsBidding);
                // The request id and template type in the report come from the first campaign
                // only.
                CampaignEx campaignEx = campaigns.get(0);
                if (campaignEx != null) {
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(campaignEx.getRequestId());
                    stringBuffer.append(StringDecoder.decode(""));

                    if (campaignEx.getRewardTemplateMode() != null) {
                        int template = getTemplateType(campaignEx, campaignEx.getRewardTemplateMode().getTemplateName());
                        if (template != -1) {
                            stringBuffer.append(StringDecoder.decode(""));
                            stringBuffer.append(template);
                            stringBuffer.append(StringDecoder.decode(""));
                        }
                    }
                }

                // Request-id notices and ad space values are concatenated with a separator only
                // between entries. Example with two campaigns: n0, sep, n1 and a0, sep, a1.
                String reuqestId = "";
                String adSpaceT = "";
                for (int i = 0; i < campaigns.size(); i++) {
                    reuqestId = reuqestId + campaigns.get(i).getRequestIdNotice();
                    adSpaceT = adSpaceT + campaigns.get(i).getAdSpaceT();
                    if (i < campaigns.size() - 1) {
                        reuqestId = reuqestId + StringDecoder.decode("");
                        adSpaceT = adSpaceT + StringDecoder.decode("");
                    }
                }
                stringBuffer.append(StringDecoder.decode(""));
                stringBuffer.append(reuqestId);
                stringBuffer.append(StringDecoder.decode(""));
                stringBuffer.append(StringDecoder.decode(""));
                stringBuffer.append(adSpaceT);
                // When ReportManager is not available, the record is posted with the requestId
                // argument as the session id.
                if (ReportManager.getInstance().isAvailable()) {
                    ReportManager.getInstance().report(stringBuffer.toString());
                } else {
                    sendReportWithSession(context, stringBuffer.toString(), requestId);

                }
            }
        } catch (Exception e) {
            // Errors are printed only in debug builds; otherwise the report is dropped with no
            // log.
            if (MBridgeConstans.DEBUG)
                e.printStackTrace();

        }
    }

    /**
     * Same fields and order as reportPlayEvent, plus the campaign's ad space value at the end when
     * a campaign is given. Here the template lookup has no inner try, so an exception there goes
     * to the outer catch and the whole report is dropped.
     */
    public static void reportShowEvent(CampaignEx campaign, Context context, String reportKey, String unitKey, boolean flag, String requestId, String requestIdNotice) {
        try {
            if(context != null && !TextUtils.isEmpty(reportKey) && !TextUtils.isEmpty(unitKey)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(StringDecoder.decode(""));

                try {
                    boolean state = AdUtils.checkContext(context);
                    buffer.append(StringDecoder.decode("") + String.valueOf(state) + StringDecoder.decode(""));
                } catch (Exception exception) {

                }

                buffer.append(StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""));
                if(campaign != null) {
                    buffer.append(StringDecoder.decode("") + campaign.getId() + StringDecoder.decode(""));
                    buffer.append(StringDecoder.decode("") + campaign.getAdType() + StringDecoder.decode(""));
                }

                buffer.append(StringDecoder.decode("") + DeviceUtils.getDeviceInfo(context) + StringDecoder.decode(""));
                buffer.append(StringDecoder.decode("") + unitKey + StringDecoder.decode(""));
                if(!TextUtils.isEmpty(unitKey)) {
                    String mappedValue = AppInfoManager.valueMap.get(unitKey);
                    buffer.append(new StringBuilder().append(StringDecoder.decode("")).append(mappedValue == null?"":mappedValue)
                            .append(StringDecoder.decode("")).toString());
                }

                if(!TextUtils.isEmpty(CommonConstants.firstValue)) {
                    buffer.append(StringDecoder.decode("") + CommonConstants.firstValue + StringDecoder.decode(""));
                }

                if(!TextUtils.isEmpty(CommonConstants.secondValue)) {
                    buffer.append(StringDecoder.decode("") + CommonConstants.secondValue + StringDecoder.decode(""));
                }

                if(flag) {
                    buffer.append(StringDecoder.decode(""));
                } else {
                    buffer.append(StringDecoder.decode(""));
                }

                if(!TextUtils.isEmpty(requestId)) {
                    buffer.append(StringDecoder.decode(""));
                    buffer.append(requestId);
                    buffer.append(StringDecoder.decode(""));
                }

                if(!TextUtils.isEmpty(requestIdNotice)) {
                    buffer.append(StringDecoder.decode(""));
                    buffer.append(requestIdNotice);
                    buffer.append(StringDecoder.decode(""));
                }

                buffer.append(StringDecoder.decode("") + reportKey);
                if(campaign != null && campaign.getRewardTemplateMode() != null) {
                    int template = getTemplateType(campaign, campaign.getRewardTemplateMode().getTemplateName());
                    if(template != -1) {
                        buffer.append(StringDecoder.decode(""));
                        buffer.append(template);
                    }
                }

                // The ad space field is written last, after the optional template type.
                if(campaign != null) {
                    buffer.append(StringDecoder.decode(""));
                    buffer.append(campaign.getAdSpaceT());
                }

                // Falls back to a direct post without a session id, as the play report does.
                if(ReportManager.getInstance().isAvailable()) {
                    ReportManager.getInstance().report(buffer.toString());
                } else {
                    sendReport(context, buffer.toString());
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Works out a template type number for a campaign. A non-empty template URL on the campaign
     * takes precedence; templateName is parsed only when that URL is empty. Returns -1 for a null
     * campaign, and also when parsing throws, because the variable keeps its initial -1; callers
     * treat -1 as no template type.
     */
    private static int getTemplateType(CampaignEx campaign, String templateName) {
        if(campaign == null) {
            return -1;
        } else {
            int templateType = -1;
            try {
                if(!TextUtils.isEmpty(campaign.getMof_template_url())) {
                    templateType = AdUtils.parseTemplateType(campaign.getMof_template_url());
                } else {
                    templateType = AdUtils.parseTemplateType(templateName);
                }
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }

            return templateType;
        }
    }

    /**
     * Builds a click report; requires a context, a campaign and a non-empty cid, or returns
     * without sending. The cid is written as a field and is also the session id for the direct
     * post.
     */
    public static void reportClickEvent(Context context, CampaignEx campaignEx, String cid) {
        try {
            if (context == null) return;
            if (campaignEx == null) return;
            if (TextUtils.isEmpty(cid)) return;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode("") + campaignEx.getId() + StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode("") + DeviceUtils.getDeviceInfo(context) + StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode("") + cid + StringDecoder.decode(""));
            // The rtins type field is written only when AdUtils says the campaign is an rtins
            // campaign.
            if (AdUtils.isRtinsCampaign(campaignEx)) {
                stringBuffer.append(StringDecoder.decode(""));
                stringBuffer.append(campaignEx.getRtinsType());
                stringBuffer.append(StringDecoder.decode(""));
            }
            // Exactly one of two decoded markers is written, by whether the campaign is a bid
            // campaign.
            if (campaignEx.isBidCampaign()) {
                stringBuffer.append(StringDecoder.decode(""));
            } else {
                stringBuffer.append(StringDecoder.decode(""));
            }
            // These values are appended without an emptiness check, so a null request id, notice
            // or ad space value is written as the text null by string concatenation.
            stringBuffer.append(StringDecoder.decode("") + campaignEx.getRequestId() + StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode("") + campaignEx.getRequestIdNotice() + StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode("") + campaignEx.getAdSpaceT());
            // A missing template mode, a -1 result or an exception only drops the template field;
            // the click report is still sent.
            if (campaignEx.getRewardTemplateMode() != null) {
                try {
                    int template = getTemplateType(campaignEx, campaignEx.getRewardTemplateMode().getTemplateName());
                    if (template != -1) {
                        stringBuffer.append(StringDecoder.decode(""));
                        stringBuffer.append(template);
                    }
                } catch (Exception exception) {

                }
            }

            if (ReportManager.getInstance().isAvailable()) {
                ReportManager.getInstance().report(stringBuffer.toString());
            } else {
                // Unlike play and show, the direct fallback carries cid as the session id through
                // sendReportWithSession.
                sendReportWithSession(context, stringBuffer.toString(), cid);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Builds an end card report; requires a context and non-empty reportKey and unitKey. Unlike
     * play and show, it has no timestamp or context check, puts device info and the unit key
     * before the campaign fields, falls back to the campaign's own request ids, and writes
     * extraValue before the report key.
     */
    public static void reportEndCardEvent(CampaignEx campaign, Context context, String reportKey, String unitKey, boolean flag, String requestId, String requestIdNotice, long extraValue) {
        try {
            if(context != null && !TextUtils.isEmpty(reportKey) && !TextUtils.isEmpty(unitKey)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(StringDecoder.decode(""));
                buffer.append(StringDecoder.decode("") + DeviceUtils.getDeviceInfo(context) + StringDecoder.decode(""));
                buffer.append(StringDecoder.decode("") + unitKey + StringDecoder.decode(""));
                if(campaign != null) {
                    buffer.append(StringDecoder.decode("") + campaign.getId() + StringDecoder.decode(""));
                    buffer.append(StringDecoder.decode("") + campaign.getAdType() + StringDecoder.decode(""));
                }

                if(!TextUtils.isEmpty(unitKey)) {
                    String mappedValue = AppInfoManager.valueMap.get(unitKey);
                    buffer.append(new StringBuilder().append(StringDecoder.decode("")).append(mappedValue == null?"":mappedValue)
                            .append(StringDecoder.decode("")).toString());
                }

                if(!TextUtils.isEmpty(CommonConstants.firstValue)) {
                    buffer.append(StringDecoder.decode("") + CommonConstants.firstValue + StringDecoder.decode(""));
                }

                if(!TextUtils.isEmpty(CommonConstants.secondValue)) {
                    buffer.append(StringDecoder.decode("") + CommonConstants.secondValue + StringDecoder.decode(""));
                }

                if(flag) {
                    buffer.append(StringDecoder.decode(""));
                } else {
                    buffer.append(StringDecoder.decode(""));
                }

                // An argument id takes precedence; when it is empty the campaign's request id is
                // used, and when both are empty the field is left out. Example: requestId empty
                // and campaign id r1 gives the r1 field.
                if(!TextUtils.isEmpty(requestId)) {
                    buffer.append(StringDecoder.decode(""));
                    buffer.append(requestId);
                    buffer.append(StringDecoder.decode(""));
                } else if(campaign != null && !TextUtils.isEmpty(campaign.getRequestId())) {
                    buffer.append(StringDecoder.decode(""));
                    buffer.append(campaign.getRequestId());
                    buffer.append(StringDecoder.decode(""));
                }

                // Same fallback rule for the request-id notice: argument first, then the
                // campaign's value, otherwise no field.
                if(!TextUtils.isEmpty(requestIdNotice)) {
                    buffer.append(StringDecoder.decode(""));
                    buffer.append(requestIdNotice);
                    buffer.append(StringDecoder.decode(""));
                } else if(campaign != null && !TextUtils.isEmpty(campaign.getRequestIdNotice())) {
                    buffer.append(StringDecoder.decode(""));
                    buffer.append(campaign.getRequestIdNotice());
                    buffer.append(StringDecoder.decode(""));
                }

                // extraValue is always written, including zero or a negative number, and has no
                // closing piece before the report key.
                buffer.append(StringDecoder.decode(""));
                buffer.append(extraValue);
                buffer.append(StringDecoder.decode("") + reportKey);
                if(campaign != null && campaign.getRewardTemplateMode() != null) {
                    try {
                        int template = getTemplateType(campaign, campaign.getRewardTemplateMode().getTemplateName());
                        if(template != -1) {
                            buffer.append(StringDecoder.decode(""));
                            buffer.append(template);
                        }
                    } catch (Exception exception) {
                        ;
                    }
                }

                // Falls back to a direct post without a session id when ReportManager is not
                // available.
                if(ReportManager.getInstance().isAvailable()) {
                    ReportManager.getInstance().report(buffer.toString());
                } else {
                    sendReport(context, buffer.toString());
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
}
