/*
 * Turns one SignalPayload into a JSON object holding a one-element array. When the payload has no
 * ViewBounds, the element is an empty object. Otherwise it combines fields from the AdResponseInfo
 * given at construction, screen-interactive and audio state, display density, and five bounds
 * rectangles plus flags from the payload. Two flags read through zzba.zzc() decide whether audio
 * mode and the list of extra rectangles are added. toJson is the JsonBuilder entry point and only
 * casts before delegating to buildJson.
 */
package app.ads;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzab;
import com.google.android.gms.ads.internal.zzt;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class DeviceInfoJsonBuilder implements JsonBuilder {
    public final Context context;
    public final AdResponseInfo responseInfo;
    public final PowerManager powerManager;

    public DeviceInfoJsonBuilder(Context context, AdResponseInfo adResponseInfo) {
        this.context = context;
        this.responseInfo = adResponseInfo;
        // Looked up once here and reused on every build for the isInteractive check.
        this.powerManager = (PowerManager) context.getSystemService(StringDecoder.decode(""));
    }

    public final JSONObject buildJson(SignalPayload signalPayload) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject = new JSONObject();
        ViewBounds viewBounds = signalPayload.config;
        JSONObject put;
        // Without view bounds nothing else is read, so the array still receives one empty entry
        // rather than none.
        if (viewBounds == null) {
            put = new JSONObject();
        } else {
            // The response JSON is required whenever bounds exist; its absence aborts the whole
            // build with a JSONException rather than writing a partial object.
            if (this.responseInfo.responseJson == null) {
                throw new JSONException(StringDecoder.decode(""));
            }
            put = new JSONObject();
            // The two literal false values are written on every build, and the result of zzab.zzb
            // is cast to double before it is stored.
            put.put(StringDecoder.decode(""), this.responseInfo.adUnitId).put(StringDecoder.decode(""), this.responseInfo.responseJson).put(StringDecoder.decode(""), signalPayload.timestamp).put(StringDecoder.decode(""), this.responseInfo.signals).put(StringDecoder.decode(""), this.responseInfo.requestToken).put(StringDecoder.decode(""), false).put(StringDecoder.decode(""), false).put(StringDecoder.decode(""), signalPayload.ready).put(StringDecoder.decode(""), this.responseInfo.isTestRequest).put(StringDecoder.decode(""), this.powerManager.isInteractive()).put(StringDecoder.decode(""), zzt.zzr().zze()).put(StringDecoder.decode(""), zzt.zzr().zza()).put(StringDecoder.decode(""), (double) zzab.zzb(this.context.getApplicationContext()));
            if (((Boolean) zzba.zzc().SXt7(AdFlags.AUDIO_MODE)).booleanValue()) {
                AudioManager audioManager = (AudioManager) this.context.getApplicationContext().getSystemService(StringDecoder.decode(""));
                // A missing AudioManager leaves num null, and the check below then omits the key
                // rather than storing a null.
                Integer num = audioManager == null ? null : Integer.valueOf(audioManager.getMode());
                if (num != null) {
                    put.put(StringDecoder.decode(""), (Object) num);
                }
            }
            // Only right and bottom are set, so left and top stay 0 and the Rect spans the default
            // display, for example 0,0 to 1080,2340.
            Rect rect = new Rect();
            Display defaultDisplay = ((WindowManager) this.context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
            rect.right = defaultDisplay.getWidth();
            rect.bottom = defaultDisplay.getHeight();
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            // Each of the five bounds rectangles becomes a nested object with top, bottom, left
            // and right put in that order; the float density is cast to double.
            JSONObject put2 = put.put(StringDecoder.decode(""), viewBounds.index).put(StringDecoder.decode(""), viewBounds.isVisible).put(StringDecoder.decode(""), new JSONObject().put(StringDecoder.decode(""), viewBounds.boundsA.top).put(StringDecoder.decode(""), viewBounds.boundsA.bottom).put(StringDecoder.decode(""), viewBounds.boundsA.left).put(StringDecoder.decode(""), viewBounds.boundsA.right)).put(StringDecoder.decode(""), new JSONObject().put(StringDecoder.decode(""), viewBounds.boundsB.top).put(StringDecoder.decode(""), viewBounds.boundsB.bottom).put(StringDecoder.decode(""), viewBounds.boundsB.left).put(StringDecoder.decode(""), viewBounds.boundsB.right)).put(StringDecoder.decode(""), new JSONObject().put(StringDecoder.decode(""), viewBounds.boundsC.top).put(StringDecoder.decode(""), viewBounds.boundsC.bottom).put(StringDecoder.decode(""), viewBounds.boundsC.left).put(StringDecoder.decode(""), viewBounds.boundsC.right)).put(StringDecoder.decode(""), viewBounds.clipped).put(StringDecoder.decode(""), new JSONObject().put(StringDecoder.decode(""), viewBounds.boundsD.top).put(StringDecoder.decode(""), viewBounds.boundsD.bottom).put(StringDecoder.decode(""), viewBounds.boundsD.left).put(StringDecoder.decode(""), viewBounds.boundsD.right)).put(StringDecoder.decode(""), viewBounds.focusable).put(StringDecoder.decode(""), new JSONObject().put(StringDecoder.decode(""), viewBounds.boundsE.top).put(StringDecoder.decode(""), viewBounds.boundsE.bottom).put(StringDecoder.decode(""), viewBounds.boundsE.left).put(StringDecoder.decode(""), viewBounds.boundsE.right)).put(StringDecoder.decode(""), (double) displayMetrics.density);
            put2.put(StringDecoder.decode(""), signalPayload.enabled);
            // With this flag on, the key is always written and holds an empty array when
            // viewBounds.items is null.
            if (((Boolean) zzba.zzc().SXt7(AdFlags.VISIBLE_RECTS)).booleanValue()) {
                JSONArray jSONArray2 = new JSONArray();
                List list = viewBounds.items;
                if (list != null) {
                    // The raw list is cast per element to Rect, so a non-Rect element throws
                    // ClassCastException here.
                    for (Rect rect2 : (List<Rect>) list) {
                        jSONArray2.put(new JSONObject().put(StringDecoder.decode(""), rect2.top).put(StringDecoder.decode(""), rect2.bottom).put(StringDecoder.decode(""), rect2.left).put(StringDecoder.decode(""), rect2.right));
                    }
                }
                put.put(StringDecoder.decode(""), (Object) jSONArray2);
            }
            // Only whether the payload name is non-empty matters; a fixed decoded string is
            // written, not the name itself.
            if (!TextUtils.isEmpty(signalPayload.name)) {
                put.put(StringDecoder.decode(""), (Object) StringDecoder.decode(""));
            }
        }
        // In the no-bounds case put is the empty object, so the array always ends up with exactly
        // one element.
        jSONArray.put(put);
        jSONObject.put(StringDecoder.decode(""), (Object) jSONArray);
        return jSONObject;
    }

    @Override
    public final JSONObject toJson(Object obj) throws JSONException {
        // Throws ClassCastException for any argument that is not a SignalPayload.
        return buildJson((SignalPayload) obj);
    }
}
