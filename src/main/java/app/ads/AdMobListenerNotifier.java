/*
 * Forwards three callbacks to the inherited listener set through notifyListeners. A request
 * snapshot is wrapped with code 4 and an ad event with code 5. Finishing sends one shared
 * instance.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzded;

import java.util.Set;

public final class AdMobListenerNotifier extends ListenerSet implements ListenerContract {

    public AdMobListenerNotifier(Set set) {
        super(set);
    }

	@Override
	public final void onRequest(zze snapshot) {

		this.notifyListeners(new RewardItemWrapper(snapshot, 4));
    }

	@Override
	public final void onAdEvent(zzded error) {

		this.notifyListeners(new ViewRef(error, 5));
    }

	@Override
	public final void onFinished() {

		this.notifyListeners(KeyFactoryHelper2.nullInstance);
    }
}
