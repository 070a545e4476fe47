/*
 * Produces a CacheEntry whose keys are hex digests of a request's URL, either alone or joined with
 * width, height and config. Each generator remembers its digests in its own WeakHashMap keyed by
 * the source string, so a repeated string is not hashed again.
 */
package com.bytedance.sdk.component.d.thread;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.loader.CacheEntry;
import com.bytedance.sdk.component.loader.CacheRequest;
import com.bytedance.sdk.component.d.resource.util.HexDigest;

import java.util.WeakHashMap;

public class CacheKeyFactory {

    public static CacheEntry createKeyGenerator() {
        return new CacheEntry() {
            private WeakHashMap<String, String> keyCache = new WeakHashMap<>();

            @Override
            public String buildKey(CacheRequest cacheRequest) {
                // Width, height and config are part of the key, so the same URL at another size or
                // config gets a separate entry.
                return getCachedKey(new StringBuilder(cacheRequest.getUrl())
                        .append(StringDecoder.decode(""))
                        .append(cacheRequest.getWidth())
                        .append(StringDecoder.decode(""))
                        .append(cacheRequest.getHeight())
                        .append(StringDecoder.decode(""))
                        .append(cacheRequest.getConfig())
                        .toString());
            }

            @Override
            public String buildUrlKey(CacheRequest cacheRequest) {
                return getCachedKey(cacheRequest.getUrl());
            }

            private String getCachedKey(String url) {
                // The map holds its source strings weakly. buildKey creates a new string on each
                // call, so its entries can vanish once that string is unreachable, and the digest
                // is then recomputed.
                String key = keyCache.get(url);
                if (key == null) {
                    key = HexDigest.digestHex(url);
                    keyCache.put(url, key);
                }
                return key;
            }
        };
    }
}
