/*
 * Relays events from the splash show flow to the publisher's MBSplashShowListener, and along the
 * way keeps the controller's showing flag up to date and sends report events. Shown, failed and
 * dismissed events change the flag; shown, failed, some dismiss types and zoom-out start send
 * reports. Each instance is tied to one campaign and built by SplashAdController for each show.
 */
package com.mbridge.msdk.splash.show;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.splash.request2.SplashParamBuilder;
import com.mbridge.msdk.splash.report.CampaignReporter;

public final class SplashShowCallback {
    private SplashAdController controller;
    private MBSplashShowListener listener;
    private CampaignEx campaign;

    public SplashShowCallback(SplashAdController controller, MBSplashShowListener mBSplashShowListener, CampaignEx campaignEx) {
        this.controller = controller;
        this.listener = mBSplashShowListener;
        this.campaign = campaignEx;
    }

    /**
     * Marks the controller as showing before reporting, so getResponseToken switches to the
     * ResourceManager. The report text holds the timeout, the interactive flag as 1 or 0, and the
     * countdown.
     */
    public final void onAdShown(MBridgeIds mBridgeIds) {
        SplashAdController splashAdController = this.controller;
        if (splashAdController != null) {
            splashAdController.showing = true;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(BarcodeHelper.decode(""));
        stringBuffer.append(this.controller.getTimeout());
        stringBuffer.append(BarcodeHelper.decode(""));
        stringBuffer.append(BarcodeHelper.decode(""));
        stringBuffer.append(this.controller.isInteractive() ? 1 : 0);
        stringBuffer.append(BarcodeHelper.decode(""));
        stringBuffer.append(BarcodeHelper.decode(""));
        stringBuffer.append(this.controller.getCountdown());
        stringBuffer.append(BarcodeHelper.decode(""));
        ReportRequestFactory.reportEvent(AppInfoManager.getInstance().getContext(), this.campaign, mBridgeIds.getUnitId(), stringBuffer.toString());
        if (this.listener != null) {
            this.listener.onShowSuccessed(mBridgeIds);
        }
    }

    public final void onAdClicked(MBridgeIds mBridgeIds) {
        if (this.listener != null) {
            this.listener.onAdClicked(mBridgeIds);
        }
    }

    /**
     * Clears the showing flag and reports the failure reason before telling the listener.
     */
    public final void onShowFailed(MBridgeIds mBridgeIds, String str) {
        SplashAdController splashAdController = this.controller;
        if (splashAdController != null) {
            splashAdController.showing = false;
        }
        ReportRequestFactory.reportShowFailed(AppInfoManager.getInstance().getContext(), this.campaign, mBridgeIds.getUnitId(), str);
        if (this.listener != null) {
            this.listener.onShowFailed(mBridgeIds, str);
        }
    }

    /**
     * The listener is told first, then the flag is cleared. Only dismiss types 4, 5 and 6 send a
     * status report; with no campaign the parameters are null and the report is still sent. Report
     * exceptions are printed only in debug builds.
     */
    public final void onDismiss(MBridgeIds mBridgeIds, int i) {
        if (this.listener != null) {
            this.listener.onDismiss(mBridgeIds, i);
        }
        SplashAdController splashAdController = this.controller;
        if (splashAdController != null) {
            splashAdController.showing = false;
        }
        if (i == 6 || i == 4 || i == 5) {
            CampaignEx campaignEx = this.campaign;
            String unitId = mBridgeIds.getUnitId();
            try {
                // Fills the builder from the campaign's request id, notice id, id, creative id and
                // bid flag.
                SplashParamBuilder params = campaignEx != null ? SplashParamBuilder.create().setAdUnitId(unitId).setRequestId(campaignEx.getRequestId()).setSessionId(campaignEx.getRequestIdNotice()).setPlacementId(campaignEx.getId()).setUserId(campaignEx.getCreativeId() + "").setMuted(campaignEx.isBidCampaign()) : null;
                CampaignReporter.sendReportWithStatus(params, unitId, i);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void onAdTick(MBridgeIds mBridgeIds, long j) {
        if (this.listener != null) {
            this.listener.onAdTick(mBridgeIds, j);
        }
    }

    /**
     * Listener notified first; the report then writes the three values in the order second, first,
     * third, and report errors are swallowed.
     */
    public final void onZoomOutStart(MBridgeIds mBridgeIds, int first, int second, int third) {
        if (this.listener != null) {
            this.listener.onZoomOutPlayStart(mBridgeIds);
        }
        CampaignEx campaignEx = this.campaign;
        String unitId = mBridgeIds.getUnitId();
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(BarcodeHelper.decode(""));
            stringBuffer.append(second);
            stringBuffer.append(BarcodeHelper.decode(""));
            stringBuffer.append(first);
            stringBuffer.append(BarcodeHelper.decode(""));
            stringBuffer.append(third);
            stringBuffer.append(BarcodeHelper.decode(""));
            ReportRequestFactory.reportEvent(AppInfoManager.getInstance().getContext(), campaignEx, unitId, stringBuffer.toString());
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
