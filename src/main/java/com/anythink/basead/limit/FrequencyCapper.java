/*
 * Tracks, for each offer, how many times it was shown on the current day and when it was last
 * shown, and answers daily-cap and cooldown questions from that. Counters live in an in-memory map
 * keyed by offer.getKey(), are loaded from CounterStore on first use, and have their count reset
 * when the formatted day string changes. recordImpression updates the shared counter at once and
 * persists it on TaskExecutor, so the checks see a new impression before the write finishes.
 */
package com.anythink.basead.limit;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.entity.AdCounter;
import com.anythink.basead.store.CounterStore;
import com.anythink.core.common.model.TextTemplate;
import com.anythink.core.common.utils.thread.TaskExecutor;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.config.OfferRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class FrequencyCapper {

    private Context              context;
    private SimpleDateFormat         dateFormat;
    /**
     * Holds the same AdCounter objects that getCounter returns, so a change made through one
     * reference is seen by later checks without a reload.
     */
    private ConcurrentHashMap<String, AdCounter> counters = new ConcurrentHashMap<>();
    private static FrequencyCapper instance;

    private FrequencyCapper(Context context) {
        this.context = context.getApplicationContext();
        dateFormat = new SimpleDateFormat(BarcodeHelper.decode(""));
    }

    /**
     * A dailyCap of -1 means no limit. Otherwise a cap of 3 is reached once count is 3 or more.
     */
    public final boolean isDailyCapReached(TextTemplate offer) {
        AdCounter c = getCounter(offer);
        if (offer.dailyCap == -1) return false;
        return c.count >= offer.dailyCap;
    }

    /**
     * The offer's lastUpdateTime acts as the cooldown window in milliseconds: an offer shown 10000
     * ms ago with a window of 30000 gives true. A new counter has lastShownTime 0, so elapsed is
     * the whole current epoch time, and such an offer is out of cooldown for any smaller window.
     */
    public final boolean isInCooldown(TextTemplate offer) {
        AdCounter counter = getCounter(offer);
        long elapsed = System.currentTimeMillis() - counter.lastShownTime;
        return elapsed <= offer.lastUpdateTime;
    }

    /**
     * Looks in memory first, then in CounterStore, then builds a zeroed counter stamped with
     * today, and caches whichever it found. The day check runs on every call, so a counter last
     * used yesterday comes back with count 0 and today's day.
     */
    public final AdCounter getCounter(TextTemplate offer) {
        long now = System.currentTimeMillis();
        String today = dateFormat.format(new Date(now));
        AdCounter counter = counters.get(offer.getKey());
        if (counter == null) {
            counter = CounterStore.getInstance(context).getCounter(offer.getKey());
            if (counter == null) {
                counter = new AdCounter();
                counter.key = offer.getKey();
                counter.dailyCap = offer.dailyCap;
                counter.cooldownMs = offer.lastUpdateTime;
                counter.lastShownTime = 0;
                counter.count = 0;
                counter.day = today;
            }
            counters.put(offer.getKey(), counter);
        }
        // A new day resets the daily count
        if (!TextUtils.equals(today, counter.day)) {
            counter.day = today;
            counter.count = 0;
        }
        return counter;
    }

    public static FrequencyCapper getInstance(Context context) {
        if (instance == null) {
            instance = new FrequencyCapper(context);
        }
        return instance;
    }

    /**
     * The count goes up by one within a day and restarts at 1 on a new day. Setting lastShownTime
     * to now starts a new cooldown window in isInCooldown.
     */
    public final void recordImpression(TextTemplate offer) {
        long now = System.currentTimeMillis();
        String today = dateFormat.format(new Date(now));
        AdCounter counter = getCounter(offer);
        if (counter.day.equals(today)) {
            counter.count += 1;
        } else {
            counter.count = 1;
            counter.day = today;
        }
        counter.lastShownTime = now;

        // The store writes are handed to TaskExecutor instead of running on the caller's thread.
        // The task captures the same counter object that stays in the cache.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CounterStore.getInstance(getContext(FrequencyCapper.this)).deleteDay(counter.day);
                CounterStore.getInstance(getContext(FrequencyCapper.this)).saveCounter(counter);
            }
        });
    }

    /**
     * Returns a JSON array string of the keys of the counters CounterStore holds for today, or
     * "[]" when there are none.
     */
    public final String getTodayPlacementIds() {
        long now = System.currentTimeMillis();
        String today = dateFormat.format(new Date(now));
        List<AdCounter> list = CounterStore.getInstance(context).getCountersForDay(today);
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                AdCounter c = list.get(i);
                jsonArray.put(c.key);
            }
        }

        return jsonArray.toString();
    }

    // True only when the placement has offers and every one of them has reached its daily cap
    public final boolean isAllDailyCapReached(String placementId) {
        AdConfig2 adConfig2 = OfferRepository.getInstance(context).getAdConfig(placementId);
        if (adConfig2 == null) return false;
        List<TextTemplate> offers = adConfig2.getOffers();
        if (offers != null && offers.size() > 0) {
            Iterator<TextTemplate> itr = offers.iterator();
            while (itr.hasNext()) {
                // Stops at the first offer still under its cap.
                if (!isDailyCapReached(itr.next())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Lets the anonymous Runnable in recordImpression reach the context field.
     */
    public static Context getContext(FrequencyCapper frequencyCapper) {
        return frequencyCapper.context;
    }

}
