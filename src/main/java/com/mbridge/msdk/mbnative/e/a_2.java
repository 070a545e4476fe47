/*
 * Front object for native ads that hands loading and view registration to a NativeController. The
 * controller exists only after a(Context, Resources, Map) is called. Until then, load and register
 * calls do nothing, and e() returns "". Every load request (a(), b(), a(String)) goes through the
 * private a(int, String). If the listener's a() returns true, an error is reported and no load
 * starts. Otherwise the listener's b() is called, and then the controller loads with the given
 * type and value.
 */
package com.mbridge.msdk.mbnative.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.v_2;
import com.mbridge.msdk.foundation.tools.x_2;
import com.mbridge.msdk.mbnative.controller.NativeController;
import com.mbridge.msdk.mbnative.controller.b_2;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

public class a_2 {
    private NativeController a;
    /**
     * The handler is bound to the main looper, so the runnables it posts run on the main thread.
     */
    private Handler b = new Handler(Looper.getMainLooper());
    private com.mbridge.msdk.mbnative.c.a_2 c;
    private NativeListener.NativeTrackingListener d;

    public a_2() {
    }

    /**
     * A static entry point that lets the anonymous runnable reach the private f.
     */
    public static void a(a_2 manager) {
        manager.f();
    }

    private void f() {
        // c is not checked here; the only caller reaches f after a non-null check on c.
        this.c.onAdLoadError(StringDecoder.decode(""));
        this.c.b();
    }

    /**
     * Preloading is static and needs no instance or controller; it goes to a new controller.b_2
     * with the map and the count.
     */
    public static void preload(Map<String, Object> map, int number) {
        x_2.b(StringDecoder.decode(""), StringDecoder.decode(""));
        new b_2().a(map, number);
    }

    public final void b() {
        a(1, "");
    }

    public final void c() {
        try {
            v_2.a();
        } catch (Exception e) {
            x_2.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Any exception is logged and swallowed, including the NullPointerException raised when no
     * controller has been created yet.
     */
    public final void d() {
        try {
            this.a.a();
        } catch (Exception e) {
            x_2.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public final String e() {
        NativeController nativeController = this.a;
        return nativeController != null ? nativeController.b() : "";
    }

    public final void a(com.mbridge.msdk.mbnative.c.a_2 listener) {
        this.c = listener;
    }

    public final void b(View view, Campaign campaign) {
        x_2.b(StringDecoder.decode(""), StringDecoder.decode(""));
        NativeController nativeController = this.a;
        if (nativeController != null) {
            nativeController.b(campaign, view);
        }
    }

    /**
     * The controller is built with the listeners held when a(Context, Resources, Map) runs.
     * Setting them later changes only these fields, which f and controllers built afterwards use.
     */
    public a_2(com.mbridge.msdk.mbnative.c.a_2 listener, NativeListener.NativeTrackingListener trackingListener) {
        this.c = listener;
        this.d = trackingListener;
    }

    public final void a(NativeListener.NativeTrackingListener trackingListener) {
        this.d = trackingListener;
    }

    public final void a(Context context, Resources resources, Map<String, Object> map) {
        this.a = new NativeController(this.c, this.d, map, context);
    }

    public final void a() {
        a(0, "");
    }

    public final void b(View view, List<View> list, Campaign campaign) {
        x_2.b(StringDecoder.decode(""), StringDecoder.decode(""));
        NativeController nativeController = this.a;
        if (nativeController != null) {
            nativeController.b(campaign, view, list);
        }
    }

    public final void a(String value) {
        a(0, value);
    }

    /**
     * Unlike the b(...) methods, these a(...) register methods call the controller's a(campaign,
     * ...) variants. The view-only overload below also logs first.
     */
    public final void a(View view, List<View> list, Campaign campaign) {
        NativeController nativeController = this.a;
        if (nativeController != null) {
            nativeController.a(campaign, view, list);
        }
    }

    public final void a(View view, Campaign campaign) {
        x_2.b(StringDecoder.decode(""), StringDecoder.decode(""));
        NativeController nativeController = this.a;
        if (nativeController != null) {
            nativeController.a(campaign, view);
        }
    }

    private void a(int type, String value) {
        if (this.a != null) {
            com.mbridge.msdk.mbnative.c.a_2 callback = this.c;
            // When the listener's a() returns true, the load is refused. The error goes out
            // immediately when ac.b() is true, and otherwise through the main-thread handler.
            if (callback != null && callback.a()) {
                if (ac.b()) {
                    f();
                } else {
                    // the error is reported on the main thread
                    this.b.post(new Runnable() {
                        @Override
                        public final void run() {
                            a_2.a(a_2.this);
                        }
                    });
                }
                return;
            }
            if (callback != null) {
                callback.b();
            }
            // The listener's b() is called before loading starts, on the same path, whether the
            // load is type 0 or type 1.
            this.a.a(type, value);
        }
    }
}
