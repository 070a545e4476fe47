/*
 * BundleFiller whose fill requires a JSONObject target and writes into a nested object of it.
 */
package app.ads;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;

import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONException;
import org.json.JSONObject;

// Writes the tag and level into a nested JSON object when both are set
public final class JsonPayloadWriter implements BundleFiller {
    @Nullable
    public final String tag;
    public final int level;

    public JsonPayloadWriter(@Nullable String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    @Override
    public final void fill(Object target) {
        JSONObject obj = (JSONObject)target;
        // A null or empty tag, or a level of -1, leaves the object untouched.
        if (!TextUtils.isEmpty(tag) && level != -1) {
            try {
                // The nested object comes from zzbu.zzf on the target under a fixed key, and both
                // values are put into it.
                JSONObject meta = zzbu.zzf(obj, BarcodeHelper.decode(""));
                meta.put(BarcodeHelper.decode(""), tag);
                meta.put(BarcodeHelper.decode(""), level);
            } catch (JSONException e) {
                zze.zzb(BarcodeHelper.decode(""), e);
            }
        }
    }
}
