/*
 * Listens for telephony display-info changes and reports a state value to its NetworkStateHolder.
 */
package app.ads;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkStateHolder owner;

    public DisplayInfoCallback(NetworkStateHolder networkStateHolder) {
        owner = networkStateHolder;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // Override types 3, 4 and 5 are the NR-related override constants, so they report 10; type
        // 1, for example, reports 5.
        boolean isNr = overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5;
        NetworkStateHolder.updateState(owner, isNr ? 10 : 5);
    }
}
