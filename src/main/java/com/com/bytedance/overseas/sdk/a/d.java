/*
 * Picks the ad-open handler for a context: b_2 when aa.i(context) is true, otherwise the a_2
 * subclass.
 */
package com.com.bytedance.overseas.sdk.a;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.o_2;
import com.bytedance.sdk.openadsdk.device2.aa;

public class d {
    public static c a(Context context, o_2 adModel, String tag) {

        if (aa.i(context)) {
            return new b_2(context, adModel, tag);
        }

        return new a_2(context, adModel, tag);
    }
}
