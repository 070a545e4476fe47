/*
 * Writes request signals into a target Bundle. The main signal bundle goes in first: either the
 * caller-provided extras or one rebuilt from RequestSignals, depending on two flags. Then it adds
 * the label, and the extra label unless settings.zzP() is true.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.Objects;

public final class RequestBundleWriter implements BundleFiller {
    public final RequestSignals state;

    public final Bundle extras;

    public RequestBundleWriter(RequestSignals requestSignals, Bundle bundle) {
        this.state = requestSignals;
        this.extras = bundle;
    }

    @Override // app.ads.BundleFiller
    public final void accept(Object obj) {
        RequestSignals requestState = this.state;
        Bundle bundle = this.extras;
        Bundle bundle2 = (Bundle) obj;
        // Fails with NullPointerException if the writer was built without RequestSignals.
        Objects.requireNonNull(requestState);
        // When useProvidedBundle is on, the caller's extras are stored as is, and the snapshot is
        // neither recorded nor rebuilt.
        if (((Boolean) zzba.zzc().SXt7(AdFlags.useProvidedBundle)).booleanValue()) {
            bundle2.putBundle(Strings.StringDecoder.decode(""), bundle);
        } else {
            ConfigFlag syncFlag = AdFlags.synchronizeBundle;
            if (((Boolean) zzba.zzc().SXt7(syncFlag)).booleanValue()) {
                // Under synchronizeBundle, the record and the rebuild happen while holding the
                // shared RequestSignals.lock, so another writer using that lock cannot interleave
                // between the two steps.
                synchronized (RequestSignals.lock) {
                    requestState.recorder.record(requestState.snapshot.value);
                    bundle2.putBundle(Strings.StringDecoder.decode(""), requestState.bundleSource.toBundle());
                }
            } else {
                // The snapshot is recorded before toBundle runs, in both branches, so the rebuilt
                // bundle is produced after the record call.
                requestState.recorder.record(requestState.snapshot.value);
                Bundle requestBundle = requestState.bundleSource.toBundle();
                bundle2.putBundle(Strings.StringDecoder.decode(""), requestBundle);
            }
        }
        bundle2.putString(Strings.StringDecoder.decode(""), requestState.label);
        // The extra label is written only when settings.zzP() returns false.
        if (!requestState.settings.zzP()) {
            bundle2.putString(Strings.StringDecoder.decode(""), requestState.extraLabel);
        }
    }
}
