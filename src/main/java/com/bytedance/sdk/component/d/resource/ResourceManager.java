/*
 * Looks up downloaded resources through a ComponentRegistry that create builds from the given
 * config or from a default one. openStream searches in-memory byte resources first and then the
 * caches. hasResource asks the cache store for one resource type, and query hands the URL to a
 * RequestChain. When the caller gives no key, the key is the hex digest of the URL, the same
 * digest that CacheKeyFactory's buildUrlKey uses.
 */
package com.bytedance.sdk.component.d.resource;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.sdk.component.loader.ByteResource;
import com.bytedance.sdk.component.loader.Cache;
import com.bytedance.sdk.component.loader.CacheStore;
import com.bytedance.sdk.component.loader.ResourceApi;
import com.bytedance.sdk.component.loader.ResourceConfig;
import com.bytedance.sdk.component.loader.ResourceItem;
import com.bytedance.sdk.component.d.resource.util.HexDigest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;

public class ResourceManager implements ResourceApi {

    /**
     * Volatile, so a registry swapped in by init is seen by other threads. openStream and
     * hasResource treat null as not found.
     */
    private volatile ComponentRegistry pool;


    /**
     * The only way to get an instance, because the constructor is private.
     */
    public static ResourceApi create(Context context, ResourceConfig config) {
        ResourceManager resourceManager = new ResourceManager();
        resourceManager.init(context, config);
        return resourceManager;
    }


    private void init(Context context, ResourceConfig config) {
        if (pool != null) {
            // Already initialized; the registry is replaced below
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (config == null) {
            config = ConfigFactory.createDefault(context);
        }
        pool = new ComponentRegistry(context, config);
    }

    @Override
    public ResourceItem query(String url) {
        // Unlike the other lookups, this does not check pool for null, and it makes a new builder
        // on each call.
        return new RequestChain.Builder(pool).find(url);
    }

    @Override
    @Nullable
    public InputStream openStream(String url, String key) {
        if (pool != null) {
            // An explicit key wins. The URL is hashed only when the key is empty, and with both
            // empty there is nothing to look up.
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                key = HexDigest.digestHex(url);
            }
            Collection<ByteResource> byteResources = pool.getByteResources();
            if (byteResources != null) {
                // The first byte resource holding the key wins, and its bytes are wrapped in an
                // in-memory stream. The order follows the registry's collection.
                for (ByteResource byteResource : byteResources) {
                    byte[] data = byteResource.getBytes(key);
                    if (data != null) {
                        return new ByteArrayInputStream(data);
                    }
                }
            }
            Collection<Cache> caches = pool.getCaches();
            if (caches != null) {
                // Reached only when no byte resource had the key; the first cache that returns a
                // non-null stream wins.
                for (Cache cache : caches) {
                    InputStream inputStream = cache.get(key);
                    if (inputStream != null) {
                        return inputStream;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean hasResource(String url, String key, String resourceType) {
        if (pool != null) {
            // An empty type returns false before any key is computed, because the store is chosen
            // by type.
            if (TextUtils.isEmpty(resourceType)) {
                return false;
            }

            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                key = HexDigest.digestHex(url);
            }
            // A type with no store gives false; other stores are not searched.
            CacheStore cacheStore = pool.getCacheStore(resourceType);
            if (cacheStore != null) {
                return cacheStore.contains(key);
            }
        }
        return false;
    }

    private ResourceManager() {}
}
