/*
 * Loads one ad per unit-and-placement pair, guarded by a busy flag in loadingStates that loadAd
 * sets when it starts and that each terminal callback clears. loadAd runs on TaskExecutor: it
 * first tries the offer kept in PlacementCache, and otherwise requests one over the network,
 * parses it with OfferParser and stores the raw response back into PlacementCache. Both paths then
 * go through parseAdResponse and startRequest, which hands the offer to AdLoader2 when it carries
 * JSON content and to ResourceManager when it does not. loadAdAsync takes an offer already in hand
 * and may stop early when a splash or video readiness check fails.
 */
package com.anythink.basead.load;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.c.PairKeys;
import com.anythink.basead.c.StringPair;
import com.anythink.basead.click.ResourceManager;
import com.anythink.basead.preload.OfferPreloader;
import com.anythink.basead.params.AdInfoSyncer;
import com.anythink.basead.params.ExtraDataHelper;
import com.anythink.basead.request.OfferRequest;
import com.anythink.core.api.AdError;
import com.anythink.core.common.record.ClickRecorder;
import com.anythink.core.common.record.ImpressionRecorder;
import com.anythink.core.common.loader.AdObject;
import com.anythink.core.common.loader.OfferParser;
import com.anythink.core.common.loader.PlacementCache;
import com.anythink.core.common.model.AbstractOffer;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.OfferInfo;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.report2.executor.TaskExecutor;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.campaign.CampaignInfo2;
import com.anythink.expressad.splash.cache.SplashCacheHelper;
import com.anythink.expressad.videocommon.cache.VideoCacheHelper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 广告加载管理器
 */
public class AdLoadManager {

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    private static volatile AdLoadManager instance;

    /**
     * Application context of whichever caller reached getInstance first; contexts passed on later
     * calls are ignored.
     */
    private Context context;

    /**
     * Busy flag per key unitId + placementId; for example, unitId "u1" and placementId "p9" give
     * "u1p9". It is true from loadAd's start until a terminal callback writes false, and a missing
     * key counts as idle.
     */
    public ConcurrentHashMap<String, Boolean> loadingStates;

    public ConcurrentHashMap<String, AdObject> adCache;

    /**
     * Keeps only the application context, so the singleton does not hold on to a shorter-lived
     * context.
     */
    private AdLoadManager(Context context) {
        this.context = context.getApplicationContext();
        this.loadingStates = new ConcurrentHashMap<>(3);
        this.adCache = new ConcurrentHashMap<>(2);
    }

    /**
     * The second null check inside the class lock stops two threads that both passed the first
     * check from building two instances.
     */
    public static AdLoadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLoadManager.class) {
                if (instance == null) {
                    instance = new AdLoadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Callbacks for one load. onPrepared follows parsing, and onLoaded and onResult come from the
     * asset stage. onError carries a null offer when the failure happens before an offer was
     * parsed, and the offer itself after that.
     */
    public interface LoadListener {
        void onLoaded(AdObject result);
        void onResult(OfferInfo2 offerInfo, AdObject adInfo);
        void onError(OfferInfo2 offerInfo, StringPair errorTip);
        void onPrepared(OfferInfo2 offerInfo);
    }

    /**
     * A second load for a busy key is refused at once on the caller's thread. Otherwise the flag
     * is set and the work continues on TaskExecutor.
     */
    public final void loadAd(AdLoadParams params, LoadListener listener) {

        if (loadingStates.containsKey(params.unitId+params.placementId) && loadingStates.get(params.unitId+params.placementId)) {
            listener.onError(null, PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
            return;
        }
        loadingStates.put(params.unitId+params.placementId, true);

        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                OfferInfo2 offerModel = null;
                try {
                    // When the cache yields nothing, setExtra on the null result throws and the
                    // empty catch swallows it. offerModel stays null, so control falls to the
                    // network request below.
                    offerModel = loadCachedAd(params);
                    offerModel.setExtra(params.extraParams);
                } catch (Throwable e) {

                }

                if (offerModel == null) {
                    OfferRequest request = new OfferRequest(params);
                    // onLoadCanceled and onLoadError clear the busy flag before reporting. A
                    // successful finish leaves the flag set until startRequest's callbacks clear
                    // it.
                    request.execute(0, new com.anythink.core.common.request.LoadListener() {

                        @Override
                        public void onLoadCanceled(int requestType) {
                            loadingStates.put(params.unitId +params.placementId, false);
                            if (listener != null) {
                                listener.onError(null, PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
                            }
                        }

                        @Override
                        public void onLoadStart(int requestType) {

                        }

                        @Override
                        public void onLoadFinish(int requestType, Object adResponse) {

                            OfferInfo2 responseModel = null;
                            try {
                                JSONObject jsonObject = (JSONObject) adResponse;
                                // A response that is not a JSONObject, or that the parser rejects,
                                // leaves responseModel null. It is then reported through the else
                                // branch below, with the response text as the message.
                                responseModel = OfferParser.parseOffer(params.placementId, jsonObject, params.format);
                            } catch (Exception e) {

                            }

                            if (responseModel != null) {
                                responseModel.setExtra(params.extraParams);
                                responseModel.setRequestId(params.requestId);
                                ExtraDataHelper.setEncodedField(responseModel);
                                AdInfoSyncer.syncAdInfo(params, responseModel);

                                // Only format 67 records the offer id with the impression recorder
                                // and the session id with the click recorder, each with the
                                // offer's expire time.
                                if (params.format == 67) {
                                    ImpressionRecorder.getInstance(context).record(responseModel.getOfferId(), responseModel.getExpireTime());
                                    ClickRecorder.getInstance(context).record(responseModel.getSessionId(), responseModel.getExpireTime());
                                }
                                // Stores the raw response text under firmId and placementId;
                                // loadCachedAd reads PlacementCache by placementId on a later
                                // loadAd.
                                PlacementCache.getInstance().storeValue(context, params.firmId, params.placementId, adResponse.toString());

                                // Parsing runs before onPrepared, so the offer has already been
                                // filled from the first campaign entry when the listener sees it.
                                CampaignInfo2 campaignInfo = parseAdResponse(responseModel, params);
                                if (listener != null) {
                                    listener.onPrepared(responseModel);
                                }

                                //广告加载&加载素材
                                startRequest(responseModel, params, campaignInfo, listener);
                            } else {
                                loadingStates.put(params.unitId +params.placementId, false);
                                if (listener != null) {
                                    listener.onError(null, PairKeys.create(StringDecoder.decode(""), adResponse != null ? adResponse.toString() : StringDecoder.decode("")));
                                }
                            }
                        }

                        @Override
                        public void onLoadError(int requestType, String requestMsg, AdError adError) {
                            loadingStates.put(params.unitId +params.placementId, false);
                            if (listener != null) {
                                listener.onError(null, PairKeys.create(StringDecoder.decode(""), requestMsg));
                            }
                        }
                    });

                } else {
                    handleLoaded(offerModel, params, listener, false);
                }
            }
        });
    }

    /**
     * Rebuilds an offer from the JSON kept in PlacementCache for the placement and restores the
     * stored extra. Returns null when nothing is cached, the content is empty or parsing throws.
     */
    public final OfferInfo2 loadCachedAd(AdLoadParams params) {
        OfferInfo offerInfo = PlacementCache.getInstance().loadValue(context, params.placementId);
        OfferInfo2 offerModel = null;
        if (offerInfo != null && !TextUtils.isEmpty(offerInfo.getJsonContent())) {
            try {
                JSONObject jsonObject = new JSONObject(offerInfo.getJsonContent());
                offerModel = OfferParser.parseOffer(params.placementId, jsonObject, params.format);
                offerModel.setExtra(offerInfo.getExtra());
            } catch (Throwable e) {

            }

            if (offerModel != null) {
                ExtraDataHelper.setEncodedField(offerModel);
                AdInfoSyncer.syncAdInfo(params, offerModel);
            }
        }
        return offerModel;
    }

    /**
     * Shared tail for offers that did not come from the network request: stamps the current
     * requestId, parses, reports onPrepared, then starts asset loading. With isLoadNow false
     * (loadAd's cache path) it always proceeds. With true (loadAdAsync) it may stop after the
     * readiness check; the listener then hears nothing past onPrepared and the busy flag is not
     * written.
     */
    private void handleLoaded(OfferInfo2 offerModel, AdLoadParams params, LoadListener listener, boolean isLoadNow) {
        offerModel.setRequestId(params.requestId);

        //广告解析
        CampaignInfo2 campaignInfo = parseAdResponse(offerModel, params);
        if (listener != null) {
            listener.onPrepared(offerModel);
        }

        if (isLoadNow) {
            boolean canStartRequest = true;
            // An adType equal to either of the first two decoded strings skips the readiness check
            // and keeps canStartRequest true. Among other types, a match with the third decoded
            // string tests the first offer with SplashCacheHelper, and any other type tests the
            // whole offer list with VideoCacheHelper. An absent or empty offer list counts as not
            // ready.
            if (!String.valueOf(params.adType).equals(StringDecoder.decode("")) && !String.valueOf(params.adType).equals(StringDecoder.decode(""))) {
                if (String.valueOf(params.adType).equals(StringDecoder.decode(""))) {
                    //splash
                    if (campaignInfo != null && campaignInfo.offers != null && campaignInfo.offers.size() > 0) {
                        canStartRequest = SplashCacheHelper.isReady(campaignInfo.offers.get(0));
                    } else {
                        canStartRequest = false;
                    }
                } else {
                    //video
                    if (campaignInfo != null && campaignInfo.offers != null && campaignInfo.offers.size() > 0) {
                        canStartRequest = VideoCacheHelper.isReady(campaignInfo.offers);
                    } else {
                        canStartRequest = false;
                    }
                }
            }
            if (canStartRequest) {
                //加载素材
                startRequest(offerModel, params, campaignInfo, listener);
            }
        } else {
            //加载素材
            startRequest(offerModel, params, campaignInfo, listener);
        }
    }

    /**
     * Acts only on an OfferInfo2 that carries JSON content; any other offer, including null, is
     * dropped without a callback. AdLoader2 is initialised with the offer before handleLoaded runs
     * its readiness-gated path. Here the busy flag is neither checked nor set, although a finished
     * load still writes false for the key.
     */
    public final void loadAdAsync(final AbstractOffer offerInfo, final AdLoadParams params, final LoadListener listener) {

        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                if (offerInfo != null && offerInfo instanceof OfferInfo2 && !TextUtils.isEmpty(((OfferInfo2) offerInfo).getJsonContent())) {

                    AdLoader2.getInstance();
                    AdLoader2.initSdk((OfferInfo2) offerInfo);

                    handleLoaded((OfferInfo2) offerInfo, params, listener, true);
                }
            }
        });
    }

    /**
     * Returns null for an offer without JSON content. Otherwise it builds CampaignInfo2 from that
     * JSON, fills the offer from the first campaign entry, applies offer ids from the whole list
     * and applies frequency capping from params, relying on the list having a first element.
     * Synchronized, so parses from concurrent loads run one at a time.
     */
    private synchronized CampaignInfo2 parseAdResponse(OfferInfo2 offerModel, AdLoadParams params) {
        if (TextUtils.isEmpty(offerModel.getJsonContent())) {
            return null;
        }
        CampaignInfo2 campaignInfo = CampaignInfo2.fromJsonString(offerModel.getJsonContent());

        List<CampaignInfo> offerList = campaignInfo.offers;

        AdLoader2.fillOfferInfo(offerModel, offerList.get(0));
        AdLoader2.applyOfferId(offerModel, offerList);
        AdLoader2.applyFrequencyCap(params, offerList);

        return campaignInfo;
    }

    /**
     * Chooses the loader by the offer's JSON content. With content, AdLoader2 loads it using the
     * parsed campaign. Without content, ResourceManager preloads the offer's resources, and
     * success reports onResult with a null AdObject. Each terminal callback writes false for the
     * key before notifying. AdLoader2's onLoaded is only forwarded and leaves the flag set until
     * onReady or onError.
     */
    private void startRequest(final OfferInfo2 offerModel, final AdLoadParams params, CampaignInfo2 campaignInfo2, final LoadListener loadListener) {

        if (!TextUtils.isEmpty(offerModel.getJsonContent())) {

            AdLoader2.getInstance().loadAd(offerModel,params, campaignInfo2, new AdLoader2.LoadCallback() {
                @Override
                public void onLoaded(AdObject adModel) {
                    if (loadListener != null) {
                        loadListener.onLoaded(adModel);
                    }
                }

                @Override
                public void onReady(AdObject adModel) {
                    loadingStates.put(params.unitId +params.placementId, false);
                    if (loadListener != null) {
                        loadListener.onResult(offerModel, adModel);
                    }
                }

                @Override
                public void onError(StringPair stringStringPair) {
                    loadingStates.put(params.unitId +params.placementId, false);
                    if (loadListener != null) {
                        loadListener.onError(offerModel, stringStringPair);
                    }
                }
            });

        } else {
            //开始loading
            ResourceManager.getInstance().loadOffer(params.unitId, offerModel, params, new OfferPreloader.LoadListener() {
                @Override
                public void onSuccess() {
                    loadingStates.put(params.unitId +params.placementId, false);
                    if (loadListener != null) {
                        loadListener.onResult(offerModel, null);
                    }
                }

                @Override
                public void onFailure(StringPair stringStringPair) {
                    loadingStates.put(params.unitId +params.placementId, false);
                    if (loadListener != null) {
                        loadListener.onError(offerModel, stringStringPair);
                    }
                }
            });

        }
    }
}
