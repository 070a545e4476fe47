/*
 * Runs one native advanced ad slot. The constructor builds a web view `l` inside
 * `MBNativeAdvancedView` `k`, and places `k` inside outer group `B`, whose scroll listener
 * re-checks visibility. Loads go from `a(String)` to `b(String)` to private `a(String,int)`. That
 * method uses `o` under lock `y` to reject a load while one is running, checks size, view and web
 * environment, then configures loader `f`. Display happens once flags `C`, `D` and `E` are all set
 * and `B` is visible. At that point `f()` and `a(CampaignEx)` hand the campaign to controller
 * `g_3`. State, status, display and extra values are stored and sent to `l`, and `g()` sends them
 * again.
 */
package com.mbridge.msdk.advanced.b;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedWebview;
import com.mbridge.msdk.advanced.view.MBOutNativeAdvancedViewGroup;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ak;
import com.mbridge.msdk.foundation.tools.t_2;
import com.mbridge.msdk.foundation.tools.x_2;
import com.mbridge.msdk.mbsignalcommon.windvane.g;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

import org.json.JSONObject;

public final class c {
    private com.mbridge.msdk.c.d n;
    private com.mbridge.msdk.advanced.a.a_2 f;
    private b_2 h;
    private NativeAdvancedAdListener i;
    // unit id
    private String c_3;
    // placement id
    private String d_3;
    private MBOutNativeAdvancedViewGroup B;
    // true while a load is in progress
    private boolean o;
    private MBNativeAdvancedView k;
    private MBridgeIds e;
    // view width and height
    private int w = 0, x = 0;
    // readiness flags set by d(int) and cleared by e(int)
    private boolean C, D, E;
    private com.mbridge.msdk.advanced.a.b_2 g_3;
    private int q = -1;
    private MBNativeAdvancedWebview l;
    private com.mbridge.msdk.advanced.view.a_2 m;
    private Object y = new Object();
    private JSONObject z;
    private com.mbridge.msdk.c.c p;
    private int s = 0;
    private boolean t = false;
    private int u = 0;
    private boolean v = false;
    public boolean a = false;
    private boolean A = false;
    private d j;
    private static String b = BarcodeHelper.decode("");
    private boolean F = true;
    private boolean r = false;
    // Re-checks whether the ad can be shown at most once per second while scrolling
    private ViewTreeObserver.OnScrollChangedListener G = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public final void onScrollChanged() {
            // `F` acts as a gate. Clearing it makes later scroll events do nothing until the
            // posted runnable sets it back after 1000 ms. If `B` is null, nothing is posted, so
            // `F` stays false until `a(String,int)` sets it again.
            if (F) {
                F = false;
                if (B != null) {
                    B.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            F = true;
                        }
                    }, 1000L);
                }
                // Exceptions from `h()` are swallowed so that a failed check never breaks scroll
                // dispatch.
                try {
                    h();
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Builds the hierarchy `B` > `k` > `l`. If creating the web view throws, `l` stays null and
     * `k` is built with no web view child.
     */
    public c(String placementID, String unitID, Activity nativeActivity) {
        this.d_3 = placementID;
        this.c_3 = unitID;
        this.e = new MBridgeIds(placementID, unitID);

        if (g_3 == null) {
            g_3 = new com.mbridge.msdk.advanced.a.b_2(com.mbridge.msdk.foundation.controller.a_2.d().f(), this.d_3, this.c_3);
            g_3.a(this);
        }

        if (l == null) {
            try {
                l = new MBNativeAdvancedWebview(com.mbridge.msdk.foundation.controller.a_2.d().f());
            } catch (Exception ignored) {
            }
            if (m == null) {
                try {
                    // `m` reads `g_3.b()`, so `g_3` must already exist at this point.
                    m = new com.mbridge.msdk.advanced.view.a_2(this.c_3, g_3.b(), this);
                } catch (Exception ignored) {
                }
            }

            if (l != null && m != null) {
                l.setWebViewClient(m);
            }
        }

        if (k == null) {
            Context context = com.mbridge.msdk.foundation.controller.a_2.d().f();
            // An activity, when given, is used as `k`'s context; `B` always uses the application
            // context.
            if (nativeActivity != null) {
                context = nativeActivity;
            }
            k = new MBNativeAdvancedView(context);

            k.setAdvancedNativeWebview(l);
            if (l != null && l.getParent() == null) {
                k.addView(l, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        if (B == null) {
            B = new MBOutNativeAdvancedViewGroup(com.mbridge.msdk.foundation.controller.a_2.d().f());
            ViewGroup.LayoutParams layoutParams;
            // `w` and `x` are still 0 during construction, so `B` starts at MATCH_PARENT until
            // `a(int,int)` gives it a real size.
            if (w != 0 && x != 0) {
                layoutParams = new ViewGroup.LayoutParams(w, x);
            } else {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            B.setLayoutParams(layoutParams);
            B.setProvider(this);
            B.addView(k);
            B.getViewTreeObserver().addOnScrollChangedListener(G);
        }

        if (p == null) {
            p = new com.mbridge.msdk.c.c();
        }
        p.a(
                com.mbridge.msdk.foundation.controller.a_2.d().f(),
                com.mbridge.msdk.foundation.controller.a_2.d().g(),
                com.mbridge.msdk.foundation.controller.a_2.d().i(),
                this.c_3);
    }

    /**
     * This and the next public setters first mark their value as set. `g()` only sends values
     * again if their setter has been called at least once.
     */
    public final void a(JSONObject extra) {
        this.A = true;
        b(extra);
    }

    public final void a(int newState) {
        this.r = true;
        g(newState);
    }

    public final MBOutNativeAdvancedViewGroup b() {
        return B;
    }

    public final void b(int newStatus) {
        this.t = true;
        h(newStatus);
    }

    public final void c(int newDisplay) {
        this.v = true;
        i(newDisplay);
    }

    // Pushes all stored values to the web view again
    private void g() {
        // The value passed to `f` is not stored; it is read fresh from `t_2.o` on every call.
        g(this.q);
        h(this.s);
        i(this.u);
        b(this.z);
        f(t_2.o(com.mbridge.msdk.foundation.controller.a_2.d().f()));
    }

    /**
     * Wraps the number in a JSON object, Base64-encodes it without line breaks, and sends it
     * through the windvane bridge. Any error is logged under tag `b` rather than thrown.
     */
    private void f(int number) {
        if (l == null || l.isDestoryed()) return;
        try {
            if (l != null) {
                JSONObject numberObj = new JSONObject();
                numberObj.put(BarcodeHelper.decode(""), number);
                String encoded = Base64.encodeToString(numberObj.toString().getBytes(), Base64.NO_WRAP);
                g.a().a(l, BarcodeHelper.decode(""), encoded);
            }
        } catch (Throwable t) {
            x_2.a(b, t.getMessage());
        }
    }

    /**
     * A null or empty markup string skips loading entirely and reports `onLoadFailed` to the
     * listener, if one is set.
     */
    public final void a(String adm) {
        if (!TextUtils.isEmpty(adm)) {
            b(adm);
            return;
        }
        if (i != null) {
            i.onLoadFailed(e, BarcodeHelper.decode(""));
        }
    }

    public final void a(NativeAdvancedAdListener listener) {
        this.i = listener;
    }

    /**
     * Each load gets a fresh `b_2` bound to the current listener. Loads started here use load
     * source 2.
     */
    public final void b(String adm) {
        h = new b_2(this, e);
        h.a(i);
        h.a(adm);
        a(adm, 2);
    }

    /**
     * Looks up the campaign using an empty token and the current state `q`. A new `d` callback is
     * made for each campaign found. If no size has been set, the callback reports and the method
     * returns without showing anything.
     */
    private void f() {
        CampaignEx campaignEx = com.mbridge.msdk.advanced.a.c.a(k, d_3, c_3, "", q, true, true);
        if (campaignEx != null) {
            if (n == null) {
                n = com.mbridge.msdk.c.b_2.a().d(com.mbridge.msdk.foundation.controller.a_2.d().g(), c_3);
            }
            this.j = new d(this, i, campaignEx);
            if (!(w != 0 && x != 0)) {
                j.a(e, BarcodeHelper.decode(""));
                return;
            }
            a(campaignEx, false);
        }
    }

    /**
     * Sends all stored values to the web view first. The rest runs only while `B` is attached to a
     * parent, and the callback is replaced only when `show` is true.
     */
    public final void a(CampaignEx campaignEx, boolean show) {
        g();

        if (this.B != null && this.B.getParent() != null) {
            if (campaignEx != null && show) {
                if (n == null) {
                    n = com.mbridge.msdk.c.b_2.a().d(com.mbridge.msdk.foundation.controller.a_2.d().g(), c_3);
                }
                this.j = new d(this, i, campaignEx);
            }
            if (g_3 == null) {
                g_3 = new com.mbridge.msdk.advanced.a.b_2(com.mbridge.msdk.foundation.controller.a_2.d().f(), d_3, c_3);
                g_3.a(this);
            }
            a(campaignEx);
        }
    }

    public final boolean a() {
        return o;
    }

    public final void a(boolean requesting) {
        this.o = requesting;
    }

    /**
     * Returns true only when `B` exists and the lookup with this token finds a campaign.
     */
    public final boolean c(String token) {
        boolean var = false;
        if ((B != null)
                && (com.mbridge.msdk.advanced.a.c.a(k, d_3, c_3, token, q, false, true) != null)) {
            var = true;
        }
        return var;
    }

    /**
     * Steps 1, 2 and 3 set `C`, `D` and `E`. Any other value changes no flag but still runs the
     * check in `h()`.
     */
    public final void d(int step) {
        if (step == 1) {
            C = true;
        } else if (step == 2) {
            D = true;
        } else if (step == 3) {
            E = true;
        }
        try {
            h();
        } catch (Exception e) {
        }
    }

    /**
     * Clears one flag and tells the controller through `e()`. Showing then waits until the flag is
     * set again.
     */
    public final void e(int step) {
        if (step == 1) {
            C = false;
        } else if (step == 2) {
            D = false;
        } else if (step == 3) {
            E = false;
        }
        com.mbridge.msdk.advanced.a.b_2 controller = this.g_3;
        if (controller != null) {
            controller.e();
        }
    }

    // Shows the ad once all three flags are set and the container is visible
    private void h() {
        // `B` and `k` are used here without null checks. Every caller catches exceptions, so a
        // failure is dropped. Alpha 0.4 fails the test below, while alpha 0.5 passes.
        if (C && D && E) {
            if (!ak.a(k.getAdvancedNativeWebview())
                    && !(B.getAlpha() < 0.5f)
                    && B.getVisibility() == View.VISIBLE) {
                if (g_3 != null) {
                    g_3.d();
                }
                f();
            }
        }
    }

    /**
     * Setting `F` here lets scroll checks run again.
     */
    private void a(String adm, int loadSource) {
        F = true;
        synchronized (y) {
            // A second load during a running one fails through `h`, and `o` remains true.
            if (o) {
                if (h != null) {
                    h.a(BarcodeHelper.decode(""), loadSource);
                    o = true;
                }
                return;
            } else {
                o = true;
            }
        }

        // A size must be set by `a(int,int)` before loading; a width or height of 0 fails here.
        if (w == 0 || x == 0) {
            if (h != null) {
                h.a(BarcodeHelper.decode(""), loadSource);
            }
            return;
        }

        if (k == null) {
            if (h != null) {
                h.a(BarcodeHelper.decode(""), loadSource);
            }
            return;
        }

        boolean check = false;
        try {
            // If the web environment check throws, `check` stays false and the load fails.
            check = com.mbridge.msdk.mbsignalcommon.webEnvCheck.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f());
        } catch (Exception ignored) {
        }
        if (!check) {
            if (h != null) {
                h.a(BarcodeHelper.decode(""), loadSource);
            }
            return;
        }

        k.clearResStateAndRemoveClose();
        // Uses the unit's stored settings when there are any, otherwise the fallback from
        // `d.c(c_3)`.
        n = com.mbridge.msdk.c.b_2.a().f(com.mbridge.msdk.foundation.controller.a_2.d().g(), c_3);
        if (n == null) {
            n = com.mbridge.msdk.c.d.c(c_3);
        }

        // `f` is created only once and reused by later loads.
        if (f == null) {
            f = new com.mbridge.msdk.advanced.a.a_2(d_3, c_3, 0L);
        }

        if (h != null) {
            h.a(adm);
            f.a(h);
        }

        // `k` is reset and `f` fully configured before `a(adm, loadSource)` starts the load, so
        // that the load uses this view, size and state.
        k.resetLoadState();
        f.a(k);
        f.a(n);
        f.a(w, x);
        f.a(q);
        f.a(adm, loadSource);
    }

    /**
     * If the check on the view and campaign fails, nothing happens. Otherwise the callback is set
     * on `g_3` before the campaign is handed over.
     */
    private void a(CampaignEx campaign) {
        if (!com.mbridge.msdk.advanced.a.c.a(k, campaign, d_3, c_3)) {
            return;
        }
        g_3.a(j);
        g_3.a(campaign, k, true);
    }

    /**
     * Height comes first. For example, `a(250, 300)` sets `x=250` and `w=300`, and gives `B`
     * LayoutParams(300, 250). A value of 0 or below leaves everything unchanged.
     */
    public final void a(int height, int width) {
        if (height > 0 && width > 0) {
            x = height;
            w = width;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            B.setLayoutParams(layoutParams);
        }
    }

    /**
     * Callbacks are dropped first so that teardown events no longer reach the listener. `f` is
     * detached from `k` before `f.b()` runs.
     */
    public final void e() {
        if (i != null) {
            i = null;
        }
        if (h != null) {
            h = null;
        }
        if (j != null) {
            j = null;
        }

        if (f != null) {
            f.a((MBNativeAdvancedView) null);
            f.b();
        }
        if (g_3 != null) {
            g_3.c();
        }

        if (k != null) {
            k.destroy();
        }
        // The key is built from `d()`, which still reads from `f` or `g_3` at this point.
        com.mbridge.msdk.advanced.common.b_2.b(d_3 + c_3 + d());

        if (m != null) {
            m.a();
        }
        if (B != null) {
            // The scroll listener is removed before `B` is cleared. After this, `h()` and
            // `a(int,int)` would hit a null `B`.
            B.getViewTreeObserver().removeOnScrollChangedListener(G);
            B.removeAllViews();
            B = null;
        }
    }

    private void i(int newDisplay) {
        // The value is stored even when the web view is missing or destroyed, so that `g()` can
        // send it later.
        if (this.v) {
            this.u = newDisplay;
            if (l == null || l.isDestoryed()) return;
            com.mbridge.msdk.advanced.js.a_2.a(l, BarcodeHelper.decode(""), BarcodeHelper.decode(""), this.u);
        }
    }

    private void g(int newState) {
        if (this.r) {
            this.q = newState;
            if (l == null || l.isDestoryed()) return;
            // Only states 1 and 0 are sent and passed to `g_3`. Any other value is stored but has
            // no effect.
            if (this.q == 1) {
                g_3.a(true);
                com.mbridge.msdk.advanced.js.a_2.a(l, BarcodeHelper.decode(""), "", null);
            } else if (this.q == 0) {
                g_3.a(false);
                com.mbridge.msdk.advanced.js.a_2.a(l, BarcodeHelper.decode(""), "", null);
            }
        }
    }

    private void h(int newStatus) {
        if (this.t) {
            this.s = newStatus;
            if (l == null || l.isDestoryed()) return;
            com.mbridge.msdk.advanced.js.a_2.a(l, BarcodeHelper.decode(""), BarcodeHelper.decode(""), this.s);
        }
    }

    private void b(final JSONObject extra) {
        if (this.A) {
            this.z = extra;
            if (l == null || l.isDestoryed()) return;
            com.mbridge.msdk.advanced.js.a_2.a(l, BarcodeHelper.decode(""), "", extra);
        }
    }

    /**
     * Returns -1 until a state has been set.
     */
    public final int c() {
        return q;
    }

    /**
     * Returns an empty string until the first load creates `f`.
     */
    public final String d(String var) {
        if (f != null) {
            return f.a(var);
        }
        return "";
    }

    public final String d() {
        // `a` is true from an impression until a close, and chooses `g_3` rather than `f` as the
        // source.
        if (a) {
            if (g_3 != null) {
                return g_3.a();
            }
        } else {
            if (f != null) {
                return f.a();
            }
        }
        return "";
    }
}
