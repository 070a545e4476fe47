/*
 * Reports whether the active network is metered, straight from the given ConnectivityManager.
 */
package app.network2;

import android.net.ConnectivityManager;

public final class NetworkUtils {

    public static boolean isMetered(ConnectivityManager connectivityManager) {
        boolean isActiveNetworkMetered = connectivityManager.isActiveNetworkMetered();
        return isActiveNetworkMetered;
    }

}
