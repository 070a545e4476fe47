/*
 * Relays ad metadata changes to a zzdd delegate, but only while the owning AdManager holds an ad.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdd;
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener;

public final class MetadataListener2 implements OnAdMetadataChangedListener {
    public final zzdd delegate;
    public final AdManager owner;

    @Override
    public final void onAdMetadataChanged() {
        // With no ad on the owner, the change is dropped and the delegate is not called.
        if (owner.ad != null) {
            try {
                delegate.zze();
            } catch (RemoteException e) {
                // A RemoteException from the delegate is logged as a warning and swallowed, so
                // this callback does not propagate it.
                AdLogger.warnWithCause(Strings.StringDecoder.getString(""), e);
            }
        }
    }

    public MetadataListener2(
            AdManager k,
            zzdd delegate) {
        this.owner = k;
        this.delegate = delegate;
    }
}
