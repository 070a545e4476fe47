/*
 * Keeps a SignalState updated from bounds-change events. When a report is pending, it serialises
 * that state to JSON and hands it to the executor as a DispatchTask4 for the attached AdWebView.
 * onBoundsChanged writes the enabled flag, timestamp and bounds, and reportSignal reads them, so
 * each report reflects the latest bounds.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
import app.util4.Clock;

import com.google.android.gms.ads.internal.util.zze;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCallbackHolder implements EventListener {
    public final Executor executor;
    public final DeviceInfoJsonBuilder serializer;
    public AdWebView adWebView;
    public final Clock clock;
    public final SignalState signal;
    public boolean hasPending;
    public boolean ready;

    public JsonCallbackHolder(Executor executor, DeviceInfoJsonBuilder serializer, Clock clock) {
        this.hasPending = false;
        this.ready = false;
        this.signal = new SignalState();
        this.executor = executor;
        this.serializer = serializer;
        this.clock = clock;
    }

    @Override
    public final void onBoundsChanged(ViewBounds bounds) {
        // Once ready is true, the stored enabled flag is false whatever the bounds' selection
        // says.
        this.signal.enabled = this.ready ? false : bounds.selected;
        this.signal.timestamp = this.clock.elapsedRealtime();
        this.signal.config = bounds;
        // A report goes out at once only while hasPending is set; otherwise the new state is just
        // recorded for a later report.
        if (this.hasPending) this.reportSignal();
    }

    public final void reportSignal() {
        try {
            JSONObject json = this.serializer.buildJson(this.signal);
            // With no AdWebView attached, the JSON is still built but then dropped.
            if (this.adWebView != null) {
                this.executor.execute(new DispatchTask4(this, json, 3));
            }
        } catch (JSONException ex) {
            zze.zzb(StringDecoder.decode(""), ex);
        }
    }
}
