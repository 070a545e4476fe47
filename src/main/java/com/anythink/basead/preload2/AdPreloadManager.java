/*
 * Preloads one ad per key built by AdManager.buildKeyFromInfo, guarded by a busy flag in
 * loadingStates that preload sets and that cacheAssets or a failure clears. preload first tries
 * the JSON AdManager holds under that key. When that JSON is missing or expired, it sends an
 * AdRequest2 carrying pacing and cap from the ad config's rule name, plus the impressions
 * FrequencyCapManager holds for the unit and firm. A fresh response is stamped with the time,
 * parsed by AdResponseParser, screened by its status against whether the advertised package is
 * installed, saved back under the key and handed to cacheAssets, whose ResourceManager callbacks
 * end the preload.
 */
package com.anythink.basead.preload2;

import android.content.Context;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.basead.c.PairKeys;
import com.anythink.basead.c.StringPair;
import com.anythink.basead.c.TrackingConfig;
import com.anythink.basead.click.OfferActionHelper;
import com.anythink.basead.click.ResourceManager;
import com.anythink.basead.params.AdInfoSyncer;
import com.anythink.basead.params.ExtraDataHelper;
import com.anythink.basead.params.FrequencyCapManager;
import com.anythink.basead.preload.OfferPreloader;
import com.anythink.basead.request.AdRequest2;
import com.anythink.core.api.AdError;
import com.anythink.core.basead.AdManager;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.ExpressAd;
import com.anythink.core.common.request.LoadListener;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdPreloadManager {

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    private static volatile AdPreloadManager instance;

    /**
     * Application context of the first getInstance caller; later arguments are ignored.
     */
    private Context context;
    /**
     * Busy flag per buildKeyFromInfo key: true from preload's start until a terminal callback
     * writes false, and absent means idle.
     */
    public ConcurrentHashMap<String, Boolean> loadingStates;

    private AdPreloadManager(Context context) {
        this.context = context.getApplicationContext();
        this.loadingStates = new ConcurrentHashMap<>(3);
    }

    /**
     * The second null check inside the class lock stops two threads that both passed the first
     * check from creating two instances.
     */
    public static AdPreloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPreloadManager.class) {
                if (instance == null) {
                    instance = new AdPreloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * onPreloadStart fires once an offer is accepted and before its assets load, and onPreloaded
     * or onPreloadError ends the preload. onPreloadError carries a null ad when the failure comes
     * before an offer is accepted, and the ad otherwise.
     */
    public interface PreloadListener {
        void onPreloadStart();

        void onPreloaded(ExpressAd adInfo);

        void onPreloadError(ExpressAd offerModel, StringPair errorTip);
    }

    /**
     * A second call for a busy key is rejected at once on the caller's thread. A cached offer that
     * parses and has not expired skips the network and goes straight to onPreloadStart and
     * cacheAssets.
     */
    public final void preload(final AdLoadParams params, final String requestLogId, final PreloadListener preloadListener) {
        final String key = AdManager.getInstance().buildKeyFromInfo(params);

        if (loadingStates.containsKey(key) && loadingStates.get(key)) {
            preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
            return;
        }
        loadingStates.put(key, true);

        ExpressAd adInfo = null;
        try {
            // Any exception while reading the cache is swallowed and treated like an empty cache,
            // which forces a network request.
            adInfo = parseCachedAd(params);
        } catch (Throwable e) {
        }

        if (adInfo == null || adInfo.isExpired()) {
            int pacing = 0, cap = 0;

            // The rule name holds pacing and cap as two integers split by a decoded separator; for
            // example, parts "30" and "5" give pacing 30 and cap 5. Parsing stops at the first
            // failure, so a rule with one part keeps its pacing and leaves cap 0, and an
            // unparsable rule leaves both at 0.
            if (!TextUtils.isEmpty(params.adConfig.getRuleName())) {
                try {
                    String[] ruleParts = params.adConfig.getRuleName().split(StringDecoder.decode(""));
                    pacing = Integer.parseInt(ruleParts[0]);
                    cap = Integer.parseInt(ruleParts[1]);
                } catch (Throwable e) {
                }
            }

            // The impression records for this unit and firm are passed to AdRequest2 together with
            // pacing, cap and the log id.
            String[] rejectStatus = FrequencyCapManager.getInstance().getImpressions(context, FrequencyCapManager.lookup(params.unitId, params.firmId));
            AdRequest2 adRequest = new AdRequest2(params, pacing, cap, rejectStatus, requestLogId);
            adRequest.execute(0, new LoadListener() {
                @Override
                public void onLoadCanceled(int requestType) {
                    loadingStates.put(key, false);
                    if (preloadListener != null) {
                        preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
                    }
                }

                @Override
                public void onLoadStart(int requestType) {

                }

                @Override
                public void onLoadFinish(int requestType, Object adResponse) {
                    JSONObject jsonObject = null;

                    ExpressAd adInfo = null;
                    try {
                        jsonObject = (JSONObject) adResponse;
                        // Stamps the current time into the response before parsing, so the copy
                        // saved below also records when it arrived.
                        jsonObject.put(StringDecoder.decode(""), System.currentTimeMillis());

                        adInfo = AdResponseParser.parseAd(params, jsonObject);
                    } catch (Exception e) {
                    }
                    if (adInfo != null) {
                        ExtraDataHelper.setEncodedField(adInfo);
                        // The offer is dropped when its status is 1 and its package is already
                        // installed, or its status is 2 and the package is missing. In both cases
                        // the impression is still recorded with FrequencyCapManager and the flag
                        // is cleared. The preload then ends in onPreloadError without saving the
                        // response.
                        if (adInfo.getStatus() == 1 && OfferActionHelper.isAppInstalled(context.getApplicationContext(), adInfo.getPackageName())) {
                            FrequencyCapManager.getInstance().recordImpression(context, FrequencyCapManager.lookup(params.unitId, params.firmId), adInfo, params.adConfig);
                            loadingStates.put(key, false);
                            if (preloadListener != null) {
                                preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
                            }
                            return;
                        } else if (adInfo.getStatus() == 2 && !OfferActionHelper.isAppInstalled(context.getApplicationContext(), adInfo.getPackageName())) {
                            FrequencyCapManager.getInstance().recordImpression(context, FrequencyCapManager.lookup(params.unitId, params.firmId), adInfo, params.adConfig);
                            loadingStates.put(key, false);
                            if (preloadListener != null) {
                                preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
                            }
                            return;
                        }
                        // Only accepted offers get here. Params are synced into the offer, action
                        // 10 is dispatched with the requestId, and the stamped JSON is saved under
                        // the key parseCachedAd reads, so a later preload can reuse it until
                        // isExpired reports true.
                        AdInfoSyncer.syncAdInfo(params, adInfo);
                        OfferActionHelper.dispatchOfferAction(10, adInfo, new TrackingConfig(params.requestId, ""));

                        AdManager.getInstance().saveValue(context, AdManager.getInstance().buildKeyFromInfo(params), jsonObject.toString());

                        if (preloadListener != null) {
                            preloadListener.onPreloadStart();
                        }

                        cacheAssets(adInfo, params, preloadListener);
                    } else {
                        // A non-JSON or unparsable response ends the preload, using the response
                        // text as the message when there is one.
                        loadingStates.put(key, false);
                        if (preloadListener != null) {
                            preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), adResponse != null ? adResponse.toString() : StringDecoder.decode("")));
                        }
                    }
                }

                @Override
                public void onLoadError(int requestType, String requestMsg, AdError adError) {
                    loadingStates.put(key, false);
                    if (preloadListener != null) {
                        preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), requestMsg));
                    }
                }
            });
        } else {
            preloadListener.onPreloadStart();
            cacheAssets(adInfo, params, preloadListener);
        }
    }

    /**
     * Repeats preload's steps without checking or setting the busy flag, so parallel calls for one
     * key are not refused. cacheAssets still writes false for the key when asset loading ends, and
     * on a cache hit the listener is checked for null before onPreloadStart.
     */
    private void preloadAd(final AdLoadParams params, final String requestLogId, final PreloadListener preloadListener) {

        ExpressAd adInfo = null;
        try {
            adInfo = parseCachedAd(params);
        } catch (Throwable e) {
        }

        if (adInfo == null || adInfo.isExpired()) {
            int pacing = 0, cap = 0;

            if (!TextUtils.isEmpty(params.adConfig.getRuleName())) {
                try {
                    String[] ruleParts = params.adConfig.getRuleName().split(StringDecoder.decode(""));
                    pacing = Integer.parseInt(ruleParts[0]);
                    cap = Integer.parseInt(ruleParts[1]);
                } catch (Throwable ignored) {
                }
            }

            String[] rejectStatus = FrequencyCapManager.getInstance().getImpressions(context, FrequencyCapManager.lookup(params.unitId, params.firmId));
            AdRequest2 adRequest = new AdRequest2(params, pacing, cap, rejectStatus, requestLogId);
            adRequest.execute(0, new LoadListener() {
                @Override
                public void onLoadCanceled(int requestType) {
                    if (preloadListener != null) {
                        preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
                    }
                }

                @Override
                public void onLoadStart(int requestType) {

                }

                @Override
                public void onLoadFinish(int requestType, Object adResponse) {
                    JSONObject jsonObject = null;

                    ExpressAd adInfo = null;
                    try {
                        jsonObject = (JSONObject) adResponse;
                        //插入请求时间戳
                        jsonObject.put(StringDecoder.decode(""), System.currentTimeMillis());

                        adInfo = AdResponseParser.parseAd(params, jsonObject);
                    } catch (Exception e) {
                    }
                    if (adInfo != null) {
                        ExtraDataHelper.setEncodedField(adInfo);
                        if (adInfo.getStatus() == 1 && OfferActionHelper.isAppInstalled(context.getApplicationContext(), adInfo.getPackageName())) {
                            FrequencyCapManager.getInstance().recordImpression(context, FrequencyCapManager.lookup(params.unitId, params.firmId), adInfo, params.adConfig);
                            if (preloadListener != null) {
                                preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
                            }
                            return;
                        } else if (adInfo.getStatus() == 2 && !OfferActionHelper.isAppInstalled(context.getApplicationContext(), adInfo.getPackageName())) {
                            FrequencyCapManager.getInstance().recordImpression(context, FrequencyCapManager.lookup(params.unitId, params.firmId), adInfo, params.adConfig);
                            if (preloadListener != null) {
                                preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
                            }
                            return;
                        }
                        AdInfoSyncer.syncAdInfo(params, adInfo);
                        OfferActionHelper.dispatchOfferAction(10, adInfo, new TrackingConfig(params.requestId, ""));

                        AdManager.getInstance().saveValue(context, AdManager.getInstance().buildKeyFromInfo(params), jsonObject.toString());

                        if (preloadListener != null) {
                            preloadListener.onPreloadStart();
                        }

                        cacheAssets(adInfo, params, preloadListener);
                    } else {
                        if (preloadListener != null) {
                            preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), adResponse != null ? adResponse.toString() : StringDecoder.decode("")));
                        }
                    }
                }

                @Override
                public void onLoadError(int requestType, String requestMsg, AdError adError) {
                    if (preloadListener != null) {
                        preloadListener.onPreloadError(null, PairKeys.create(StringDecoder.decode(""), requestMsg));
                    }
                }
            });
        } else {
            if (preloadListener != null) {
                preloadListener.onPreloadStart();
            }
            cacheAssets(adInfo, params, preloadListener);
        }
    }

    /**
     * Returns the offer rebuilt from the JSON AdManager holds under buildKeyFromInfo(params), or
     * null when nothing is stored or parsing fails. A parsed offer gets its encoded field set and
     * params synced, the same preparation a fresh response gets; expiry is left to the caller.
     */
    private ExpressAd parseCachedAd(AdLoadParams params) {
        String key = AdManager.getInstance().buildKeyFromInfo(params);
        String cachedValue = AdManager.getInstance().getValue(context, key);

        if (TextUtils.isEmpty(cachedValue)) {
            return null;
        }

        ExpressAd adInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(cachedValue);
            adInfo = AdResponseParser.parseAd(params, jsonObject);
        } catch (Throwable ignored) {
        }

        if (adInfo != null) {
            ExtraDataHelper.setEncodedField(adInfo);
            AdInfoSyncer.syncAdInfo(params, adInfo);
        }

        return adInfo;
    }

    /**
     * Loads the offer's resources through ResourceManager and ends the preload. Success reports
     * onPreloaded, and failure reports onPreloadError with the ad and the loader's message. Both
     * paths first clear the busy flag, rebuilding its key from params.
     */
    private void cacheAssets(final ExpressAd offerModel, final AdLoadParams params, final PreloadListener preloadListener) {
        ResourceManager.getInstance().loadOffer(params.unitId, offerModel, params, new OfferPreloader.LoadListener() {
            @Override
            public void onSuccess() {
                loadingStates.put(AdManager.getInstance().buildKeyFromInfo(params), false);
                if (preloadListener != null) {
                    preloadListener.onPreloaded(offerModel);
                }
            }

            @Override
            public void onFailure(StringPair stringStringPair) {
                loadingStates.put(AdManager.getInstance().buildKeyFromInfo(params), false);
                if (preloadListener != null) {
                    preloadListener.onPreloadError(offerModel, stringStringPair);
                }
            }
        });
    }

}
