// Stand-in for play-services-ads' ResponseInfo (not served by any registry).
package com.google.android.gms.ads;

public final class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "stand-in";
    }
}
