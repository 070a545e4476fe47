/*
 * Holds the configuration that the managers in this package read for one ad unit: the unit, an
 * instance name, network settings, a load config object, several integer limits, a state object, a
 * bidding flag and a timestamp. Callers use it to look up one network's settings by provider
 * instance name and to test whether the load config's f is positive.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.util.List;

public final class a_2 {

    public IronSource.AD_UNIT SXt7;
    public String A;
    public List<NetworkSettings> VRf;
    public com.ironsource.mediationsdk.utils.c B;

    public int G1F;
    public int SQ;
    public int J4fluk;
    public com.ironsource.mediationsdk.adunit.c.b.a_2 Sbp8V;
    public int ObtS3B;
    public boolean LwcRF;
    public long CJD;

    /**
     * Values are stored as given, with no copy or check. Note that instancePacing goes into J4fluk
     * and instanceLimit goes into ObtS3B, so swapping those two arguments swaps the fields.
     */
    public a_2(IronSource.AD_UNIT adUnit,
               String instanceName,
               List<NetworkSettings> networkSettings,
               com.ironsource.mediationsdk.utils.c loadConfig,
               int sessionCap,
               int bidCount,
               int instancePacing,
               int instanceLimit,
               com.ironsource.mediationsdk.adunit.c.b.a_2 state,
               boolean bidding,
               long timestamp) {
        this.SXt7 = adUnit;
        this.A = instanceName;
        this.VRf = networkSettings;
        this.B = loadConfig;
        this.G1F = sessionCap;
        this.SQ = bidCount;
        this.J4fluk = instancePacing;
        this.Sbp8V = state;
        this.ObtS3B = instanceLimit;
        this.LwcRF = bidding;
        this.CJD = timestamp;
    }

    public final NetworkSettings a(String instanceName) {
        NetworkSettings instanceSettings = null;

        // Linear scan in list order, so the first match wins when names repeat, and null comes
        // back when nothing matches. A null list, or an entry with a null provider instance name,
        // throws NullPointerException.
        for (NetworkSettings ns : this.VRf) {
            if (ns.getProviderInstanceName().equals(instanceName)) {
                instanceSettings = ns;
                break;
            }
        }

        return instanceSettings;
    }

    public final boolean a() {
        return B.f > 0;
    }
}
