/*
 * Registers a NetworkCallbackAdapter bound to this instance as the default network callback.
 * create returns null for a null context and otherwise looks up the ConnectivityManager by a
 * decoded service name.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

public final class DeviceInfo {
    public NetworkCapabilities capabilities;

    public DeviceInfo(ConnectivityManager connectivityManager) {
        // registerDefaultNetworkCallback exists from API 24, so on older devices, or with no
        // manager, nothing is registered and capabilities stays null.
        if (connectivityManager != null && Build.VERSION.SDK_INT >= 24) {
            try {
                connectivityManager.registerDefaultNetworkCallback(new NetworkCallbackAdapter(this));
            } catch (RuntimeException e) {
                synchronized (DeviceInfo.class) {
                    this.capabilities = null;
                }
            }
        }
    }

    public static DeviceInfo create(Context context) {
        if (context == null) {
            return null;
        }
        return new DeviceInfo((ConnectivityManager) context.getSystemService(Strings.StringDecoder.decode("")));
    }
}
