/*
 * Serves preference reads, writes and deletions that arrive as content URIs, and turns each one
 * into SharedPrefsHelper calls. Each URI method splits the path with a decoded separator. It takes
 * segment 2 as a value type or an operation marker and segment 3 as the key, and reads the
 * preference file name from a query parameter. query returns the whole file as three-column rows,
 * and queryValue returns one value or a presence flag as a string. insertValue and update write
 * one value; deleteValue removes one key or clears the file.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessContract;

import java.util.Map;

public class MultiProcessProvider implements MultiProcessContract {

    /**
     * Only read by getContext and never assigned in this class, so lookups fall back to
     * AppContext.get().
     */
    private Context context;

    /**
     * Nothing to prepare: the provider keeps no state of its own between calls.
     */
    @Override
    public void init() {
    }

    @NonNull
    @Override
    public String getAuthority() {
        return BarcodeHelper.decode("");
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        // uri.getPath() can be null for a URI without a path, and split then throws a
        // NullPointerException; a path with fewer than three segments throws
        // ArrayIndexOutOfBoundsException on the next lines.
        String path = uri.getPath();
        String[] pathSegments = path.split(BarcodeHelper.decode(""));
        String type = pathSegments[2];
        // Only the marker that asks for a full dump produces rows; any other type segment falls
        // through to return null.
        if (type.equals(BarcodeHelper.decode(""))) {
            String name = uri.getQueryParameter(BarcodeHelper.decode(""));
            Map<String, ?> map = SharedPrefsHelper.getAll(getContext(), name);
            if (map != null) {
                // Each row holds the key, a type tag and the raw value, in that order, under
                // decoded column names.
                MatrixCursor matrixCursor = new MatrixCursor(
                        new String[]{BarcodeHelper.decode(""), BarcodeHelper.decode(""),
                                BarcodeHelper.decode("")});
                for (String key : map.keySet()) {
                    Object[] macObj = new Object[3];
                    macObj[0] = key;
                    macObj[2] = map.get(key);
                    // The tag is picked from the runtime class of the stored value. A value of any
                    // other class, such as a string set returned by getAll, leaves column 1 null,
                    // but its row is still added.
                    if (macObj[2] instanceof Boolean) {
                        macObj[1] = BarcodeHelper.decode("");
                    } else if (macObj[2] instanceof String) {
                        macObj[1] = BarcodeHelper.decode("");
                    } else if (macObj[2] instanceof Integer) {
                        macObj[1] = BarcodeHelper.decode("");
                    } else if (macObj[2] instanceof Long) {
                        macObj[1] = BarcodeHelper.decode("");
                    } else if (macObj[2] instanceof Float) {
                        macObj[1] = BarcodeHelper.decode("");
                    }
                    matrixCursor.addRow(macObj);
                }
                return matrixCursor;
            }
        }
        // Reached when the type segment is not the dump marker or when getAll could not open the
        // file.
        return null;
    }

    @Override
    public String queryValue(@NonNull Uri uri) {
        String path = uri.getPath();
        String[] pathSegments = path.split(BarcodeHelper.decode(""));
        String type = pathSegments[2];
        // Segment 3 is read before the branch, so even the presence check needs a key segment.
        String key = pathSegments[3];

        // For the presence marker the answer is the text "true" or "false" from contains, which
        // uses AppContext.get() directly instead of getContext.
        if (type.equals(BarcodeHelper.decode(""))) {
            String name = uri.getQueryParameter(BarcodeHelper.decode(""));
            return "" + SharedPrefsHelper.contains(AppContext.get(), name, key);
        }

        // Otherwise the type segment tells getCachedString how to read the key, and the result is
        // appended to a builder from Base64Encoder.createBuilder. An absent key comes back as the
        // text "null", because getCachedString concatenates a null value.
        String name = uri.getQueryParameter(BarcodeHelper.decode(""));
        return Base64Encoder.createBuilder("")
                .append(SharedPrefsHelper.getCachedString(getContext(), name, key, type))
                .toString();
    }

    @Override
    public Uri insertValue(@NonNull Uri uri, @Nullable ContentValues values) {
        // Without ContentValues nothing is written; this method returns null in every case, so
        // callers never get an inserted URI.
        if (values == null) {
            return null;
        }
        String path = uri.getPath();
        String[] pathSegments = path.split(BarcodeHelper.decode(""));
        String type = pathSegments[2];
        String key = pathSegments[3];

        // The value is taken from a decoded column name. A null value means no write, so a key
        // cannot be set to null through this path.
        Object val = values.get(BarcodeHelper.decode(""));
        if (val != null) {
            String name = uri.getQueryParameter(BarcodeHelper.decode(""));
            SharedPrefsHelper.putValue(getContext(), name, key, val);
        }

        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        if (values == null) {
            return 0;
        }
        // Delegates the write to insertValue and reports 0 rows whether or not anything was
        // stored.
        insertValue(uri, values);
        return 0;
    }

    @Override
    public int deleteValue(@NonNull Uri uri, @Nullable String selection,
                           @Nullable String[] selectionArgs) {
        String path = uri.getPath();
        String[] pathSegments = path.split(BarcodeHelper.decode(""));
        String type = pathSegments[2];
        // The clear marker in segment 2 wipes the whole named file; any other type segment makes
        // segment 3 the key to remove.
        if (type.equals(BarcodeHelper.decode(""))) {
            String name = uri.getQueryParameter(BarcodeHelper.decode(""));
            SharedPrefsHelper.clearAll(getContext(), name);
        } else {
            String key = pathSegments[3];
            String name = uri.getQueryParameter(BarcodeHelper.decode(""));
            // contains is checked first, so removeValue only runs for a key that is present.
            boolean exist = SharedPrefsHelper.contains(getContext(), name, key);
            if (exist) {
                SharedPrefsHelper.removeValue(getContext(), name, key);
            }
        }
        return 0;
    }

    private Context getContext() {
        return context == null ? AppContext.get() : context;
    }
}
