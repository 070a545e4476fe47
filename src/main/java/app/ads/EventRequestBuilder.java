/*
 * Collects string parameters for an event request in a concurrent map, then hands itself to the
 * host scheduler's executor on send. Every putter returns this for chaining. Signals and ad info
 * go under fixed table keys, and the optional ad info field is added only when its flag is on.
 */
package app.ads;

import app.strings.StringTable;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.ConcurrentHashMap;

public final class EventRequestBuilder {
    public final ConcurrentHashMap params;
    public final AdScheduler host;

    /**
     * Null and empty values are skipped, so any earlier value for the key stays.
     */
    public final EventRequestBuilder putIfPresent(String key, @Nullable String value) {
        if (!TextUtils.isEmpty(value)) params.put(key, value);
        return this;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null here throws NullPointerException.
     */
    public final EventRequestBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public final void send() {
        // Dispatch runs on the host's executor, not the caller's thread; the task gets this
        // builder and the code 2.
        host.executor.execute(new DispatchTask2(this, 2));
    }

    public final EventRequestBuilder withSignals(AdMetadata meta) {
        params.put(StringTable.BarcodeHelper.lookup("0dnf"), meta.signals);
        return this;
    }

    public final EventRequestBuilder withAdInfo(com.google.android.gms.internal.ads.LNgb1_2 info) {
        params.put(StringTable.BarcodeHelper.lookup("y8nf"), info.Vg);
        if (((Boolean) zzba.zzc().get(AdFlags.addOptionalAdInfo)).booleanValue())
            putIfPresent(StringTable.BarcodeHelper.lookup("3NHa"), info.Fxm3Lv);
        return this;
    }

    public EventRequestBuilder(AdScheduler s) {
        this.host = s;
        params = new ConcurrentHashMap();
    }
}
