package core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** One apk file of an installed app, with its file hash, as sent to the cloud scan. */
public final class ScanItem {
    public final String packageName;
    public String signature;
    public String name;
    public int version;
    public String apkPath;
    public String hash;
    public long size;

    public ScanItem(String packageName) {
        this.packageName = packageName;
    }

    public final JSONObject toJson(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("package", packageName);
        json.put("signature", signature);
        json.put("name", name);
        json.put("version", version);
        json.put("hash", hash);
        json.put("size", size);
        return json;
    }
}
