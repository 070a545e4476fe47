/*
 * Builds one report string for a campaign click and hands it to a reporting channel. reportClick
 * rejects null campaigns and any campaign whose getTpOffer is not 1. If the type argument is a
 * file URL, it replaces it with that file's contents. It then appends the prefix, click type,
 * type, device parameters, unit id, optional request id, bid marker, optional notice id and
 * campaign id, in that fixed order. The string goes to ReportManager when that is enabled,
 * otherwise straight to ReportRequestFactory.sendReport.
 */
package com.mbridge.msdk.click.report;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

public final class ClickReporter {

    /**
     * Shared prefix written at the start of every report string built below.
     */
    private static String reportPrefix = BarcodeHelper.decode("");

    private static String logTag = BarcodeHelper.decode("");

    public static int typeFirst = 1;
    public static int typeSecond = 2;

    public static int retryDelayMillis = 1500;

    /**
     * The return value does not depend on whether sending works. It is true only when the campaign
     * passes both checks and getFac() is non-zero; for example, a tp-offer campaign with fac 0
     * returns false even after its report is sent.
     */
    public static boolean reportClick(CampaignEx campaignUnit, String type,int clType) {
        if (campaignUnit == null) {
            return false;
        }
        if (campaignUnit.getTpOffer() != 1) {
            return false;
        }

        boolean reportSuccess = (campaignUnit.getFac() != 0);

        // Any failure while reading the file, building or sending is caught and logged, so callers
        // still receive the getFac-based result.
        try {
            Context context = AppInfoManager.getInstance().getContext();
            // Without an application context nothing is sent, but the same result is still
            // returned.
            if (context == null) {
                return reportSuccess;
            }

            // 本地文件地址时改用文件内容
            if (URLUtil.isFileUrl(type)) {
                // The URL parts are stripped by plain string replacement to get a filesystem path;
                // if no file exists there, type keeps the original URL string.
                String path = type.replace(BarcodeHelper.decode(""), "").replace(BarcodeHelper.decode(""), "").replace(BarcodeHelper.decode(""), "");
                File file = new File(path);
                if (file.exists()) {
                    String typeContent = FileUtils.readFileContent(file);
                    type = typeContent;
                }

            }
            StringBuffer sb = new StringBuffer();
            sb.append(BarcodeHelper.decode("") + reportPrefix + BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode("") + clType + BarcodeHelper.decode(""));
            sb.append(BarcodeHelper.decode("") + type + BarcodeHelper.decode(""));

            sb.append(BarcodeHelper.decode("") + DeviceUtils.getDeviceParam(context) + BarcodeHelper.decode(""));

            sb.append(BarcodeHelper.decode("") + campaignUnit.getCampaignUnitId() + BarcodeHelper.decode(""));

            // The request id segment, and the notice id segment below, are appended only when
            // non-empty, so the fields present in a report vary by campaign.
            String requestId = campaignUnit.getRequestId();
            if (!TextUtils.isEmpty(requestId)) {
                sb.append(BarcodeHelper.decode(""));
                sb.append(requestId);
                sb.append(BarcodeHelper.decode(""));
            }

            if (campaignUnit.isBidCampaign()) {
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
                sb.append(BarcodeHelper.decode(""));
            }
            String bidToken = campaignUnit.getRequestIdNotice();
            if (!TextUtils.isEmpty(bidToken)) {
                sb.append(BarcodeHelper.decode(""));
                sb.append(bidToken);
                sb.append(BarcodeHelper.decode(""));
            }
            sb.append(BarcodeHelper.decode("") + campaignUnit.getId());
            // Each call uses exactly one channel: the ReportManager queue when enabled, otherwise
            // a direct request.
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().report(sb.toString());
            } else {
                ReportRequestFactory.sendReport(context, sb.toString());
            }
        } catch (Throwable e) {
            LogUtils.d(logTag, e.getMessage());
        }
        return reportSuccess;

    }


}
