/*
 * Wires the reward-video page's click and touch listeners and reports its show, click, pause,
 * resume and skip-style events, with all state read from the shared page context held in field a.
 * c() builds a click listener and a touch listener, binds them to views and helpers on the
 * context, and routes their callbacks through the static bridges into the private click
 * dispatcher, which logs a per-control event and then a coordinate-rich click event. The show
 * reporters b(), a() and a(Map) share the context's AtomicBoolean flags: y marks that a show was
 * reported, and z lets the posted show report run at most once. b(boolean) and c(boolean) time
 * pauses and waits with SystemClock.elapsedRealtime().
 */
package com.bytedance.sdk.openadsdk.component.reward.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.component.utils.u_2;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.event.c_2;
import com.bytedance.sdk.openadsdk.core.g_2;
import com.bytedance.sdk.openadsdk.core.model.p_2;
import com.bytedance.sdk.openadsdk.core.model.r;
import com.bytedance.sdk.openadsdk.device2.ab;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 激励视频页的点击处理与展示、播放事件上报。
 */
public class h_2 {

    /**
     * Shared page context; every method reads the activity V, the model a and the helper objects
     * from it, and only b(boolean) and c(boolean) guard against it being null.
     */
    private final com.bytedance.sdk.openadsdk.component.reward.a.a_2 a;

    public h_2(com.bytedance.sdk.openadsdk.component.reward.a.a_2 context) {
        this.a = context;
    }

    /**
     * Static accessor so code outside this class can reach the controller's context.
     */
    public static com.bytedance.sdk.openadsdk.component.reward.a.a_2 a(h_2 controller) {
        return controller.a;
    }

    // ==================== Bar 点击监听器 ====================

    /**
     * 创建并返回 Bar 的点击监听器，同时完成绑定与注册。
     */
    @SuppressLint("ClickableViewAccessibility")
    public com.bytedance.sdk.openadsdk.core.b.e_2 c() {
        // Captured as a final local so the anonymous listeners below can use it; it is the same
        // object as field a.
        final com.bytedance.sdk.openadsdk.component.reward.a.a_2 ctx = a;

        // The last constructor argument is 7 when ctx.h is true, else 5; the touch listener below
        // uses the same rule, so both listeners are built alike.
        com.bytedance.sdk.openadsdk.core.b.e_2 playClickListener = new com.bytedance.sdk.openadsdk.core.b.e_2(
                ctx.V, ctx.a, ctx.i, ctx.h ? 7 : 5) {

            @Override
            public void a(View view, float xInScreen, float yInScreen, float xInView, float yInView,
                          SparseArray<com.bytedance.sdk.openadsdk.core.b.c.a_2> muteTrackInfo, int source, int inclineAngle, int direction, boolean value) {
                com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""),
                        StringDecoder.decode("") + xInScreen);

                // The view tag 570425345 is read only when the model's az() holds; a String tag is
                // passed to the listener's a(String) before the event extras are built.
                if (ctx.a != null && ctx.a.az() && view != null) {
                    Object adDownloadInfoTag = view.getTag(570425345);
                    if (adDownloadInfoTag instanceof String) {
                        a((String) adDownloadInfoTag);
                    }
                }

                // The map gets one decoded key whose value is 2 when ctx.v is set, otherwise 3
                // when r.i(model) holds, else 1; for example v false and r.i true gives 3.
                HashMap<String, Object> extra = new HashMap<>();
                if (ctx.v.get()) {
                    extra.put(StringDecoder.decode(""), 2);
                } else {
                    if (r.i(ctx.a)) {
                        extra.put(StringDecoder.decode(""), 3);
                    } else {
                        extra.put(StringDecoder.decode(""), 1);
                    }
                }
                a(extra);

                // The activity hears about the bar click before the id-specific event and before
                // the click is handed to ctx.H.
                ctx.V.onRewardBarClick(view);
                // Only for one control id, and only when r.i(model) holds, an extra event is sent;
                // N().k() is added to it when N() is non-null.
                if (view.getId() == u_2.e(ctx.V, StringDecoder.decode(""))) {
                    if (r.i(ctx.a)) {
                        HashMap<String, Object> map = new HashMap<>();
                        if (ctx.a.N() != null) {
                            map.put(StringDecoder.decode(""), ctx.a.N().k());
                        }
                        c_2.f(ctx.V, ctx.a,
                                ctx.i, StringDecoder.decode(""), map);
                    }
                }

                // ctx.H receives the raw click and answers through this adapter, whose two
                // callbacks go through the static bridges into the private a(String, JSONObject)
                // and a(View, ...), so event logging and click dispatch stay in one place.
                ctx.H.a(view, xInScreen, yInScreen, xInView, yInView, muteTrackInfo, source, inclineAngle, direction,
                        new d.a_2() {
                            @Override
                            public void a(String eventName, JSONObject eventData) {
                                h_2.a(h_2.this, eventName, eventData);
                            }

                            @Override
                            public void a(View view, float downX, float downY, float upX, float upY,
                                          SparseArray<com.bytedance.sdk.openadsdk.core.b.c.a_2> touchPoints, int source, int clickSource, int fallbackInclineAngle) {
                                h_2.a(h_2.this, view, downX, downY, upX, upY, touchPoints, source, clickSource, fallbackInclineAngle);
                            }
                        }
                );
                // Runs after every bar click, once ctx.H has been handed the click.
                com.bytedance.sdk.openadsdk.n.a.e_2.a(ctx.a, 9);
            }
        };

        // 绑定 View 实例
        playClickListener.a(ctx.V.findViewById(android.R.id.content));
        // Binds a second view found by an id resolved from a decoded resource name through the
        // application context.
        playClickListener.b(ctx.V.findViewById(
                u_2.e(com.bytedance.sdk.openadsdk.core.n_2.a(), StringDecoder.decode(""))));
        // The map is attached only when ctx.c is non-empty; the show reporters below add ctx.c
        // under a decoded key on the same condition.
        if (!TextUtils.isEmpty(ctx.c)) {
            Map<String, Object> extra = new HashMap<>();
            extra.put(StringDecoder.decode(""), ctx.c);
            playClickListener.a(extra);
        }

        // The result of ctx.H.c() is attached only when it is non-null.
        if (ctx.H.c() != null) {
            playClickListener.a(ctx.H.c());
        }

        // 将点击监听器添加到 helper
        ctx.I.a(playClickListener);

        // ==================== 触摸监听器 ====================

        com.bytedance.sdk.openadsdk.core.b.b_2 viewTouchListener = new com.bytedance.sdk.openadsdk.core.b.b_2(
                ctx.V, ctx.a, ctx.i, ctx.h ? 7 : 5) {
            @Override
            public void a(View view, float downX, float downY, float upX, float upY,
                          SparseArray<com.bytedance.sdk.openadsdk.core.b.c.a_2> touchPoints, boolean triggerPlayable) {
                // Exceptions from the dispatcher are caught and logged so a failing report cannot
                // stop the e_2.a call that follows; the listener's own B, z and A fields fill the
                // source, incline-angle and direction slots.
                try {
                    h_2.a(h_2.this,
                            view, downX, downY, upX, upY, touchPoints,
                            B, this.z, A);
                } catch (Exception e) {
                    com.bytedance.sdk.component.utils.l_2.e(StringDecoder.decode(""),
                            StringDecoder.decode("") + e.getMessage());
                }
                com.bytedance.sdk.openadsdk.n.a.e_2.a(ctx.a, 9);
            }
        };

        // The supplier calls ctx.G.r() on each request, so the progress is read at click time, not
        // when the listener is built.
        playClickListener.a(new com.bytedance.sdk.openadsdk.core.b.a_2.a_3() {
            @Override
            public long getVideoProgress() {
                return ctx.G.r();
            }
        });

        // The same click listener fills the first two slots, with the touch listener and ctx.G
        // after it; the touch listener is reachable only through ctx.T.
        ctx.T.a(playClickListener, playClickListener, viewTouchListener, ctx.G);

        ctx.S.a(playClickListener);

        // ctx.S gets the listener first and then the model and ctx.i.
        ctx.S.a(ctx.a, ctx.i);

        return playClickListener;
    }

    /**
     * Reports a show event, adding J.i() only when the activity's r() is true and J exists.
     */
    public void b() {
        HashMap<String, Object> extra = new HashMap<>();
        // sizeOk records whether J.i() went into the extras, so the viewability value passed at
        // the end agrees with them.
        boolean sizeOk = false;
        if (a.V.r() && a.J != null) {
            extra.put(StringDecoder.decode(""), a.J.i());
            sizeOk = true;
        }
        if (!TextUtils.isEmpty(a.c)) {
            extra.put(StringDecoder.decode(""), a.c);
        }
        com.bytedance.sdk.openadsdk.core.model.o_2 model = a.a;
        if (model instanceof p_2
                && ((p_2) model).bn()) {
            extra.put(StringDecoder.decode(""), Boolean.TRUE);
        }
        View contentView = a.V.findViewById(android.R.id.content);
        JSONObject muteInfo = new JSONObject();
        // Width, height and alpha of the content view go into a JSON string; if the view is null
        // the Throwable is swallowed and an empty object is sent.
        try {
            muteInfo.put(StringDecoder.decode(""), contentView.getWidth());
            muteInfo.put(StringDecoder.decode(""), contentView.getHeight());
            muteInfo.put(StringDecoder.decode(""), contentView.getAlpha());
        } catch (Throwable ignore) {
        }
        extra.put(StringDecoder.decode(""), muteInfo.toString());
        // y is set before reporting so a() and b(boolean) treat the show as already reported.
        a.y.set(true);
        c_2.a(a.V, model,
                a.i, extra, a.e);

        // When the activity is a video.c.b_2, its h() runs after every show report here and in the
        // other two show methods.
        if (a.V instanceof com.bytedance.sdk.openadsdk.core.video.c.b_2) {
            ((com.bytedance.sdk.openadsdk.core.video.c.b_2) a.V).h();
        }
        // For example, sizeOk true and J.i() returning 80 passes 80; otherwise -1 is passed.
        int videoViewable = sizeOk
                ? a.J.i()
                : -1;
        com.bytedance.sdk.openadsdk.n.a.e_2.a(
                a.V.findViewById(android.R.id.content),
                model, videoViewable);
    }

    /**
     * Show report without viewability; view size and alpha are added only when ctx.c is non-empty.
     */
    public void a() {
        HashMap<String, Object> extra = new HashMap<>();
        com.bytedance.sdk.openadsdk.core.model.o_2 model = a.a;
        if (model instanceof p_2
                && ((p_2) model).bn()) {
            extra.put(StringDecoder.decode(""), Boolean.TRUE);
        }
        if (!TextUtils.isEmpty(a.c)) {
            extra.put(StringDecoder.decode(""), a.c);
            View contentView = a.V.findViewById(android.R.id.content);
            JSONObject muteInfo = new JSONObject();
            try {
                muteInfo.put(StringDecoder.decode(""), contentView.getWidth());
                muteInfo.put(StringDecoder.decode(""), contentView.getHeight());
                muteInfo.put(StringDecoder.decode(""), contentView.getAlpha());
            } catch (Throwable ignore) {
            }
            extra.put(StringDecoder.decode(""), muteInfo.toString());
        }
        // The extras are built first, but nothing is sent when a show was already marked by y and
        // m_2.c(model) holds, so calling this after b() or a(Map) sends nothing for such models.
        if (a.y.get() && com.bytedance.sdk.openadsdk.core.model.m_2.c(model)) {
            return;
        }
        a.y.set(true);
        c_2.a(a.V, model,
                a.i, extra, a.e);
        if (a.V instanceof com.bytedance.sdk.openadsdk.core.video.c.b_2) {
            ((com.bytedance.sdk.openadsdk.core.video.c.b_2) a.V).h();
        }
        // Viewability is always -1 on this path.
        com.bytedance.sdk.openadsdk.n.a.e_2.a(
                a.V.findViewById(android.R.id.content),
                model, -1);
    }

    // ==================== 播放进度 + 暂停/恢复 ====================

    public void b(boolean isAutoPause) {
        // Unlike the show reporters, this and c(boolean) tolerate a null context.
        if (a == null) return;
        // A manual pause after a show with a start time t > 0 reports the elapsed milliseconds as
        // a string, then clears t; every other call restarts t. For example t = 10000 and now =
        // 13500 reports "3500".
        if (!isAutoPause && a.y.get() && a.t > 0L) {
            String stayDuration = "" + (SystemClock.elapsedRealtime() - a.t);
            c_2.a(stayDuration,
                    a.a, a.V.a,
                    a.G.a());
            a.t = 0L;
        } else {
            a.t = SystemClock.elapsedRealtime();
        }
        // e_2.a receives 4 for an automatic pause and 8 otherwise.
        com.bytedance.sdk.openadsdk.n.a.e_2.a(a.a,
                isAutoPause ? 4 : 8);
    }

    public void c(boolean isAutoResume) {
        if (a == null) return;
        // Only an automatic resume with the model's flag b set reports; clearing b first makes the
        // wait since model.d be reported once per set.
        if (isAutoResume && a.a.b) {
            a.a.b = false;
            long waitingTime = SystemClock.elapsedRealtime() - a.a.d;
            com.bytedance.sdk.openadsdk.core.model.o_2 model = a.a;
            c_2.a(model, a.i, waitingTime, model.c_3);
        }
    }

    public void d() {
        HashMap<String, Object> extra = new HashMap<>();
        // Extras are filled by ctx.I only when r.i(model) holds, and are replaced by null when the
        // activity's q() is true.
        if (r.i(a.a)) {
            a.I.a(extra);
        }
        Context applicationContext = a.V.getApplicationContext();
        c_2.c(applicationContext, a.a, a.V.a,
                StringDecoder.decode(""), a.V.q() ? null : extra);
    }

    // ==================== 事件上报 ====================

    /**
     * 在内容 View 布局完成后上报一次展示事件。
     */
    public void a(Map<String, Object> callExtra) {
        // y is set at once, before the posted runnable runs.
        a.y.set(true);
        View contentView = a.V.findViewById(android.R.id.content);
        // Falls back to the window's decor view when there is no content view.
        if (contentView == null) {
            contentView = a.V.getWindow().getDecorView();
        }
        final View showView = contentView;
        // Posted to the view's queue so width and height are read after layout rather than before.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                AtomicBoolean shownFlag = a.z;
                // getAndSet makes the report go out at most once per context, however many times
                // this is posted.
                if (shownFlag.getAndSet(true)) {
                    return;
                }
                com.bytedance.sdk.openadsdk.core.model.o_2 model = a.a;
                // A null callExtra is replaced by a new map; a non-null one is changed in place,
                // so the caller's map gains the extra entries.
                Map<String, Object> extra = callExtra;
                try {
                    JSONObject muteInfo = new JSONObject();
                    muteInfo.put(StringDecoder.decode(""), showView.getWidth());
                    muteInfo.put(StringDecoder.decode(""), showView.getHeight());
                    muteInfo.put(StringDecoder.decode(""), showView.getAlpha());
                    if (extra == null) {
                        extra = new HashMap<>();
                    }
                    extra.put(StringDecoder.decode(""), muteInfo.toString());
                    if (model instanceof p_2
                            && ((p_2) model).bn()) {
                        extra.put(StringDecoder.decode(""), Boolean.TRUE);
                    }
                } catch (Throwable ignore) {
                }
                c_2.a(a.V, model,
                        a.i, extra, a.e);
                if (a.V instanceof com.bytedance.sdk.openadsdk.core.video.c.b_2) {
                    ((com.bytedance.sdk.openadsdk.core.video.c.b_2) a.V).h();
                }
                // Checks callExtra rather than extra, so a map created here for a null argument
                // always yields -1.
                int videoViewable = a.J != null
                        && callExtra != null
                        && callExtra.containsKey(StringDecoder.decode(""))
                        ? a.J.i()
                        : -1;
                com.bytedance.sdk.openadsdk.n.a.e_2.a(
                        a.V.findViewById(android.R.id.content),
                        model, videoViewable);
            }
        });
    }

    /**
     * Builds a payload with code 7 when callShowCard is true, else 8, plus the model's bc() and
     * bf(), ctx.Q's o() and p() and the model's af() and ab(), and hands it to the j.b_2
     * singleton.
     */
    public void a(boolean callShowCard) {
        if (a.a == null) {
            return;
        }
        int adTypeValue = a.a.bc();
        String logExtra = a.a.bf();
        com.bytedance.sdk.openadsdk.j.a.b_2 payloadBuilder = com.bytedance.sdk.openadsdk.j.a.b_2
                .b()
                .a(callShowCard ? 7 : 8)
                .c(String.valueOf(adTypeValue))
                .e(logExtra);
        payloadBuilder.b(a.Q.o())
                .f(a.Q.p());
        payloadBuilder.g(a.a.af())
                .d(a.a.ab());
        com.bytedance.sdk.openadsdk.j.b_2.a().b(payloadBuilder);
    }

    // ==================== 内部方法 ====================

    private boolean e() {
        // True only with a model whose M() is not 1; it gates the detailed click report in b(View,
        // ...).
        return a.a != null
                && a.a.M() != 1;
    }

    /**
     * Returns null when G.o() or G.p() throws, since the object is created only after both are
     * read.
     */
    private JSONObject f() {
        JSONObject playObj = null;
        try {
            long totalPlayDuration = a.G.o();
            int duration = a.G.p();
            playObj = new JSONObject();
            playObj.put(StringDecoder.decode(""), totalPlayDuration);
            playObj.put(StringDecoder.decode(""), duration);
        } catch (Throwable th) {
        }
        return playObj;
    }

    /**
     * Static bridges let the anonymous listeners reach this class's private methods.
     */
    public static void a(h_2 controller, View view, float xInScreen, float yInScreen, float xInView, float yInView,
                         SparseArray muteTrackInfo, int source, int inclineAngle, int direction) {
        controller.a(view, xInScreen, yInScreen, xInView, yInView, muteTrackInfo, source, inclineAngle, direction);
    }

    public static void a(h_2 controller, String eventName, JSONObject eventData) {
        controller.a(eventName, eventData);
    }

    /**
     * 按被点击的控件上报对应事件，随后交给 b() 继续处理。
     */
    private void a(View view, float xInScreen, float yInScreen, float xInView, float yInView,
                   SparseArray<com.bytedance.sdk.openadsdk.core.b.c.a_2> muteTrackInfo,
                   int source, int inclineAngle, int direction) {
        // Each branch compares the view id with ids resolved by decoded name through u_2.e; only
        // the first match logs its event, and the last four groups attach the playback JSON from
        // f().
        if (view == null) {
            return;
        }
        TTBaseVideoActivity act = a.V;
        if (view.getId() == u_2.e(act, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""),
                    null);
        } else if (view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), null);
        } else if (view.getId() == u_2.e(act, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), null);
        } else if (view.getId() == u_2.e(act, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), null);
        } else if (view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), f());
        } else if (view.getId() == u_2.e(act, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), f());
        } else if (view.getId() == u_2.e(act, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), f());
        } else if (view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), f());
        }
        // Runs whether or not any branch matched; b(View, ...) applies its own id filter.
        b(view, xInScreen, yInScreen, xInView, yInView,
                muteTrackInfo, source, inclineAngle, direction);
    }

    /**
     * 满足 e() 且点击的是指定控件时，上报带坐标与屏幕信息的点击事件。
     */
    private void b(View view, float xInScreen, float yInScreen, float xInView, float yInView,
                   SparseArray<com.bytedance.sdk.openadsdk.core.b.c.a_2> muteTrackInfo, int source, int inclineAngle, int direction) {
        // Stops without a model, a null view, or when e() is false.
        if (!e() || a.a == null || view == null) {
            return;
        }

        TTBaseVideoActivity act = a.V;

        // Only the listed control ids go on to the detailed report.
        if (!(view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode(""))
                || view.getId() == u_2.e(act, StringDecoder.decode("")))) {
            return;
        }

        HashMap<String, Object> extraInfo;
        if (!TextUtils.isEmpty(a.c)) {
            extraInfo = new HashMap<>();
            extraInfo.put(StringDecoder.decode(""), a.c);
        } else {
            extraInfo = null;
        }
        // Screen width, density and width in dp are read from the application context for the
        // report.
        int screenWidth = ab.g(com.bytedance.sdk.openadsdk.core.n_2.a());
        float screenDpi = ab.e(com.bytedance.sdk.openadsdk.core.n_2.a());
        float widthDp = ab.f(com.bytedance.sdk.openadsdk.core.n_2.a());

        // The click info records screen and view coordinates, the current wall-clock time,
        // position and size of ctx.T.l() alongside null-view values, the gesture data, 1 or 2
        // depending on g_2.b().a(), and the screen metrics above.
        com.bytedance.sdk.openadsdk.core.model.h_2 callbackActionInfo = new com.bytedance.sdk.openadsdk.core.model.h_2.a_2()
                .f(xInScreen)
                .e(yInScreen)
                .d(xInView)
                .c(yInView)
                .b(System.currentTimeMillis())
                .a(0L)
                .b(ab.a(a.T.l()))
                .a(ab.a((View) null))
                .c(ab.c(a.T.l()))
                .d(ab.c((View) null))
                .d(inclineAngle)
                .e(direction)
                .f(source)
                .a(muteTrackInfo)
                .b(g_2.b().a() ? 1 : 2)
                .c(screenWidth)
                .a(screenDpi)
                .b(widthDp)
                .a();

        // Reported with true and -1 as the last flag and number; extraInfo is null when ctx.c is
        // empty.
        c_2.a(act, StringDecoder.decode(""),
                a.a, callbackActionInfo,
                a.i, true, extraInfo, -1);
    }

    /**
     * eventData is forwarded only when ctx.h is true; otherwise null is sent with the event name.
     */
    private void a(String eventName, JSONObject eventData) {
        c_2.a(a.V, a.a, a.i, eventName, !a.h ? null : eventData);
    }
}
