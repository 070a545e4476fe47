/*
 * Records ad impressions, clicks and store-link events in local storage off the calling thread,
 * and reads them back. Impressions and clicks become CounterRecord rows in the counter store.
 * Events pass two filters before an EventRecord is inserted into the event store, and clearCache
 * removes expired counter rows. Every write is posted to SignalBase's background thread, while the
 * two load methods query synchronously on the caller's thread. Both stores are bound once, when
 * the singleton is built, and only if SignalBase already has a context.
 */
package com.anythink.core.common.loader;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.common.constants.SignalBase;
import com.anythink.core.common.database.CommonStorage;
import com.anythink.core.common.database.CounterDao;
import com.anythink.core.common.database.EventDao;
import com.anythink.core.common.model.OfferInfo2;

import java.util.List;

public class AdRequestDispatcher {

    /**
     * Stays null if the singleton was first created before SignalBase had a context, since only
     * the constructor assigns it.
     */
    private CounterDao memoryStore;

    private EventDao dbStore;

    private static volatile AdRequestDispatcher instance;

    public final String tag = AdRequestDispatcher.class.getName();

    private AdRequestDispatcher() {
        if (SignalBase.getInstance().getContext() != null) {
            this.memoryStore = CounterDao.getInstance(CommonStorage.getInstance(SignalBase.getInstance().getContext()));

            this.dbStore = EventDao.getInstance(CommonStorage.getInstance(SignalBase.getInstance().getContext()));
        }
    }

    public static AdRequestDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdRequestDispatcher.class) {
                if (instance == null) {
                    instance = new AdRequestDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * placement must be non-null, as getOfferId is called on the caller's thread; the row is
     * written later, so a loadFromMemory right after this call may not see it yet.
     */
    public final void enqueueImpression(final OfferInfo2 placement) {
        StringDecoder.decode("");
        placement.getOfferId();

        SignalBase.getInstance().postBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        CounterRecord record = new CounterRecord();
                        record.placementId = placement.getPlacementId();
                        record.offerId = placement.getOfferId();
                        record.creativeId = placement.getCreativeId();
                        record.type = 1;

                        memoryStore.updateRecord(record);
                    }
                }
        );
    }

    /**
     * Same shape as enqueueImpression, but marks the record with type 0 and writes it through
     * insertRecord instead of updateRecord.
     */
    public final void enqueueClick(final OfferInfo2 placement) {
        StringDecoder.decode("");
        placement.getOfferId();

        SignalBase.getInstance().postBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        CounterRecord record = new CounterRecord();
                        record.placementId = placement.getPlacementId();
                        record.offerId = placement.getOfferId();
                        record.creativeId = placement.getCreativeId();
                        record.type = 0;

                        memoryStore.insertRecord(record);
                    }
                }
        );
    }

    /**
     * Queued like the writes, so it runs in posting order relative to them on the background
     * poster.
     */
    public final void clearCache() {
        SignalBase.getInstance().postBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        memoryStore.deleteExpired();
                    }
                }
        );
    }

    /**
     * Synchronous read of up to limit counter rows on the caller's thread, with no wait for queued
     * writes.
     */
    public final List<CounterInfo> loadFromMemory(int limit) {
        return memoryStore.queryLatest(limit);
    }

    public final List<CounterInfo> loadFromDb(int dmax) {
        return dbStore.getLatest(dmax);
    }

    /**
     * Saves only data whose event switch is 1 and whose event type is 1 or 4; for example, switch
     * 1 with type 2 returns at the second check without queuing anything.
     */
    public final void saveEvent(final OfferInfo2 data) {
        if (data.getEventSwitch() != 1) {
            StringDecoder.decode("");
            data.getEventSwitch();
            StringDecoder.decode("");
            return;
        }

        if (data.getEventType() != 1 && data.getEventType() != 4) {
            StringDecoder.decode("");
            data.getEventType();
            StringDecoder.decode("");
            return;
        }

        SignalBase.getInstance().postBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        StringDecoder.decode("");
                        data.getOfferId();

                        EventRecord record = new EventRecord();
                        record.placementId = data.getPlacementId();
                        record.offerId = data.getOfferId();
                        record.url = data.getStoreUrl();

                        dbStore.insertIfAbsent(record);
                    }
                }
        );

    }
}
