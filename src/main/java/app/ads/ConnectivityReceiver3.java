/*
 * A broadcast receiver that turns the active network's state into an integer code and sends it
 * through NetworkTypeMonitor.notifyStatus. The code is 0 when the network could not be queried and
 * 1 when it was queried but is not connected. Otherwise the code depends on the network type and,
 * for the mobile types, on the subtype. On API 31 and later, code 5 is not sent directly: a
 * telephony callback is registered and then unregistered, and 5 is sent only if getting the
 * service or registering throws.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Objects;

public final class ConnectivityReceiver3 extends BroadcastReceiver {
    public final NetworkTypeMonitor networkListener;

    public ConnectivityReceiver3(NetworkTypeMonitor monitor) {
        this.networkListener = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String serviceName = Strings.StringDecoder.decode("");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(serviceName);
        NetworkInfo info = null;
        // queried turns true only when getActiveNetworkInfo returns without a SecurityException. A
        // missing manager or a denied permission therefore gives code 0.
        boolean queried = false;
        if (manager != null) {
            try {
                info = manager.getActiveNetworkInfo();
                queried = true;
            } catch (SecurityException e) {
                info = null;
            }
        }
        // The default 1 stands for queried but not connected: info is null or not connected.
        int i = 1;
        if (!queried) {
            i = 0;
        } else if (info != null && info.isConnected()) {
            // Types 0, 4 and 5 are the mobile types in ConnectivityManager and are decided by
            // subtype. Other types map directly, and unknown types give 8. For example, type 0
            // with subtype 13 gives 5, and subtype 16 or 19 falls to the default 6.
            switch (info.getType()) {
                case 0:
                case 4:
                case 5:
                    switch (info.getSubtype()) {
                        case 1:
                        case 2:
                            i = 3;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            i = 4;
                            break;
                        case 13:
                            i = 5;
                            break;
                        case 18:
                            i = 2;
                            break;
                        case 20:
                            // Subtype 20 gives 9 only on API 29 and later; earlier it gives 0, the
                            // same code as an unqueried network.
                            if (ArrayUtil.sdkVersion < 29) {
                                i = 0;
                                break;
                            } else {
                                i = 9;
                                break;
                            }
                        default:
                            i = 6;
                            break;
                    }
                    break;
                case 1:
                    i = 2;
                    break;
                case 6:
                    i = 5;
                    break;
                case 9:
                    i = 7;
                    break;
                default:
                    i = 8;
                    break;
            }
        }
        // Only code 5 on API 31 and later takes this path; every other case reaches the single
        // send at the end.
        if (ArrayUtil.sdkVersion >= 31 && i == 5) {
            NetworkTypeMonitor monitor = this.networkListener;
            TelephonyManager terminal;
            try {
                terminal = (TelephonyManager) context.getSystemService(Strings.StringDecoder.decode(""));
            } catch (RuntimeException e3) {
                NetworkTypeMonitor.notifyStatus(monitor, 5);
                return;
            }
            // requireNonNull sits outside both try blocks, so a null service ends onReceive with
            // NullPointerException and no code is sent.
            Objects.requireNonNull(terminal);
            try {
                // On success no code is sent from here; any report must come from
                // DisplayInfoCallback, which holds the monitor.
                DisplayInfoCallback callback = new DisplayInfoCallback(monitor);
                terminal.registerTelephonyCallback(context.getMainExecutor(), callback);
                terminal.unregisterTelephonyCallback(callback);
                return;
            } catch (RuntimeException e2) {
                NetworkTypeMonitor.notifyStatus(monitor, 5);
                return;
            }
        }
        NetworkTypeMonitor.notifyStatus(this.networkListener, i);
    }
}
