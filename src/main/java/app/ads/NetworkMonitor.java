/*
 * Connectivity callback that copies network state into the owner's networkAvailable flag: set true
 * when a network becomes available and false when one is lost.
 */
package app.ads;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    public final AdGlobalSettings owner;

    @Override  // android.net.ConnectivityManager$NetworkCallback
    public final void onAvailable(Network network) {
        this.owner.networkAvailable.set(true);
    }

    @Override  // android.net.ConnectivityManager$NetworkCallback
    public final void onLost(Network network) {
        this.owner.networkAvailable.set(false);
    }

    public NetworkMonitor(AdGlobalSettings owner) {
        super();
        this.owner = owner;
    }
}
