/*
 * Reuses the simple event cache's loading, counting and deletion on the file table named by the
 * shared table config, and tags loaded entries with source type 3 and sort order 1. A static
 * builder splices the file table name into a statement made of decoded fragments.
 */
package com.bytedance.sdk.component.cache.store;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.bytedance.sdk.component.stats.core.CacheManager;
import com.bytedance.sdk.component.tracker.core.cache.policy.RetryPolicy;

public class FileEventCache extends SimpleEventCache {
    @Override
    public byte getSourceType() {
        return 3;
    }

    @Override
    public String getTableName() {
        // Dereferences the table config directly, so it throws when the config is absent, whereas
        // the ad and event caches return null.
        return CacheManager.getInstance().getTableConfig().getFileTableName();
    }

    @Override
    public byte getSortOrder() {
        return 1;
    }

    public static String buildFileKey() {
        return StringDecoder.decode("") + CacheManager.getInstance().getTableConfig().getFileTableName()
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("");
    }

    public FileEventCache(Context context, RetryPolicy retryPolicy) {
        super(context, retryPolicy);
    }
}
