/*
 * Contract for turning an ad unit id and its JSON config into RenderInputs, failing with zzezc.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzezc;

import org.json.JSONObject;

public interface AdResponseParser2 {
    RenderInputs parse(String adUnitId, JSONObject config) throws zzezc;
}
