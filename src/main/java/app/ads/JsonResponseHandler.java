/*
 * Bridges a JSON callback to an AdErrorReporter. On success the object is parsed with the
 * pipeline's parser and the result reported; on error a zzblu is reported. Both paths call
 * completionHandler.complete in finally, so completion runs even when parsing or reporting throws.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzblu;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseHandler implements JsonCallback {
    public final AsyncPipeline pipeline;
    public final CompletionHandler completionHandler;
    public final AdErrorReporter reporter;

    public JsonResponseHandler(AsyncPipeline asyncPipeline, CompletionHandler completionHandler, AdErrorReporter listener) {
        this.pipeline = asyncPipeline;
        this.completionHandler = completionHandler;
        this.reporter = listener;
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        try {
            AdErrorReporter adErrorReporter = this.reporter;
            // The parser field is cast to JsonParser on each call; a parse failure surfaces as
            // JSONException and is reported as an error instead.
            adErrorReporter.reportSuccess(((JsonParser) this.pipeline.jsonParser).parse(jSONObject));
        } catch (IllegalStateException unused) {
        } catch (JSONException e) {
            // An IllegalStateException from parsing or reporting is dropped without any report,
            // while JSONException goes to reportError.
            this.reporter.reportError(e);
        } finally {
            this.completionHandler.complete();
        }
    }

    @Override
    public final void onError(@Nullable String str) {
        try {
            // A null message selects the no-argument zzblu constructor rather than passing null
            // through.
            if (str == null) {
                this.reporter.reportError(new zzblu());
            } else {
                this.reporter.reportError(new zzblu(str));
            }
        } catch (IllegalStateException unused) {
        } finally {
            this.completionHandler.complete();
        }
    }
}
