/*
 * Keeps one tracker per ad in a concurrent map, keyed by a hash of slot id plus ad id; the
 * trackers and the scheduler share this map. track creates or reuses the tracker, binds it to the
 * view and starts polling. dispatchEvent forwards lifecycle codes, and release detaches the
 * tracker and removes its entry. Trackers also remove themselves through untrack when their view
 * is gone or reused, or when they finish reporting.
 */
package com.bytedance.sdk.openadsdk.event.impression;

import app.datamatrix.BarcodeHelper;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImpressionManager {
    /**
     * While a key is present, its tracker is reused and rebound rather than recreated.
     */
    private static final Map<Integer, AbstractImpressionTracker> trackers = new ConcurrentHashMap();

    public static void track(View view, AdModel adModel, int i) {
        if (view != null && adModel != null && !adModel.isTrackingDisabled()) {
            // Exempt ads get report code -1, which ImpressionReporter leaves out of the event
            // payload.
            startTracker(getOrCreateTracker(view, adModel, isTrackable(adModel), AdUtils.isExempt(adModel) ? -1 : i));
        }
    }

    /**
     * Removing a key that is absent does nothing. This is also called from the handler thread.
     */
    public static void untrack(Integer num) {
        Map map = trackers;
        if (map.containsKey(num)) {
            map.remove(num);
        }
    }

    /**
     * Returns true only when all of these hold: the ad is not exempt, its ad value equals one of
     * three fixed values, its interaction type is not 5, it passes AdModel.isValid and it has a
     * creative. The result chooses the tracker class in create.
     */
    private static boolean isTrackable(AdModel adModel) {
        boolean z = false;
        if (adModel == null) {
            return false;
        }
        String adValue = DeviceUtils.getAdValue(adModel);
        if ((BarcodeHelper.decode("").equals(adValue) || BarcodeHelper.decode("").equals(adValue) || BarcodeHelper.decode("").equals(adValue)) && !AdUtils.isExempt(adModel)) {
            z = true;
        }
        if (z && adModel.getInteractionType() != 5 && AdModel.isValid(adModel) && adModel.getCreative() != null) {
            return true;
        }
        return false;
    }

    /**
     * The slot id and ad id are concatenated as strings and then hashed.
     */
    public static Integer buildKey(AdModel adModel) {
        return Integer.valueOf((adModel.getSlotId() + adModel.getAdId()).hashCode());
    }

    private static AbstractImpressionTracker getOrCreateTracker(View view, AdModel adModel, boolean z, int i) {
        if (view == null || adModel == null || adModel.getAdId() == null) {
            return null;
        }
        Integer buildKey = buildKey(adModel);
        Map map = trackers;
        AbstractImpressionTracker abstractImpressionTracker;
        // An existing tracker keeps its original AdModel, tracker class and report code; only its
        // view is replaced.
        if (map.containsKey(buildKey)) {
            abstractImpressionTracker = (AbstractImpressionTracker) map.get(buildKey);
            if (abstractImpressionTracker != null) {
                abstractImpressionTracker.bindView(view);
            }
            return abstractImpressionTracker;
        } else {
            abstractImpressionTracker = AbstractImpressionTracker.create(z, buildKey, view, adModel, i);
            map.put(buildKey, abstractImpressionTracker);
            return abstractImpressionTracker;
        }
    }

    private static void startTracker(AbstractImpressionTracker abstractImpressionTracker) {
        if (abstractImpressionTracker == null) {
            return;
        }
        abstractImpressionTracker.startTracking();
    }

    public static void dispatchEvent(AdModel adModel, int i) {
        if (adModel != null && adModel.getAdId() != null) {
            dispatchEvent((AbstractImpressionTracker) trackers.get(buildKey(adModel)), i);
        }
    }

    /**
     * A null tracker is ignored, such as one for an ad that was never tracked or has already been
     * released.
     */
    public static void dispatchEvent(AbstractImpressionTracker abstractImpressionTracker, int i) {
        if (abstractImpressionTracker == null) {
            return;
        }
        abstractImpressionTracker.dispatchEvent(i);
    }

    /**
     * Once the entry is removed and the map is empty, ImpressionScheduler.shutdown is called.
     */
    public static void release(AdModel adModel) {
        if (adModel != null && adModel.getAdId() != null) {
            Integer buildKey = buildKey(adModel);
            Map map = trackers;
            AbstractImpressionTracker abstractImpressionTracker = (AbstractImpressionTracker) map.get(buildKey);
            if (abstractImpressionTracker != null) {
                abstractImpressionTracker.detach();
            }
            untrack(buildKey);
            if (map.size() <= 0) {
                ImpressionScheduler.shutdown();
            }
        }
    }

    public static AbstractImpressionTracker getTracker(Integer num) {
        return (AbstractImpressionTracker) trackers.get(num);
    }
}
