/*
 * Adapts a ComponentProvider to MultiProcessContract by passing each call on to it. Each method
 * returns null, or 0 rows, when no provider was given. Most calls pass through under the same
 * name, but getDbPath calls provider.getType(), release calls provider.onCreate() and getType(uri)
 * calls provider.dispatch(uri).
 */
package com.bytedance.sdk.openadsdk.monitor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.provider.ComponentProvider;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessContract;

public class ProviderDelegate implements MultiProcessContract {

    /**
     * Set only in the constructor and may be null, which is why every method checks it before use.
     */
    private ComponentProvider provider;

    public ProviderDelegate(ComponentProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getDbPath() {
        // Returns the provider's getType() result as the path.
        if (provider != null) {
            return provider.getType();
        }
        return null;
    }

    @Override
    public void release() {
        if (provider != null) {
            // Forwards to the provider's onCreate.
            provider.onCreate();
        }
    }

    @Override
    public String getType(Uri uri) {
        // Logs on every call, even when no provider is set.
        Logger2.debug(StringDecoder.decode(""));
        if (provider != null) {
            // Answers the MIME type query with the provider's dispatch result for the same uri.
            return provider.dispatch(uri);
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if (provider != null) {
            return provider.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (provider != null) {
            return provider.insert(uri, values);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (provider != null) {
            return provider.delete(uri, selection, selectionArgs);
        }
        // With no provider, reports zero rows deleted.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        if (provider != null) {
            return provider.update(uri, values, selection, selectionArgs);
        }
        // With no provider, reports zero rows updated.
        return 0;

    }

}
