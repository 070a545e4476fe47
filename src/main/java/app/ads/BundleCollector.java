package app.ads;

import android.os.Bundle;

import java.util.Set;

/**
 * Merges every bundle it receives into one accumulated bundle, then notifies its listeners that
 * metadata changed.
 */
public final class BundleCollector extends ListenerSet implements RequestInterceptor {
    public final Bundle bundle;

    public BundleCollector(Set set) {
        super(set);
        this.bundle = new Bundle();
    }

    @Override
    public final synchronized void onBundleReceived(String str, Bundle bundle) {
        // putAll merges keys, so a later bundle overwrites values for keys it repeats. The lock on
        // this is the same one AdSessionController takes when copying.
        this.bundle.putAll(bundle);
        dispatch(MetadataChangedNotifier.INSTANCE);
    }
}
