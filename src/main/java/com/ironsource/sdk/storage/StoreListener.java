package com.ironsource.sdk.storage;

import com.ironsource.sdk.messaging.Callback;
import com.ironsource.sdk.data.CodeMessage;

import org.json.JSONObject;

/**
 * Listener for storage events.
 * Passes file and error events on to the delegate callback. When a file is added
 * successfully it also stores a timestamp object for that file, under its name, in the
 * json storage.
 */
public final class StoreListener implements Callback {

    public Callback delegate;
    public StorageManager owner;

    @Override
    public final void onFileAdded(final CacheFile file) {
        this.delegate.onFileAdded(file);

        try {
            JSONObject item = new TimestampJsonObject();
            JsonStorage storage = owner.storage;
            String name = file.getName();
            synchronized (storage) {
                JSONObject storeJson = storage.readJson();
                storeJson.put(name, item);
                storage.saveJson(storeJson);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onFileError(CacheFile file, CodeMessage message) {
        this.delegate.onFileError(file, message);
    }

    /**
     * Ctor
     * @param owner the storage manager holding the json storage
     * @param delegate callback that receives the file events
     */
    public StoreListener(StorageManager owner, Callback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }
}
