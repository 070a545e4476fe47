// Stand-in for play-services-ads' OnPaidEventListener (not served by any registry).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
