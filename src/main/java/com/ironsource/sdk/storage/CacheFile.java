/*
 * A java.io.File that can describe itself as JSON for store records and as text for logs. Both
 * forms are read from the file system at call time, so they reflect the file's state at that
 * moment.
 */
package com.ironsource.sdk.storage;

import app.datamatrix.BarcodeHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File used by the cache storage, with a json description of itself.
 */
public final class CacheFile extends File {
    public CacheFile(String pathname) {
        super(pathname);
    }

    public CacheFile(String parent, String child) {
        super(parent, child);
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject i = new JSONObject();
        i.put(BarcodeHelper.decode(""), getName());
        i.put(BarcodeHelper.decode(""), getPath());
        i.put(BarcodeHelper.decode(""), lastModified());
        // The size entry is added only for regular files, so directories and missing paths get a
        // JSON object without it. lastModified gives 0 for a missing path.
        if (isFile()) {
            i.put(BarcodeHelper.decode(""), length());
        }

        return i;
    }

    @Override
    public final String toString() {
        // Unlike toJson, this always appends length() and the file and directory flags, whether or
        // not the path exists.
        return new StringBuilder(BarcodeHelper.decode(""))
                .append(getName())
                .append(BarcodeHelper.decode(""))
                .append(getPath())
                .append(BarcodeHelper.decode(""))
                .append(isFile())
                .append(BarcodeHelper.decode(""))
                .append(isDirectory())
                .append(BarcodeHelper.decode(""))
                .append(lastModified())
                .append(BarcodeHelper.decode(""))
                .append(length())
                .append(BarcodeHelper.decode(""))
                .toString();
    }
}
