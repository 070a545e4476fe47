/*
 * Builds ad signals asynchronously and edits JSON payloads. generateSignals chains three steps,
 * each through cTy_2.FMa8j on the stored executor: an AdSignalJsonBuilder over its two strings, an
 * AdFallbackAction around a session from zzt.zzf()'s session factory, and a SignalStep bound to
 * this object. It then binds the final future to cleanup. The JSON helpers return an empty string
 * or the unchanged input when the text cannot be parsed.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.cTy_2;

import app.util2.CoreUtils;

import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SignalGenerator3 {
    public final AdView2 config;
    public final Context context;
    public final ParcelableVersion timeProvider;
    public final AdRequestConfig scheduler;
    public final Executor executor;
    public final String token;
    public final AdRequestBatcher settings;
    public final SignalParams listener;

    public SignalGenerator3(AdView2 config, Context context, ParcelableVersion timeProvider, AdRequestConfig scheduler, Executor executor, String token, AdRequestBatcher settings, SignalParams listener) {
        this.config = config;
        this.context = context;
        this.timeProvider = timeProvider;
        this.scheduler = scheduler;
        this.executor = executor;
        this.token = token;
        this.settings = settings;
        config.prepare();
        this.listener = listener;
    }

    public final ExecutableFuture generateSignals(String str, String str2) {
        // Created and marked loaded before any step runs, then handed with settings to
        // Cleanup.bind once the chain exists.
        ErrorReportBuilder errorReport = CoreUtils.createImplementation(this.context, 11);
        errorReport.markLoaded();
        AdSessionFactory sessionFactory = zzt.zzf().SXt7(this.context, this.timeProvider, this.config.getAdContext());
        AdSignalBuilder adSignalBuilder = Globals.HELPER;
        ConfigManager session = sessionFactory.createSession(StringDecoder.getString(""), adSignalBuilder, adSignalBuilder);
        ExecutableFuture jsonFuture = cTy_2.FMa8j(cTy_2.ObtS3B(""), new AdSignalJsonBuilder(str, str2), this.executor);
        AdFallbackAction fallbackAction = new AdFallbackAction(session, 0);
        ExecutableFuture future = cTy_2.FMa8j(cTy_2.FMa8j(jsonFuture, fallbackAction, this.executor), new SignalStep(this, 0), this.executor);
        Cleanup.bind(future, this.settings, errorReport, false);
        return future;
    }

    public static final String parseOptionalString(String str) {
        try {
            // A missing field gives an empty string, as does text that is not a JSON object.
            return new JSONObject(str).optString(StringDecoder.getString(""), "");
        } catch (JSONException unused) {
            return "";
        }
    }

    public final String addToRequestArray(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONArray jSONArray = jSONObject.getJSONArray(StringDecoder.getString(""));
            // Only when the array's first element equals a fixed string is a field replaced by a
            // one-element array holding token. A missing key, a non-array value or an empty array
            // throws JSONException, which logs a warning and returns the input.
            if (jSONArray != null && StringDecoder.getString("").equals(jSONArray.getString(0))) {
                jSONObject.put(StringDecoder.getString(""), new JSONArray().put(this.token));
            }
            return jSONObject.toString();
        } catch (JSONException e) {
            LogUtil.warn(StringDecoder.getString("").concat(e.toString()));
            return str;
        }
    }
}
