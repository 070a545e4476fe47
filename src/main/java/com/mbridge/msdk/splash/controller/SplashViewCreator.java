/*
 * Builds the splash ad view, preferring a dynamic template view and falling back to
 * MBSplashNativeView. loadSplashAd resolves the campaign's ad zip to an extracted directory. When
 * one exists, it fills a DyOption from the campaign settings and the SDK config and asks
 * DynamicViewCreator for the view, and SplashViewCreator$2 receives the result. Without a
 * directory, or on an exception, the native view is built directly. SplashViewCreator$2 also
 * returns to the native view through showSplashView when dynamic creation fails. One shared
 * instance lives in Holder.
 */
package com.mbridge.msdk.splash.controller;

import app.datamatrix.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.dycreator.wrapper.DyAdType;
import com.mbridge.msdk.dycreator.wrapper.DyOption;
import com.mbridge.msdk.dycreator.wrapper.DynamicViewCreator;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.tools.AdZipHelper;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.splash.campaign.SplashCampaignInfo;
import com.mbridge.msdk.splash.listener.SplashLoadListener;
import com.mbridge.msdk.splash.view.MBSplashNativeView;
import com.mbridge.msdk.splash.view.MBSplashView;

import java.util.ArrayList;

/**
 * Splash - 动态View创建辅助类
 */
final class SplashViewCreator {
    /**
     * Private, so the instance comes from Holder.
     */
    private SplashViewCreator(){}

    /**
     * Static bridge that lets SplashViewCreator$2 reach the private showNativeSplash on the given
     * creator.
     */
    public static void showSplashView(SplashViewCreator creator,
                                      Context context, MBSplashView splashView,
                                      SplashCampaignInfo campaignData, SplashLoadListener listener){
        creator.showNativeSplash(context, splashView, campaignData, listener);
    }

    /**
     * 加载开屏View
     */
    public final void loadSplashAd(MBSplashView splashView, SplashCampaignInfo campaignData,
                                   SplashLoadListener listener) {
        // splashView must be non-null. Its context is preferred, and the app context is used when
        // it has none.
        Context showContext = splashView.getContext();
        showContext = showContext == null ? AppInfoManager.getInstance().getContext() : showContext;
        // Null campaign data with a listener fails at once. With no listener, execution goes on to
        // the native path.
        if (campaignData == null && listener != null) {
            listener.onLoadFailed(StringDecoder.decode(""));
            return;
        }
        String zipDir = campaignData != null && campaignData.getCampaign() != null ? AdZipHelper.extractDir(campaignData.getCampaign().getAdZip()) : "";
        // An empty extracted directory means no template is available, so the native view is
        // shown.
        if (TextUtils.isEmpty(zipDir)) {
            showNativeSplash(showContext, splashView, campaignData, listener);
            return;
        } else {
            // A campaign whose ad zip is empty also goes to the native view.
            if (campaignData == null ||
                    campaignData.getCampaign() == null ||
                    TextUtils.isEmpty(campaignData.getCampaign().getAdZip())) {
                showNativeSplash(showContext, splashView, campaignData, listener);
                return;
            }
        }
        try {
            ArrayList<String> fileDirs = new ArrayList<>();
            fileDirs.add(zipDir);

            String userId = AppInfoManager.getInstance().getUserId();
            // Settings are loaded per user id. Their privacy link becomes the ad-choice link that
            // the NOTICE action opens.
            SdkConfig sdkConfig = SettingManager.getInstance().loadCampaignSetting(userId);

            // Integer flags become booleans by fixed codes: screen click, shake and logo are on
            // when 1, while the click button and APK info are visible when 0. For example,
            // getClickButtonVisible() of 0 gives isClickButtonVisible(true).
            DyOption option = new DyOption.Builder()
                    .campaignEx(campaignData.getCampaign())
                    .fileDirs(fileDirs)
                    .dyAdType(DyAdType.SPLASH)
                    .canSkip(campaignData.isCanSkip())
                    .isScreenClick(campaignData.getScreenClick() == 1)
                    .isClickButtonVisible(campaignData.getClickButtonVisible() == 0)
                    .isShakeVisible(campaignData.getShakeVisible() == 1)
                    .isApkInfoVisible(campaignData.getApkInfoVisible() == 0)
                    .isLogoVisible(campaignData.getLogoVisible() == 1)
                    .shakeStrenght(campaignData.getShakeStrength())
                    .shakeTime(campaignData.getShakeTime())
                    .orientation(campaignData.getOrientation())
                    .countDownTime(campaignData.getCountDownTime())
                    .adChoiceLink(sdkConfig.getPrivacyLink())
                    .build();

            // The countdown listener shares the same option object as the dynamic view.
            splashView.setDyCountDownListener(new SplashViewCreator$1(this, option));

            DynamicViewCreator.getInstance().createDynamicView(option,
                    new SplashViewCreator$2(this, listener, option, splashView, campaignData));
        } catch (Exception e) {
            // Any exception while building the option or requesting the view falls back to the
            // native view.
            showNativeSplash(showContext, splashView, campaignData, listener);
        }
    }

    /**
     * 显示原生的开屏View
     */
    private void showNativeSplash(Context context, MBSplashView splashView, SplashCampaignInfo campaignData, SplashLoadListener listener) {
        try {
            // Any Throwable, including one from this constructor, is turned into onLoadFailed when
            // a listener exists.
            MBSplashNativeView splashNativeView = new MBSplashNativeView(context, splashView, campaignData);
            if (listener != null) {
                listener.onLoadSuccess(splashNativeView);
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onLoadFailed(StringDecoder.decode(""));
            }
        }
    }

    public static final class Holder{
        /**
         * Class initialization creates this single instance once, the first time Holder is used.
         */
        private static final SplashViewCreator INSTANCE = new SplashViewCreator();

        public static SplashViewCreator getInstance(){
            return INSTANCE;
        }
    }
}
