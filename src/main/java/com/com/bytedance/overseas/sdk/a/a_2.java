/*
 * Launches an ad's target app or deep link and reports each outcome as an event. It overrides the
 * two launch attempts of b_2 with static helpers that other code can call without an instance.
 * Unlike b_2, the deep-link path does not first check that an activity can handle the link; it
 * relies on startActivity throwing, which the catch turns into a false result. Failure reporting
 * shares the d and f flags with b_2, so it follows the same once-per-instance rule.
 */
package com.com.bytedance.overseas.sdk.a;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.event.c_2;
import com.bytedance.sdk.openadsdk.event.l_2;
import com.bytedance.sdk.openadsdk.core.model.o_2;
import com.bytedance.sdk.openadsdk.core.n_2;
import com.bytedance.sdk.openadsdk.device2.aa;

import java.util.HashMap;
import java.util.Map;

public class a_2
        extends b_2 {

    public a_2(Context context, o_2 adModel, String tag) {
        super(context, adModel, tag);
    }

    /**
     * Uses the package name from the ad's app info as the launch target; with no app info there is
     * nothing to launch.
     */
    @Override
    public boolean a() {
        com.bytedance.sdk.openadsdk.core.model.c adInfo = a;
        if (adInfo == null) {
            return false;
        }
        return a(b, adInfo.c(), c(), c);
    }

    @Override
    public boolean b() {
        // Returns false on every path except a successful deep-link start.
        if (b.ae() != null) {
            String deepLink = b.ae().a();
            if (a(deepLink, c(), c, b)) {
                return true;
            }

            // Reports the failure the first time, and again whenever f is set; f is set by e() and
            // by a successful deep link in d().
            if (!d || f.get()) {
                d = true;
                HashMap<String, Object> map = new HashMap<>();
                a(b, map);
                c_2.e(c(), b, c,
                        BarcodeHelper.decode(
                                ""),
                        map);
            }

            return false;
        }
        return false;
    }

    public static boolean a(o_2 adModel, String packageName, Context context, String tag) {
        // An av() of 0 disables launching the installed app for this ad; a null model skips this
        // check and still allows the launch.
        if (adModel != null && adModel.av() == 0) {
            return false;
        }
        try {
            if (!TextUtils.isEmpty(packageName)) {
                // A null launch intent means the package has no launchable activity, so the caller
                // falls back to other routes.
                Intent intent = aa.a(context, packageName);
                if (intent == null) {
                    return false;
                }
                intent.putExtra(BarcodeHelper.decode(
                                ""),
                        true);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or Android throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                HashMap<String, Object> map = new HashMap<>();
                a(adModel, map);
                c_2.e(context, adModel, tag,
                        BarcodeHelper.decode(
                                ""), map);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * The event is reported before startActivity, so it is recorded even when the start then
     * throws and the method returns false.
     */
    public static boolean a(String deepLink, Context mContext, String tag, o_2 adModel) {
        try {
            if (!TextUtils.isEmpty(deepLink)) {
                Uri uri = Uri.parse(deepLink);
                Intent intent = new Intent(BarcodeHelper.decode(
                        ""));
                intent.setData(uri);
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                HashMap<String, Object> map = new HashMap<>();
                a(adModel, map);
                c_2.e(n_2.a(), adModel, tag,
                        BarcodeHelper.decode(
                                ""), map);
                mContext.startActivity(intent);
                l_2.a().a(adModel, tag);
                return true;
            }
        } catch (Throwable tr) {
        }
        return false;
    }

    /**
     * Adds the negation of ad.a() under a decoded key; a null ad leaves the map unchanged.
     */
    private static void a(o_2 ad, Map<String, Object> params) {
        if (ad != null) {
            params.put(BarcodeHelper.decode(
                    ""), !ad.a());
        }
    }
}
