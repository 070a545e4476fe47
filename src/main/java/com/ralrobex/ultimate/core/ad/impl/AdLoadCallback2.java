/*
 * Turns the load and display events of one ad request into AdManager state. It is created once per
 * requestAd call and keeps the activity, slot, scene and the caller's listener. Records go into
 * manager.adRecords under the activity's string form, '_' and the slot, and later event methods
 * look up that key and forward to the record's AdStateListener. Load outcomes reach the
 * LoadListener, and dispose adds the request timestamps that requestAd counts against its rate
 * limit.
 */
package com.ralrobex.ultimate.core.ad.impl;

import static app.datamatrix.BarcodeHelper.decode;

import coroutine.CoroutineLauncher;

import Flags.Checks;

import android.app.Activity;

import com.ralrobex.ultimate.core.ad.impl.limit.request.RequestLimitParser;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;

import java.util.Map;

import ads.core.AdHolder;

import kotlin.Pair;

import app.consent.SdkInstance;

import storage.RequestEntity;

public final class AdLoadCallback2 extends SdkInstance {
    public final AdManager manager;
    public final Activity activity;
    public final int slot;
    public final AdScene scene;
    public final AdManager.LoadListener listener;

    public AdLoadCallback2(AdManager manager, Activity activity, int slot, AdScene scene, AdManager.LoadListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.slot = slot;
        this.scene = scene;
        this.listener = listener;
    }

    @Override
    public final void addListener(AdHolder cached) {
        // A new record has isShown false and no callback, and AdRecord equality covers every
        // field. So it matches only stored records with the same scene and holder that were never
        // shown and never got a listener.
        AdManager.AdRecord record = new AdManager.AdRecord(scene, cached);
        if (manager.adRecords.containsValue(record)) {
            manager.adRecords.remove(cached.activityLabel + "_" + slot);
        }
        // Replaces any earlier record for this activity and slot.
        manager.adRecords.put(activity + "_" + slot, record);
        if (listener != null) {
            listener.onLoaded();
        }
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, decode(""), null);
    }

    @Override
    public final void onAdClicked() {
        AdManager.AdRecord record = manager.adRecords.get(activity + "_" + slot);
        if (record != null) {
            AdManager.AdStateListener callback = record.callback;
            if (callback != null) {
                callback.onClosed();
            }
        }
    }

    @Override
    public final void clear() {
        // Marks the record shown before the impression fires; AdManager.clearRecords only releases
        // records that are marked shown.
        AdManager.AdRecord record = manager.adRecords.get(activity + "_" + slot);
        if (record != null) {
            record.isShown = true;
        }
        AdManager.AdRecord shownRecord = manager.adRecords.get(activity + "_" + slot);
        if (shownRecord != null) {
            AdManager.AdStateListener callback = shownRecord.callback;
            if (callback != null) {
                callback.onImpression();
            }
        }
    }

    @Override
    public final void reportError(Throwable error) {
        // The analytics event is sent only for one specific error message, tagged with the scene
        // name. The listener is told of the failure in every case.
        if (Checks.areEqual(decode(""), error.getMessage())) {
            Pair[] pairs = new Pair[1];
            pairs[0] = new Pair<>(decode(""), scene.sceneName);
            Map params = kotlin.collections.MapsKt.mapOf(pairs);
            PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, decode(""), params);
        }
        if (listener != null) {
            listener.onFailed();
        }
    }

    @Override
    public final void dispose() {
        // Each entry is one request in the window that AdManager.requestAd counts. The same entry
        // is also handed to a task launched on manager.cacheStore.
        RequestEntity record = new RequestEntity(System.currentTimeMillis());
        RequestLimitParser.instance.requests.add(record);
        CoroutineLauncher.launch(manager.cacheStore, null, new GlobalAdManager$saveRequestData$1(record, null), 3);
    }

    @Override
    public final void onAdResult(boolean enable) {
        AdManager.AdRecord record = manager.adRecords.get(activity + "_" + slot);
        if (record != null) {
            AdManager.AdStateListener callback = record.callback;
            if (callback != null) {
                callback.onVisibilityChanged(enable);
            }
        }
    }
}
