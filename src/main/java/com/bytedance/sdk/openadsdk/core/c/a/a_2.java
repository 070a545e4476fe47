/*
 * Turns a click on a rendered view into a com.bytedance.sdk.openadsdk.core.model.k_2 object and
 * passes it, with the click area, to the registered k_2 callback. The public click method reads
 * the click area from the view's tag. The private method then adds the location and size of the
 * view stored through b(View), an optional tag string and the extra point data. Nothing is built
 * or passed on until a(k_2) has set a callback.
 */
package com.bytedance.sdk.openadsdk.core.c.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.component.adexpress.render.k_2;
import com.bytedance.sdk.component.utils.u_2;
import com.bytedance.sdk.openadsdk.core.interaction.c;
import com.bytedance.sdk.openadsdk.device2.ab;

import java.lang.ref.WeakReference;

public class a_2 extends c implements com.bytedance.sdk.component.adexpress.dynamic.d.a_2 {
    private k_2 c;
    public WeakReference<View> a;
    /**
     * Held weakly so the tracked view can still be garbage collected; its position and size go
     * into every click built while it is set.
     */
    public WeakReference<View> b;

    @Override
    public void a(k_2 listener) {
        this.c = listener;
    }

    @Override
    public void a(View view) {
        this.a = new WeakReference<>(view);
    }

    @Override
    public void a(View clickView, float eventX, float eventY, float beforeScaleX, float beforeScaleY, SparseArray<c.a_2> pointSparseArray, boolean iconClick) {
        // The clicked view's tag must be an Integer, since it is cast and unboxed to give the
        // click area; the before-scale values fill the up_x and up_y slots.
        a(clickView, ((Integer) clickView.getTag()).intValue(), eventX, eventY, beforeScaleX, beforeScaleY, pointSparseArray);
    }

    private void a(View view, int clickArea, float down_x, float down_y, float up_x, float up_y, SparseArray<c.a_2> extra) {
        com.bytedance.sdk.openadsdk.core.model.k_2 builder;
        if (this.c != null) {
            // These stay {0, 0} when no second view was set or when a lookup returns null.
            int[] loc = new int[2];
            int[] size = new int[2];
            // Position data of the second tracked view, when one was set
            if (this.b != null) {
                int[] temp = ab.a((View)b.get());
                if (temp != null) {
                    loc = temp;
                }
                temp = ab.c(b.get());
                if (temp != null) {
                    size = temp;
                }
            }
            String tag = "";
            try {
                if (view.getTag(u_2.e(view.getContext(), StringDecoder.decode(""))) != null) {
                    tag = String.valueOf(view.getTag(u_2.e(view.getContext(), StringDecoder.decode(""))));
                }
            } catch (Exception e) {}
            // x, y and D come from the superclass rather than from the arguments.
            builder = new com.bytedance.sdk.openadsdk.core.model.k_2.a_2().d(down_x).c(down_y).b(up_x).a(up_y).b(x).a(y).c(loc[0]).d(loc[1]).e(size[0]).f(size[1]).a(extra).a(D).a(tag).a();
            this.c.a(view, clickArea, builder);
        }
    }

    @Override
    public void b(View view) {
        this.b = new WeakReference<>(view);
    }
}
