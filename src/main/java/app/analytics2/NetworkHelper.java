/*
 * Reports connectivity by asking the system connectivity service for the active network. Any
 * failure to obtain that network counts as not connected.
 */
package app.analytics2;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.datamatrix.BarcodeHelper;

public final class NetworkHelper extends FinishableTask {
    public NetworkHelper(Checks checks) {
        super(checks);
    }

    /**
     * Returns whether the active network is connected.
     */
    public final boolean isNetworkConnected() {
        this.checkFinished();
        Object connMgrObj = delegate.context.getSystemService(BarcodeHelper.decode(""));
        ConnectivityManager connMgr = (ConnectivityManager)connMgrObj;
        NetworkInfo activeNetworkInfo = null;
        if(connMgr != null) {
            try {
                // Throws SecurityException when the app lacks network-state permission. The
                // exception is swallowed, leaving the info null.
                activeNetworkInfo = connMgr.getActiveNetworkInfo();
            } catch (SecurityException error) {
                // no-op
            }
        }
        // No manager, no active network or denied access all give false.
        boolean isConnected =
        activeNetworkInfo != null && activeNetworkInfo.isConnected();
        return isConnected;

    }

    /**
     * There is nothing to release when finishing.
     */
    @Override
    public final void doFinish() {
    }
}
