/*
 * Forms a static front for offer loading and the resource cache. Cache entries are keyed by
 * HashUtil.hash of the URL, so saving, opening and path lookups for one URL reach the same entry.
 * The int type selects the cache area, and saveResource always uses type 1. Each load builds a new
 * OfferPreloader, with preload true for batch preloads and false for loadOffer.
 */
package com.anythink.basead.click;

import com.anythink.basead.preload.OfferPreloader.LoadListener;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdConfig;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.TextTemplate;
import com.anythink.core.common.report2.HashUtil;
import com.anythink.core.common.res.ResourceCache;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

public class ResourceManager {
    /**
     * Every public method is static, so this instance carries no state.
     */
    private static volatile ResourceManager instance;
    public static final String EMPTY = "";

    public static ResourceManager getInstance() {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    private static FileInputStream loadResourceStream(int type, String resourceUrl) {
        return ResourceCache
                .getInstance(SdkCore.getInstance().getContext())
                .openStream(type, HashUtil.hash(resourceUrl));
    }

    /**
     * A null list is ignored. Each template gets its own AdLoadParams sharing the same adConfig,
     * and no listener is attached, so results are not reported back.
     */
    private static void preloadAll(String adUnitId, List<TextTemplate> textTemplateList, AdConfig adConfig) {
        if (textTemplateList == null) {
            return;
        }
        for (int i = 0, size = textTemplateList.size(); i < size; i++) {
            AdLoadParams adLoadParams = new AdLoadParams();
            adLoadParams.adConfig = adConfig;
            startLoad(adUnitId, true, textTemplateList.get(i), adLoadParams, null);
        }
    }

    public static void loadOffer(String adUnitId, BaseAdMaterial textTemplate, AdLoadParams adLoadParams, LoadListener loadListener) {
        startLoad(adUnitId, false, textTemplate, adLoadParams, loadListener);
    }

    public static void startLoad(String adUnitId, boolean preload, BaseAdMaterial offer, AdLoadParams adLoadParams, LoadListener loadListener) {
        com.anythink.basead.preload.OfferPreloader offerPreloader = new com.anythink.basead.preload.OfferPreloader(adUnitId,
                preload,
                offer,
                adLoadParams);
        offerPreloader.load(loadListener);
    }

    /**
     * Returns the PreloadCache shouldSkipLoad result unchanged.
     */
    public static boolean canShowOffer(TextTemplate offer, AdLoadParams adLoadParams) {
        return com.anythink.basead.preload.PreloadCache.shouldSkipLoad(offer, adLoadParams);
    }

    public static boolean canShowOfferWithType(TextTemplate offer, int targetType, AdConfig2 adConfig2) {
        return com.anythink.basead.preload.PreloadCache.isResourceUsable(offer, targetType, adConfig2);
    }

    /**
     * Returns false for a null URL or stream without touching the cache; otherwise returns
     * whatever saveStream reports.
     */
    public static boolean saveResource(String url, InputStream stream) {
        if ((url == null) || (stream == null)) {
            return false;
        }
        return ResourceCache.getInstance(SdkCore.getInstance().getContext())
                .saveStream(1, HashUtil.hash(url), stream);
    }

    public static String getResourcePath(int type, String url) {
        return ResourceCache.getInstance(SdkCore.getInstance().getContext())
                .getFilePath(type, HashUtil.hash(url));
    }

    /**
     * Private, so getInstance is the only way to create an instance.
     */
    private ResourceManager() {

    }
}
