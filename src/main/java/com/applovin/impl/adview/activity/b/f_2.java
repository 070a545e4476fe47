/*
 * Runs a full-screen video ad. The constructor builds an AppLovinVideoView and, depending on ad
 * and SDK settings, a button x, a mute toggle y_3, a web overlay z, a buffering indicator w and a
 * horizontal progress bar A; a(ViewGroup) then lays them out and starts playback. Media events
 * reach the inner b_2 listener, view clicks reach c and overlay callbacks reach a_2, and most of
 * these end in c() (skip or end), A() (post-video screen), c(String) (failure) or h() (dismiss).
 * Fields shared across these paths are the saved position N, the completion flag O, the mute flag
 * D and the post-video flag F, which stops resume, progress ticks and pausing. E_4 is only set in
 * onPrepared, so progress math and u() depend on that callback having run.
 */
package com.applovin.impl.adview.activity.b;

import text.TextBuilders;

import appenders.PairAppender;

import app.datamatrix.BarcodeHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.media.SXt7_2;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.adview.AppLovinVideoView;
import com.applovin.impl.adview.j_2;
import com.applovin.impl.adview.m_2;
import com.applovin.impl.adview.t_2;
import com.applovin.impl.adview.u_2;
import com.applovin.impl.adview.v_2;
import com.applovin.impl.adview.w_2;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.h_2;
import com.applovin.impl.sdk.utils.k_2;
import com.applovin.impl.sdk.utils.r;
import com.applovin.impl.sdk.utils.s_2;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R_2;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频广告展示器：负责视频播放、静音切换、按钮点击以及播放结束后的界面处理
 */
public class f_2 extends com.applovin.impl.adview.activity.b.a_2 implements AppLovinCommunicatorSubscriber {
    /**
     * Video duration in milliseconds, set through c(long) from onPrepared and used as the divisor
     * in B() and the progress-bar callback; it is zero before preparation.
     */
    public long E_4;
    /**
     * Becomes true at the end of A() once the post-video screen is up; it hides the progress bar,
     * stops progress ticks, blocks E() from resuming and changes how w() and c(boolean) behave.
     */
    public boolean F;
    /**
     * Captured in onPrepared, so it is null until the video is prepared; z() does nothing while it
     * is null, and k() releases it.
     */
    private MediaPlayer H;
    /**
     * Percentage snapshot taken by d(boolean) while the position is still valid; B() falls back to
     * it when the view reports no position.
     */
    private int M;
    /**
     * Set by onCompletion; makes B() report 100 and stops onMessageReceived from reporting a
     * failure after the video finished.
     */
    private boolean O;
    private final com.applovin.impl.adview.activity.a.c G = new com.applovin.impl.adview.activity.a.c(a, e, b);
    @Nullable
    public ImageView B = null;
    /**
     * One listener object serves as the prepared, completion, error and touch listener on v and as
     * the info and error listener on the MediaPlayer.
     */
    private final f_2.b_2 I = new f_2.b_2();
    private final a_2 J = new a_2();
    /**
     * Main-looper handler that also backs C; h() removes every pending callback on it.
     */
    private final Handler K = new Handler(Looper.getMainLooper());
    /**
     * Periodic runner: the constructor registers the progress task on it, a() is called when
     * rendering starts or playback resumes, c() on pause and b() on dismiss.
     */
    public final j_2 C = new j_2(K, b);
    /**
     * Value of a.f(); when true the buffering indicator exists, the presenter subscribes to the
     * communicator, and a(ViewGroup) shows the indicator right after start and reports 1 to d_3.
     */
    private final boolean L;
    public boolean D;
    /**
     * Position in milliseconds saved by e() when pausing; -1 means there is nothing to resume, and
     * E() resets it to -1 after seeking.
     */
    private int N;
    /**
     * Lets c(String) notify the listener and dismiss only the first time it is called.
     */
    private final AtomicBoolean P;
    /**
     * Lets C() schedule the reveal of x only once, although both onInfo and the task scheduled in
     * a(ViewGroup) call it.
     */
    private final AtomicBoolean Q;
    /**
     * Starts at -2, becomes -1 when x is revealed, and c() then overwrites it with the
     * milliseconds elapsed since S; m() passes it to the superclass.
     */
    private long R;
    /**
     * elapsedRealtime() at the moment x became visible, the start point for R in c().
     */
    private long S;
    public final AppLovinVideoView v;
    @Nullable
    public final m_2 x;
    @Nullable
    public final ImageView y_3;
    @Nullable
    public v_2 z;
    public final com.applovin.impl.adview.a_2 w;
    @Nullable
    public final ProgressBar A;

    /**
     * Requires an ad with a video URL, otherwise it throws IllegalStateException. Each optional
     * view is created only when its setting applies and is left null otherwise, so the rest of the
     * class null-checks them.
     */
    public f_2(com.applovin.impl.sdk.ad.e_2 ad, Activity activity, @Nullable Map<String, Object> map, p_2 sdk,
            AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener,
            AppLovinAdVideoPlaybackListener playbackListener) {
        super(ad, activity, map, sdk, clickListener, displayListener, playbackListener);
        // a.f() is stored in L and also decides below whether the buffering indicator and the
        // communicator subscription are set up.
        boolean autoPlay = L = a.f();
        D = Utils.isVideoMutedInitially(b);
        N = -1;
        P = new AtomicBoolean();
        Q = new AtomicBoolean();
        R = -2L;
        S = 0L;
        if (!ad.hasVideoUrl()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
        v = new AppLovinVideoView(activity);
        v.setOnPreparedListener(I);
        v.setOnCompletionListener(I);
        v.setOnErrorListener(I);
        // Taps on the video become I.onClick calls with the touch point, which go on to a(PointF,
        // boolean).
        v.setOnTouchListener(new AppLovinTouchToClickListener(sdk, com.applovin.impl.sdk.c.b_2.aZ, activity, I));
        c viewClickListener = new c();
        // x exists only when a.r() is non-negative, which is also the reveal delay C() later uses;
        // it starts as GONE (8).
        if (ad.r() >= 0L) {
            m_2 button = new m_2(ad.x(), activity);
            x = button;
            button.setVisibility(8);
            button.setOnClickListener(viewClickListener);
        } else {
            x = null;
        }
        // The mute toggle exists only when a(boolean, p_2) allows it; e(D) sets its first icon to
        // match the initial mute state.
        if (a(D, sdk)) {
            ImageView view = new ImageView(activity);
            y_3 = view;
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setClickable(true);
            view.setOnClickListener(viewClickListener);
            e(D);
        } else {
            y_3 = null;
        }
        String webContent = ad.C();
        if (StringUtils.isValidString(webContent)) {
            w_2 client = new w_2(sdk);
            // The overlay client holds J only through a weak reference, and J's callbacks drive
            // clicks, skip and dismiss through a_2.
            client.a(new WeakReference<>(J));
            (this.z = new v_2(client, activity)).a(webContent);
        } else {
            this.z = null;
        }
        if (autoPlay) {
            // The indicator starts GONE (8) and is shown by x() and hidden by y() around start,
            // buffering and rendering.
            com.applovin.impl.adview.a_2 indicator = new com.applovin.impl.adview.a_2(activity,
                    sdk.a(com.applovin.impl.sdk.c.b_2.cQ).intValue(), android.R.attr.progressBarStyleLarge);
            w = indicator;
            indicator.setColor(Color.parseColor(BarcodeHelper.decode("")));
            indicator.setBackgroundColor(Color.parseColor(BarcodeHelper.decode("")));
            indicator.setVisibility(8);
            AppLovinCommunicator.getInstance(activity).subscribe(this, BarcodeHelper.decode(""));
        } else {
            w = null;
        }
        if (ad.O()) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            A = bar;
            // A maximum of 10000 gives 0.01 percent steps; for example, 15000 ms played of 60000
            // ms gives 0.25 × 10000 = 2500.
            bar.setMax(10000);
            bar.setPadding(0, 0, 0, 0);
            if (h_2.d()) {
                bar.setProgressTintList(ColorStateList.valueOf(ad.P()));
            }
            long updateInterval = sdk.a(com.applovin.impl.sdk.c.b_2.cN).longValue();
            // The task runs at the interval from setting cN; once F is set, a() hides the bar
            // instead of updating it and b() returns false.
            C.a(BarcodeHelper.decode(""), updateInterval, new j_2.a_2() {
                @Override
                public void a() {
                    f_2 presenter = f_2.this;
                    if (presenter.F) {
                        presenter.A.setVisibility(8);
                    } else {
                        float position = presenter.v.getCurrentPosition();
                        int progress = (int) (position / presenter.E_4 * 10000.0F);
                        presenter.A.setProgress(progress);
                    }
                }

                @Override
                public boolean b() {
                    return !f_2.this.F;
                }
            });
        } else {
            A = null;
        }
    }

    /**
     * 延迟显示按钮 x，并记录显示的时间
     */
    private void C() {
        // After the a.r() delay, the runnable sets R to -1 and stamps S so that c() can measure
        // how long the button was visible before it was pressed.
        if (Q.compareAndSet(false, true)) {
            a(x, a.r(), new Runnable() {
                @Override
                public void run() {
                    f_2.a(f_2.this, -1L);
                    f_2.b(f_2.this, SystemClock.elapsedRealtime());
                }
            });
        }
    }

    /**
     * Runs when the video is tapped but the ad is not clickable: it toggles the web overlay only
     * when t_2 settings exist, settings.e() holds and the post-video screen is not up. An
     * INVISIBLE (4) overlay goes through r.a, any other through r.b, both with the duration from
     * settings.f() on the UI thread.
     */
    private void D() {
        t_2 settings = this.a.D();
        if (settings != null && settings.e() && !F) {
            View webView = this.z;
            if (webView != null) {
                final boolean show = webView.getVisibility() == 4;
                final long duration = settings.f();
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (show) {
                            r.a(f_2.this.z, duration, null);
                        } else {
                            r.b(f_2.this.z, duration, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * 从暂停时记录的位置恢复播放
     */
    private void E() {
        // Posted through a(long); it does nothing once the post-video screen is up or while the
        // application is paused.
        if (F) {
            if (y.a()) {
                this.c_3.d(BarcodeHelper.decode(""),
                        BarcodeHelper.decode(""));
            }
            return;
        }
        if (b.Y().isApplicationPaused()) {
            if (y.a()) {
                this.c_3.d(BarcodeHelper.decode(""),
                        BarcodeHelper.decode(""));
            }
            return;
        }
        if (N >= 0) {
            if (y.a()) {
                y logger = this.c_3;
                String tag = BarcodeHelper.decode("");
                StringBuilder builder = new StringBuilder();
                builder.append(BarcodeHelper.decode(""));
                SXt7_2.G1F(builder, N, "");
                logger.b(tag, builder.append(H).toString());
            }
            // The order matters: seek to the saved position, restart playback and the progress
            // runner, then clear N so a second resume call only logs.
            v.seekTo(N);
            v.start();
            C.a();
            N = -1;
            // After 250 ms the indicator w is shown, and it is hidden again 2000 ms later; when w
            // is null nothing is shown.
            a(new Runnable() {
                @Override
                public void run() {
                    com.applovin.impl.adview.a_2 indicator = f_2.this.w;
                    if (indicator != null) {
                        indicator.a();
                        f_2.this.a(new Runnable() {
                            @Override
                            public void run() {
                                f_2.this.w.b();
                            }
                        }, 2000L);
                    }
                }
            }, 250L);
        } else if (y.a()) {
            this.c_3.b(BarcodeHelper.decode(""),
                    BarcodeHelper.decode(""));
        }
    }

    private void F() {
        // Also called when the video completes while t() holds; it stamps k with the current time.
        G.a(i);
        k = SystemClock.elapsedRealtime();
    }

    /**
     * Static accessors let the inner listener classes and anonymous runnables read and write
     * private state; the setters return the value they store.
     */
    public static long a(f_2 presenter, long value) {
        presenter.R = value;
        return value;
    }

    public static long b(f_2 presenter, long value) {
        presenter.S = value;
        return value;
    }

    public static f_2.b_2 c(f_2 presenter) {
        return presenter.I;
    }

    public static MediaPlayer d(f_2 presenter) {
        return presenter.H;
    }

    public static void e(f_2 presenter) {
        presenter.F();
    }

    /**
     * Switches to the post-video screen. d(a.aL()) pauses or stops the video, G lays out the close
     * button h, overlay g_3 and view f, and the counters m and n are passed with a.S(). The close
     * button appears after a.t() ms or at once when that is negative. Both are registered as
     * open-measurement friendly obstructions before v() runs, and F is set last.
     */
    public void A() {
        if (y.a()) {
            c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        d(a.aL());
        G.a(this.h, this.g_3, f);
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        SXt7_2.G1F(builder, m, "");
        a(PairAppender.build(builder, n, ""), a.S());
        if (this.h != null) {
            if (a.t() >= 0L) {
                a(this.h, a.t(), new Runnable() {
                    @Override
                    public void run() {
                        f_2.this.k = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                this.h.setVisibility(0);
            }
        }
        ArrayList<com.applovin.impl.sdk.a.d> list = new ArrayList<>();
        m_2 closeButton = this.h;
        if (closeButton != null) {
            list.add(new com.applovin.impl.sdk.a.d(closeButton, FriendlyObstructionPurpose.CLOSE_AD,
                    BarcodeHelper.decode("")));
        }
        u_2 overlay = this.g_3;
        // The overlay is registered only when overlay.b() holds, with purpose NOT_VISIBLE and its
        // own identifier.
        if (overlay != null && overlay.b()) {
            list.add(new com.applovin.impl.sdk.a.d(overlay, FriendlyObstructionPurpose.NOT_VISIBLE,
                    overlay.getIdentifier()));
        }
        a.o().a(f, list);
        v();
        F = true;
    }

    /**
     * 获取当前视频播放进度百分比
     */
    public int B() {
        // Returns 100 once completed. Otherwise, for example, 45000 ms of 60000 ms gives 75. A
        // position of zero returns the snapshot M, which is 0 until d(boolean) first stores one.
        long position = v.getCurrentPosition();
        if (O) {
            return 100;
        }
        if (position > 0L) {
            return (int) ((float) position / E_4 * 100.0F);
        }
        return M;
    }

    /**
     * The progress runner and the handler callbacks are cleared before m() reports final
     * statistics, so no tick or delayed resume runs during dismissal.
     */
    @Override
    public void h() {
        C.b();
        K.removeCallbacksAndMessages(null);
        m();
        super.h();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void k() {
        if (y.a()) {
            c_3.c(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        // Each teardown step is null-checked, and any Throwable is swallowed so that super.k()
        // always runs. The web overlay is destroyed only when setting fR is on, and the
        // communicator unsubscribe happens only when L made the constructor subscribe.
        try {
            if (b.a(com.applovin.impl.sdk.c.b_2.fR).booleanValue()) {
                s_2.a(z);
                z = null;
            }
            if (L) {
                AppLovinCommunicator.getInstance(e).unsubscribe(this, BarcodeHelper.decode(""));
            }
            VideoView videoView = v;
            if (videoView != null) {
                videoView.pause();
                v.stopPlayback();
            }
            MediaPlayer player = H;
            if (player != null) {
                player.release();
            }
        } catch (Throwable throwable) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
        super.k();
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
        // Acts only when the topic matches, setting fz is on, the message's ad id equals this ad's
        // and L is set. It fails the display when info is present or the code is outside 200–299,
        // but only while the video has neither completed nor is playing. For example, code 404
        // with no info reports a failure, while code 200 with null info is ignored.
        if (BarcodeHelper.decode("").equals(message.getTopic())) {
            BaseBundle messageData = message.getMessageData();
            long adId = messageData.getLong(BarcodeHelper.decode(""));
            if (b.a(com.applovin.impl.sdk.c.b_2.fz).booleanValue() && adId == a.getAdIdNumber() && L) {
                int code = messageData.getInt(BarcodeHelper.decode(""));
                String info = messageData.getString(BarcodeHelper.decode(""));
                if ((info != null || code < 200 || code >= 300) && !O && !v.isPlaying()) {
                    c(BarcodeHelper.decode("") + code
                            + BarcodeHelper.decode("") + info);
                }
            }
        }
    }

    /**
     * 计算延迟：固定值，或按视频时长的百分比
     */
    @Override
    public void u() {
        // Called from onPrepared after E_4 is set. A non-negative a.ad() is used directly;
        // otherwise the delay is a.ae() percent of E_4, plus, when af() holds, l() seconds or else
        // t() seconds. For example, E_4 = 30000, l() = 5 and ae() = 50 give 35000 × 0.5 = 17500
        // ms. When both ad() and ae() are negative, b(long) is never called.
        long fixedDelay = a.ad();
        long duration = 0L;
        if (fixedDelay >= 0L || a.ae() >= 0) {
            long delay;
            if (a.ad() >= 0L) {
                delay = a.ad();
            } else {
                com.applovin.impl.sdk.ad.e_2 ad = (com.applovin.impl.sdk.ad.a_2) a;
                long videoDuration = E_4;
                if (videoDuration > 0L) {
                    duration = 0L + videoDuration;
                }
                if (ad.af()) {
                    int seconds = (int) ((com.applovin.impl.sdk.ad.a_2) a).l();
                    long millis;
                    if (seconds > 0) {
                        millis = TimeUnit.SECONDS.toMillis(seconds);
                        duration += millis;
                    } else {
                        int fallbackSeconds = (int) ad.t();
                        if (fallbackSeconds > 0) {
                            millis = TimeUnit.SECONDS.toMillis(fallbackSeconds);
                            duration += millis;
                        }
                    }
                }
                double total = duration;
                delay = (long) (a.ae() / 100.0 * total);
            }
            b(delay);
        }
    }

    @Override
    public void w() {
        // After the superclass work, G receives the overlay z and button x; F() runs when t() is
        // false or the post-video screen is already up.
        super.w();
        G.a(z);
        G.a((View) x);
        if (!t() || F) {
            F();
        }
    }

    /**
     * 切换静音状态
     */
    public void z() {
        // Does nothing before onPrepared. Unmuted (D false) sets the volume to 0 and D to true,
        // and the reverse sets 1 and false. The icon changes and a(D, 0) runs next. If setVolume
        // throws, the exception is ignored and D and the icon stay unchanged.
        MediaPlayer player = H;
        if (player == null) {
            return;
        }
        try {
            boolean muted = D;
            boolean nowMuted = false;
            float volume = !muted ? 0 : 1;
            player.setVolume(volume, volume);
            if (!D) {
                nowMuted = true;
            }
            D = nowMuted;
            e(nowMuted);
            a(D, 0L);
        } catch (Throwable ignored) {}
    }

    public static MediaPlayer a(f_2 presenter, MediaPlayer player) {
        presenter.H = player;
        return player;
    }

    public static void b(f_2 presenter) {
        presenter.E();
    }

    public void c(long duration) {
        E_4 = duration;
    }

    /**
     * Starts playback with no container view.
     */
    @Override
    public void d() {
        a((ViewGroup) null);
    }

    /**
     * The position is read before pause so that a later E() can seek back to it, and C.c() pauses
     * the progress runner.
     */
    @Override
    public void e() {
        if (y.a()) {
            c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        N = v.getCurrentPosition();
        v.pause();
        C.c();
        if (y.a()) {
            c_3.b(BarcodeHelper.decode(""),
                    BarcodeHelper.decode("") + N + BarcodeHelper.decode(""));
        }
    }

    public static void a(f_2 presenter) {
        presenter.C();
    }

    /**
     * B() is read before pausing or stopping so that M holds a valid percentage; true pauses the
     * video, false stops playback.
     */
    private void d(boolean pauseOnly) {
        M = B();
        if (pauseOnly) {
            v.pause();
        } else {
            v.stopPlayback();
        }
    }

    /**
     * Ends the video through the same path as a skip press.
     */
    @Override
    public void b() {
        if (y.a()) {
            c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        c();
    }

    @Override
    public void c(boolean hasFocus) {
        // Gaining focus schedules an immediate E(), which only resumes if e() saved a position;
        // losing focus pauses unless the post-video screen is up.
        super.c(hasFocus);
        if (hasFocus) {
            a(0L);
        } else if (!F) {
            e();
        }
    }

    /**
     * Called with true from onCompletion.
     */
    public static boolean a(f_2 presenter, boolean completed) {
        presenter.O = completed;
        return completed;
    }

    @Override
    public void a(@Nullable ViewGroup group) {
        G.a(y_3, x, z, w, A, v, f, this.g_3, B, group);
        if (h_2.g()) {
            // The extra parameter, when present, must be a decimal integer string, because
            // Integer.parseInt throws otherwise.
            String focusRequest = (String) b.C().getExtraParameters().get(BarcodeHelper.decode(""));
            if (focusRequest != null) {
                v.setAudioFocusRequest(Integer.parseInt(focusRequest));
            }
        }
        // a(!L) and setVideoURI run with disk reads allowed on this thread, and the previous
        // policy is restored right after.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        a(!L);
        v.setVideoURI(a.h());
        StrictMode.setThreadPolicy(policy);
        if (a.am()) {
            t.a(a, new Runnable() {
                @Override
                public void run() {
                    f_2.this.a(250L);
                }
            });
        }
        u_2 overlay = this.g_3;
        if (overlay != null) {
            overlay.a();
        }
        v.start();
        // With L set, the indicator is shown at start and stays up until onInfo reports rendering
        // or the end of buffering.
        if (L) {
            x();
        }
        f.renderAd(a);
        d_3.b(L ? 1L : 0L);
        // Schedules C() after a.s() ms, so the reveal of x starts even if no render-start info
        // arrives; Q keeps the reveal from being scheduled twice.
        if (x != null) {
            b.M().a(new z_2(b, new Runnable() {
                @Override
                public void run() {
                    f_2.a(f_2.this);
                }
            }), o_2.a_2.a, a.s(), true);
        }
        super.b(D);
    }

    /**
     * Uses an animated vector drawable when h_2.d() holds and the drawable loads, otherwise the
     * static mute or unmute image URIs from the ad, read with disk reads allowed. It reads y_3
     * without a null check, so callers must call it only when the toggle exists.
     */
    private void e(boolean muted) {
        if (h_2.d()) {
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) e.getDrawable(muted
                    ? R_2.drawable.applovin_ic_unmute_to_mute : R_2.drawable.applovin_ic_mute_to_unmute);
            if (drawable != null) {
                y_3.setScaleType(ImageView.ScaleType.FIT_XY);
                y_3.setImageDrawable(drawable);
                drawable.start();
                return;
            }
        }
        Uri uri = muted ? a.aE() : a.aF();
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        y_3.setImageURI(uri);
        StrictMode.setThreadPolicy(policy);
    }

    public void c() {
        // Time from the button's appearance to this call; for example, S = 10000 and a call at
        // 13500 give R = 3500 ms.
        R = SystemClock.elapsedRealtime() - S;
        if (y.a()) {
            c_3.b(BarcodeHelper.decode(""),
                    BarcodeHelper.decode("") + R + BarcodeHelper.decode(""));
        }
        d_3.f();
        m++;
        // After counting the skip in m, a.y() decides whether to dismiss at once or show the
        // post-video screen.
        if (a.y()) {
            h();
        } else {
            A();
        }
    }

    /**
     * Only the first failure notifies the display listener, and only when it is an h_2 subtype;
     * then the presenter dismisses.
     */
    public void c(String message) {
        if (y.a()) {
            y logger = this.c_3;
            String tag = BarcodeHelper.decode("");
            StringBuilder builder = new StringBuilder();
            TextBuilders.append("", builder, message, "");
            logger.e(tag, builder.append(a).toString());
        }
        if (P.compareAndSet(false, true)) {
            AppLovinAdDisplayListener listener = this.r_2;
            if (listener instanceof com.applovin.impl.sdk.ad.h_2) {
                ((com.applovin.impl.sdk.ad.h_2) listener).onAdDisplayFailed(message);
            }
            h();
        }
    }

    /**
     * For a clickable ad, it launches the click URI using the context of f, or p_2.y() when f is
     * null, tracks the click and counts it in n; a null URI does nothing. For a non-clickable ad,
     * the tap toggles the web overlay through D().
     */
    public void a(PointF location, boolean touchUp) {
        if (a.E()) {
            if (y.a()) {
                c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            Uri uri = a.k();
            if (uri != null) {
                View adView = f;
                Context context = adView != null ? adView.getContext() : p_2.y();
                b.E().trackAndLaunchVideoClick(a, uri, location, touchUp, this, context);
                k_2.a(q, a);
                d_3.b();
                n++;
            }
        } else {
            D();
        }
    }

    @Override
    public void a(long delay) {
        a(new Runnable() {
            @Override
            public void run() {
                f_2.b(f_2.this);
            }
        }, delay);
    }

    /**
     * 根据设置决定是否显示静音按钮
     */
    private static boolean a(boolean muted, p_2 sdk) {
        // With cF off there is no toggle; with cG on it appears only when starting muted or when
        // cI is on; otherwise it always appears. For example, cF on, cG on, not muted and cI off
        // give false.
        if (!sdk.a(com.applovin.impl.sdk.c.b_2.cF).booleanValue()) {
            return false;
        }
        if (sdk.a(com.applovin.impl.sdk.c.b_2.cG).booleanValue()) {
            if (muted) {
                return true;
            }
            return sdk.a(com.applovin.impl.sdk.c.b_2.cI).booleanValue();
        }
        return true;
    }

    @Override
    public void a() {
        if (y.a()) {
            c_3.b(BarcodeHelper.decode(""),
                    BarcodeHelper.decode(""));
        }
    }

    @Override
    public String getCommunicatorId() {
        return BarcodeHelper.decode("");
    }

    /**
     * Reports the progress percentage, L, whether the threshold was reached and R.
     */
    @Override
    public void m() {
        super.a(B(), L, r(), R);
    }

    /**
     * The video counts as fully watched once the percentage reaches a.Q(); for example, Q = 80 and
     * B() = 85 give true.
     */
    @Override
    public boolean r() {
        return B() >= a.Q();
    }

    /**
     * When true, pressing x pauses the video and runs p() and t.b() instead of skipping.
     */
    @Override
    public boolean s() {
        return t() && !r();
    }

    /**
     * Shows the buffering indicator on the UI thread; it does nothing when L was false and w is
     * null.
     */
    public void x() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.applovin.impl.adview.a_2 indicator = f_2.this.w;
                if (indicator != null) {
                    indicator.a();
                }
            }
        });
    }

    public void y() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.applovin.impl.adview.a_2 indicator = f_2.this.w;
                if (indicator != null) {
                    indicator.b();
                }
            }
        });
    }

    /**
     * Callbacks from the web overlay: a and d forward the overlay's last click location as a
     * click, with touch-up false and true respectively; b dismisses and c ends the video like a
     * skip.
     */
    public class a_2 implements w_2.a_2 {
        private a_2() {}

        @Override
        public void a(v_2 webView) {
            y logger = f_2.this.c_3;
            if (y.a()) {
                f_2.this.c_3.b(BarcodeHelper.decode(""),
                        BarcodeHelper.decode(""));
            }
            f_2.this.a(webView.getAndClearLastClickLocation(), false);
        }

        @Override
        public void b(v_2 webView) {
            y logger = f_2.this.c_3;
            if (y.a()) {
                f_2.this.c_3.b(BarcodeHelper.decode(""),
                        BarcodeHelper.decode(""));
            }
            f_2.this.h();
        }

        @Override
        public void c(v_2 webView) {
            y logger = f_2.this.c_3;
            if (y.a()) {
                f_2.this.c_3.b(BarcodeHelper.decode(""),
                        BarcodeHelper.decode(""));
            }
            f_2.this.c();
        }

        @Override
        public void d(v_2 webView) {
            y logger = f_2.this.c_3;
            if (y.a()) {
                f_2.this.c_3.b(BarcodeHelper.decode(""),
                        BarcodeHelper.decode(""));
            }
            f_2.this.a(webView.getAndClearLastClickLocation(), true);
        }
    }

    /**
     * Shared click handler for x and the mute toggle; clicks from any other view are only logged
     * as errors.
     */
    public class c implements View.OnClickListener {
        private c() {}

        @Override
        public void onClick(View view) {
            f_2 presenter = f_2.this;
            if (view == presenter.x) {
                if (presenter.s()) {
                    f_2.this.e();
                    f_2.this.p();
                    f_2.this.t.b();
                } else {
                    f_2.this.c();
                }
            } else if (view == presenter.y_3) {
                presenter.z();
            } else {
                y logger = presenter.c_3;
                if (y.a()) {
                    f_2.this.c_3.e(BarcodeHelper.decode(""),
                            BarcodeHelper.decode("") + view);
                }
            }
        }
    }

    /**
     * Player and touch events for the video view; the MediaPlayer only gets its info and error
     * listeners in onPrepared.
     */
    public class b_2 implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, AppLovinTouchToClickListener.OnClickListener {
        private b_2() {}

        /**
         * Marks completion first so B() reports 100, then shows the post-video screen unless l is
         * set, in which case F() runs only when t() holds.
         */
        @Override
        public void onCompletion(MediaPlayer player) {
            y logger = f_2.this.c_3;
            if (y.a()) {
                f_2.this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            f_2.a(f_2.this, true);
            f_2 presenter = f_2.this;
            if (!presenter.l) {
                presenter.A();
            } else if (presenter.t()) {
                f_2.e(f_2.this);
            }
        }

        /**
         * Returning true tells MediaPlayer that the error was handled, so the completion listener
         * is not called for it; c(String) reports the failure once and dismisses.
         */
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            f_2.this.c(BarcodeHelper.decode("") + what + BarcodeHelper.decode("") + extra + BarcodeHelper.decode(""));
            f_2.this.v.start();
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer player, int what, int extra) {
            y logger = f_2.this.c_3;
            if (y.a()) {
                f_2.this.c_3.b(BarcodeHelper.decode(""),
                        BarcodeHelper.decode("") + what + BarcodeHelper.decode("") + extra + BarcodeHelper.decode(""));
            }
            // 701：开始缓冲；3：开始渲染画面；702：缓冲结束
            if (what == 701) {
                f_2.this.x();
                f_2.this.d_3.g();
            } else if (what == 3) {
                f_2.this.C.a();
                f_2 presenter = f_2.this;
                if (presenter.x != null) {
                    f_2.a(presenter);
                }
                f_2.this.y();
                if (f_2.this.t.c()) {
                    f_2.this.e();
                }
            } else if (what == 702) {
                f_2.this.y();
            }
            return false;
        }

        /**
         * Order matters: the player is stored first so z() works, the volume follows D (muted
         * gives 0), and the duration is set before u() uses it for the percentage delay.
         */
        @Override
        public void onPrepared(MediaPlayer player) {
            f_2.a(f_2.this, player);
            player.setOnInfoListener(f_2.c(f_2.this));
            player.setOnErrorListener(f_2.c(f_2.this));
            float volume = (float) (!f_2.this.D ? 1 : 0);
            player.setVolume(volume, volume);
            f_2.this.c(player.getDuration());
            f_2.this.u();
            y logger = f_2.this.c_3;
            if (y.a()) {
                f_2.this.c_3.b(BarcodeHelper.decode(""),
                        BarcodeHelper.decode("") + f_2.d(f_2.this));
            }
        }

        @Override
        public void onClick(View view, PointF location) {
            f_2.this.a(location, false);
        }
    }
}
