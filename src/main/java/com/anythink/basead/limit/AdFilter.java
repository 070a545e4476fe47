/*
 * Decides which offers of a placement may be shown, then starts loading or showing them. Each
 * public method gets the placement's AdConfig2 from OfferRepository and applies up to three gates:
 * a block list from SdkCore matched by offer id, FrequencyCapper's daily cap and cooldown, and
 * ResourceManager's own show check. getFirstOfferId picks the least-shown eligible offer, canShow
 * gives a yes or no, and requestShow reports a rejection to the listener before any load starts.
 */
package com.anythink.basead.limit;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.entity.AdCounter;
import com.anythink.basead.c.PairKeys;
import com.anythink.basead.click.ResourceManager;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdConfig;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.TextTemplate;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.config.OfferRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AdFilter {

    private Context              context;
    private static AdFilter instance;

    /**
     * Stores the application context, so the singleton does not keep a reference to whatever
     * context the caller passed in.
     */
    private AdFilter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns "" when the placement has no config, has no offers, or has no offer that passes
     * ResourceManager's check.
     */
    public final String getFirstOfferId(String placementId) {
        AdConfig2 adConfig2 = OfferRepository.getInstance(context).getAdConfig(placementId);
        if (adConfig2 == null) return "";

        List<TextTemplate> offers = adConfig2.getOffers();
        List<AdCounter> counters = new ArrayList<>();
        
        if (offers == null || offers.size() == 0) return "";

        // Walking backwards lets offers.remove(i) drop a failed offer without shifting indexes
        // that are still to be visited. The removal changes the list object that getOffers
        // returned.
        for (int i = offers.size() - 1; i >= 0; i--) {
            TextTemplate t = offers.get(i);
            if (!ResourceManager.getInstance().canShowOfferWithType(t, adConfig2.getRefreshCount(), adConfig2.getConfig())) {
                offers.remove(i);
                continue;
            }
            // counters ends up in reverse offer order, and Collections.sort is stable, so ties
            // keep that order. With counts 2, 0, 0 for offers A, B, C, the list is C, B, A, and it
            // stays C, B, A after the sort, so C wins.
            counters.add(FrequencyCapper.getInstance(context).getCounter(t));
        }

        if (counters.size() == 0) return "";

        // The offer shown the fewest times today comes first
        Collections.sort(counters, new Comparator<AdCounter>() {
            @Override
            public int compare(AdCounter counter1, AdCounter counter2) {
                return Integer.valueOf(counter1.count).compareTo(counter2.count);
            }
        });

        // This is the AdCounter key, which getCounter sets from offer.getKey() for new counters,
        // not the value of getOfferId().
        return counters.get(0).key;
    }

    /**
     * Starts a load for every offer, each with its own AdLoadParams holding the placement's
     * AdConfig. Nothing is loaded if the config, the offer list or the AdConfig is missing, and
     * eligibility is not checked here.
     */
    public final void loadOffers(String placementId) {
        AdConfig2 adConfig2 = OfferRepository.getInstance(context).getAdConfig(placementId);
        if (adConfig2 == null) return;

        List<TextTemplate> offers = adConfig2.getOffers();
        if (offers == null) return;
        
        AdConfig config = adConfig2.getConfig();
        if (config == null) return;
        
        ResourceManager.getInstance();
        int size = offers.size();
        for (int i = 0; i < size; i++) {
            AdLoadParams params = new AdLoadParams();
            params.adConfig = config;
            TextTemplate offer = offers.get(i);
            ResourceManager.startLoad(placementId, true, offer, params, null);
        }
    }

    public final TextTemplate getOffer(String placementId, String offerId) {
        AdConfig2 adConfig2 = OfferRepository.getInstance(context).getAdConfig(placementId);
        if (adConfig2 == null) return null;
        return adConfig2.getOfferByName(offerId);
    }

    /**
     * Returns after the first gate that fails (blocked, then daily cap, then cooldown), so only an
     * offer that passes all three reaches ResourceManager.loadOffer.
     */
    public final void requestShow(String placementId, TextTemplate offer, AdLoadParams params, com.anythink.basead.preload.OfferPreloader.LoadListener listener) {
        if (isBlocked(offer)) {
            listener.onFailure(PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode("")));
            return;
        }

        if (FrequencyCapper.getInstance(context).isDailyCapReached(offer)) {
            listener.onFailure(PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode("")));
            return;
        }

        if (FrequencyCapper.getInstance(context).isInCooldown(offer)) {
            listener.onFailure(PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode("")));
            return;
        }

        ResourceManager.getInstance();
        ResourceManager.loadOffer(placementId, offer, params, listener);
    }

    /**
     * An offer is blocked when its offer id equals any entry in SdkCore's permission list. A null
     * list blocks nothing.
     */
    private static boolean isBlocked(TextTemplate offer) {
        List<String> permissionList = SdkCore.getInstance().getPermissionList();
        if (permissionList != null) {
            int size = permissionList.size();
            for (int i = 0; i < size; i++) {
                String item = permissionList.get(i);
                if (TextUtils.equals(offer.getOfferId(), item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With off set, the frequency gates are skipped and ResourceManager decides alone. Otherwise
     * the offer must be under its daily cap and out of cooldown before ResourceManager is asked.
     */
    public final boolean canShow(TextTemplate offer, AdLoadParams params, boolean off) {
        if (context == null || offer == null) return false;

        if (isBlocked(offer)) return false;

        if (off) {
            ResourceManager.getInstance();
            return ResourceManager.canShowOffer(offer, params);
        }

        if (!FrequencyCapper.getInstance(context).isDailyCapReached(offer) && !FrequencyCapper.getInstance(context).isInCooldown(offer)) {
            ResourceManager.getInstance();
            return ResourceManager.canShowOffer(offer, params);
        }
        return false;
    }

    /**
     * Creates the single instance on the first call; a context passed on a later call is ignored.
     */
    public static AdFilter getInstance(Context context) {
        if (instance == null) instance = new AdFilter(context);
        return instance;
    }

}
