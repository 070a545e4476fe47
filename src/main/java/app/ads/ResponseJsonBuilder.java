/*
 * Records one request's outcome in mutable fields and hands itself to the listener under
 * requestId. The moment it does so depends on signalsFlag: with the flag off it registers in
 * onLoaded, and with it on it registers in onError or onResult. buildRequestJson later turns the
 * recorded state, format and response or error into JSON, using buildResponseJson and the
 * recursive toJson.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzu;
import com.google.android.gms.internal.ads.zzdrs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Collects ad-load callbacks, registers itself with {@link SensorConsentManager} and serializes the result to JSON. */
public final class ResponseJsonBuilder implements ErrorCallback, Callback, Listener2 {
    public final SensorConsentManager listener;
    public final String adUnitId;
    public final String requestId;

    /**
     * Set by onResult; when it is non-null, buildRequestJson uses it ahead of lastError.
     */
    public ResponseData adResponse;
    public zze lastError;
    public zzdrs state;
    public int format;
    public boolean hasAdFlag;
    public boolean adTested;
    public String contentUrl;
    public String signals;

    /**
     * Recurses along the zzd cause chain, nesting one object per error. Android's JSONObject.put
     * removes a key whose value is null, so the innermost error has no cause entry; a two-error
     * chain, for example, gives two levels.
     */
    public static JSONObject toJson(zze error) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put(StringDecoder.decode(""), error.zzc);
        obj.put(StringDecoder.decode(""), error.zza);
        obj.put(StringDecoder.decode(""), error.zzb);
        zze cause = error.zzd;
        obj.put(StringDecoder.decode(""), (cause == null) ? null : toJson(cause));
        return obj;
    }

    public ResponseJsonBuilder(SensorConsentManager listener, AdRequestConfig config, String adUnitId) {
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.requestId = config.requestId;
        this.format = 0;
        // format stays 0 until onMessage reads one. state starts at zzdrs.A, and onError and
        // onResult replace it with W and B.
        this.state = zzdrs.A;
    }

    @Override
    public final void onLoaded(RequestHolder holder) {
        if (!(Boolean) zzba.zzc().SXt7(AdConfig4.signalsFlag)) {
            listener.addResponse(requestId, this);
        }
    }

    @Override
    public final void onError(zze error) {
        state = zzdrs.W;
        lastError = error;
        if ((Boolean) zzba.zzc().SXt7(AdConfig4.signalsFlag)) {
            listener.addResponse(requestId, this);
        }
    }

    @Override
    public final void onResult(AdLoaderBase loader) {
        adResponse = loader.response;
        state = zzdrs.B;
        if ((Boolean) zzba.zzc().SXt7(AdConfig4.signalsFlag)) {
            listener.addResponse(requestId, this);
        }
    }

    @Override
    public final void onMessage(AdRequestContext2 parceled) {
        ResponseContainer2 container = parceled.data;
        // Only the first response's A field sets format; an empty list keeps the previous value.
        if (!((List) container.responses).isEmpty()) {
            format = ((com.google.android.gms.internal.ads.LNgb1_2) ((List) container.responses).get(0)).A;
        }
        // A blank value here never overwrites one kept from an earlier message.
        if (!TextUtils.isEmpty(((ResponseMetadata) container.metadata).contentUrl)) {
            contentUrl = ((ResponseMetadata) container.metadata).contentUrl;
        }
        if (!TextUtils.isEmpty(((ResponseMetadata) container.metadata).signals)) {
            signals = ((ResponseMetadata) container.metadata).signals;
        }
    }

    public final JSONObject buildResponseJson(ResponseData data) throws JSONException {
        JSONObject root = new JSONObject();
        root.put(StringDecoder.decode(""), data.responseId);
        root.put(StringDecoder.decode(""), data.responseCode);
        root.put(StringDecoder.decode(""), data.timestamp);

        // Raw JSON is embedded only when jsonFlag is on and the text is non-empty. Text that does
        // not parse makes new JSONObject throw a JSONException, which reaches the caller.
        if ((Boolean) zzba.zzc().SXt7(AdConfig4.jsonFlag)) {
            String raw = data.rawJson;
            if (!TextUtils.isEmpty(raw)) {
                AdLogger.debug(StringDecoder.decode("").concat(String.valueOf(raw)));
                root.put(StringDecoder.decode(""), new JSONObject(raw));
            }
        }
        if (!TextUtils.isEmpty(contentUrl)) {
            root.put(StringDecoder.decode(""), contentUrl);
        }
        if (!TextUtils.isEmpty(signals)) {
            root.put(StringDecoder.decode(""), signals);
        }

        JSONArray adapters = new JSONArray();
        // Each entry becomes one object in the array. Adapter info is added only when
        // adapterInfoFlag is on, and a null zzc leaves the error key out.
        for (zzu adapter : (List<zzu>) data.entries) {
            JSONObject adapterJson = new JSONObject();
            adapterJson.put(StringDecoder.decode(""), adapter.zza);
            adapterJson.put(StringDecoder.decode(""), adapter.zzb);
            if ((Boolean) zzba.zzc().SXt7(AdConfig4.adapterInfoFlag)) {
                adapterJson.put(StringDecoder.decode(""), zzay.zzb().CJD(adapter.zzd));
            }
            zze cause = adapter.zzc;
            adapterJson.put(StringDecoder.decode(""), (cause == null) ? null : toJson(cause));
            adapters.put(adapterJson);
        }
        root.put(StringDecoder.decode(""), adapters);
        return root;
    }

    public final JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put(StringDecoder.decode(""), state);
        root.put(StringDecoder.decode(""), com.google.android.gms.internal.ads.LNgb1_2.SXt7(format));
        // adTested is written only when signalsFlag is on and hasAdFlag is true.
        if ((Boolean) zzba.zzc().SXt7(AdConfig4.signalsFlag)) {
            root.put(StringDecoder.decode(""), hasAdFlag);
            if (hasAdFlag) {
                root.put(StringDecoder.decode(""), adTested);
            }
        }

        JSONObject response = null;
        // A stored response is used first. Otherwise the error's zze, which must be a ResponseData
        // or the cast fails, supplies the data. With neither, the null response removes the key.
        if (adResponse != null) {
            response = buildResponseJson(adResponse);
        } else if (lastError != null && lastError.zze != null) {
            // The error carries the response data as its binder.
            ResponseData data = (ResponseData) lastError.zze;
            response = buildResponseJson(data);
            // When that data has no entries, the error itself is added as a one-element array, so
            // the failure still shows up.
            if (data.entries.isEmpty()) {
                JSONArray errors = new JSONArray();
                errors.put(toJson(lastError));
                response.put(StringDecoder.decode(""), errors);
            }
        }
        root.put(StringDecoder.decode(""), response);
        return root;
    }
}
