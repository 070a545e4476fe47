/*
 * Prepares a config of type c for a video request, dispatches it, and sends timing and result
 * events about it. The public entry a(c, listener) may return early with progress 100, sets three
 * values to 6000, and reads an ad and its AdSlot from the config's keyed values. It sends a start
 * event, then wraps the caller's listener so that each outcome also sends a matching event with
 * the elapsed time. Each private helper builds a JSON detail and an event request and passes it to
 * one of four sender methods. The helpers send only when the gate a(c) allows it.
 */
package com.bytedance.sdk.openadsdk.core.video.d;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.c;
import com.bytedance.sdk.component.b.a.g;
import com.bytedance.sdk.component.utils.l_2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.report.event.i_2;
import com.bytedance.sdk.openadsdk.report.event.j_2;
import com.bytedance.sdk.openadsdk.report.event.k_2;
import com.bytedance.sdk.openadsdk.core.model.o_2;
import com.bytedance.sdk.openadsdk.core.n_2;
import com.bytedance.sdk.openadsdk.device2.aa;

import org.json.JSONObject;

public class a_2 {

    /**
     * Shared instance that the main entry uses for dispatch on API level 23 (M) and above,
     * together with the wrapped listener.
     */
    public static final com.bykv.vk.openvk.component.video.api.e.a_2 a = new com.bykv.vk.openvk.component.video.a.a.b.a_2();

    /**
     * Forwards to c(...), which sends an i_2 event carrying l() and b() through sender d.
     */
    public static void a(c cacheConfig, o_2 ad, AdSlot adSlot) {
        c(cacheConfig, ad, adSlot);
    }

    /**
     * Uses h() as the time when i() is true and b() otherwise; the main entry calls this once,
     * before dispatch, when both the ad and the slot were found.
     */
    private static void b(c cacheConfig, o_2 ad, AdSlot adSlot) {
        if (!a(cacheConfig)) {
            return;
        }

        long time = cacheConfig.i() ? cacheConfig.h() : cacheConfig.b();
        String type = aa.b(adSlot.getDurationSlotType());
        // Every helper builds this detail from the ad, null, -1 and n(), so events for one config
        // share the same detail fields.
        JSONObject reqDetailInfo = com.bytedance.sdk.openadsdk.c.c.a.a_2.a(ad, null, -1, cacheConfig.n());
        k_2 namedTimestamp = new k_2(cacheConfig.l(), time);
        com.bytedance.sdk.openadsdk.c.c.b.a_2<k_2> eventRequest = new com.bytedance.sdk.openadsdk.c.c.b.a_2<k_2>(ad, type, reqDetailInfo, namedTimestamp);
        com.bytedance.sdk.openadsdk.c.c.a.a_2.a(eventRequest);
    }

    private static void c(c cacheConfig, o_2 ad, AdSlot adSlot) {
        if (!a(cacheConfig)) {
            return;
        }
        String type = aa.b(adSlot.getDurationSlotType());
        JSONObject reqDetailInfo = com.bytedance.sdk.openadsdk.c.c.a.a_2.a(ad, null, -1, cacheConfig.n());
        i_2 namedValueStats = new i_2(cacheConfig.l(), cacheConfig.b());
        com.bytedance.sdk.openadsdk.c.c.b.a_2<i_2> eventRequest = new com.bytedance.sdk.openadsdk.c.c.b.a_2<i_2>(ad, type, reqDetailInfo, namedValueStats);
        com.bytedance.sdk.openadsdk.c.c.a.a_2.d(eventRequest);
    }

    public static void a(c cacheConfig, o_2 ad, AdSlot adSlot, long cost) {
        b(cacheConfig, ad, adSlot, cost);
    }

    public static void a(c cacheConfig, o_2 ad, AdSlot adSlot, long cost, int code, String msg) {
        b(cacheConfig, ad, adSlot, cost, code, msg);
    }

    /**
     * Three cases end early: b() <= 0 with i() false, n() == -2, and n() == 1. In each, the
     * listener gets progress 100, nothing is dispatched and no event is sent; for example, b() = 0
     * with i() false returns at once.
     */
    public static void a(c cacheConfig, com.bykv.vk.openvk.component.video.api.e.a_2.a_3 listener) {
        if (cacheConfig.b() <= 0 && !cacheConfig.i()) {
            if (listener != null) {
                listener.a(cacheConfig, 100);
            }
            return;
        }

        if (cacheConfig.n() == -2) {
            if (listener != null) {
                listener.a(cacheConfig, 100);
            }
            return;
        }
        if (cacheConfig.n() == 1) {
            if (listener != null) {
                listener.a(cacheConfig, 100);
            }
            return;
        }
        // Set before any dispatch, so every config that gets past the early exits carries these
        // three values.
        cacheConfig.d(6000);
        cacheConfig.e(6000);
        cacheConfig.f(6000);

        // Both lookups must be non-null and of the expected type; if either fails, ad and slot
        // stay null and this call sends no events at all.
        final boolean hasAd = cacheConfig.e(StringDecoder.decode("")) != null &&
                cacheConfig.e(StringDecoder.decode("")) instanceof o_2;
        final boolean hasSlot = cacheConfig.e(StringDecoder.decode("")) != null &&
                cacheConfig.e(StringDecoder.decode("")) instanceof AdSlot;

        final o_2 ad;
        final AdSlot slot;
        if (hasAd && hasSlot) {
            ad = (o_2) cacheConfig.e(StringDecoder.decode(""));
            slot = (AdSlot) cacheConfig.e(StringDecoder.decode(""));
            b(cacheConfig, ad, slot);
        } else {
            ad = null;
            slot = null;
        }
        // Taken after the start event, so each reported cost counts from here; elapsedRealtime
        // keeps running through deep sleep and ignores wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();

        // Each callback forwards to the caller's listener first and then sends an event when ad
        // and slot exist. A success 250 ms after startTime reports a cost of 250.
        com.bykv.vk.openvk.component.video.api.e.a_2.a_3 videoAdListener = new com.bykv.vk.openvk.component.video.api.e.a_2.a_3() {
            @Override
            public void a(c config, int i) {
                if (listener != null) {
                    listener.a(config, i);
                }
                if (ad != null && slot != null) {
                    long time = SystemClock.elapsedRealtime() - startTime;
                    a_2.a(cacheConfig, ad, slot, time);
                }
            }

            @Override
            public void b(c config, int i) {
                if (listener != null) {
                    listener.a(config, i);
                }
                if (ad != null && slot != null) {
                    a_2.a(cacheConfig, ad, slot);
                }
                l_2.b(StringDecoder.decode(""), StringDecoder.decode(""), cacheConfig.m());
            }

            @Override
            public void a(c config, int errorCode, String msg) {
                if (listener != null) {
                    listener.a(config, errorCode, msg);
                }
                if (ad != null && slot != null) {
                    long time = SystemClock.elapsedRealtime() - startTime;
                    a_2.a(cacheConfig, ad, slot, time, errorCode, msg);
                }
            }
        };
        // When the URL check fails, the listener gets 404 with l() appended to a message, and an
        // error event with code -1 is sent directly through the private helper.
        boolean isVideoOk = a(cacheConfig.l());
        if (!isVideoOk) {
            if (listener != null) {
                listener.a(cacheConfig, 404, StringDecoder.decode("") + cacheConfig.l());
            }
            // The error report needs both the ad and its slot
            if (ad != null && slot != null) {
                long time = SystemClock.elapsedRealtime() - startTime;
                b(cacheConfig, ad, slot, time, -1, StringDecoder.decode(""));
            }
            return;
        }
        // Only this branch uses the wrapped listener; an exception is logged and is not passed on
        // to the listener. Below API 23, the config goes to another component and no outcome
        // events come from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                a.a(n_2.a(), cacheConfig, videoAdListener);
            } catch (Exception e) {
                l_2.d(StringDecoder.decode(""), e.getMessage());
            }
        } else {
            com.bykv.vk.openvk.component.video.a.b.f.a_2.a().a(cacheConfig);
        }
    }

    /**
     * Builds the error event: l(), b() widened to long, cost, code, msg (empty when msg is null or
     * empty) and an empty third string. It is sent through sender c.
     */
    private static void b(c cacheConfig, o_2 ad, AdSlot adSlot, long cost, int code, String msg) {
        if (!a(cacheConfig)) {
            return;
        }
        String type = aa.b(adSlot.getDurationSlotType());
        JSONObject reqDetailInfo = com.bytedance.sdk.openadsdk.c.c.a.a_2.a(ad, null, -1, cacheConfig.n());

        j_2 extendedStats = new j_2();
        extendedStats.a(cacheConfig.l());
        extendedStats.a((long) cacheConfig.b());
        extendedStats.b(cost);
        extendedStats.a(code);
        extendedStats.b((TextUtils.isEmpty(msg)) ? "" : msg);
        extendedStats.c("");

        com.bytedance.sdk.openadsdk.c.c.b.a_2<j_2> eventRequest = new com.bytedance.sdk.openadsdk.c.c.b.a_2<j_2>(ad, type, reqDetailInfo, extendedStats);
        com.bytedance.sdk.openadsdk.c.c.a.a_2.c(eventRequest);
    }

    /**
     * Builds the timed event with l(), b() and cost, plus a flag that is 1 only when r() == 1 (r()
     * == 2 gives 0), and sends it through sender b.
     */
    private static void b(c cacheConfig, o_2 ad, AdSlot adSlot, long cost) {
        if (!a(cacheConfig)) {
            return;
        }
        String type = aa.b(adSlot.getDurationSlotType());
        JSONObject reqDetailInfo = com.bytedance.sdk.openadsdk.c.c.a.a_2.a(ad, null, -1, cacheConfig.n());

        com.bytedance.sdk.openadsdk.c.c.b.l_2 timedNamedStats = new com.bytedance.sdk.openadsdk.c.c.b.l_2();
        timedNamedStats.a(cacheConfig.l());
        timedNamedStats.a(cacheConfig.b());
        timedNamedStats.b(cost);
        if (cacheConfig.r() == 1) {
            timedNamedStats.c(1L);
        } else {
            timedNamedStats.c(0L);
        }

        com.bytedance.sdk.openadsdk.c.c.b.a_2<com.bytedance.sdk.openadsdk.c.c.b.l_2> eventRequest = new com.bytedance.sdk.openadsdk.c.c.b.a_2<com.bytedance.sdk.openadsdk.c.c.b.l_2>(ad, type, reqDetailInfo, timedNamedStats);
        com.bytedance.sdk.openadsdk.c.c.a.a_2.b(eventRequest);
    }

    /**
     * Always true on API 23 and above; below that, true only when n() != 0, so events for configs
     * with n() == 0 are dropped on older devices.
     */
    private static boolean a(c cacheConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return cacheConfig.n() != 0;
    }

    /**
     * Returns false for a null or empty string. Otherwise a case-insensitive 3- or 4-character
     * prefix may be swapped for another string, keeping the rest, and the result is true only when
     * g.c returns non-null.
     */
    public static boolean a(String str) {
        boolean isFile;
        if (!TextUtils.isEmpty(str)) {
            if (str.regionMatches(true, 0, StringDecoder.decode(""), 0, 3)) {
                str = StringDecoder.decode("") + str.substring(3);
            } else if (str.regionMatches(true, 0, StringDecoder.decode(""), 0, 4)) {
                str = StringDecoder.decode("") + str.substring(4);
            }
            g parsedUrl = g.c(str);
            if (parsedUrl != null) {
                isFile = true;
            } else {
                isFile = false;
            }
            return isFile;
        }
        return false;
    }
}
