/*
 * Keeps a list of apps in shared preferences as one JSON array string. saveCachedApps stores each
 * app's package name, signature and install time as a JSON object and commits the array.
 * loadCachedApps parses the string back into AppInfo objects and sorts them with
 * InstallTimeComparator.
 */
package scan.appcache;

import android.content.Context;
import android.content.SharedPreferences;

import app.datamatrix.BarcodeHelper;

import com.lorlebex.sdk.data.AppInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import builders.StringBuilders;

import util.DensityUtil;

public final class AppCacheStore {
    /**
     * When parsing fails, the catch returns the entries read before the bad one, possibly none,
     * without sorting them.
     */
    public static List<AppInfo> loadCachedApps(Context context) {
        System.currentTimeMillis();
        String prefKey = BarcodeHelper.decode("");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences preferences = context.getSharedPreferences(prefKey, 0);
        String key = BarcodeHelper.decode("");
        String appsJson = preferences.getString(key, BarcodeHelper.decode(""));
        List<AppInfo> result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(appsJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AppInfo info = new AppInfo("", "");
                info.packageName = item.getString(BarcodeHelper.decode(""));
                info.signature = item.getString(BarcodeHelper.decode(""));
                info.installTime = item.getLong(BarcodeHelper.decode(""));
                result.add(info);
            }
            // Sorts ascending by install time, so the earliest installed app comes first.
            Collections.sort(result, new InstallTimeComparator());
        } catch (JSONException e) {
        }
        return result;
    }

    public static String toHexString(byte[] value) {
        // The bytes are read as an unsigned positive BigInteger, so a leading byte above 0x7F
        // never gives a negative value. The width is twice the byte count, so 20 bytes give a
        // width of 40.
        return String.format(DensityUtil.concat("", StringBuilders.create(BarcodeHelper.decode("")), value.length << 1, ""), new BigInteger(1, value));
    }

    public static void saveCachedApps(Context context, List<AppInfo> apps) {
        System.currentTimeMillis();
        apps.size();
        JSONArray array = new JSONArray();
        for (AppInfo app : apps) {
            try {
                JSONObject item = new JSONObject();
                // A null app still adds an empty JSON object to the array, because the put below
                // runs after either branch.
                if (app == null) {
                    String packageKey = BarcodeHelper.decode("");
                    String sizeKey = BarcodeHelper.decode("");
                } else {
                    String packageName = app.packageName;
                    String packageKey2 = BarcodeHelper.decode("");
                    item.put(packageKey2, packageName);
                    String versionName = app.signature;
                    String versionKey = BarcodeHelper.decode("");
                    item.put(versionKey, versionName);
                    long installTime = app.installTime;
                    String timeKey = BarcodeHelper.decode("");
                    item.put(timeKey, installTime);
                }
                array.put(item);
            } catch (JSONException e) {
            }
        }
        String prefKey = BarcodeHelper.decode("");
        int mode = 0;
        SharedPreferences preferences = context.getSharedPreferences(prefKey, mode);
        String appsKey = BarcodeHelper.decode("");
        SharedPreferences.Editor editor = preferences.edit();
        SharedPreferences.Editor editor2 = editor.putString(appsKey, array.toString());
        // commit writes synchronously on the calling thread, so the data is stored by the time the
        // method returns.
        editor2.commit();
        System.currentTimeMillis();
    }
}
