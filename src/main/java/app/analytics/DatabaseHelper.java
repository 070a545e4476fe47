/*
 * Measurement task that, when executed, forwards an activity-created event to the app's analytics
 * listener. It copies one nested Bundle entry from the saved state into a fresh Bundle, or passes
 * null when there is no saved state. The activity is wrapped in an ActivityRef and sent along with
 * startElapsed.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

public final class DatabaseHelper extends MeasurementService {
    public final AppHolder config;
    public final Bundle savedState;
    public final Activity activity;

    @Override
    public final void execute() throws RemoteException {
        Bundle bundle = null;
        Bundle savedState = this.savedState;
        Object listener;
        if (savedState != null) {
            bundle = new Bundle();
            // Only a value under this key that is itself a Bundle is copied; other types are
            // dropped, which leaves the new Bundle empty.
            if (savedState.containsKey(ProtoUtil.Decoder.decode(""))) {
                Object savedState2 = savedState.get(ProtoUtil.Decoder.decode(""));
                if (savedState2 instanceof Bundle) {
                    bundle.putBundle(ProtoUtil.Decoder.decode(""), (Bundle) savedState2);
                }
            }
        }
        else {
            bundle = null;
        }
        // The listener is read when the task runs, not at construction, so it reflects the app
        // state at execution time.
        listener = config.app.listener;
        NullChecks.checkNotNull(listener);
        ((AnalyticsListener) listener).onActivityCreated(new ActivityRef<>(activity), bundle, startElapsed);
    }

    public DatabaseHelper(AppHolder config, Bundle bundle, Activity activity) {
        super(config.app, true);
        this.config = config;
        this.savedState = bundle;
        this.activity = activity;
    }
}
