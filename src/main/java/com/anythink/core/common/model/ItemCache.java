/*
 * Groups version, url, retry, timeout, expiry, label and signature settings with a map of
 * CacheItem entries keyed by string. putItem creates the map on first use and inserts into it;
 * getItem returns null until then or when the key is absent. toString in both classes renders the
 * fields into one string.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.support.v4.media.SXt7_2;

import quoting.QuotedFieldAppender;

import numbers.LongFieldAppender;

import java.util.concurrent.ConcurrentHashMap;

public final class ItemCache {

    public String signature;

    public String label;

    public long expire;

    public int retry;

    public int timeout;

    public String url;

    public int version;

    /**
     * Null until the first putItem, so readers must use getItem or check for null; created with
     * initial capacity 3.
     */
    public ConcurrentHashMap<String, CacheItem> items;

    /**
     * Returns null both when nothing was ever put and when the key is absent, so callers can't
     * tell these cases apart. Once the map exists, a null key throws NullPointerException from
     * ConcurrentHashMap.
     */
    public final CacheItem getItem(String str) {
        ConcurrentHashMap<String, CacheItem> concurrentHashMap = this.items;
        if (concurrentHashMap != null) {
            return concurrentHashMap.get(str);
        }
        return null;
    }

    @Override
    public final String toString() {
        // Fields are appended in a fixed order: version, url, retry, timeout, expire, label, and
        // finally signature followed by a quote character and a closing brace.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        SXt7_2.G1F(sb, this.version, "");
        QuotedFieldAppender.append(sb, this.url, '\'', "");
        SXt7_2.G1F(sb, this.retry, "");
        SXt7_2.G1F(sb, this.timeout, "");
        LongFieldAppender.append(sb, this.expire, "");
        QuotedFieldAppender.append(sb, this.label, '\'', "");
        return sb.append(this.signature).append('\'').append('}').toString();
    }

    /**
     * One entry in items holding a unit id, payload, sign, width, height and expiry time; its
     * toString lists them in that order and ends with a brace.
     */
    public static final class CacheItem {

        public String adUnitId;

        public String payload;

        public String sign;

        public int width;

        public int height;

        public long expireTime;

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
            QuotedFieldAppender.append(sb, this.adUnitId, '\'', "");
            QuotedFieldAppender.append(sb, this.payload, '\'', "");
            QuotedFieldAppender.append(sb, this.sign, '\'', "");
            SXt7_2.G1F(sb, this.width, "");
            SXt7_2.G1F(sb, this.height, "");
            return sb.append(this.expireTime).append('}').toString();
        }
    }

    /**
     * Synchronized so that two first calls can't each create a map and lose the other's entry. A
     * repeated key replaces the earlier item, and a null key or item throws NullPointerException.
     */
    public final synchronized void putItem(String str, CacheItem cacheItem) {
        if (this.items == null) {
            this.items = new ConcurrentHashMap<>(3);
        }
        this.items.put(str, cacheItem);
    }
}
