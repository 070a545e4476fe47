/*
 * Holds a set of product settings that can be carried in an Android Parcel. writeToParcel writes
 * the flags, mode, strings and the two maps (as JSON text) in a fixed order, and the Parcel
 * constructor reads them back in that same order. The three lists are not written, so they come
 * back as the empty lists set by resetFields. resetFields supplies defaults for new instances and
 * for a Parcel read that throws. parseMap turns JSON text into a string map and returns an empty
 * map when parsing fails.
 */
package com.ironsource.sdk.data;

import app.datamatrix.BarcodeHelper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parcelable set of product settings.
 */

@Deprecated
public final class ParcelableSettings implements Parcelable {

    /**
     * The Parcelable contract requires this field; Android uses it to rebuild instances from a
     * Parcel and to create typed arrays.
     */
    public static final Creator<ParcelableSettings> CREATOR
            = new Creator<ParcelableSettings>() {

        @Override
        public ParcelableSettings createFromParcel(final Parcel in) {
            return new ParcelableSettings(in);
        }

        @Override
        public ParcelableSettings[] newArray(final int size) {
            return new ParcelableSettings[size];
        }
    };

    public Map<String, String> settings;
    public String name;
    public String url;
    public String token;
    public String title;
    public String description;
    public HashMap extras;

    public int mode;

    public boolean enabled;

    public boolean visible;

    public boolean cacheable;

    public ArrayList<String> firstList;
    public ArrayList<String> secondList;

    public ArrayList<String> uniqueList;

    public ParcelableSettings() {
        resetFields();
    }

    public ParcelableSettings(final Parcel in) {

        // Defaults are set first, so fields the Parcel does not carry, such as the three lists,
        // are non-null.
        resetFields();

        try {
            // The read order must match writeToParcel exactly; adding, removing or reordering a
            // field on one side shifts every value read after it.
            enabled = in.readByte() != 0;
            mode = in.readInt();
            name = in.readString();
            url = in.readString();
            token = in.readString();
            title = in.readString();
            description = in.readString();
            extras = (HashMap) parseMap(in.readString());

            visible = in.readByte() != 0;
            cacheable = in.readByte() != 0;

            settings = parseMap(in.readString());
        } catch (final Throwable e) {
            // On any failure the fields go back to defaults, but name, url and token keep whatever
            // was already read because resetFields does not assign them.
            resetFields();
        }

    }


    /**
     * Values are fetched with getString, so each one is stored as a string. Any failure, including
     * a null or malformed input, is caught and printed, and the entries added up to that point are
     * returned.
     */
    public static Map<String, String> parseMap(final String jsonArrayStrning) {

        final HashMap<String, String> map = new HashMap<>();

        try {
            final JSONObject jsonObject = new JSONObject(jsonArrayStrning);
            final Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                map.put(key, jsonObject.getString(key));
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        }

        return map;
    }

    public void resetFields() {
        // The defaults are enabled false, mode -1, visible false and cacheable true, with empty
        // lists, maps, title and description.
        enabled = false;
        mode = -1;
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        uniqueList = new ArrayList<>();
        final ArrayList<String> k = new ArrayList<>();
        cacheable = true;
        visible = false;
        description = ("");
        title = ("");
        extras = new HashMap();
        settings = new HashMap<>();
    }

    /**
     * Adds the postback to the unique list if it is not there yet.
     */
    public void addUnique(final String postback, final boolean unique) {
        // TextUtils.isEmpty rejects null and empty strings, and the indexOf check keeps out
        // duplicates. The list therefore keeps first-insertion order without repeats, and each
        // check scans the whole list.
        if (!TextUtils.isEmpty(postback) && uniqueList.indexOf(postback) == -1) {
            uniqueList.add(postback);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        try {
            // Booleans
            parcel.writeByte((byte) (enabled ? 1 : 0));

            parcel.writeInt(mode);

            // Strings
            parcel.writeString(name);
            parcel.writeString(url);
            parcel.writeString(token);
            parcel.writeString(title);
            parcel.writeString(description);

             // Extras
            parcel.writeString(new JSONObject(extras).toString());

            // Booleans
            parcel.writeByte((byte) (visible ? 1 : 0));
            parcel.writeByte((byte) (cacheable ? 1 : 0));

            // Settings
            parcel.writeString(new JSONObject(settings).toString());
        } catch (final Throwable ignored) {
            // Do nothing
        }

    }

    @Override
    public String toString() {
        // If anything throws while the string is being built, the text appended up to that point
        // is returned.
        final StringBuilder strbuilder = new StringBuilder();
        try {
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(enabled);
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(mode);
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(firstList);
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(secondList);
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(title);
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(description);
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(extras);
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(cacheable);
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(visible);
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(BarcodeHelper.decode(""));
            strbuilder.append(settings);
            strbuilder.append(BarcodeHelper.decode(""));
        } catch (final Throwable ignored) {
            // Do nothing
        }

        return strbuilder.toString();
    }
}
