/*
 * Adds the context, an AdRequestContext listener, TimingCounters and the TelephonyManager to a
 * ResponseWrapper built from the delegate fetcher and logger. Its static STATE_MAP translates each
 * listed Android DetailedState into one of a few zzayr values, grouping several states together.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.net.NetworkInfo.DetailedState;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.internal.ads.zzayr;

public final class NetworkStateMonitor extends ResponseWrapper {
    /**
     * Keyed by DetailedState ordinal rather than by the enum itself, so lookups must pass
     * state.ordinal(). A state that is not listed returns null from SparseArray.get.
     */
    public static final SparseArray STATE_MAP = new SparseArray();
    public final AdRequestContext listener;
    public final Context context;
    public final TimingCounters connectivity;
    public final TelephonyManager telephonyManager;
    public int retryCount;


    public NetworkStateMonitor(Context context, AdRequestContext listener, TimingCounters connectivity, ChainedFetcher delegate, zzg logger) {
        super(delegate, logger);
        this.context = context;
        this.listener = listener;
        this.connectivity = connectivity;
        // The service returned for the decoded name is cast to TelephonyManager, so a service of
        // another type would throw ClassCastException during construction.
        this.telephonyManager = (TelephonyManager) context.getSystemService(Strings.StringDecoder.decode(""));
    }

    static {
        STATE_MAP.put(DetailedState.CONNECTED.ordinal(), zzayr.E);
        // AUTHENTICATING, CONNECTING, OBTAINING_IPADDR, CAPTIVE_PORTAL_CHECK and
        // VERIFYING_POOR_LINK all share zzayr.W, while BLOCKED, DISCONNECTED, FAILED, IDLE and
        // SCANNING share zzayr.z.
        STATE_MAP.put(DetailedState.AUTHENTICATING.ordinal(), zzayr.W);
        STATE_MAP.put(DetailedState.CONNECTING.ordinal(), zzayr.W);
        STATE_MAP.put(DetailedState.OBTAINING_IPADDR.ordinal(), zzayr.W);
        STATE_MAP.put(DetailedState.DISCONNECTING.ordinal(), zzayr.LNgb1);
        STATE_MAP.put(DetailedState.BLOCKED.ordinal(), zzayr.z);
        STATE_MAP.put(DetailedState.DISCONNECTED.ordinal(), zzayr.z);
        STATE_MAP.put(DetailedState.FAILED.ordinal(), zzayr.z);
        STATE_MAP.put(DetailedState.IDLE.ordinal(), zzayr.z);
        STATE_MAP.put(DetailedState.SCANNING.ordinal(), zzayr.z);
        STATE_MAP.put(DetailedState.SUSPENDED.ordinal(), zzayr.cTy);
        STATE_MAP.put(DetailedState.CAPTIVE_PORTAL_CHECK.ordinal(), zzayr.W);
        STATE_MAP.put(DetailedState.VERIFYING_POOR_LINK.ordinal(), zzayr.W);
    }
}
