/*
 * Native ad description whose attributes are read once from a JSON object at construction and
 * stored in final fields. The getters return those stored values without touching the JSON again.
 * The media config comes from a JSON sub-object when the media flag is enabled; otherwise it falls
 * back to the response's default.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbu;

import org.json.JSONObject;

public final class NativeAdInfo extends AdSize2 {
    public final JSONObject extras;
    public final boolean hasVideo;
    public final boolean hasImage;
    public final boolean hasText;
    public final String headline;
    public final boolean hasHeadlineFlag;
    @Nullable
    public final JSONObject mediaExtras;


    public NativeAdInfo(com.google.android.gms.internal.ads.LNgb1_2 response, JSONObject jSONObject) {
        super(response);
        // Reads a nested object through two keys.
        this.extras = zzbu.zzg(jSONObject, Strings.StringDecoder.get(""), Strings.StringDecoder.get(""));
        // Each boolean attribute passes false as its default.
        this.hasVideo = zzbu.zzk(false, jSONObject, Strings.StringDecoder.get(""));
        this.hasImage = zzbu.zzk(false, jSONObject, Strings.StringDecoder.get(""), Strings.StringDecoder.get(""));
        this.hasText = zzbu.zzk(false, jSONObject, Strings.StringDecoder.get(""));
        // The headline passes an empty string as its default.
        this.headline = zzbu.zzb("", jSONObject, Strings.StringDecoder.get(""));
        // True only when the key holds a JSON object; optJSONObject returns null for a missing key
        // or a non-object value.
        this.hasHeadlineFlag = jSONObject.optJSONObject(Strings.StringDecoder.get("")) != null;
        // The flag is read once here, so changing it later does not affect this instance. When the
        // flag is off the field stays null.
        this.mediaExtras = ((Boolean) zzba.zzc().SXt7(AdFlags.MEDIA_CONFIG_FLAG)).booleanValue() ? jSONObject.optJSONObject(Strings.StringDecoder.get("")) : null;
    }


    @Override
    public final String getHeadline() {
        return this.headline;
    }

    @Override
    public final boolean hasVideo() {
        return this.hasVideo;
    }

    @Override
    public final boolean hasImage() {
        return this.hasImage;
    }

    @Override
    public final boolean hasHeadlineFlag() {
        return this.hasHeadlineFlag;
    }

    @Override
    public final MediaConfig getMediaConfig() {
        // Builds a new MediaConfig with mode 0 on every call while media extras exist; otherwise
        // it returns the response's uC value.
        return this.mediaExtras != null ? new MediaConfig(this.mediaExtras, 0) : adResponse.uC;
    }

    @Override
    public final boolean hasText() {
        return this.hasText;
    }
}
