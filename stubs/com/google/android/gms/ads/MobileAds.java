// Stand-in for play-services-ads' MobileAds (not served by any registry): nothing to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
