/*
 * Forwards splash ad callbacks to an AdEventListener. It also tracks on the shared SplashAd
 * whether an ad is showing, and can hold back some callbacks. The constructor decides once,
 * through isCapped, whether this campaign is capped. A campaign is capped either by a time check
 * on the CampaignInfo, using limits from the cached AdConfig, or by random sampling against the
 * ecpm value. While capped, onAdShow and onAdLoaded are not forwarded, but onAdClose and onAdError
 * always are when a listener is set.
 */
package com.anythink.expressad.splash.frequency;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.out.AdEventListener;
import com.anythink.expressad.splash.listener.SplashEventListener;

import java.util.Random;

public class FrequencyCap implements SplashEventListener {
    private static final String tag = StringDecoder.decode("");
    private SplashAd state;
    private AdEventListener listener;
    /**
     * Computed once in the constructor and read only by onAdShow and onAdLoaded; the check is not
     * re-run later.
     */
    private boolean capped;
    private CampaignInfo campaign;

    public FrequencyCap(SplashAd state, AdEventListener listener, double ecpm, CampaignInfo campaign) {
        this.state = state;
        this.listener = listener;
        this.campaign = campaign;
        capped = isCapped(ecpm, campaign);
    }

    private void releaseListener() {
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public final void onAdShow() {
        if (state != null) {
            state.showing = true;
        }

        StringBuffer stringBuffer = new StringBuffer(StringDecoder.decode(""));
        stringBuffer.append(state.getPlacementId()).append(StringDecoder.decode(""));
        stringBuffer.append(state.isReady() ?1:0).append(StringDecoder.decode(""));
        stringBuffer.append(state.getUnitId()).append(StringDecoder.decode(""));
        
        if (listener != null && !capped) {
            listener.onAdShow();
        }
    }

    @Override
    public final void onAdClose() {
        // Close is forwarded even when capped, so a listener may receive a close without having
        // received the matching show.
        if (listener != null) {
            listener.onAdClose();
        }

        if (state != null) {
            state.showing = false;
        }
    }

    @Override
    public final void onAdDestroy() {

    }

    @Override
    public final void onAdError(String splashAdErrorCode) {
        if (state != null) {
            state.showing = false;
        }

        if (listener != null) {
            listener.onAdError(splashAdErrorCode);
        }
    }

    @Override
    public final void onAdLoaded(CampaignInfo campaignInfo) {
        if (listener != null && !capped) {
            listener.onAdLoaded(campaignInfo);
        }
    }

    private static void initTracking() {
    }

    private static void releaseTracking() {
    }

    // True when callbacks are suppressed: the campaign hit its time limit or was dropped by random sampling.
    private static boolean isCapped(double ecpm, CampaignInfo campaignInfo) {
        try {
            long rewardTime = 0L;
            long cacheTime = 0L;
            // Without an app id in SdkConfig both limits stay 0 and are passed as 0 to
            // isShowCapped.
            if (!TextUtils.isEmpty(SdkConfig.getInstance().getAppId())) {
                ConfigCacheManager.getInstance();
                AdConfig globalConfig = ConfigCacheManager.getConfig();
                if (null != globalConfig) {
                    // Each config value is scaled by 1000 before use, so a configured 30 becomes
                    // 30000.
                    rewardTime = globalConfig.getCacheTime() * 1000L;
                    cacheTime = globalConfig.getRewardTime() * 1000L;
                }
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (null != campaignInfo) {
                if (campaignInfo.isShowCapped(cacheTime, rewardTime)) {
                    // The campaign records cap state 1 here, or 0 when the time check passes, so
                    // it always carries the result of its latest check.
                    campaignInfo.setCapState(1);
                    return true;
                }

                campaignInfo.setCapState(0);
            }

            // A null campaign, or one exempt from sampling, is never dropped by the random check
            // below.
            if (null == campaignInfo
                    || campaignInfo.isSamplingExempt()) {
                return false;
            }

            // A callback is kept only when a uniform draw in [0, 1) is at most ecpm. With ecpm
            // 0.3, a draw of 0.7 caps and a draw of 0.2 does not, so about 70% are capped. An ecpm
            // of exactly 1.0 skips the draw, and any value above 1 never caps.
            if (ecpm != 1.0) {
                double random = (new Random()).nextDouble();
                StringDecoder.decode("");
                if (random > ecpm) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            // Any failure, including during config lookup, leaves the ad uncapped.
            return false;
        }
    }
}
