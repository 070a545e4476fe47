/*
 * Forwards the callbacks of one unit load task to the BaseAdLoader that started it, so each
 * TaskListener event ends in a loader method. Loaded ads first pass the placement's ad filter. A
 * rejected ad is turned into a FailureInfo with code 8 and sent down the same handleError path as
 * a network failure, so the loader's pending-task bookkeeping has a single exit for both cases.
 */
package com.anythink.core.common;

import com.anythink.core.common.constants.StringHasher;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.IATAdFilter;
import com.anythink.core.common.constants.AdInfoFactory;
import com.anythink.core.common.constants.Constants;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.report.EventTracker;
import com.anythink.core.common.report2.NetworkLogger;
import com.anythink.core.common.waterfall.FailureInfo;
import com.anythink.core.common.waterfall.TaskListener;

import java.util.Arrays;
import java.util.List;

/**
 * A new instance is made for every unit task by the loader's prepareRequest methods, so each
 * listener only ever reports to one loader.
 */
final class AdEventListener implements TaskListener {
    public final BaseAdLoader loader;

    public AdEventListener(BaseAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onPrepared(AdInfo2 info) {
        EventTracker tracker = EventTracker.forContext(loader.context);
        // Event 1 marks the prepare step for this unit; handleAdLoaded later records event 2 on
        // the same tracker for a successful load.
        tracker.track(1, info);
        String tag = Constants.MutableStrings.textA;
        String label = Constants.MutableStrings.textN;
        NetworkLogger.logPlacement(info, tag, label, "");
    }

    @Override
    public final void onAdapterReady(ATBaseAdAdapter adapter) {
        loader.onAdapterReady(adapter);
    }

    @Override
    public final void onCancel(String key, String reason) {
        // Cancellation does not go through handleError, so no error is reported for the unit; the
        // loader just finishes the task still held under this key.
        BaseAdLoader.cancelAdByKey(loader, key);
    }

    @Override
    public final void onAdShown(String key, ATBaseAdAdapter adapter, WaterfallOffer offer, AdItem item) {
        // The item's BaseAd is passed as the shown result, and the loader treats the unit as
        // coming from cache when it records the price.
        BaseAdLoader.handleAdShownStatic(loader, key, adapter, item.getBaseAd(), offer);
    }

    @Override
    public final void onAdLoaded(String key, ATBaseAdAdapter adapter, BaseAd... results) {
        IATAdFilter filter = SdkCore.getInstance().getAdFilter(loader.placementId);
        // Only the first returned ad is shown to the filter; a null or empty results array passes
        // null instead.
        BaseAd first = results != null && results.length > 0 ? results[0] : null;
        // When no filter is registered for this placement, every load counts as a success.
        boolean blocked = filter != null && filter.isAdFilter(AdInfoFactory.fromAdapter(adapter), first);
        if (blocked) {
            FailureInfo fi = new FailureInfo();
            // Code 8 marks a filter rejection in the failure report, and the duration is the
            // adapter's own elapsed time, so handleError still notifies the listener when that
            // time is positive.
            fi.code = 8;
            fi.duration = adapter.getTrackingInfo().getElapsed();
            fi.error = ErrorCode.getErrorCode(StringHasher.lookup(""), "", "");
            fi.info = adapter.getTrackingInfo();
            fi.unit = adapter.getUnitGroupInfo();
            loader.handleError(key, fi);
        } else {
            // Arrays.asList wraps the array as a fixed-size list view rather than copying it; a
            // null array becomes a null list for handleAdLoaded.
            List<BaseAd> list = results != null ? Arrays.asList(results) : null;
            loader.handleAdLoaded(key, adapter, list);
        }
    }

    @Override
    public final void onFailure(String key, FailureInfo info) {
        loader.handleError(key, info);
    }

    @Override
    public final void onTrackingEnd(AdInfo2 info) {
        BaseAdLoader.notifyTrackingStatic(loader, info);
    }
}
