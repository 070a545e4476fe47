/*
 * Keeps a size-capped map of CacheEntry objects keyed by string and exposes the shown ads as a
 * ranked waterfall. Every traversal goes through forEachEntry, which first drops entries whose
 * AdItem is missing or can no longer be shown, so visitors only see live entries. put evicts the
 * entry with the lowest priority pair once the map is full, queryAds ranks the remaining ad items
 * by score and marks the one whose offer token matches a bid, and addAd routes an ad to the entry
 * stored under its unit id.
 */
package com.anythink.core.common.model;

import MapKeyResolver.KeyJoiner;

import Logger2.Base64Encoder;

import util.Logger2;

import android.text.TextUtils;

import com.anythink.core.common.report2.AdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdCache {

    private final String cacheTag = new StringBuilder(Logger2.decode("")).append("").toString();

    /**
     * Starts at 1, so until setMaxSize is given a positive value, each put removes any existing
     * live entry before inserting.
     */
    private int maxSize = 1;

    private String cacheKey;

    public interface EntryVisitor {
        boolean visit(CacheEntry entry);
    }

    /**
     * addAd looks entries up by the tracking info's unit id, so an entry is only reachable there
     * if it was put under that id.
     */
    private ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>(3);

    public AdCache(String rawKey, String suffix) {
        // The key is the Base64 form of rawKey joined with suffix through KeyJoiner.
        this.cacheKey = KeyJoiner.join("", Base64Encoder.encode(rawKey), suffix);
    }

    public final void setMaxSize(int newSize) {
        // Zero or negative sizes are ignored and the previous cap is kept.
        if (newSize <= 0) {
            return;
        }
        this.maxSize = newSize;
    }

    /**
     * Sets the max count on each live entry; unshowable entries are pruned by forEachEntry before
     * any update reaches them.
     */
    public final synchronized void updateEntries(final int count) {
        Logger2.decode("");
        EntryVisitor visitor = new EntryVisitor() {
            @Override
            public final boolean visit(CacheEntry entry) {
                entry.setMaxCount(count);
                return true;
            }
        };
        forEachEntry(visitor);
        Logger2.decode("");
    }

    public final synchronized void put(String key, CacheEntry cacheEntry) {
        // Eviction runs before insertion: with maxSize 3 and three live entries, one is removed
        // and the new one brings the map back to 3.
        evictIfNeeded();
        this.entries.put(key, cacheEntry);
    }

    /**
     * Once the cache is full, removes and releases the entry with the lowest priority.
     */
    private synchronized void evictIfNeeded() {
        if (this.entries.entrySet() == null) {
            return;
        }
        // Below the cap there is nothing to evict.
        if (this.entries.size() < this.maxSize) {
            Logger2.decode("");
            return;
        }
        Logger2.decode("");
        Logger2.decode("");
        this.entries.size();
        // A one-element array lets the anonymous visitor replace the chosen candidate.
        final CacheEntry[] candidate = new CacheEntry[1];
        EntryVisitor visitor = new EntryVisitor() {
            @Override
            public final boolean visit(CacheEntry entry) {
                boolean replace = false;
                if (candidate[0] == null) {
                    candidate[0] = entry;
                    replace = true;
                } else if (entry.getPriority() < candidate[0].getPriority() || (entry.getPriority() == candidate[0].getPriority() && entry.getSecondaryPriority() < candidate[0].getSecondaryPriority())) {
                    replace = true;
                }
                if (replace) {
                    candidate[0] = entry;
                }
                return true;
            }
        };
        forEachEntry(visitor);
        // Checked again because forEachEntry may have pruned dead entries: with maxSize 2 and one
        // of two entries expired, the size drops to 1 and nothing is evicted.
        if (this.entries.size() < this.maxSize) {
            Logger2.decode("");
            this.entries.size();
        } else if (candidate[0] != null) {
            Logger2.decode("");
            candidate[0].getKey();
            // The candidate is removed under its own key and then its release() is called.
            this.entries.remove(candidate[0].getKey());
            candidate[0].release();
        }
        Logger2.decode("");
    }

    public final WaterfallInfo queryAds(BidOffer bidOffer) {
        Logger2.decode("");
        final WaterfallInfo waterfallInfo = new WaterfallInfo();
        // The list is the waterfall's own units list, filled in place by the visitor.
        final List units = waterfallInfo.units = new ArrayList(3);
        final BidOffer targetOffer = bidOffer;
        EntryVisitor visitor = new EntryVisitor() {
            @Override
            public final boolean visit(CacheEntry entry) {
                // Becomes true as soon as any live entry reports loaded and stays true.
                if (!waterfallInfo.loaded && entry.isLoaded()) {
                    waterfallInfo.loaded = true;
                }
                AdItem adItem = entry.getAdItem();
                if (adItem != null) {
                    // Insertion sort by descending score: with scores [9,5], a 7 goes to index 1,
                    // giving [9,7,5]; a new 5 is not greater than any, reaches the last index and
                    // is appended after the existing 5.
                    if (units.size() != 0) {
                        for (int i = 0; i < units.size(); i++) {
                            if (AdUtils.getScore(adItem.getAdapter().getUnitGroupInfo()) > AdUtils.getScore(((AdItem) units.get(i)).getAdapter().getUnitGroupInfo())) {
                                units.add(i, adItem);
                                break;
                            } else if (i == units.size() - 1) {
                                units.add(adItem);
                                break;
                            }
                        }
                    } else {
                        units.add(adItem);
                    }
                    BaseOffer baseOffer = adItem.getAdapter().getUnitGroupInfo().getOffer();
                    BidOffer bidOffer = targetOffer;
                    // Tokens are compared with TextUtils.equals only when both offers exist; if
                    // several units match, the last one visited becomes bestUnit.
                    if (!(bidOffer == null || baseOffer == null || !TextUtils.equals(bidOffer.token, baseOffer.token))) {
                        waterfallInfo.bestUnit = adItem;
                    }
                }
                return true;
            }
        };
        forEachEntry(visitor);
        return waterfallInfo;
    }

    public final synchronized void addAd(AdItem adItem) {
        if (this.entries == null) {
            return;
        }
        Logger2.decode("");
        if (adItem != null) {
            AdTrackInfo adTrackInfo = adItem.getTrackingInfo();
            // An ad whose unit id has no entry is dropped without effect.
            CacheEntry cacheEntry = this.entries.get(adTrackInfo.getUnitId());
            if (cacheEntry != null) {
                cacheEntry.addItem(adItem);
                // An entry whose count is zero after the add is removed from the map; no release()
                // is called on it here.
                if (cacheEntry.getCount() == 0) {
                    this.entries.remove(cacheEntry.getKey());
                    Logger2.decode("");
                    cacheEntry.getKey();
                }
            }
        }
        Logger2.decode("");
    }

    /**
     * Passes every entry whose ad can still be shown to the visitor and drops all others.
     */
    private synchronized void forEachEntry(EntryVisitor entryVisitor) {
        if (this.entries == null) {
            return;
        }
        Set<Map.Entry<String, CacheEntry>> entrySet = this.entries.entrySet();
        if (entrySet == null) {
            return;
        }
        // ConcurrentHashMap iterators tolerate removal during the loop, so pruning here does not
        // throw ConcurrentModificationException.
        for (Map.Entry<String, CacheEntry> entry : entrySet) {
            CacheEntry cacheEntry = entry.getValue();
            AdItem adItem = cacheEntry.getAdItem();
            boolean kept = true;
            // An entry is pruned when it has no AdItem or AdItem.canShow() is false, meaning it is
            // outside its valid window or not ready.
            if (adItem == null || !adItem.canShow()) {
                Logger2.decode("");
                String key = entry.getKey();
                Logger2.decode("");
                kept = false;
            } else {
                Logger2.decode("");
                String key = entry.getKey();
                Logger2.decode("");
                cacheEntry.getPriority();
                adItem.toString();
                entry.getKey();
                // The visitor's boolean result is ignored; iteration always continues.
                entryVisitor.visit(cacheEntry);
            }
            if (!kept) {
                Logger2.decode("");
                String key = entry.getKey();
                Logger2.decode("");
                // Pruned entries are only removed from the map, not released.
                this.entries.remove(entry.getKey());
            }
        }
    }
}
