/*
 * Opens an ad's landing target by trying several routes in a fixed order, and reports each attempt
 * as an event. d() tries a deep link (b), then launching the installed app (a), then a store-style
 * link (e), and finally z_2.a with the ad's S() value; the first route that succeeds marks the ad
 * through b.c(true). The context is held weakly and falls back to the global one from n_2.a().
 * Failure reporting is limited by d and f. The static e caches a device probe made by a(Context),
 * which the static launcher reads to pick a map value.
 */
package com.com.bytedance.overseas.sdk.a;

import MapKeyResolver.StringConcat;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.l_2;
import com.bytedance.sdk.openadsdk.event.c_2;
import com.bytedance.sdk.openadsdk.core.model.o_2;
import com.bytedance.sdk.openadsdk.core.n_2;
import com.bytedance.sdk.openadsdk.core.z_2;
import com.bytedance.sdk.openadsdk.device2.aa;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class b_2 implements c {
    /**
     * The ad model; it must not be null because the constructor reads adModel.ad().
     */
    public o_2 b;
    /**
     * App info from adModel.ad(); it may be null, which disables a() and e().
     */
    public com.bytedance.sdk.openadsdk.core.model.c a;
    public String c;
    /**
     * Set once the failure event has been reported, so later failures are not reported again
     * unless f is set.
     */
    public boolean d = false;
    public final AtomicBoolean f = new AtomicBoolean(false);
    private WeakReference<Context> g;
    /**
     * Set only by a(boolean) and never read in this class.
     */
    private boolean h = false;
    /**
     * Null until a(Context) runs; the static launcher treats null the same as false.
     */
    public static Boolean e;

    public b_2(Context context, o_2 adModel, String tag) {
        this.g = new WeakReference<>(context);
        b = adModel;
        a = adModel.ad();
        this.c = tag;
        l_2.b(BarcodeHelper.decode(
                ""), tag, StringConcat.join("", new StringBuilder(), tag));
        // Initializes the global context from this one when none exists, so c() still has a
        // fallback if the weak reference is cleared.
        if (n_2.a() == null) {
            n_2.a(context);
        }
    }

    @Override
    public void a(boolean deferred) {
        this.h = deferred;
    }

    public boolean b() {
        if (b.ae() != null) {
            String deepLink = b.ae().a();
            if (!TextUtils.isEmpty(deepLink)) {
                Uri uri = Uri.parse(deepLink);
                Intent intent = new Intent(BarcodeHelper.decode(
                        ""));
                intent.setData(uri);
                // Starts the deep link only if aa.a reports a handler for it; otherwise it drops
                // straight to the failure report.
                if (aa.a(c(), intent)) {
                    if (!(c() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        a(map);
                        c_2.e(n_2.a(), b, c,
                                BarcodeHelper.decode(
                                        ""), map);
                        c().startActivity(intent);
                        com.bytedance.sdk.openadsdk.c.l_2.a().a(b, c);
                        return true;
                    } catch (Throwable ex) {
                        // A start failure is only printed; control falls through to the failure
                        // report below.
                        ex.printStackTrace();
                    }
                }
            }

            if (!d || f.get()) {
                d = true;
                HashMap<String, Object> map = new HashMap<>();
                a(map);
                c_2.e(c(), b, c,
                        BarcodeHelper.decode(
                                ""),
                        map);
            }

        }
        return false;
    }

    @Override
    public void d() {
        // With no live context and no global fallback, no route can start an activity, so nothing
        // is attempted.
        if (c() == null) {
            return;
        }

        // f is set here so that if this ad is opened again, a later deep-link failure is reported
        // again.
        if (b()) {
            f.set(true);
            b.c(true);
            return;
        }

        if (a()) {
            b.c(true);
            return;
        }

        if (e()) {
            b.c(true);
            return;
        }

        // Last resort, used only when the ad has no app info but does have an S() value.
        if (b.ad() == null && b.S() != null) {
            z_2.a(c(),
                    b.S(),
                    b,
                    aa.a(c),
                    c,
                    true);
            b.c(true);

        }
    }

    @Override
    public boolean e() {
        // Setting f before the attempt re-enables the deep-link failure report on later clicks.
        f.set(true);
        if (a != null) {
            return a(c(), a.a(), a.c());
        }
        return false;
    }

    public boolean a(Context context, String deepLinkUrl, String targetPkg) {
        return a(context, deepLinkUrl, targetPkg, c, b);
    }

    /**
     * Tries up to three routes in order. First, a deep link containing a decoded marker is opened
     * directly. Then, a query for a decoded URI plus the package is matched against one specific
     * handler package, which is targeted explicitly if it has a launch intent. Finally, a generic
     * intent for another decoded URI plus the package is started. Each route returns true after
     * reporting through c_2.b; a throw in the first two moves on to the next route, and a throw in
     * the last returns false.
     */
    public static boolean a(Context context, String deepLinkUrl, String targetPkg, String tag, o_2 adModel) {
        HashMap<String, Object> map = new HashMap<>();
        // The value depends on the cached probe in e, so a(Context) must run first for it to be
        // anything but the false choice.
        map.put(BarcodeHelper.decode(
                        ""),
                e != null && e ?
                        BarcodeHelper.decode(
                                "") :
                        BarcodeHelper.decode(
                                ""));
        if (!TextUtils.isEmpty(tag) && tag.contains(BarcodeHelper.decode(
                ""))) {
            tag = tag.replace(BarcodeHelper.decode(
                    ""), "");
        }

        if (!TextUtils.isEmpty(deepLinkUrl) && deepLinkUrl.contains(BarcodeHelper.decode(
                ""))) {
            try {
                Intent intent = new Intent(BarcodeHelper.decode(
                        ""), Uri.parse(deepLinkUrl));
                // setFlags replaces all flags with NEW_TASK, which is always set here whether or
                // not the context is an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                l_2.c(BarcodeHelper.decode(
                        ""), BarcodeHelper.decode(
                        ""));
                l_2.c(BarcodeHelper.decode(
                        ""), BarcodeHelper.decode(
                        "") +
                        deepLinkUrl);
                c_2.b(context, adModel, tag, BarcodeHelper.decode(
                                ""),
                        map);
                l_2.b(BarcodeHelper.decode(
                        ""), tag, map.toString());
                return true;
            } catch (Throwable ex) {
            }
        }

        // A null context also ends up here after the deep-link branch throws and its catch ignores
        // the error.
        if (context == null || targetPkg == null || TextUtils.isEmpty(targetPkg)) {
            return false;
        }

        l_2.c(BarcodeHelper.decode(
                ""), BarcodeHelper.decode(
                "") +
                targetPkg);

        try {
            Intent intent = new Intent(BarcodeHelper.decode(
                    ""));
            Uri uri = Uri.parse(BarcodeHelper.decode(
                    "") + targetPkg);
            intent.setData(uri);
            List<ResolveInfo> list = context.getPackageManager().
                    queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo i : list) {
                // Only a resolver in one particular package triggers the explicit route; any other
                // matching app is ignored here.
                if (i.activityInfo.packageName.equals(
                        BarcodeHelper.decode(
                                ""))) {
                    Intent appMIntent = context.getPackageManager().
                            getLaunchIntentForPackage(
                                    BarcodeHelper.decode(
                                            ""));
                    // Having a resolver is not enough; the package must also have a launch intent
                    // before the explicit intent is used.
                    if (appMIntent != null) {
                        intent = new Intent(BarcodeHelper.decode(
                                ""));
                        intent.setData(uri);
                        intent.setPackage(
                                BarcodeHelper.decode(
                                        ""));
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        map.put(BarcodeHelper.decode(
                                        ""),
                                BarcodeHelper.decode(
                                        ""));
                        c_2.b(context, adModel, tag,
                                BarcodeHelper.decode(
                                        ""), map);
                        return true;
                    }
                }
            }
        } catch (Throwable ex) {
        }

        try {
            Intent intent = new Intent(BarcodeHelper.decode(
                    ""),
                    Uri.parse(BarcodeHelper.decode(
                            "") + targetPkg));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            map.put(BarcodeHelper.decode(
                            ""),
                    BarcodeHelper.decode(
                            ""));
            c_2.b(context, adModel, tag,
                    BarcodeHelper.decode(
                            ""),
                    map);
        } catch (Throwable ex) {
            return false;
        }
        return true;
    }

    /**
     * Probes whether one decoded package can handle a decoded URI and caches the answer in e: TRUE
     * if it can, FALSE if it cannot or if the query throws.
     */
    public static void a(Context context) {
        Intent intent = new Intent(BarcodeHelper.decode(
                ""));
        intent.setData(Uri.parse(BarcodeHelper.decode(
                "")));
        try {
            List<ResolveInfo> list = context.getPackageManager().
                    queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo i : list) {
                if (i.activityInfo.packageName.equals(
                        BarcodeHelper.decode(
                                ""))) {
                    e = Boolean.TRUE;
                    return;
                }
            }
        } catch (Throwable ex) {
            e = Boolean.FALSE;
        }
        e = Boolean.FALSE;
    }

    @Override
    public boolean a() {
        // Without app info there is no package to launch; an av() of 0 means the ad forbids
        // launching the installed app.
        if (a == null) {
            return false;
        }
        if (b != null) {
            if (b.av() == 0) {
                return false;
            }
        }

        String pkg = a.c();

        // aa.b must confirm the package is present before a launch intent is requested.
        if (!TextUtils.isEmpty(pkg) && aa.b(c(), pkg)) {
            Intent intent = aa.a(c(), pkg);
            if (intent == null) {
                return false;
            }
            intent.putExtra(BarcodeHelper.decode(
                            ""),
                    true);
            try {
                c().startActivity(intent);
                // The event is reported only after startActivity returns, so a failed start is
                // never reported as an open.
                HashMap<String, Object> map = new HashMap<>();
                a(map);
                c_2.e(c(), b, c,
                        BarcodeHelper.decode(
                                ""), map);
            } catch (Throwable ex) {
                ex.printStackTrace();
                return false;
            }
            return true;
        }

        return false;
    }

    private void a(Map<String, Object> params) {
        if (b != null) {
            params.put(BarcodeHelper.decode(
                    ""),
                    !b.a());
        }
    }

    /**
     * Prefers the weakly held context and falls back to the global one; the result can still be
     * null if neither exists.
     */
    public Context c() {
        return g != null && g.get() != null ? g.get() : n_2.a();
    }
}
