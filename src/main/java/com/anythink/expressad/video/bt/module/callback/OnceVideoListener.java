/*
 * Wraps another VideoEventListener so that start, error and campaign-change events reach it at
 * most once per wrapper, while pause, end and rule-ready events pass through on every call. The
 * constructor also marks the given campaign as cached or not, and picks its play mode, by checking
 * the campaign's age against a global TTL and a request interval read from shared configuration
 * singletons. Three boolean flags hold the once-only state, and no code resets them, so a fresh
 * wrapper is needed to forward those events again. Each callback calls the base method first and
 * then forwards.
 */
package com.anythink.expressad.video.bt.module.callback;

import android.content.Context;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;
import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.videocommon.config.CampaignConfig;
import com.anythink.expressad.videocommon.config.UnitSettingCache;
import com.anythink.expressad.videocommon.config.VideoSetting;
import com.anythink.expressad.videocommon.data.ItemConfig;

public final class OnceVideoListener extends NoOpVideoListener {
   private VideoEventListener listener;
   private boolean startNotified = false;
   private boolean errorNotified = false;
   private boolean campaignNotified = false;
   private CampaignConfig unitConfig;
   private String unitId;
   private String placementId;
   private boolean useCache;
   private Context context;
   private static final String TAG = BarcodeHelper.decode("");

   public OnceVideoListener(
      Context context, boolean useCache, CampaignConfig unitConfig, CampaignInfo campaignModel, VideoEventListener listener, String placementId, String unitId
   ) {
      this.listener = listener;
      this.unitConfig = unitConfig;
      this.unitId = unitId;
      this.placementId = placementId;
      this.useCache = useCache;
      this.context = context;

      // Sets the campaign's cache status and play mode from whether it is still within its cache time.
      try {
         // The global TTL is in milliseconds; for example, a config TTL of 3600 seconds gives
         // 3,600,000 ms. It stays 0 when no app id is set or no global config can be fetched or
         // created. Any exception in this block is swallowed, which leaves the campaign unchanged
         // or only partly updated.
         long globalTtlMillis;
         if (!TextUtils.isEmpty(SdkConfig.getInstance().getAppId())) {
            AdConfig globalConfig = ConfigCacheManager.getInstance().getGlobalConfig();
            if (globalConfig == null) {
               globalConfig = ConfigCacheManager.getInstance().createGlobalConfig();
            }

            if (globalConfig != null) {
               globalTtlMillis = globalConfig.getTtlSeconds() * 1000L;
            } else {
               globalTtlMillis = 0L;
            }
         } else {
            globalTtlMillis = 0L;
         }

         VideoSetting videoSetting = UnitSettingCache.getInstance().getConfig();
         long frequencyMillis;
         if (videoSetting != null) {
            // The request interval comes from the unit-setting cache and is 0 when none is cached.
            // It is passed with the global TTL to the campaign's own within-TTL check.
            frequencyMillis = videoSetting.getRequestIntervalMillis();
         } else {
            frequencyMillis = 0L;
         }

         if (campaignModel != null) {
            boolean isCache = campaignModel.isWithinTtl(frequencyMillis, globalTtlMillis);
            // A cached campaign gets cache status 1. Its play mode is 1 only when the unit's max
            // load limit is exactly 1, and 0 for any other limit. A null unitConfig only matters
            // on this branch, where the exception is swallowed.
            if (isCache) {
               campaignModel.setCacheStatus(1);
               if (unitConfig.getMaxLoadLimit() == 1) {
                  campaignModel.setPlayMode(1);
               } else {
                  campaignModel.setPlayMode(0);
               }
            } else {
               // Outside its cache time the campaign gets cache status 0 and play mode 0, whatever
               // the load limit.
               campaignModel.setCacheStatus(0);
               campaignModel.setPlayMode(0);
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Applies the constructor's cache-status and play-mode rule to any campaign and unit config
    * without touching instance state. Exceptions are swallowed the same way.
    */
   private static void applyShowRule(CampaignConfig unitConfig, CampaignInfo campaign) {
      try {
         long globalTtlMillis;
         if (!TextUtils.isEmpty(SdkConfig.getInstance().getAppId())) {
            AdConfig cacheConfig = ConfigCacheManager.getInstance().getGlobalConfig();
            if (cacheConfig == null) {
               cacheConfig = ConfigCacheManager.getInstance().createGlobalConfig();
            }

            if (cacheConfig != null) {
               globalTtlMillis = cacheConfig.getTtlSeconds() * 1000L;
            } else {
               globalTtlMillis = 0L;
            }
         } else {
            globalTtlMillis = 0L;
         }

         VideoSetting videoSetting = UnitSettingCache.getInstance().getConfig();
         long frequencyMillis;
         if (videoSetting != null) {
            frequencyMillis = videoSetting.getRequestIntervalMillis();
         } else {
            frequencyMillis = 0L;
         }

         if (campaign != null) {
            boolean isCache = campaign.isWithinTtl(frequencyMillis, globalTtlMillis);
            if (isCache) {
               campaign.setCacheStatus(1);
               if (unitConfig.getMaxLoadLimit() == 1) {
                  campaign.setPlayMode(1);
               } else {
                  campaign.setPlayMode(0);
               }
            } else {
               campaign.setCacheStatus(0);
               campaign.setPlayMode(0);
            }
         }
      } catch (Exception e) {
      }
   }

   @Override
   public final void onPause() {
      super.onPause();
      VideoEventListener listener = this.listener;
      if (listener != null) {
         listener.onPause();
      }
   }

   @Override
   public final void onEnd() {
      super.onEnd();
      VideoEventListener listener = this.listener;
      if (listener != null) {
         listener.onEnd();
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
      VideoEventListener listener = this.listener;
      // The flag is set before the delegate is called, so any repeat onStart is dropped, including
      // one raised from inside the delegate.
      if (listener != null && !this.startNotified) {
         this.startNotified = true;
         listener.onStart();
      }
   }

   @Override
   public final void onCampaignChanged(boolean isChanged, ItemConfig target) {
      super.onCampaignChanged(isChanged, target);
      VideoEventListener listener = this.listener;
      // Only the first campaign change is forwarded, whatever its isChanged value or target. Every
      // later change is dropped.
      if (listener != null && !this.campaignNotified) {
         this.campaignNotified = true;
         listener.onCampaignChanged(isChanged, target);
      }
   }

   @Override
   public final void onStateChanged(boolean isRetry, int errStatus) {
      super.onStateChanged(isRetry, errStatus);
      VideoEventListener listener = this.listener;
      // State changes are forwarded on each call until a campaign change has been forwarded, and
      // are dropped after that. This method sets no flag itself.
      if (listener != null && !this.campaignNotified) {
         listener.onStateChanged(isRetry, errStatus);
      }
   }

   @Override
   public final void onError(String code) {
      super.onError(code);
      VideoEventListener listener = this.listener;
      // Only the first error code is forwarded. Errors do not affect how start or campaign events
      // are forwarded.
      if (listener != null && !this.errorNotified) {
         this.errorNotified = true;
         listener.onError(code);
      }
   }

   @Override
   public final void onRuleReady(CampaignInfo info) {
      super.onRuleReady(info);
      VideoEventListener listener = this.listener;
      if (listener != null) {
         listener.onRuleReady(info);
      }
   }
}
