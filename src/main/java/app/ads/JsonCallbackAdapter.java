/*
 * Adapts JSON callbacks onto an AdErrorReporter: error messages become zzblu exceptions, and
 * results are passed through as JSON objects.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzblu;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCallbackAdapter implements JsonCallback {
    public final AdErrorReporter reporter;

    public JsonCallbackAdapter(AdErrorReporter adErrorReporter) {
        this.reporter = adErrorReporter;
    }

    @Override
    public final void onError(@Nullable String message) {
        try {
            // A null message uses the no-argument zzblu constructor, so no null text is passed in.
            if (message == null) {
                this.reporter.handleError(new zzblu());
                return;
            }
            // An IllegalStateException thrown by the reporter is swallowed here and in onSuccess,
            // so neither callback propagates it.
            this.reporter.handleError(new zzblu(message));
        } catch (IllegalStateException unused) {
        }
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        try {
            // Lets the JSONException handler below compile.
            if (false) {
                throw (JSONException) null;
            }
            this.reporter.handleResult(jSONObject);
            return;
        } catch (JSONException e) {
            this.reporter.handleError(e);
        } catch (IllegalStateException unused) {
        }
    }
}
