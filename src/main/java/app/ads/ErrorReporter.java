/*
 * Turns an error code for one request into at most one report: the first call to either report
 * method builds the error and every later call does nothing. The message comes from the caller or
 * is built from the request's ad type and code, then sendError wraps it with a kind chosen by a
 * config flag and passes it to the sink.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzeax;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ErrorReporter {
    public final RenderInputs request;
    public final AdErrorReporter sink;
    /**
     * Set once under the object's lock so concurrent failures still produce just one report.
     */
    public boolean reported;

    public ErrorReporter(RenderInputs request, AdErrorReporter sink) {
        this.request = request;
        this.sink = sink;
        this.reported = false;
    }

    public final synchronized void reportErrorCode(int code) {
        if (!this.reported) {
            this.reported = true;
            String message = AdLoader3.buildAdKey(this.request.adType, code);
            String description = StringDecoder.decode("");
            this.sendError(new zze(code, message, description, null, null));
        }

    }

    /**
     * A null message falls back to the key built from the request's ad type and the code.
     */
    public final synchronized void reportError(int code, @Nullable String message) {
        if (!this.reported) {
            this.reported = true;
            String text;
            if (message != null) {
                text = message;
            } else {
                text = AdLoader3.buildAdKey(this.request.adType, code);
            }

            String description = StringDecoder.decode("");
            this.sendError(new zze(code, text, description, null, null));
        }

    }

    /**
     * The wrapper kind is 3 when the reportFlag config value reads true and 1 otherwise.
     */
    public final synchronized void sendError(zze error) {
        ConfigFlag flag = AdConfig4.reportFlag;
        int kind = ((Boolean) zzba.zzc().SXt7(flag)).booleanValue() ? 3 : 1;
        this.sink.report(new zzeax(kind, error));
    }
}
