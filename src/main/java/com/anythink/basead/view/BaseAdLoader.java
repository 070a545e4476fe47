/*
 * Shared base for ad loaders that holds the unit and placement ids, the load parameters and the
 * offer found for them, and runs loading and readiness checks through the AdFilter singleton. load
 * validates inputs, looks up the offer and asks AdFilter to prepare its resources, reporting the
 * outcome to an AdLoadListener. isReady checks that an offer can be found, then lets AdFilter
 * decide whether it may be shown. Subclasses supply show and use cachedOffer once either path has
 * set it.
 */
package com.anythink.basead.view;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.c.PairKeys;
import com.anythink.basead.c.StringPair;
import com.anythink.basead.listener.AdLoadListener;
import com.anythink.basead.resource.loader.ResourceLoader;
import com.anythink.basead.limit.AdFilter;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.TextTemplate;

public abstract class BaseAdLoader implements AdLoader2 {
    public static final String ERROR_CODE_EMPTY = BarcodeHelper.decode("");
    public static final String ERROR_MSG_EMPTY = BarcodeHelper.decode("");
    public static final String ERROR_MSG_INVALID = BarcodeHelper.decode("");
    public String className;
    public Context context;
    public String placementId;
    public AdLoadParams adParams;
    public boolean useCache;
    public TextTemplate cachedOffer;

    public BaseAdLoader(Context context, AdLoadParams loadParams, String placementId, boolean useCache) {
        this.className = getClass().getSimpleName();
        // Keeps the application context so the loader does not hold an Activity; a null context
        // argument throws here.
        this.context = context.getApplicationContext();

        this.adParams = loadParams;
        this.placementId = placementId;
        this.useCache = useCache;
    }

    /**
     * Returns null when loading may go ahead, otherwise the error pair for the first failed check,
     * in order: missing ids, no offer found, no ad config.
     */
    private StringPair checkLoadPreconditions() {
        if (TextUtils.isEmpty(this.placementId) || TextUtils.isEmpty(this.adParams.unitId)) {
            return PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        // Always refreshes cachedOffer, overwriting any earlier lookup, even when the result is
        // null.
        this.cachedOffer = AdFilter.getInstance(this.context).getOffer(this.adParams.unitId, this.placementId);
        if (cachedOffer == null) {
            return PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }

        if (this.adParams.adConfig == null) {
            return PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }

        return null;
    }

    @Override
    public boolean isReady() {
        try {
            // canLoad fills cachedOffer when it is missing, so canShow gets a non-null offer;
            // exceptions are logged and count as not ready.
            if (canLoad()) { // 先检查准备状态
                return AdFilter.getInstance(this.context).canShow(cachedOffer, this.adParams, this.useCache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public final boolean canLoad() {
        if (this.context == null) {
            return false;
        }

        if (TextUtils.isEmpty(this.adParams.unitId)) {
            return false;
        }

        if (TextUtils.isEmpty(this.placementId)) {
            return false;
        }

        // Uses the offer already held and queries AdFilter only when it is null; after a
        // successful load this returns true without a new lookup.
        if (cachedOffer == null &&
                (cachedOffer = AdFilter.getInstance(this.context).getOffer(this.adParams.unitId, this.placementId)) == null) {
            return false;
        }

        return true;
    }

    @Override
    public final void load(final AdLoadListener listener) {
        try { // 捕获潜在异常，防止程序崩溃
            StringPair pair = checkLoadPreconditions();

            if (pair != null) {
                // Precondition failures are reported synchronously, before any AdFilter request is
                // made.
                listener.onAdLoadFailed(pair);
                return;
            }

            // Success is reported as onAdCacheLoaded; this method does not call onAdDataLoaded.
            AdFilter.getInstance(this.context).requestShow(this.adParams.unitId, this.cachedOffer, this.adParams,
                    new ResourceLoader.LoadListener() {

                        @Override
                        public final void onSuccess() {
                            if (listener != null) // NullPointerException
                            {  // 广告加载完成
                                listener.onAdCacheLoaded();
                            }
                        }

                        @Override
                        public final void onFailure(StringPair core) {
                            if (listener != null) // NullPointerException
                            {  // 广告加载失败，传递过来的错误信息
                                listener.onAdLoadFailed(core);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception during the checks or the request is reported as a load failure
            // carrying its message.
            listener.onAdLoadFailed(PairKeys.create(BarcodeHelper.decode(""), e.getMessage()));
        }
    }

    /**
     * Does nothing by default; BannerAdView overrides it to drop its listener.
     */
    public void release() {

    }

    /**
     * Returns null until load, canLoad or isReady has found an offer.
     */
    public final TextTemplate getOffer() {
        return this.cachedOffer;
    }
}
