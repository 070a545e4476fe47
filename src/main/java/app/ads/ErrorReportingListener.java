/*
 * Forwards each ad error to the listener set by dispatching the error wrapped with mode 0.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Set;

public final class ErrorReportingListener extends ListenerSet implements AdErrorListener {
    public ErrorReportingListener(Set set) {
        super(set);
    }

    @Override
    public final void onAdError(zze error) {
        dispatch(new ObjectWrapper2(error, 0));
    }
}
