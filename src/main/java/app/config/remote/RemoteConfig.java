/*
 * Holds remotely supplied configuration in one shared instance and fills it from JSON text.
 * loadConfig parses a JSON array and passes each object to parseConfig. That either stores a
 * notice message, or builds a Grouping of SerialRecords and files it under the object's type
 * string. parseFlags separately reads two enable switches from a JSON object. All parsed state
 * lives in public mutable fields that callers read directly.
 */
package app.config.remote;

import Flags.Checks;

import records.Grouping;
import records.SerialRecord;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfig {
    public static final Placeholder PLACEHOLDER = new Placeholder();
    /**
     * Reading Singletons here runs its initialiser, which constructs the shared RemoteConfig while
     * the key constants below are still unassigned; the constructor sets only instance fields, so
     * this order works.
     */
    public static final RemoteConfig INSTANCE = Singletons.CONFIG_DEFAULT;
    public static final String KEY_TYPE = BarcodeHelper.decode("");
    public static final String KEY_VERSION = BarcodeHelper.decode("");
    public static final String KEY_MESSAGE = BarcodeHelper.decode("");
    public static final String KEY_CONFIG = BarcodeHelper.decode("");
    public static final String KEY_ENABLED = BarcodeHelper.decode("");
    public static final String KEY_TIMEOUT = BarcodeHelper.decode("");
    public static final String KEY_ITEMS = BarcodeHelper.decode("");
    public static final String KEY_ID = BarcodeHelper.decode("");
    public static final String KEY_CHILDREN = BarcodeHelper.decode("");
    public static final String KEY_NAME = BarcodeHelper.decode("");
    public static final String KEY_URL = BarcodeHelper.decode("");
    public static final String KEY_TITLE = BarcodeHelper.decode("");
    public static final String KEY_FLAG = BarcodeHelper.decode("");
    public static final String KEY_PACKAGE = BarcodeHelper.decode("");
    public static final String KEY_PRIORITY = BarcodeHelper.decode("");
    public static final String KEY_WEIGHT = BarcodeHelper.decode("");
    /**
     * Last JSON text that loadConfig parsed completely; it stays null until the first full
     * success.
     */
    public String rawConfig;
    /**
     * Keyed by each config object's type string, so a later object with the same type replaces the
     * earlier Grouping.
     */
    public final HashMap<String, Grouping> configsByKey = new HashMap<>();
    public String notice = "";
    public boolean sdkEnabled;
    public boolean adsEnabled = true;

    public final void loadConfig(String json) {
        // Skip parsing when the same config was already loaded
        if (Checks.areEqual(this.rawConfig, json)) 
            return;
        
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.getJSONObject(i);
                parseConfig(item);
            }
            // This is set only after every element has parsed. A failure leaves it unchanged, so
            // the same text is parsed again on the next call, while objects applied before the
            // failure stay in place.
            this.rawConfig = json;
        } catch (Exception e) {
            // This catch also absorbs the JSONException that parseConfig throws, for example when
            // an object lacks its items array.
            e.printStackTrace();
        }
    }

    public final void parseFlags(String json) {
        if (Checks.areEqual(null, json)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            // getJSONObject throws when the key is absent. A missing flag object leaves both
            // fields unchanged, while a missing config object fails after sdkEnabled has already
            // been updated.
            JSONObject flagsObj = root.getJSONObject(KEY_FLAG);
            this.sdkEnabled = flagsObj.optBoolean(KEY_ENABLED, false);
            JSONObject configObj = root.getJSONObject(KEY_CONFIG);
            this.adsEnabled = configObj.optBoolean(KEY_ENABLED, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parseConfig(JSONObject item) throws JSONException {
        String type = item.optString(KEY_TYPE);
        // An object whose type equals the message key string only updates notice and adds nothing
        // to configsByKey.
        if (Checks.areEqual(KEY_MESSAGE, type)) {
            this.notice = item.optString(KEY_MESSAGE);
        } else {
            int version = item.optInt(KEY_VERSION, 0);
            boolean flag = item.optBoolean(KEY_FLAG, false);
            // Absent fields default to version 0, flag false and timeout 30, but the items array
            // is required and its absence throws.
            int timeout = item.optInt(KEY_TIMEOUT, 30);
            JSONArray itemsArray = item.getJSONArray(KEY_ITEMS);
            ArrayList idList = new ArrayList();
            HashMap childrenMap = new HashMap();

            int count = itemsArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject childObj = itemsArray.getJSONObject(i);
                // A child without an id contributes 0, so idList can hold duplicates.
                idList.add(Integer.valueOf(childObj.optInt(KEY_ID)));

                JSONArray groupArray = childObj.getJSONArray(KEY_CHILDREN);
                ArrayList serialRecords = new ArrayList();

                int groupSize = groupArray.length();
                for (int j = 0; j < groupSize; j++) {
                    JSONObject recordObj = groupArray.getJSONObject(j);

                    // Each record copies the parent object's type, version, flag and timeout
                    // alongside its own fields; priority and weight default to 0.
                    SerialRecord record = new SerialRecord(
                            type,
                            version,
                            flag,
                            timeout,
                            recordObj.optString(KEY_NAME),
                            recordObj.optString(KEY_URL),
                            recordObj.optString(KEY_TITLE),
                            recordObj.optString(KEY_PACKAGE),
                            recordObj.optInt(KEY_PRIORITY, 0),
                            recordObj.optInt(KEY_WEIGHT, 0)
                    );
                    serialRecords.add(record);
                }

                // Keyed by the child's position, not its id: children with ids 7 and 3 give idList
                // [7, 3] and childrenMap {0: records of 7, 1: records of 3}.
                childrenMap.put(i, serialRecords);
            }
            this.configsByKey.put(type, new Grouping(idList, childrenMap));
        }
    }

    public static final class Placeholder {
    }

    public static final class Singletons {
        public static final Singletons SELF = new Singletons();
        public static final RemoteConfig CONFIG_DEFAULT = new RemoteConfig();
    }
}
