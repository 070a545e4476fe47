/*
 * Specializes the event database cache for the ad table, whose name comes from the shared table
 * config, and tags every loaded entry with source type 1 and sort order 0. Loading, counting,
 * batching and deletion all come from the parent, so only the table name and the two tags differ
 * here, plus a static builder that splices the ad table name into a statement made of decoded
 * fragments.
 */
package com.bytedance.sdk.component.cache.store;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.bytedance.sdk.component.stats.core.CacheManager;
import com.bytedance.sdk.component.stats.core.cache.TableConfig;
import com.bytedance.sdk.component.tracker.core.cache.policy.RetryPolicy;

public class AdEventCache extends EventDbCache {
    @Override
    public String getTableName() {
        // Returns null instead of throwing when the cache manager has no table config, and that
        // null then reaches every parent query that uses the name.
        TableConfig tableConfig = CacheManager.getInstance().getTableConfig();
        if (tableConfig != null) {
            return tableConfig.getAdTableName();
        }
        return null;
    }

    @Override
    public byte getSourceType() {
        // Stamped on each entry this cache loads, which sets ad rows apart from the event table's
        // 2 and the file table's 3.
        return 1;
    }

    @Override
    public byte getSortOrder() {
        return 0;
    }

    /**
     * Unlike getTableName, this dereferences the table config directly, so it throws when the
     * config is absent.
     */
    public static String buildCreateSql() {
        return StringDecoder.decode("") + CacheManager.getInstance().getTableConfig().getAdTableName()
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("");
    }

    public AdEventCache(Context context, RetryPolicy retryPolicy) {
        super(context, retryPolicy);
    }
}
