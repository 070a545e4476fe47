/*
 * Forwards each ad click to the listeners of ListenerSet by passing ByteUtils.CLICK_LISTENER to
 * notifyListeners.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zza;

import java.util.Set;

public final class ClickListenerAdapter extends ListenerSet implements zza {
    public ClickListenerAdapter(Set set) {
        super(set);
    }

    @Override // com.google.android.gms.ads.internal.client.zza
    public final void onAdClicked() {
        notifyListeners(ByteUtils.CLICK_LISTENER);
    }
}
