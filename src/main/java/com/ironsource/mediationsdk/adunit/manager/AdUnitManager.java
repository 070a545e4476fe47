/*
 * Keeps a list of ad instances for each load key and rotates a current and a previous key on every
 * updateSmashes call. After delay milliseconds, the older key's smashes and ad infos are removed.
 * The instance given to setCurrentSmash is never released by the sweep in updateSmashes, and its
 * ad id decides which key survives a rotation. Reads of currentSmash in setCurrentSmash,
 * isLoadBlocked and the liveness check hold this object's monitor.
 */
package com.ironsource.mediationsdk.adunit.manager;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import android.support.v4.media.SXt7_2;
import android.text.TextUtils;

import com.ironsource.mediationsdk.LoadWhileShowSupportState;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.adunit.controller.state.AdUnitLoadState.LoadState;
import com.ironsource.mediationsdk.adunit.smash.base.AdInstance;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A generic class for storing [smashes] and their related information according to a unique key.
 */
public final class AdUnitManager<Smash extends AdInstance<?>> {

    /**
     * Receives reportSize when more than five keys are stored at the end of updateSmashes.
     */
    public ServerException listener;
    public ConcurrentHashMap<String, CopyOnWriteArrayList<Smash>> smashesByKey = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, AdInfo> adInfos = new ConcurrentHashMap<>();
    /**
     * Both keys start empty, and an empty previousKey means there is no earlier loaded list, so
     * updateSmashes schedules no removal.
     */
    public String currentKey = "";
    public String previousKey = "";
    public AdInstance<?> currentSmash;
    public final List<String> networkNames;
    public final Timer timer = new Timer();
    public final int delay;

    public AdUnitManager(List<String> networks, int delay, ServerException exception) {
        this.networkNames = networks;
        this.delay = delay;
        this.listener = exception;
    }

    /**
     * This method is responsible for updating the smashes list according to the key
     *
     * @param smashes  - list of smashes
     * @param key      - unique identifier
     */
    public void updateSmashes(LoadState loadState, CopyOnWriteArrayList<Smash> smashes, String key) {
        IronLog.INTERNAL.verbose(BarcodeHelper.decode("") + key);

        // This runs before the keys change, so it releases the lists of the old current key except
        // currentSmash, whatever loadState is.
        for (AdInstance smash : getSmashes()) {
            if (!smash.equals(currentSmash)) {
                smash.release();
            }
        }

        // LOADED keeps the earlier list alive for delay milliseconds, while any other state drops
        // every stored list at once in the else branch.
        if (LoadState.LOADED == loadState) {
            smashesByKey.put(key, smashes);
            if (!TextUtils.isEmpty(previousKey)) {
                boolean isAdAlive;
                synchronized (this) {
                    // Read under the monitor so setCurrentSmash cannot replace the instance
                    // between the null check and the calls.
                    isAdAlive = currentSmash != null && currentSmash.isAvailable() && currentSmash.getAdId().equals(previousKey);
                }
                if (isAdAlive) {
                    IronLog log = IronLog.INTERNAL;
                    StringBuilder builder = new StringBuilder(BarcodeHelper.decode(""));
                    TextBuilders.append(builder, previousKey, "");
                    SXt7_2.J4fluk(builder, currentKey, "", log);
                    // the showing ad's key is kept, the other key is removed instead
                    String temp = currentKey;
                    currentKey = previousKey;
                    previousKey = temp;
                }
                // Captured now because previousKey changes right after scheduling.
                String finalPreviousKey = previousKey;
                AdUnitManager self = AdUnitManager.this;
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            IronLog.INTERNAL.verbose(BarcodeHelper.decode("") + finalPreviousKey + BarcodeHelper.decode(""));
                            self.smashesByKey.remove(finalPreviousKey);

                            IronLog.INTERNAL.verbose(BarcodeHelper.decode("") + self.smashesByKey.size());

                            IronLog.INTERNAL.verbose(BarcodeHelper.decode("") + finalPreviousKey + BarcodeHelper.decode(""));
                            self.adInfos.remove(finalPreviousKey);

                            IronLog.INTERNAL.verbose(BarcodeHelper.decode("") + self.adInfos.size());
                        } finally {
                            // This is TimerTask.cancel, which ends only this one-shot task and
                            // leaves the shared timer usable for later tasks.
                            cancel();
                        }
                    }
                };
                timer.schedule(task, delay);
            }
        } else {
            // Only smashesByKey is cleared here, so adInfos entries stay until a scheduled task
            // removes them.
            smashesByKey.clear();
            smashesByKey.put(key, smashes);
        }

        // The shift runs in both branches, so the key that was current becomes previous, or after
        // a swap the surviving showing key does.
        previousKey = currentKey;
        currentKey = key;

        if(smashesByKey.size() > 5){
            listener.reportSize(smashesByKey.size());
        }
    }

    /**
     * A different held instance is released before it is replaced. Passing null releases the held
     * one and leaves none, while setting the same instance again keeps it unreleased.
     */
    public void setCurrentSmash(AdInstance<?> smash) {
        synchronized (this) {
            IronLog.INTERNAL.verbose("");
            if (currentSmash != null && !currentSmash.equals(smash)) {
                currentSmash.release();
            }
            currentSmash = smash;
        }
    }

    /**
     * This method returns a list of smashes for the current key
     *
     * @return smashes - List<Smash>
     */
    public CopyOnWriteArrayList<Smash> getSmashes() {
        CopyOnWriteArrayList<Smash> smashes = smashesByKey.get(currentKey);
        // A missing key yields a new empty list that is not stored, so adding to it changes
        // nothing in the map.
        smashes = smashes == null ? new CopyOnWriteArrayList<>() : smashes;

        return smashes;
    }

    public AdInfo getAdInfo(String key) {
        return adInfos.containsKey(key) ? adInfos.get(key) : null;
    }

    /**
     * Empty or null ad ids and null impression data are ignored, and an existing entry for the
     * same id is overwritten.
     */
    public void putAdInfo(String adId, ImpressionData impressionData) {
        if (!TextUtils.isEmpty(adId) && impressionData != null) {
            adInfos.put(adId, new AdInfo(impressionData));
        }
    }

    /**
     * Returns false only when loadState is LOADED and an available currentSmash matches in one of
     * two ways. Under LOAD_WHILE_SHOW_BY_NETWORK its network name must equal newPlacementName;
     * under NONE, or when networkNames contains instanceName, its instance name must equal
     * instanceName. Any other case, including no current smash, returns true.
     */
    public synchronized boolean isLoadBlocked(LoadState loadState, String newPlacementName, String instanceName, LoadWhileShowSupportState loadWhileShowSupportState) {
        //if we have current smash, and its set to true in the configuration
        boolean isSmashShowingAndLoadWhileShowIsSupported = false;
        if (loadState == LoadState.LOADED && currentSmash != null) {
            isSmashShowingAndLoadWhileShowIsSupported = currentSmash.isAvailable() && (
                    (loadWhileShowSupportState == LoadWhileShowSupportState.LOAD_WHILE_SHOW_BY_NETWORK && currentSmash.getNetworkName().equals(newPlacementName))
                            || ((loadWhileShowSupportState == LoadWhileShowSupportState.NONE
                            || networkNames.contains(instanceName)) && currentSmash.getInstanceName().equals(instanceName)));
        }
        if (isSmashShowingAndLoadWhileShowIsSupported) {
            IronLog.INTERNAL.verbose(newPlacementName + BarcodeHelper.decode(""));
        }
        return !isSmashShowingAndLoadWhileShowIsSupported;
    }
}
