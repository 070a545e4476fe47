/*
 * Receives the callbacks of the dynamic splash view built by SplashViewCreator.loadSplashAd and
 * routes them. Click actions carried by SplashResData are dispatched on their EAction. Download,
 * close and feedback go to the show handler of the splash view's signal channel, and download
 * first merges the click position into the campaign. Notice opens the option's ad-choice link. A
 * failed view is reported and replaced by the native splash view, while a created view goes to the
 * load listener. All state is the five final references captured at construction.
 */
package com.mbridge.msdk.splash.controller;

import MapKeyResolver.KeyBuilder;

import Logger2.Base64Encoder;

import app.datamatrix.StringDecoder;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.click.ClickUrlHelper;
import com.mbridge.msdk.dycreator.binding.response.SplashResData;
import com.mbridge.msdk.dycreator.binding.response.base.BaseRespData;
import com.mbridge.msdk.dycreator.bridge.MBSplashData;
import com.mbridge.msdk.dycreator.listener.action.EAction;
import com.mbridge.msdk.dycreator.error.ValueSnapshot;
import com.mbridge.msdk.dycreator.viewdata.base.DyBaseViewData;
import com.mbridge.msdk.dycreator.wrapper.DyOption;
import com.mbridge.msdk.dycreator.wrapper.DynamicViewBackListener;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.feedback.ReportManager;
import com.mbridge.msdk.foundation.feedback.task.ReportTask;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.splash.campaign.SplashCampaignInfo;
import com.mbridge.msdk.splash.campaign.SplashCampaignHelper;
import com.mbridge.msdk.splash.listener.SplashLoadListener;
import com.mbridge.msdk.splash.show.SplashShowHandler;
import com.mbridge.msdk.splash.signal.SplashSignalCommunication;
import com.mbridge.msdk.splash.view.MBSplashView;

final class SplashViewCreator$2 implements DynamicViewBackListener{
    /**
     * Set when loadSplashAd builds the dynamic view. In the shown code creator is always that
     * calling instance, while the other references may be null.
     */
    public final SplashViewCreator creator;
    public final SplashLoadListener listener;
    public final DyOption option;
    public final MBSplashView splashView;
    public final SplashCampaignInfo campaignData;
    public SplashViewCreator$2(SplashViewCreator creator, SplashLoadListener listener, DyOption option, MBSplashView splashView,
                        SplashCampaignInfo campaignData){
        this.creator = creator;
        this.listener = listener;
        this.option = option;
        this.splashView = splashView;
        this.campaignData = campaignData;
    }
    @Override
    public final void viewClicked(BaseRespData dyData) {
        SplashShowHandler showHandler = null;
        //获取信号通道
        SplashSignalCommunication signalCommunication = splashView != null ? splashView.getSplashSignalCommunicationImpl() : null;
        if (signalCommunication != null) {
            //获取信号处理类
            showHandler = signalCommunication.getShowHandler();
        }
        CampaignEx campaignEx = option != null ? option.getCampaignEx() : null;
        EAction eAction = null;
        if (dyData instanceof SplashResData) {
            eAction = ((SplashResData)dyData).geteAction();//点击事件
        }
        // Only SplashResData carries an action. Other response types and a null action are
        // ignored.
        if (eAction == null) {
            return;
        }
        switch (eAction) {
            case DOWNLOAD:
                if (showHandler != null) {
                    if (dyData != null) {
                        if ((dyData instanceof SplashResData) && ((SplashResData) dyData).getBaseViewData() != null) {
                            SplashResData resData = (SplashResData) dyData;
                            DyBaseViewData dyBaseViewData = resData.getBaseViewData();
                            // When the view data is not MBSplashData, coordinates and click type
                            // stay 0, so the position JSON records a type-0 click at the origin.
                            float x = 0f, y = 0f;
                            int clickType = 0;
                            if (dyBaseViewData != null && dyBaseViewData instanceof MBSplashData) {
                                MBSplashData splashData = (MBSplashData) dyBaseViewData;
                                x = splashData.getxInScreen();
                                y = splashData.getyInScreen();
                                clickType = splashData.getClickType();
                            }
                            try {//合并后台和点击对应参数至Campaign
                                // The screen-pixel click point becomes position JSON and is merged
                                // into the campaign's URLs before the download. If that throws,
                                // the unmerged campaign is used.
                                showHandler.handleDownload(SplashCampaignHelper.mergeBackDataIntoCampaign(SplashCampaignHelper.buildPositionJson(clickType, x, y), campaignEx));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                showHandler.handleDownload(campaignEx);
                            }
                        }
                    } else {
                        showHandler.handleDownload(campaignEx);
                    }
                }
                break;
            case CLOSE:
                if (showHandler != null) {
                    showHandler.handleClose();
                }
                break;
            case NOTICE:
                if (option != null) {
                    // The ad-choice link is the SDK config privacy link that loadSplashAd set on
                    // the option.
                    ClickUrlHelper.openUrl(AppInfoManager.getInstance().getContext(), option.getAdChoiceLink());
                }
                break;
            case FEEDBACK: {
                if (dyData != null) {
                    if (dyData instanceof SplashResData) {
                        SplashResData resData = (SplashResData) dyData;
                        DyBaseViewData dyBaseViewData = resData.getBaseViewData();
                        if (dyBaseViewData != null) {
                            if (campaignEx != null) {
                                String unitId = campaignEx.getCampaignUnitId();
                                String requestId = campaignEx.getRequestId();
                                // The current countdown from the view's effect data is passed both
                                // to handleFeedback and to the SplashViewCreator$3 callback.
                                int currentCountDown = dyBaseViewData != null ? dyBaseViewData.getEffectData().getCurrentCountDown() : 0;
                                showHandler.handleFeedback(1, currentCountDown);
                                ReportManager reportManager = ReportManager.getInstance();
                                // The task key is the unit id and the request id joined by a
                                // decoded separator. A second key from the same two values
                                // registers the callback.
                                StringBuilder sBuilder = Base64Encoder.newBuilder(unitId).append(StringDecoder.decode("")).append(requestId);
                                ReportTask reportTask = reportManager.createTask(sBuilder.toString());
                                reportTask.setCampaign(campaignEx);
                                // The callback, which holds the show handler and the countdown, is
                                // submitted before the task is sent.
                                reportManager.submit(KeyBuilder.build("", Base64Encoder.newBuilder(unitId), requestId),
                                        new SplashViewCreator$3(creator, showHandler, currentCountDown));
                                reportTask.send();
                            }
                        }
                    }
                }
                break;
            }
            default:
        }
    }

    @Override
    public final void viewCreateFail(ValueSnapshot snapshot) {
        // The failure is reported with the ad type, the template type and the snapshot text. An
        // error while reporting is printed and does not stop the fallback below.
        try {
            if (option != null) {
                ReportRequestFactory.reportViewError(AppInfoManager.getInstance().getContext(),
                        "" + option.getDyAdType(), option.getTemplateType(), StringDecoder.decode("") + snapshot.toString(), StringDecoder.decode(""), option.getCampaignEx());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (splashView != null) {
            Context context1 = splashView.getContext();
            // The app context is used when the splash view has none.
            context1 = context1 == null ? AppInfoManager.getInstance().getContext() : context1;
            // Falls back to the native splash view for the same campaign and listener.
            SplashViewCreator.showSplashView(creator, context1, splashView, campaignData, listener);
        }
    }

    @Override
    public final void viewCreatedSuccess(View dyView) {
        if (listener != null) {
            // A null view from the dynamic creator is reported as a load failure.
            if (dyView != null) {
                listener.onLoadSuccess(dyView);
            } else {
                listener.onLoadFailed(StringDecoder.decode(""));
            }
        }
    }
}
