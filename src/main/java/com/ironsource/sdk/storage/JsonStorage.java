package com.ironsource.sdk.storage;

import app.datamatrix.BarcodeHelper;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persists a json object to a store file inside the given directory.
 */
public final class JsonStorage {


    public String directoryPath;

    /**
     * @param directoryPath where we are storing out generated stuff
     */
    public JsonStorage(String directoryPath) {
        this.directoryPath = directoryPath;
    }


    /**
     * get the store file, creating it with an empty json if it does not exist.
     *
     * @return the store file
     * @throws IOException
     */
    public final CacheFile getStoreFile() throws IOException {
        CacheFile storeFile = new CacheFile(directoryPath, BarcodeHelper.decode(""));
        if (!storeFile.exists()) {
            JSONObject emptyStore = new JSONObject();
            IronSourceStorageUtils.saveFile(emptyStore.toString().getBytes(), storeFile.getPath());
        }
        return storeFile;
    }

    /**
     * saves the json to the store file
     *
     * @param json
     * @return true for success
     * @throws IOException
     */
    public final boolean saveJson(JSONObject json) throws IOException {
        long bytes = IronSourceStorageUtils.saveFile(json.toString().getBytes(), getStoreFile().getPath());
        return bytes != 0;
    }

    /**
     * get the store json with all of the file names stored.
     *
     * @return the json with the files
     * @throws IOException
     * @throws JSONException
     */
    public final synchronized JSONObject readJson() throws IOException, JSONException {
        String s = IronSourceStorageUtils.readFile(getStoreFile());
        return new JSONObject(s);
    }

    /**
     * Remove entry from the store file
     *
     * @param key key for file name
     * @return true for success
     * @throws IOException
     * @throws JSONException
     */
    public final synchronized boolean removeKey(String key) throws IOException, JSONException {
        JSONObject storeJson = readJson();
        if (!storeJson.has(key)) {
            return true;
        }

        storeJson.remove(key);
        return saveJson(storeJson);
    }

    /**
     * @param files array of files to remove their name from the store json
     * @return true only if every removal succeeds
     * @throws IOException
     * @throws JSONException
     */
    public final boolean removeFiles(ArrayList<CacheFile> files) throws IOException, JSONException {
        boolean error = false;
        for (CacheFile file : files) {
            if (!removeKey(file.getName())) {
                error = true;
            }
        }

        return !error;
    }

    /**
     * merges the given object into the entry stored under the key, or adds it as a new entry.
     *
     * @param key the key
     * @param obj json object to merge/apppend
     * @return true for success
     * @throws IOException
     */
    public final synchronized boolean mergeEntry(String key, JSONObject obj) throws IOException, JSONException {
        JSONObject storeJson = readJson();
        JSONObject oldEntry = storeJson.optJSONObject(key);
        if (oldEntry != null) {
            Iterator<String> nameItr = obj.keys();
            String k;
            while (nameItr.hasNext()) {
                k = nameItr.next();
                oldEntry.putOpt(k, obj.opt(k));
            }
        } else {
            storeJson.putOpt(key, obj);
        }
        return saveJson(storeJson);
    }
}
