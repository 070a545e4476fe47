/*
 * Reconciles an offer's ad configuration with the one held in the load parameters. syncAdInfo
 * copies a fixed set of local settings onto the offer's config and makes that config the one the
 * load parameters use, or, when the offer has none, gives the offer the local config. When the
 * offer carries no URL and no placement id, fixed defaults are then written onto the resulting
 * config. applyConfig copies fields from an AdRequestConfig into a ControlConfig and does nothing
 * if either is null.
 */
package com.anythink.basead.params;

import android.text.TextUtils;

import com.anythink.basead.offer.AdRequestConfig;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.AbstractOffer;
import com.anythink.core.common.model.ControlConfig;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.AdConfig2;

public final class AdInfoSyncer {
    private static void applyConfig(ControlConfig target, AdRequestConfig source) {

        if (target == null || source == null) return;

        target.setAdCount(source.getAdCount());
        target.setTimeoutSeconds(source.getTimeoutSeconds());
        target.setEnabled(source.isEnabled());
        target.setRetryMode(source.getRetryMode());
        target.setCacheMode(source.getCacheMode());
        target.setRequestInterval(source.getRequestInterval());
        target.setLoadMode(source.getLoadMode());
        target.setEnabled(source.getEnabledState());
        target.setRegion(source.getRegion());
        target.setAutoLoad(source.isAutoLoad());
    }

    public static void syncAdInfo(AdLoadParams loadParams, AbstractOffer offerInfo) {

        // Nothing happens when either argument is null.
        if (loadParams == null || offerInfo == null) return;

        AdConfig2 localConfig = loadParams.adConfig;

        // 同步各个配置项
        if (localConfig != null && localConfig instanceof ControlConfig) {
            // Reached only when the local config is a ControlConfig; any other config type leaves
            // both objects untouched.
            AdConfig2 remoteConfig = offerInfo.getAdConfig();

            if (remoteConfig != null) {
                // Local values win: each listed field of the offer's config is overwritten, while
                // fields not listed keep the offer's own values.
                remoteConfig.setPreloadCount(localConfig.getPreloadCount());
                remoteConfig.setExpireSeconds(localConfig.getExpireSeconds());
                remoteConfig.setDelayTime(localConfig.getDelayTime());
                remoteConfig.setRuleName(localConfig.getRuleName());
                remoteConfig.setPullType(localConfig.getPullType());
                remoteConfig.setFallbackType(localConfig.getFallbackType());
                remoteConfig.setExpireMillis(localConfig.getExpireMillis());
                remoteConfig.setAdCount(localConfig.getAdCount());
                remoteConfig.setCacheLimit(localConfig.getCacheLimit());
                remoteConfig.setDisplayLimit(localConfig.getDisplayLimit());
                remoteConfig.setRegion(localConfig.getRegion());

                // From here loadParams and the offer share one config object, so later changes
                // through either are seen by both.
                loadParams.adConfig = remoteConfig;
            } else {
                // With no remote config the offer adopts the local object itself, again leaving
                // both sharing one instance.
                offerInfo.setAdConfig(loadParams.adConfig);
            }

            // currentConfig is whichever object the branch above left in loadParams.
            AdConfig2 currentConfig = loadParams.adConfig;

            // preloadResp stays true unless the offer is an OfferInfo2 with a non-empty URL; such
            // an offer skips the defaults even when its placement id is empty.
            boolean preloadResp = true;
            if (offerInfo instanceof OfferInfo2) {
                OfferInfo2 sdkTransaction = (OfferInfo2) offerInfo;
                if (!TextUtils.isEmpty(sdkTransaction.getUrl())) {
                    preloadResp = false;
                }
            }

            // Example: an offer that is not OfferInfo2 and has an empty placement id gets
            // reportInterval 0, ecpmRank 0, waitTime 2, clickLimit 2, adStyle 1, maxLoad -2 and
            // the three flags set to false.
            if (preloadResp && TextUtils.isEmpty(offerInfo.getPlacementId())) {
                currentConfig.setReportInterval(0);
                currentConfig.setEcpmRank(0);
                currentConfig.setWaitTime(2);
                currentConfig.setClickLimit(2);
                currentConfig.setAdStyle(1);
                currentConfig.setMaxLoad(-2);
                currentConfig.setMuted(false);
                currentConfig.setFastLoad(false);
                currentConfig.setStrictMode(false);
            }
        }
    }
}
