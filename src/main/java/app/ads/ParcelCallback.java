/*
 * Forwards a parcel-based result to the holder's callback. On failure it passes the error's zza
 * value, and on success the file descriptor wrapped in an input stream.
 */
package app.ads;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.util.zzaz;

public final class ParcelCallback extends BaseParcelCallback {
    public final ParcelHolder holder;

    public ParcelCallback(ParcelHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onFailure(zzaz error) {
        this.holder.callback.onError(error.zza());
    }

    @Override
    public final void onParcel(ParcelFileDescriptor descriptor) {
        // AutoCloseInputStream closes the descriptor when the stream is closed, so closing falls
        // to whoever receives the stream.
        this.holder.callback.onResult(new ParcelFileDescriptor.AutoCloseInputStream(descriptor));
    }
}
