/*
 * Builds one of several ad views from a loaded campaign bundle, stores it under a string key in a
 * shared concurrent map, and starts its load, reporting progress through LoadCallback. loadAd
 * first runs initSdk and then picks a path by ad type. The two splash kinds are created on the
 * main thread through SdkCore.runOnMain, the banner kind is created on the calling thread, and any
 * other type goes to the reward video path. Before loading, campaign URLs are rewritten by the
 * static helpers applyUrlRules, buildUrlParams and rewriteUrl. Every success handler removes the
 * view from adCache and passes it to onReady, while every failure handler goes through
 * handleLoadError, which also removes the entry. The remaining static helpers copy campaign fields
 * into offer objects and rebuild a click dispatcher when the campaign differs from the current
 * offer.
 */
package com.anythink.basead.load;

import app.datamatrix.BarcodeHelper;
import textutil.TextBuilder;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.basead.click.AdClickDispatcher;
import com.anythink.basead.click.StringHelper;
import com.anythink.basead.c.PairKeys;
import com.anythink.basead.c.StringPair;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.loader.AdObject;
import com.anythink.core.common.model.AbstractOffer;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.AdResponse;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.report2.NetworkStatus;
import com.anythink.expressad.ExpressAdInitializer;
import com.anythink.expressad.advanced.playback.AdvancedSplashAd;
import com.anythink.expressad.foundation.campaign.CampaignExtras;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.campaign.CampaignInfo2;
import com.anythink.expressad.foundation.campaign.TrackingInfo;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.out.AdPlayer;
import com.anythink.expressad.out.BannerAdListener;
import com.anythink.expressad.out.BannerSize;
import com.anythink.expressad.out.ExpressAdCallback;
import com.anythink.expressad.out.ExpressAdFactory;
import com.anythink.expressad.out.ExpressAdSettings;
import com.anythink.expressad.out.TemplateBannerView;
import com.anythink.expressad.reward.video.RewardVideoAd;
import com.anythink.expressad.shake.ShakeManager;
import com.anythink.expressad.splash.frequency.SplashAd;
import com.anythink.expressad.videocommon.config.CampaignConfig;
import com.anythink.expressad.videocommon.config.UnitSettingCache;
import com.anythink.expressad.videocommon.listener.RewardVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告加载器，用于加载广告，缓存广告相关数据。
 */
public class AdLoader2 {

    /**
     * The single shared loader, created lazily by getInstance. It is volatile so that the
     * double-checked lock there publishes a fully constructed object to other threads.
     */
    private static volatile AdLoader2 instance;
    private final String tag = getClass().getSimpleName();

    /**
     * Ads whose load is in progress, keyed by param.keyPrefix + param.keySuffix. An entry is put
     * just before its load starts and is removed by the success handler or by handleLoadError. The
     * map is concurrent, so puts on one thread and removes from listener callbacks need no extra
     * locking.
     */
    public ConcurrentHashMap<String, AdObject> adCache = new ConcurrentHashMap<>(2);

    private AdLoader2() {
    }

    /**
     * Public entry to applyUrlRules. Whichever way p4c is set, the URL either gets a marker
     * replaced or is passed, encoded, to StringHelper.appendTo.
     */
    public static String encodeUrl(String url, final boolean p4c) {
        return applyUrlRules(url, p4c);
    }

    /**
     * Creates a splash view on the main thread, rewrites the target URL of every campaign in the
     * bundle, then caches the view and starts its load. The third branch of loadAd holds these
     * same steps inline.
     */
    private void loadSplashAsync(final OfferInfo2 offer, final AdLoadParams param,
                                 final CampaignInfo2 ad, final LoadCallback callback) {
        SdkCore.getInstance().runOnMain(new Runnable() {
            @Override
            public final void run() {
                final SplashAd splashAdview = new SplashAd(SdkCore.getInstance().getContext(),
                        "",
                        TextUtils.isEmpty(offer.getUnitIdOverride()) ? param.defaultPlacement : offer.getUnitIdOverride());
                // The skip button is enabled only when the configured ad count is zero.
                splashAdview.setSkippable(param.adConfig.getAdCount() == 0);
                // The countdown in seconds comes from the expiry in milliseconds: the cast to int
                // applies before the division by 1000, and the result is then clamped to the range
                // 2 to 10. For example, 5000 gives 5, 1500 gives 1 and is raised to 2, and 15000
                // gives 15 and is lowered to 10.
                int countdown = (int) param.adConfig.getExpireMillis() / 1000;
                if (countdown <= 2) {
                    countdown = 2;
                } else if (countdown >= 10) {
                    countdown = 10;
                }
                splashAdview.setCountdown(countdown);
                // Auto-close is on only when the interval is zero; the same test sets p4c below.
                splashAdview.setAutoClose(param.adConfig.getInterval() == 0);
                splashAdview.prepare();
                List<CampaignInfo> ads = ad.offers;
                if (ads != null && ads.size() > 0) {
                    for (CampaignInfo ci : ads) {
                        if (ci != null) {
                            // The URL passes through three steps: applyUrlRules with p4c, then
                            // buildUrl with the shake flag, bid count and bid timeout, then a
                            // final rewriteUrl that depends on the two flags.
                            String targetUrl = ci.getTargetUrl();
                            if (!TextUtils.isEmpty(targetUrl)) {
                                final boolean p4c = (param.adConfig.getInterval() == 0);
                                final boolean useScene1 = (ShakeManager.getInstance().isShakeEnabled() && (param.adConfig.getWaitTime() == 1));
                                targetUrl = buildUrl(encodeUrl(targetUrl, p4c), useScene1, param.adConfig.getBidCount(), param.adConfig.getBidTimeout());
                                // If useScene1 is true, rewriteUrl(false) runs whatever p4c is. If
                                // both flags are false, rewriteUrl(true) runs. If only p4c is
                                // true, no final rewrite happens.
                                if (useScene1 || p4c) {
                                    if (useScene1) {
                                        targetUrl = rewriteUrl(targetUrl, false);
                                    }
                                } else {
                                    targetUrl = rewriteUrl(targetUrl, true);
                                }
                            }
                            // The URL is written back even when it was empty, which leaves it
                            // unchanged in that case.
                            ci.setTargetUrl(targetUrl);
                        }
                    }
                }
                splashAdview.setCallback(new ExpressAdCallback() {
                    @Override
                    public void onLoadSuccess() {
                        // The view is looked up by key instead of being taken from the closure. If
                        // the entry is already gone, an error pair built from fixed strings is
                        // reported instead of onReady.
                        SplashAd splash = (SplashAd) adCache.remove(param.keyPrefix + param.keySuffix);
                        if (splash != null) {
                            if (callback != null) {
                                callback.onReady(splash);
                            }
                        } else if (callback != null) {
                            StringPair pair = PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                            callback.onError(pair);
                        }
                    }

                    @Override
                    public void onLoadFailed(String errorMsg) {
                        // Removes the cache entry and passes the SDK's message on as an error
                        // pair.
                        handleLoadError(AdLoader2.this, errorMsg, param, callback);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                // onLoaded receives the view before loading begins, so the caller holds a
                // reference even if the load later fails.
                if (callback != null) {
                    callback.onLoaded(splashAdview);
                }
                // The entry is stored before loadCampaign, so a success reported during that call
                // still finds it in the cache.
                adCache.put(param.keyPrefix + param.keySuffix, splashAdview);
                splashAdview.loadCampaign(ad);
            }
        });
    }

    /**
     * Sizes and builds a template banner on the calling thread. For every rule name it ends with
     * the same template code and height as the banner branch of loadAd.
     */
    private void loadBanner(final OfferInfo2 offer, final AdLoadParams param,
                            final CampaignInfo2 ad, final LoadCallback callback) {
        AdConfig2 nativeAd = param.adConfig;
        // Default height: 50 dp converted to pixels.
        int height = NetworkStatus.toPixels(SdkCore.getInstance().getContext(), 50.0F);
        int expired = nativeAd.getCacheLimit();
        int templateCode = 2;
        // A positive cache limit selects template 5 and is used as the height as it stands,
        // without dp conversion.
        if (expired > 0) {
            templateCode = 5;
            height = nativeAd.getCacheLimit();
        } else {
            String rule = nativeAd.getRuleName();
            int ruleHash = rule.hashCode();
            int ruleIndex;
            // 先比较哈希值，再比较字符串，得到尺寸名称的序号
            if (ruleHash != -559799608) {
                if (ruleHash != 1507809854) {
                    if (ruleHash == 1622564786 && rule.equals(BarcodeHelper.decode(""))) {
                        ruleIndex = 1;
                    } else {
                        ruleIndex = -1;
                    }
                } else if (rule.equals(BarcodeHelper.decode(""))) {
                    ruleIndex = 0;
                } else {
                    ruleIndex = -1;
                }
            } else if (rule.equals(BarcodeHelper.decode(""))) {
                ruleIndex = 2;
            } else {
                ruleIndex = -1;
            }
            // Index 0 or 1 gives 90 dp and template 1. Index 2 gives 250 dp and keeps template 2.
            // Any other name keeps 50 dp and switches to template 4.
            if (ruleIndex != 0 && ruleIndex != 1) {
                if (ruleIndex != 2) {
                    templateCode = 4;
                } else {
                    height = NetworkStatus.toPixels(SdkCore.getInstance().getContext(), 250.0F);
                }
            } else {
                height = NetworkStatus.toPixels(SdkCore.getInstance().getContext(), 90.0F);
                templateCode = 1;
            }
        }
        TemplateBannerView templateBannerView = new TemplateBannerView(SdkCore.getInstance().getContext());
        // BannerSize receives the template code and the raw cache limit. The placement is the
        // offer's unit override when it is non-empty, otherwise param.defaultPlacement.
        templateBannerView.init(new BannerSize(templateCode, nativeAd.getCacheLimit()), "", TextUtils.isEmpty(offer.getUnitIdOverride()) ? param.defaultPlacement : offer.getUnitIdOverride());
        // The close button is allowed only when the delay time is zero.
        templateBannerView.setAllowShowCloseBtn(nativeAd.getDelayTime() == 0);
        // Layout params are set only for a positive height; otherwise the view keeps the params it
        // already has.
        if (height > 0) {
            templateBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        templateBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public final void onCampaignLoaded(CampaignInfo campaignInfo) {

            }

            @Override
            public final void onLoadFailed(String errMsg) {
                handleLoadError(AdLoader2.this, errMsg, param, callback);
            }

            @Override
            public final void onLoadSuccess() {
                // Same lookup-by-key check as the splash success handler. A missing entry means
                // the load has already been cleared, so an error is reported instead.
                TemplateBannerView templateBannerView1 = (TemplateBannerView) adCache.remove(param.keyPrefix + param.keySuffix);
                if (templateBannerView1 != null) {
                    if (callback != null) {
                        callback.onReady(templateBannerView1);
                    }
                } else if (callback != null) {
                    StringPair pair = PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    callback.onError(pair);
                }
            }

            @Override
            public final void onAdClicked() {

            }

            @Override
            public final void onAdShown() {

            }

            @Override
            public final void onAdClosed() {

            }

            @Override
            public final void onAdLeftApp() {

            }

            @Override
            public final void onAdOpened() {

            }
        });
        if (callback != null) {
            callback.onLoaded(templateBannerView);
        }
        // Stored before load, for the same reason as in the splash path.
        adCache.put(param.keyPrefix + param.keySuffix, templateBannerView);
        templateBannerView.load(ad);
    }

    /**
     * Configures a reward video ad for the placement, rewrites the image, end card and template
     * URLs of each campaign, then caches the ad and starts its load.
     */
    private void loadRewardVideo(final OfferInfo2 offer, final AdLoadParams param,
                                 final CampaignInfo2 ad, final LoadCallback callback) {
        final RewardVideoAd rewardVideoAd = new RewardVideoAd();
        String placementId = TextUtils.isEmpty(offer.getUnitIdOverride()) ? param.defaultPlacement : offer.getUnitIdOverride();
        // Type 1 registers unit settings with flag false and turns preload-only off. Type 3
        // registers them with flag true and turns preload-only on. Any other type skips both
        // calls.
        if (param.adType == 1) {
            UnitSettingCache.getInstance().getOrCreateUnitSettings(SdkConfig.getInstance().getAppId(), placementId, false);
            rewardVideoAd.setPreloadOnly(false);
        } else if (param.adType == 3) {
            UnitSettingCache.getInstance().getOrCreateUnitSettings(SdkConfig.getInstance().getAppId(), placementId, true);
            rewardVideoAd.setPreloadOnly(true);
        }
        // Orientation is 1 when the preload count is zero, otherwise 2.
        rewardVideoAd.setOrientation(param.adConfig.getPreloadCount() == 0 ? 1 : 2);
        rewardVideoAd.setUnitIds("", placementId);
        // These settings are fetched with flag false whatever the ad type. The sort mode is set
        // only for a non-negative expiry in seconds, so -1 leaves it as it was.
        CampaignConfig campaignConfig = UnitSettingCache.getInstance().getOrCreateUnitSettings(SdkConfig.getInstance().getAppId(), placementId, false);
        if (param.adConfig.getExpireSeconds() >= 0) {
            campaignConfig.setSortMode(param.adConfig.getExpireSeconds());
        }
        if (param.adType == 1) {
            // The interaction mode is reset only for type 1.
            campaignConfig.resetInteractMode();
        }
        List<CampaignInfo> ads = ad.offers;
        if (ads != null && ads.size() > 0) {
            for (CampaignInfo ci : ads) {
                if (ci != null) {
                    // Both flags are computed again for each campaign; they depend only on the
                    // configuration and shared shake state, not on the campaign.
                    boolean useScene1 = (ShakeManager.getInstance().isShakeEnabled() && (param.adConfig.getWaitTime() == 1));
                    boolean p4c = (param.adConfig.getInterval() == 0);
                    String imageUrl = ci.getImageUrl();
                    // Image and end card URLs go through applyUrlRules and then buildUrlParams.
                    // Empty or null URLs are left untouched.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ci.setImageUrl(buildUrlParams(applyUrlRules(imageUrl, p4c), useScene1, param.adConfig.getBidCount(), param.adConfig.getBidTimeout()));
                    }
                    String videoUrl = ci.getEndCardUrl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        ci.setEndCardUrl(buildUrlParams(applyUrlRules(videoUrl, p4c), useScene1, param.adConfig.getBidCount(), param.adConfig.getBidTimeout()));
                    }

                    CampaignInfo.CampaignAssets assets = ci.getAssets();
                    // The asset template URL gets applyUrlRules only, with its flag taken from the
                    // report interval being 1 instead of from p4c, and no bid parameters are
                    // added.
                    boolean needTriggerUrl = (param.adConfig.getReportInterval() == 1);
                    if (assets != null) {
                        String assetUrl = assets.getTemplateUrl();
                        if (!TextUtils.isEmpty(assetUrl)) {
                            assets.setTemplateUrl(applyUrlRules(assetUrl, needTriggerUrl));
                        }
                    }
                }
            }
        }
        rewardVideoAd.setListener(new RewardVideoListener() {
            @Override
            public final void onLoadSuccess() {
                RewardVideoAd rewardVideoAd = (RewardVideoAd) adCache.remove(param.keyPrefix + param.keySuffix);
                // Unlike the other ad kinds, success here also requires isReady(). A cached video
                // that is not yet ready produces the fixed error pair.
                if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                    if (callback != null) {
                        callback.onReady(rewardVideoAd);
                    }
                } else if (callback != null) {
                    StringPair pair = PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    callback.onError(pair);
                }
            }

            @Override
            public final void onLoadFailed(String str) {
                handleLoadError(AdLoader2.this, str, param, callback);
            }

            @Override
            public final void onAdShow() {
            }

            @Override
            public final void onAdClosed() {
            }

            @Override
            public final void onAdClicked() {
            }

            @Override
            public final void onPlayStart(String accountId) {
            }

            @Override
            public final void onPlayFailed() {
            }

            @Override
            public final void onVideoComplete() {
            }

            @Override
            public final void onCampaignLoaded(CampaignInfo offerId) {
            }

            @Override
            public final void onRewardVerify(boolean success, String reward, float rewardAmount) {
            }
        });
        if (callback != null) {
            callback.onLoaded(rewardVideoAd);
        }
        // Stored before loadCampaign so that a synchronous success can still remove it.
        adCache.put(param.keyPrefix + param.keySuffix, rewardVideoAd);
        rewardVideoAd.loadCampaign(ad);
    }

    // 处理 URL 中的标记，再写入 bidTimeout 的秒数和 bidCount
    private static String buildUrlParams(final String url, final boolean useScene1, final int bidCount, final long bidTimeout) {
        // Three stages run in order: a marker replacement or appendTo fallback, then insertion of
        // the timeout in seconds, then insertion of the bid count. Each stage works on the output
        // of the one before.
        String markedUrl;
        // Both branches have the same shape. If the marker is present it is replaced literally
        // with String.replace; otherwise the builder from Logger2.Base64Encoder.encode is passed
        // to StringHelper.appendTo.
        if (useScene1) {
            if (url.contains(BarcodeHelper.decode(""))) {
                markedUrl = url.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            } else {
                markedUrl = StringHelper.appendTo("", Logger2.Base64Encoder.encode(url));
            }
        } else if (url.contains(BarcodeHelper.decode(""))) {
            markedUrl = url.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        } else {
            markedUrl = StringHelper.appendTo("", Logger2.Base64Encoder.encode(url));
        }
        String timedUrl;
        // replaceAll treats the marker as a regular expression and treats $ and backslash
        // specially in the replacement, unlike the literal replace in stage one. The timeout is
        // converted with integer division, so 3500 ms becomes 3 and 999 ms becomes 0.
        if (markedUrl.contains(BarcodeHelper.decode(""))) {
            timedUrl = markedUrl.replaceAll(BarcodeHelper.decode(""), new StringBuilder(BarcodeHelper.decode("")).append(bidTimeout / 1000L).toString());
        } else {
            // Without the marker, the fixed text and the seconds are appended to the builder from
            // Logger2.Base64Encoder.encode.
            timedUrl = Logger2.Base64Encoder.encode(markedUrl).append(BarcodeHelper.decode("")).append(bidTimeout / 1000L).toString();
        }
        // The last stage does the same for bidCount: with the marker present it is swapped by
        // regex for fixed text followed by the count; otherwise TextBuilder.build joins the
        // encoded URL and the count.
        return timedUrl.contains(BarcodeHelper.decode(""))
                ? timedUrl.replaceAll(BarcodeHelper.decode(""), BarcodeHelper.decode("").concat(String.valueOf(bidCount)))
                : TextBuilder.build("", Logger2.Base64Encoder.encode(timedUrl), bidCount);
    }

    /**
     * Public wrapper for buildUrlParams; useQueryParams is passed through as its useScene1 flag.
     */
    public static String buildUrl(final String url, final boolean useQueryParams, final int bidCount, final long bidTimeout) {
        return buildUrlParams(url, useQueryParams, bidCount, bidTimeout);
    }

    /**
     * Double-checked locking: a first read without the lock, the lock taken only while the
     * instance is null, and a second check inside it, so only one instance is ever created.
     */
    public static AdLoader2 getInstance() {
        if (instance == null) {
            synchronized (AdLoader2.class) {
                if (instance == null) {
                    instance = new AdLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * Entry point for loading: the ad type chooses advanced splash, banner, splash or reward
     * video. The callback follows the same order on every path: onLoaded, then onReady or onError.
     */
    public final void loadAd(final OfferInfo2 offer, final AdLoadParams param,
                             final CampaignInfo2 ad, final LoadCallback callback) {
        // initSdk runs first so that the SDK has its context and request id before any ad view is
        // created.
        initSdk(offer);
        // The type is compared as a decimal string against decoded names, and the first match
        // wins. A type matching none of the three checks falls through to loadRewardVideo.
        if (String.valueOf(param.adType).equals(BarcodeHelper.decode(""))) {
            // Same steps as loadAdvancedSplash, run on the main thread.
            SdkCore.getInstance().runOnMain(new Runnable() {
                @Override
                public final void run() {
                    String placementId = TextUtils.isEmpty(offer.getUnitIdOverride()) ? param.defaultPlacement : offer.getUnitIdOverride();
                    final AdvancedSplashAd adSplash = new AdvancedSplashAd("", placementId, SdkCore.getInstance().getContext());
                    adSplash.setPlayerListener(new AdPlayer() {
                        @Override
                        public final void onLoadSuccess() {
                            // A missing entry after success means the load has already been
                            // cleared, and it is reported as the fixed error pair.
                            AdvancedSplashAd videoAdSplash = (AdvancedSplashAd) adCache.remove(param.keyPrefix + param.keySuffix);
                            if (videoAdSplash != null) {
                                if (callback != null) {
                                    callback.onReady(videoAdSplash);
                                }
                            } else if (callback != null) {
                                StringPair pair = PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                                callback.onError(pair);
                            }
                        }

                        @Override
                        public final void onAdClicked() {
                        }

                        @Override
                        public final void onAdClosed() {
                        }

                        @Override
                        public final void onAdLeftApp() {
                        }

                        @Override
                        public final void onAdShown() {
                        }

                        @Override
                        public final void onCampaignLoaded(CampaignInfo campaignInfo) {
                        }

                        @Override
                        public final void onLoadFailed(String message) {
                            handleLoadError(AdLoader2.this, message, param, callback);
                        }

                        @Override
                        public final void onAdOpened() {
                        }
                    });
                    if (callback != null) {
                        callback.onLoaded(adSplash);
                    }
                    // Stored before loadCampaign so that a success reported during the call finds
                    // it.
                    adCache.put(param.keyPrefix + param.keySuffix, adSplash);
                    adSplash.loadCampaign(ad);
                }
            });
        } else if (String.valueOf(param.adType).equals(BarcodeHelper.decode(""))) {
            AdConfig2 nativeAd = param.adConfig;
            int expired = nativeAd.getCacheLimit();
            int height = NetworkStatus.toPixels(SdkCore.getInstance().getContext(), 50.0F);
            int templateCode = 4;
            if (expired > 0) {
                templateCode = 5;
                height = nativeAd.getCacheLimit();
            } else {
                String rule = nativeAd.getRuleName();
                int ruleHash = rule.hashCode();
                int ruleIndex;
                // 先比较哈希值，再比较字符串，得到尺寸名称的序号
                if (ruleHash != -559799608) {
                    if (ruleHash != 1507809854) {
                        if (ruleHash == 1622564786 && rule.equals(BarcodeHelper.decode(""))) {
                            ruleIndex = 1;
                        } else {
                            ruleIndex = -1;
                        }
                    } else if (rule.equals(BarcodeHelper.decode(""))) {
                        ruleIndex = 0;
                    } else {
                        ruleIndex = -1;
                    }
                } else if (rule.equals(BarcodeHelper.decode(""))) {
                    ruleIndex = 2;
                } else {
                    ruleIndex = -1;
                }
                // Unknown names keep template 4 and 50 dp. Index 2 sets 250 dp and template 2.
                // Indexes 0 and 1 set 90 dp and template 1.
                if (ruleIndex != 0 && ruleIndex != 1) {
                    if (ruleIndex == 2) {
                        height = NetworkStatus.toPixels(SdkCore.getInstance().getContext(), 250.0F);
                        templateCode = 2;
                    }
                } else {
                    height = NetworkStatus.toPixels(SdkCore.getInstance().getContext(), 90.0F);
                    templateCode = 1;
                }
            }
            TemplateBannerView banner = new TemplateBannerView(SdkCore.getInstance().getContext());
            banner.init(new BannerSize(templateCode, nativeAd.getCacheLimit()), "", TextUtils.isEmpty(offer.getUnitIdOverride()) ? param.defaultPlacement : offer.getUnitIdOverride());
            banner.setAllowShowCloseBtn(nativeAd.getDelayTime() == 0);
            if (height > 0) {
                banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            banner.setBannerAdListener(new BannerAdListener() {
                @Override
                public final void onCampaignLoaded(CampaignInfo campaignInfo) {

                }

                @Override
                public final void onLoadFailed(String errMsg) {
                    handleLoadError(AdLoader2.this, errMsg, param, callback);
                }

                @Override
                public final void onLoadSuccess() {
                    TemplateBannerView templateBannerView1 = (TemplateBannerView) adCache.remove(param.keyPrefix + param.keySuffix);
                    if (templateBannerView1 != null) {
                        if (callback != null) {
                            callback.onReady(templateBannerView1);
                        }
                    } else if (callback != null) {
                        StringPair pair = PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                        callback.onError(pair);
                    }
                }

                @Override
                public final void onAdClicked() {

                }

                @Override
                public final void onAdShown() {

                }

                @Override
                public final void onAdClosed() {

                }

                @Override
                public final void onAdLeftApp() {

                }

                @Override
                public final void onAdOpened() {

                }
            });
            if (callback != null) {
                callback.onLoaded(banner);
            }
            // The cache entry must exist before load so that the success handler can remove it.
            adCache.put(param.keyPrefix + param.keySuffix, banner);
            banner.load(ad);
        } else if (String.valueOf(param.adType).equals(BarcodeHelper.decode(""))) {
            // Same steps as loadSplashAsync, including the countdown clamp and the three-way
            // choice of final URL rewrite.
            SdkCore.getInstance().runOnMain(new Runnable() {
                @Override
                public final void run() {
                    final SplashAd splashAdview = new SplashAd(SdkCore.getInstance().getContext(),
                            "",
                            TextUtils.isEmpty(offer.getUnitIdOverride()) ? param.defaultPlacement : offer.getUnitIdOverride());
                    splashAdview.setSkippable(param.adConfig.getAdCount() == 0);
                    // Narrowed to int, divided by 1000, then clamped: 800 ms gives 0 and is raised
                    // to 2 seconds.
                    int countdown = (int) param.adConfig.getExpireMillis() / 1000;
                    if (countdown <= 2) {
                        countdown = 2;
                    } else if (countdown >= 10) {
                        countdown = 10;
                    }
                    splashAdview.setCountdown(countdown);
                    splashAdview.setAutoClose(param.adConfig.getInterval() == 0);
                    splashAdview.prepare();
                    List<CampaignInfo> ads = ad.offers;
                    if (ads != null && ads.size() > 0) {
                        for (CampaignInfo ci : ads) {
                            if (ci != null) {
                                String targetUrl = ci.getTargetUrl();
                                if (!TextUtils.isEmpty(targetUrl)) {
                                    final boolean p4c = (param.adConfig.getInterval() == 0);
                                    final boolean useScene1 = (ShakeManager.getInstance().isShakeEnabled() && (param.adConfig.getWaitTime() == 1));
                                    targetUrl = buildUrl(encodeUrl(targetUrl, p4c), useScene1, param.adConfig.getBidCount(), param.adConfig.getBidTimeout());
                                    // useScene1 leads to rewriteUrl(false); neither flag leads to
                                    // rewriteUrl(true); p4c alone adds no rewrite.
                                    if (useScene1 || p4c) {
                                        if (useScene1) {
                                            targetUrl = rewriteUrl(targetUrl, false);
                                        }
                                    } else {
                                        targetUrl = rewriteUrl(targetUrl, true);
                                    }
                                }
                                ci.setTargetUrl(targetUrl);
                            }
                        }
                    }
                    splashAdview.setCallback(new ExpressAdCallback() {
                        @Override
                        public void onLoadSuccess() {
                            SplashAd splash = (SplashAd) adCache.remove(param.keyPrefix + param.keySuffix);
                            if (splash != null) {
                                if (callback != null) {
                                    callback.onReady(splash);
                                }
                            } else if (callback != null) {
                                StringPair pair = PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                                callback.onError(pair);
                            }
                        }

                        @Override
                        public void onLoadFailed(String errorMsg) {
                            handleLoadError(AdLoader2.this, errorMsg, param, callback);
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });
                    if (callback != null) {
                        callback.onLoaded(splashAdview);
                    }
                    adCache.put(param.keyPrefix + param.keySuffix, splashAdview);
                    splashAdview.loadCampaign(ad);
                }
            });
        } else {
            // Every type not matched above, including types 1 and 3 checked inside, loads as a
            // reward video.
            loadRewardVideo(offer, param, ad, callback);
        }
    }

    /**
     * Copies media and developer fields from the campaign into the offer, fills deeplink, success
     * and fail URLs when extras exist, then adds download URLs through fillAdData.
     */
    public static void fillOfferInfo(final OfferInfo2 o, final CampaignInfo c) {
        o.setVideoUrl(c.getVideoUrl());
        o.setAdCategory(c.getAdCategory());
        o.setAdImageUrl(c.getAdImageUrl());
        o.setAdIconUrl(c.getAdIconUrl());
        o.setPreviewUrl(c.getPreviewUrl());
        o.setDeveloperName(c.getDeveloperName());
        // The offer source is created here if it is missing, so fillAdData, which runs last, finds
        // this same object.
        AdResponse offerSource = o.getOfferSource();
        if (offerSource == null) {
            offerSource = new AdResponse();
            o.setOfferSource(offerSource);
        }
        CampaignExtras extras = c.getExtras();
        if (extras != null) {
            offerSource.setDeeplinkUrls(extras.getDeeplinkUrls());
            offerSource.setSuccessUrls(extras.getSuccessUrls());
            offerSource.setFailUrls(extras.getFailUrls());
        }
        fillAdData(o, c);
    }

    /**
     * The flag selects between two branches of the same shape: a literal replacement when the
     * marker is present, otherwise StringHelper.appendTo applied to the encoded URL.
     */
    private static String applyUrlRules(final String url, final boolean encodeParam) {
        if (encodeParam) {
            if (url.contains(BarcodeHelper.decode(""))) {
                return url.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            return StringHelper.appendTo("", Logger2.Base64Encoder.encode(url));
        }
        if (url.contains(BarcodeHelper.decode(""))) {
            return url.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        return StringHelper.appendTo("", Logger2.Base64Encoder.encode(url));
    }

    /**
     * Gives every campaign the offer's id. A null or empty list leaves everything as it is.
     */
    public static void applyOfferId(final OfferInfo2 offer, final List<CampaignInfo> campaigns) {
        if (campaigns != null && campaigns.size() > 0) {
            for (CampaignInfo ci : campaigns) {
                ci.setOfferId(offer.getOfferId());
            }
        }
    }

    /**
     * Only types 1 and 3 are affected, and only the first campaign receives the expiry seconds, so
     * callers must pass a non-empty list for those types.
     */
    public static void applyFrequencyCap(final AdLoadParams param, final List<CampaignInfo> offerInfo) {
        if (param.adType == 1 ||
            param.adType == 3) {
            offerInfo.get(0).setExpireSeconds(param.adConfig.getExpireSeconds());
        }
    }

    /**
     * Copies preview URL, width and short name, then rebuilds the download URL list on the offer
     * source. If either argument is null, nothing is written.
     */
    public static void fillAdData(final AbstractOffer offer, final CampaignInfo campaign) {
        BaseAdMaterial o = null;
        if (offer instanceof OfferInfo2) {
            o = (OfferInfo2) offer;
        }
        if (offer != null && campaign != null) {
            offer.setPreviewUrl(campaign.getPreviewUrl());
            offer.setWidth(campaign.getWidth());
            offer.setShortName(campaign.getShortName());
            ArrayList<String> downloadUrls = new ArrayList<>();
            // The first download URL is the campaign base URL joined to fixed text, and any extra
            // download URLs follow in order. For example, two extras produce an array of three.
            downloadUrls.add(campaign.getBaseUrl() + BarcodeHelper.decode(""));
            CampaignExtras campaignExtras = campaign.getExtras();
            if (campaignExtras != null) {
                String[] urls = campaignExtras.getDownloadUrls();
                if (urls != null) {
                    for (String s : urls) {
                        downloadUrls.add(s);
                    }
                }
            }
            AdResponse offerSource = o.getOfferSource();
            if (offerSource == null) {
                offerSource = new AdResponse();
                o.setOfferSource(offerSource);
            }
            // The whole array is replaced, so earlier download URLs on the source are discarded.
            offerSource.setDownloadUrls(downloadUrls.toArray(new String[downloadUrls.size()]));
        }
    }

    /**
     * Receives load progress: onLoaded with the view before loading starts, then onReady when the
     * success handler finds the cached entry, or onError otherwise.
     */
    public interface LoadCallback {

        /**
         * The pair holds a fixed key with the SDK's message from handleLoadError, or a fixed pair
         * when the cache entry was missing at success.
         */
        void onError(StringPair pair);

        void onLoaded(AdObject offerInfo2);

        void onReady(AdObject offerInfo2);

    }

    /**
     * Sets the shared request id and initialises the express SDK once per process, using the
     * offer's app id and app key.
     */
    public static void initSdk(OfferInfo2 offer) {
        if (!TextUtils.isEmpty(offer.getRequestId())) {
            // Only a non-empty request id overwrites the static field; an empty one leaves the
            // previous id in place.
            ExpressAdSettings.requestId = offer.getRequestId();
        }
        // A null app context is the signal that initialisation has not happened. Setting the
        // context first makes every later call skip this block.
        if (SdkConfig.getInstance().getAppContext() == null) {
            SdkConfig.getInstance().setAppContext(SdkCore.getInstance().getContext());
            ExpressAdInitializer instance = ExpressAdFactory.getInstance();
            // Two entries, app id and app key, each under fixed keys.
            HashMap<String, String> tab = new HashMap<>(3);
            tab.put(BarcodeHelper.decode(""), offer.getAppId());
            tab.put(BarcodeHelper.decode(""), offer.getAppKey());
            instance.init(tab, SdkCore.getInstance().getContext());
        }
    }

    // 包含标记时替换标记，否则交给 StringHelper 拼接
    public static String rewriteUrl(String url, boolean first) {
        // The first flag selects one of two branches of the same shape. The splash paths call it
        // with false when the shake scene applies and with true when neither flag is set.
        if (first) {
            if (url.contains(BarcodeHelper.decode(""))) {
                return url.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            return StringHelper.appendTo("", Logger2.Base64Encoder.encode(url));
        }
        if (url.contains(BarcodeHelper.decode(""))) {
            return url.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        return StringHelper.appendTo("", Logger2.Base64Encoder.encode(url));
    }

    /**
     * Same marker-or-appendTo structure as rewriteUrl and applyUrlRules.
     */
    private static String formatUrl(String url, boolean first) {
        if (first) {
            if (url.contains(BarcodeHelper.decode(""))) {
                return url.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            return StringHelper.appendTo("", Logger2.Base64Encoder.encode(url));
        }
        if (url.contains(BarcodeHelper.decode(""))) {
            return url.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        return StringHelper.appendTo("", Logger2.Base64Encoder.encode(url));
    }

    /**
     * Instance form of handleLoadError: drops the cache entry, then reports the message as an
     * error pair.
     */
    private void removeAndReportError(String errorMsg, AdLoadParams param, LoadCallback callback) {
        adCache.remove(param.keyPrefix + param.keySuffix);
        if (callback != null) {
            callback.onError(PairKeys.create(BarcodeHelper.decode(""), errorMsg));
        }
    }

    /**
     * Returns a dispatcher for the campaign. When the title matches the current offer, that offer
     * is refreshed in place and the same dispatcher is returned; otherwise a new offer and a new
     * dispatcher are built around the same unit.
     */
    public static AdClickDispatcher updateRequest(AdClickDispatcher p, CampaignInfo campaignInfo) {
        // The native ad is read before branching so that it can be copied onto the new offer at
        // the end.
        AdConfig2 nativeAd = p.getOffer().getNativeAd();
        if (p.getOffer().getAdTitle().equals(campaignInfo.getAdTitle())) {
            fillOfferInfo(p.getOffer(), campaignInfo);
            return p;
        }
        OfferInfo2 offerInfo = new OfferInfo2();
        fillOfferInfo(offerInfo, campaignInfo);
        offerInfo.setAdTitle(campaignInfo.getAdTitle());
        // Height comes from the template type: 0, 5 and 9 give 2; 1 and 2 give 1; 3 gives 4; 4 and
        // 8 give 3; 12 gives 6; 6, 7 and any other value leave it unset.
        switch (campaignInfo.getTemplateType()) {
            case 0:
                offerInfo.setHeight(2);
                break;
            case 1:
            case 2:
                offerInfo.setHeight(1);
                break;
            case 3:
                offerInfo.setHeight(4);
                break;
            case 4:
                offerInfo.setHeight(3);
                break;
            case 5:
                offerInfo.setHeight(2);
                break;
            case 6:
            case 7:
            default:
                break;
            case 8:
                offerInfo.setHeight(3);
                break;
            case 9:
                offerInfo.setHeight(2);
                break;
            case 12:
                offerInfo.setHeight(6);
                break;
        }
        TrackingInfo tracking = campaignInfo.getTracking();
        // Tracking fields are copied only when tracking is present; otherwise the request key,
        // landing URL, deep link, app name and icon stay unset.
        if (tracking != null) {
            offerInfo.setRequestKey(tracking.getUnitId());
            offerInfo.setLandingUrl(tracking.getExtra());
            offerInfo.setDeepLink(tracking.getDesc());
            offerInfo.setAppName(tracking.getTitle());
            offerInfo.setAppIcon(tracking.getUrls());
        }
        AdLoadParams requestParams = p.getUnit();
        AdClickDispatcher request = new AdClickDispatcher(SdkCore.getInstance().getContext(), requestParams, offerInfo);
        // The native ad is set after the dispatcher is constructed, on the same offer object that
        // the dispatcher received.
        offerInfo.setNativeAd(nativeAd);
        return request;
    }

    /**
     * Static so that anonymous listeners can pass AdLoader2.this. It removes the key before
     * calling back, so a later success handler for the same key finds nothing and reports an
     * error.
     */
    public static void handleLoadError(AdLoader2 adLoader2, String errorMsg, AdLoadParams param, LoadCallback callback) {
        adLoader2.adCache.remove(param.keyPrefix + param.keySuffix);
        if (callback != null) {
            callback.onError(PairKeys.create(BarcodeHelper.decode(""), errorMsg));
        }
    }

    /**
     * Creates an advanced splash ad on the main thread for the chosen placement, caches it and
     * starts loading the campaign bundle.
     */
    private void loadAdvancedSplash(final OfferInfo2 offer, final AdLoadParams param,
                                    final CampaignInfo2 ad, final LoadCallback callback) {
        SdkCore.getInstance().runOnMain(new Runnable() {
            @Override
            public final void run() {
                String placementId = TextUtils.isEmpty(offer.getUnitIdOverride()) ? param.defaultPlacement : offer.getUnitIdOverride();
                final AdvancedSplashAd adSplash = new AdvancedSplashAd("", placementId, SdkCore.getInstance().getContext());
                adSplash.setPlayerListener(new AdPlayer() {
                    @Override
                    public final void onLoadSuccess() {
                        // Looks up the cached entry by key; if it is gone, the fixed error pair is
                        // reported instead of onReady.
                        AdvancedSplashAd videoAdSplash = (AdvancedSplashAd) adCache.remove(param.keyPrefix + param.keySuffix);
                        if (videoAdSplash != null) {
                            if (callback != null) {
                                callback.onReady(videoAdSplash);
                            }
                        } else if (callback != null) {
                            StringPair pair = PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                            callback.onError(pair);
                        }
                    }

                    @Override
                    public final void onAdClicked() {
                    }

                    @Override
                    public final void onAdClosed() {
                    }

                    @Override
                    public final void onAdLeftApp() {
                    }

                    @Override
                    public final void onAdShown() {
                    }

                    @Override
                    public final void onCampaignLoaded(CampaignInfo campaignInfo) {
                    }

                    @Override
                    public final void onLoadFailed(String message) {
                        handleLoadError(AdLoader2.this, message, param, callback);
                    }

                    @Override
                    public final void onAdOpened() {
                    }
                });
                if (callback != null) {
                    callback.onLoaded(adSplash);
                }
                // Stored before loadCampaign so that a success reported during that call still
                // finds it.
                adCache.put(param.keyPrefix + param.keySuffix, adSplash);
                adSplash.loadCampaign(ad);
            }
        });
    }

}
