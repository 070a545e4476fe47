/*
 * Transformer with two modes chosen by kind. Mode 0 takes a throwable and returns a
 * SettingsSnapshot built from a secure setting, read through the signal provider's context. Any
 * other kind stores the input as the config of a pending request and returns that same request.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.android.gms.ads.internal.client.zzay;

import java.util.Objects;

public final class SettingsReader implements Transformer2 {
    public final int kind;
    public final Object source;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                DelayedSignalProvider delayedSignalProvider = (DelayedSignalProvider) this.source;
                Throwable throwable = (Throwable) obj;
                // Throws NullPointerException when no signal provider was given.
                Objects.requireNonNull(delayedSignalProvider);
                zzay.zzb();
                ContentResolver contentResolver = delayedSignalProvider.context.getContentResolver();
                // When the context has no content resolver, the snapshot holds a null setting
                // value instead of failing.
                return new SettingsSnapshot(null, contentResolver == null ? null : Settings.Secure.getString(contentResolver, Strings.StringDecoder.get("")), new ResourceInfo());

            default:
                PendingRequest pendingRequest = (PendingRequest) this.source;
                // Mutates the request in place, so callers see the same object with its config
                // replaced.
                pendingRequest.config = (AdLoaderBase) obj;
                return pendingRequest;
        }
    }

    public SettingsReader(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }
}
