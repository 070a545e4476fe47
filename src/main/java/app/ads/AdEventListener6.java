/*
 * Collects ad-load diagnostics into one shared ReportStore and passes that store to an
 * AdCacheStore for upload. An error or a stop writes key-value entries and then uploads at once. A
 * load event only copies up to two integer extras from the request bundle into the store as
 * strings and does not upload. A message is handed to the store together with the session timer.
 * Because the same store instance is used for every call, entries from a load stay in it until the
 * next error or stop uploads it.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.BaseBundle;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Objects;

/**
 * Records ad load events in a report store and hands the store to the uploader.
 */
public final class AdEventListener6 implements Callback, Stoppable, AdErrorCallback {
    public final ReportStore store;
    public final AdCacheStore uploader;
    public final SessionTimer sessionTracker;

    public AdEventListener6(
            final ReportStore store,
            final AdCacheStore uploader,
            final SessionTimer sessionTracker) {
        this.store = store;
        this.uploader = uploader;
        this.sessionTracker = sessionTracker;
    }

    @Override
    public final void onAdError(final zze error) {
        // Three entries are written before the upload: a fixed marker, the numeric error code
        // turned into text, and the error's zzc value.
        store.record(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
        store.record(
                Strings.StringDecoder.decode(""), String.valueOf(error.zza));
        store.record(Strings.StringDecoder.decode(""), error.zzc);
        uploader.upload(store);
    }

    @Override
    public final void onLoaded(final AdRequestParcel adRequest) {
        final ReportStore store = this.store;
        final BaseBundle extras = adRequest.extras;
        Objects.requireNonNull(store);
        // Each extra is copied only when its key is present, because getInt returns 0 for a
        // missing key and would record a value that was never sent.
        if (extras.containsKey(Strings.StringDecoder.decode(""))) {
            store.values.put(
                    Strings.StringDecoder.decode(""),
                    Integer.toString(extras.getInt(Strings.StringDecoder.decode(""))));
        }
        if (extras.containsKey(Strings.StringDecoder.decode(""))) {
            store.values.put(
                    Strings.StringDecoder.decode(""),
                    Integer.toString(extras.getInt(Strings.StringDecoder.decode(""))));
        }
    }

    @Override
    public final void onMessage(final RequestWrapper message) {
        store.update(message, sessionTracker);
    }

    @Override
    public final void stop() {
        this.store.record(
                Strings.StringDecoder.decode(""),
                Strings.StringDecoder.decode(""));
        // The stop entry is recorded before the upload so that the uploaded store includes it.
        this.uploader.upload(this.store);
    }
}
