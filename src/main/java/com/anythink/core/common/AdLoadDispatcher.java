/*
 * Fans the outcome of one ad load out to registered listeners and drives follow-up loads for the
 * placement and unit it is bound to. onLoadSuccess and onLoadFailure look up the AdUnitManager
 * through LoaderBridge using placementId and unitId, update its time window and load state, and
 * then report through loadCallback, which notifies each registered listener once and then drops
 * it. A success may start a background preload with load type 9. A failure in scene 2 with an
 * enabled config may instead schedule a retry with load type 8 and leave the listeners waiting.
 * The listener list is shared state guarded by lock.
 */
package com.anythink.core.common;

import logging.ErrorLogger;

import app.datamatrix.BarcodeHelper.StringDecoder;
import events.EventLogger;

import com.anythink.core.api.AdError;
import com.anythink.core.common.constants.AdLoadListener;
import com.anythink.core.common.constants.Constants;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.ActivityHolder;
import com.anythink.core.common.model.AdLoadConfig;
import com.anythink.core.common.model.TimeWindow;
import com.anythink.core.common.report2.NetworkLogger;
import com.anythink.core.config.OfferRepository;
import com.anythink.core.config.PlacementConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AdLoadDispatcher {

    /**
     * Keys the OfferRepository config lookup and, together with unitId, the LoaderBridge
     * unit-manager lookup and the status log lines.
     */
    public String placementId;
    public String unitId;
    private final String empty = "";
    private final Object lock = new Object();
    /**
     * Created lazily by addListener and null until the first add; removeListener and loadCallback
     * both treat null as no listeners. Every access happens under lock.
     */
    private List<AdLoadListener> listeners;

    private void setIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * Removes by equals, so a listener that is not in the list, or a call made before any add,
     * changes nothing.
     */
    public final void removeListener(AdLoadListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                return;
            }
            listeners.remove(listener);
        }
    }

    /**
     * The list is created even when listener is null, but a null listener is never stored.
     * Duplicates are found by reference identity, so adding the same instance twice keeps one
     * entry, and that listener is notified once.
     */
    public final void addListener(AdLoadListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (listener == null) {
                return;
            }
            boolean existed = false;
            for (AdLoadListener innerListener : listeners) {
                if (innerListener == listener) {
                    existed = true;
                }
            }

            if (!existed) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Success path: refreshes the unit's time window, marks the unit loaded, notifies and clears
     * the listeners, then may start a preload and, for scene 1, finish the load. holder must be
     * non-null because its loadType is read.
     */
    public final void onLoadSuccess(int scene, ActivityHolder holder, AdLoadConfig adLoadConfig) {
        StringDecoder.decode("");
        ErrorLogger.log(empty, empty, "");
        if (adLoadConfig != null) {
            adLoadConfig.toString();
        }
        AdUnitManager unitMgr = LoaderBridge.getInstance().getUnitManager(placementId, String.valueOf(unitId));
        if (adLoadConfig != null) {
            PlacementConfig adConfig = adLoadConfig.getConfig();
            if (adConfig != null) {
                // with request type 1 the time window is only updated for scene 1
                if (adConfig.getRequestType() == 1) {
                    if (scene == 1) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        adLoadConfig.toString();
                        unitMgr.updateTimeWindow(new TimeWindow(System.currentTimeMillis(), adLoadConfig.getEndTime()), adConfig);
                    }
                } else {
                    // Any other request type refreshes the window on every scene. The window runs
                    // from now to the config's end time.
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    adLoadConfig.toString();
                    unitMgr.updateTimeWindow(new TimeWindow(System.currentTimeMillis(), adLoadConfig.getEndTime()), adConfig);
                }
            }
        }

        unitMgr.markLoaded();

        // This config comes from OfferRepository by placementId, not from adLoadConfig, so the
        // preload test runs even when adLoadConfig is null. Example: cached count 1, ad mode code
        // 3 and request type 1 give needPreload true; a cached count of 3 gives false.
        PlacementConfig adConfig = OfferRepository.getInstance(SdkCore.getInstance().getContext()).getConfig(placementId);
        boolean needPreload = adConfig != null && unitMgr.getCachedCount() < adConfig.getAdModeCode() && adConfig.getRequestType() == 1;

        // Listeners are notified before the preload starts and each is removed after its callback.
        // A later result of that preload therefore reaches only listeners added afterwards.
        loadCallback.onAdLoaded();

        // Load type 9 marks the preload itself, so a preload's own success never starts another
        // preload. Scene 3 never preloads either.
        if (holder.loadType != 9 && scene != 3 && needPreload) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (adLoadConfig != null) {
                adLoadConfig.toString();
            }
            // The copy drops callback and customData, so the background load carries none of the
            // original caller's hooks or data.
            ActivityHolder copy = holder.copy();
            copy.loadType = 9;
            copy.callback = null;
            copy.customData = null;
            unitMgr.startLoad(SdkCore.getInstance().getContext(), unitId, placementId, copy, null);
        }

        // finishLoad runs last, after notification and any preload start, and only for scene 1.
        if (scene == 1) {
            unitMgr.finishLoad();
        }
    }

    /**
     * Failure path. In scene 2 with an enabled config the failure is absorbed: a retry may be
     * scheduled and listeners are not told. Otherwise the unit is canceled (except in scene 3) and
     * every listener gets onAdLoadFail. In both cases the unit manager, when present, receives
     * onLoadError last.
     */
    public final void onLoadFailure(final int scene, final ActivityHolder holder, final AdLoadConfig adLoadConfig, AdError error) {
        final AdUnitManager unitManager = LoaderBridge.getInstance().getUnitManager(placementId, String.valueOf(unitId));
        StringDecoder.decode("");
        ErrorLogger.log(empty, empty, "");
        if (adLoadConfig != null) {
            adLoadConfig.toString();
        }

        if (adLoadConfig != null && scene == 2 && adLoadConfig.isEnabled()) {
            // No retry is posted while LoaderBridge reports an active load for the placement.
            // Listeners stay registered in either case.
            if (unitManager != null && !LoaderBridge.getInstance().hasActiveLoad(placementId)) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                adLoadConfig.toString();
                SdkCore.getInstance();
                // The retry waits adLoadConfig.getTimeout() before it runs. It uses a copy marked
                // load type 8 with callback and customData cleared, and the final unitManager
                // captured by the Runnable.
                SdkCore.postBackgroundDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ActivityHolder copy = holder.copy();
                        copy.loadType = 8;
                        copy.callback = null;
                        copy.customData = null;
                        unitManager.startLoad(SdkCore.getInstance().getContext(), unitId, placementId, copy, null);
                    }
                }, adLoadConfig.getTimeout());
            }
        } else {
            EventLogger.log("", "", "", "");
            if (adLoadConfig != null) {
                adLoadConfig.toString();
            }
            if (scene != 3 && unitManager != null) {
                unitManager.handleCanceled();
            }
            loadCallback.onAdLoadFail(error);
        }

        if (unitManager != null) {
            unitManager.onLoadError(error);
        }
    }

    /**
     * One-shot fan-out: each listener is logged, called and then removed through the iterator, so
     * the list is empty after either callback. Callbacks run while lock is held, so addListener or
     * removeListener calls from other threads wait until every listener has been notified.
     */
    private AdLoadListener loadCallback = new AdLoadListener() {
        @Override
        public final void onAdLoaded() {
            synchronized (lock) {
                if (listeners != null) {
                    for (Iterator<AdLoadListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                        AdLoadListener innerListener = iterator.next();
                        if (innerListener != null) {
                            NetworkLogger.logStatus(placementId, String.valueOf(unitId),
                                    Constants.MutableStrings.textCapD,
                                    Constants.MutableStrings.textL,
                                    StringDecoder.decode("") + innerListener.toString() + StringDecoder.decode(""));
                            innerListener.onAdLoaded();
                            iterator.remove();

                        }
                    }
                }
            }
        }

        @Override
        public final void onAdLoadFail(AdError error) {
            synchronized (lock) {
                if (listeners != null) {
                    for (Iterator<AdLoadListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                        AdLoadListener innerListener = iterator.next();
                        if (innerListener != null) {
                            NetworkLogger.logStatus(placementId, String.valueOf(unitId),
                                    Constants.MutableStrings.textCapD,
                                    Constants.MutableStrings.textM,
                                    StringDecoder.decode("") + innerListener.toString() + StringDecoder.decode(""));
                            innerListener.onAdLoadFail(error);
                            iterator.remove();
                        }
                    }
                }
            }
        }
    };

    /**
     * Computes the same preload test that onLoadSuccess computes inline: true only when a config
     * exists, the request type is 1, and the unit has fewer cached ads than the ad mode code.
     */
    private boolean needsPreload(AdUnitManager unitManager) {
        final PlacementConfig adConfig = OfferRepository.getInstance(SdkCore.getInstance().getContext()).getConfig(placementId);
        return adConfig != null && unitManager.getCachedCount() < adConfig.getAdModeCode() && adConfig.getRequestType() == 1;
    }
}
