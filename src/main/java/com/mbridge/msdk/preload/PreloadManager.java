/*
 * Singleton front end to PreloadQueue. The two add methods queue a campaign and unit for reward or
 * interstitial preloading. start reads the load mode from SdkConfig, or from the default config
 * when none is stored, and runs the queue with that many seconds between checks; for example, mode
 * 5 gives 5000 ms. A mode of 0 or less leaves preloading off.
 */
package com.mbridge.msdk.preload;

import Logger2.AppLogging;

import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;

/**
 * 执行预加载
 */
public class PreloadManager {

    private PreloadManager() {
    }


    public static PreloadManager getInstance() {
        return InstanceHolder.instance;
    }


    public static final class InstanceHolder {
        public static PreloadManager instance = new PreloadManager();
    }

    public void addInterstitialList(String campaignInfo, String unitId) {
        PreloadQueue.InstanceHolder.instance.addInterstitial(campaignInfo, unitId);
    }

    public void addRewardList(String campaignInfo, String unitId) {
        PreloadQueue.InstanceHolder.instance.addReward(campaignInfo, unitId);
    }


    /**
     * 开始自动加载
     */
    public void start() {
        SdkConfig config = AppLogging.getConfig(SettingManager.getInstance());
        int loadMode = (config == null ? SettingManager.getInstance().getDefaultConfig() : config).getLoadMode();
        if (loadMode > 0) {
            PreloadQueue.InstanceHolder.instance.start(loadMode * 1000);
        }
    }


}
