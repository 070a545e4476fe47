// Stand-in for TopOn's ATSDK (not served by any registry): starts at once, no network.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }
}
