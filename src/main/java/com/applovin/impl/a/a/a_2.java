/*
 * Records recently seen ads and opens a debugger activity for them, reached through a shake
 * gesture and a floating button. a() starts a j_2 detector whose callbacks d() and e() count
 * shakes. Two shakes within three seconds place a temporary button on the current activity.
 * Tapping the button calls b(), which copies the recorded list into e and launches
 * MaxCreativeDebuggerActivity. The list c_3 is guarded by lock d, while the static fields f and l
 * track the open debugger activity and a pending launch across instances; the remaining methods
 * turn a recorded entry into report text and share it.
 */
package com.applovin.impl.a.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.applovin.creative.MaxCreativeDebuggerActivity;
import com.applovin.impl.a.a.b.a.b_2;
import com.applovin.impl.mediation.utils.c;
import com.applovin.impl.sdk.ad.e_2;
import com.applovin.impl.sdk.g;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.h_2;
import com.applovin.impl.sdk.utils.j_2;
import com.applovin.impl.sdk.utils.l_2;
import com.applovin.impl.sdk.utils.p_2;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class a_2 implements j_2.a_2 {
    /**
     * Static so that any instance can tell whether a debugger activity is alive; it is set and
     * cleared by the lifecycle callback registered in i().
     */
    private static WeakReference<MaxCreativeDebuggerActivity> f;
    /**
     * True from a launch in b() until the debugger activity is created, which blocks a second
     * launch in between.
     */
    private static final AtomicBoolean l = new AtomicBoolean();
    private final b_2 e;
    /**
     * The button currently on screen; a null referent means none is showing, which j() checks
     * before adding another.
     */
    private WeakReference<View> g_3;
    private final Context b;
    /**
     * Set once the lifecycle callback is registered, so i() runs only on the first launch.
     */
    private boolean k;
    private final Object d;
    private final List<com.applovin.impl.a.a.a.a_2> c_3;
    private final com.applovin.impl.sdk.p_2 a;
    /**
     * Reset to 0 by the three-second timer or once the button has been scheduled.
     */
    private int j;
    private j_2 h;
    private p_2 i;

    public a_2(com.applovin.impl.sdk.p_2 sdk) {
        this.c_3 = new ArrayList<>(10);
        this.d = new Object();
        this.g_3 = new WeakReference<>(null);
        this.a = sdk;
        this.b = com.applovin.impl.sdk.p_2.y();
        this.e = new b_2(this.b);
    }

    public boolean c() {
        // True only when both the remote flag bW and the settings switch are true.
        return !(!this.a.a(com.applovin.impl.sdk.c.b_2.bW).booleanValue() || !this.a.C().isCreativeDebuggerEnabled());
    }

    public void a() {
        // The detector is created at most once; later calls do nothing while h is set.
        if (c() && this.h == null) {
            j_2 detector = new j_2(this.a, this);
            this.h = detector;
            detector.a();
        }
    }

    // Odd counts mark a shake in progress; two completed shakes within the window show the button.
    @Override
    public void d() {
        // Only the first shake of a sequence starts the three-second timer that resets the count,
        // so the whole gesture must fit in that window.
        if (this.j == 0) {
            this.i = p_2.a(TimeUnit.SECONDS.toMillis(3), this.a, new Runnable() {
                @Override
                public void run() {
                    a_2.this.j = 0;
                }
            });
        }
        if (this.j % 2 == 0) {
            this.j++;
        }
    }

    @Override
    public void e() {
        if (this.j % 2 == 1) {
            this.j++;
        }
        // The sequence d, e, d, e gives 1, 2, 3, 4; at 4 the half equals 2, so the button is
        // scheduled on the UI thread and the count is reset.
        if (this.j / 2 == 2) {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    a_2.this.j();
                }
            });
            this.j = 0;
            this.i.d();
        }
    }

    public void a(Object obj) {
        // Nothing is recorded when disabled or for null. Objects for which c.a holds are kept only
        // if fullscreen, and objects for which c.b holds are dropped when fullscreen.
        if (c() && obj != null && (!c.a(obj) || c(obj))) {
            if (!c.b(obj) || !c(obj)) {
                synchronized (this.d) {
                    // Newest entries go first, and the list is capped at 10 by dropping the last,
                    // oldest entry.
                    this.c_3.add(0, new com.applovin.impl.a.a.a.a_2(obj, System.currentTimeMillis()));
                    if (this.c_3.size() > 10) {
                        List<com.applovin.impl.a.a.a.a_2> list = this.c_3;
                        list.remove(list.size() - 1);
                    }
                }
            }
        }
    }

    public void b() {
        // Returns early if a debugger activity is alive or another launch is still pending;
        // compareAndSet claims the pending flag atomically.
        if (h() || !l.compareAndSet(false, true)) {
            y.i(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        ArrayList arrayList;
        synchronized (this.d) {
            // Copied under the lock so that later recordings do not change the list handed to e.
            arrayList = new ArrayList(this.c_3);
        }
        this.e.a(arrayList, this.a);
        if (!this.k) {
            i();
            this.k = true;
        }
        Intent intent = new Intent(this.b, MaxCreativeDebuggerActivity.class);
        // The new-task flag lets the activity start from a context that is not an Activity.
        intent.setFlags(268435456);
        y.f(StringDecoder.decode(""), StringDecoder.decode(""));
        this.b.startActivity(intent);
    }

    @Nullable
    public String b(Object obj) {
        if (obj instanceof e_2) {
            return ((e_2) obj).getOriginalFullResponse().toString();
        }
        if (!(obj instanceof com.applovin.impl.mediation.a.a_2)) {
            return null;
        }
        String response = ((com.applovin.impl.mediation.a.a_2) obj).l();
        // For mediation ads, the raw string from l() is returned unless c.b holds and parsing
        // gives a non-null JSON object.
        JSONObject parsed = c.b(obj) ? new com.applovin.impl.sdk.ad.c(response, this.a).d() : null;
        return parsed != null ? parsed.toString() : response;
    }

    public void a(com.applovin.impl.a.a.a.a_2 entry, Context context, boolean direct) {
        Object ad = entry.c();
        String report = a(entry);
        l_2 jsonBuilder = new l_2();
        if (direct) {
            // Direct sharing adds one extra leading line before the report.
            jsonBuilder.b(StringDecoder.decode(""));
        }
        jsonBuilder.b(report);
        String details = this.a.af().b(ad);
        if (details != null) {
            jsonBuilder.a(StringDecoder.decode(""));
            jsonBuilder.a(details);
        }
        // The chooser is built first so that it is ready as the fallback when the direct intent
        // finds no handler.
        Intent chooser = Intent.createChooser(new Intent(StringDecoder.decode("")).setType(StringDecoder.decode("")).putExtra(StringDecoder.decode(""), ad instanceof e_2 ? StringDecoder.decode("") : StringDecoder.decode("")).putExtra(StringDecoder.decode(""), jsonBuilder.toString()).setPackage(null), StringDecoder.decode(""));
        if (direct) {
            try {
                context.startActivity(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode(""))).putExtra(StringDecoder.decode(""), ad instanceof e_2 ? StringDecoder.decode("") : StringDecoder.decode("")).putExtra(StringDecoder.decode(""), jsonBuilder.toString()).setPackage(StringDecoder.decode("")));
                // Returning here keeps the chooser from also being shown after a successful direct
                // start.
                return;
            } catch (ActivityNotFoundException e) {
                // Fall back to the chooser below.
            }
        }
        context.startActivity(chooser);
    }

    public String a(com.applovin.impl.a.a.a.a_2 entry) {
        Object ad = entry.c();
        l_2 jsonBuilder = new l_2();
        jsonBuilder.b(StringDecoder.decode(""));
        if (ad instanceof e_2) {
            e_2 appLovinAd = (e_2) ad;
            jsonBuilder.a(StringDecoder.decode(""), StringDecoder.decode("")).a(appLovinAd).b(appLovinAd);
        } else if (ad instanceof com.applovin.impl.mediation.a.a_2) {
            jsonBuilder.a((com.applovin.impl.mediation.a.a_2) ad);
        }
        jsonBuilder.a(this.a);
        jsonBuilder.a(StringDecoder.decode(""), Long.valueOf(entry.d()));
        // Q().v() is used when S() is non-null, else R().f(); the result is compared with a
        // decoded string to choose the label that follows.
        String value = this.a.S() != null ? this.a.Q().v() : this.a.R().f();
        // Fields follow in a fixed order, including the SDK version, package name, Build brand,
        // model and device formatted together, and the OS release. Next come the readable bundle
        // from d(ad) and o(), or a fallback string when o() is null.
        jsonBuilder.a(StringDecoder.decode("")).a(StringDecoder.decode(""), StringDecoder.decode(StringDecoder.decode("").equals(value) ? "" : "")).a(StringDecoder.decode(""), AppLovinSdk.VERSION).a(StringDecoder.decode(""), this.a.a(com.applovin.impl.sdk.c.b_2.dU)).a(StringDecoder.decode(""), this.b.getPackageName()).a(StringDecoder.decode(""), String.format(StringDecoder.decode(""), Build.BRAND, Build.MODEL, Build.DEVICE)).a(StringDecoder.decode(""), Build.VERSION.RELEASE).a(StringDecoder.decode(""), this.a.q()).a(StringDecoder.decode(""), g.a()).a(d(ad)).a(StringDecoder.decode(""), this.a.o() != null ? this.a.o() : StringDecoder.decode(""));
        return jsonBuilder.toString();
    }

    private void j() {
        // Skips when a button is already tracked or the debugger is open, so repeated shakes do
        // not stack buttons.
        if (this.g_3.get() == null && !h()) {
            final Activity activity = this.a.w().a();
            // With no current activity nothing is shown; the message is logged only when y.a()
            // holds.
            if (activity == null) {
                this.a.L();
                if (y.a()) {
                    this.a.L().e(StringDecoder.decode(""), StringDecoder.decode(""));
                    return;
                }
                return;
            }
            // 16908290 is android.R.id.content; the button is added only when that root view is a
            // FrameLayout.
            View content = activity.findViewById(16908290);
            if (content instanceof FrameLayout) {
                final FrameLayout frameLayout = (FrameLayout) content;
                final View button = a(activity);
                frameLayout.addView(button);
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(150);
                button.startAnimation(alphaAnimation);
                final ViewTreeObserver viewTreeObserver = content.getViewTreeObserver();
                final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Re-adds the button if a layout pass finds it detached while it is still
                        // tracked.
                        if (button.getParent() == null && a_2.this.g_3.get() != null) {
                            frameLayout.addView(button);
                        }
                    }
                };
                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                // After five seconds the button is removed and tracking is cleared, so a new shake
                // can show it again. The layout listener is unregistered only if the observer is
                // still alive.
                Runnable removeButton = new Runnable() {
                    @Override
                    public void run() {
                        frameLayout.removeView(button);
                        a_2.this.g_3 = new WeakReference<>(null);
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
                        }
                    }
                };
                AppLovinSdkUtils.runOnUiThreadDelayed(removeButton, TimeUnit.SECONDS.toMillis(5));
                // j() runs on the UI thread, and the removal is posted to it with a delay, so
                // removal sees this reference set.
                this.g_3 = new WeakReference<>(button);
            }
        }
    }

    private View a(Activity activity) {
        View button;
        int dpToPx = AppLovinSdkUtils.dpToPx(activity, 40);
        // The button is 40dp square, with margins of a tenth of that and double padding at the
        // bottom; at 120px the margin is 12 and the bottom padding 24.
        int margin = dpToPx / 10;
        int bottomPadding = margin * 2;
        // 8388629 is Gravity.END combined with CENTER_VERTICAL, which pins the button to the
        // middle of the end edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx, dpToPx, 8388629);
        layoutParams.setMargins(margin, margin, margin, margin);
        try {
            ImageButton imageButton = new ImageButton(activity);
            imageButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.applovin_ic_white_small));
            imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageButton.setPadding(margin, margin, margin, bottomPadding);
            button = imageButton;
        } catch (Throwable e) {
            Button textButton = new Button(activity);
            textButton.setText(StringDecoder.decode(""));
            textButton.setTextColor(-1);
            textButton.setAllCaps(false);
            textButton.setTextSize(2, 20.0f);
            textButton.setPadding(0, 0, 0, 0);
            button = textButton;
        }
        button.setLayoutParams(layoutParams);
        button.setBackground(k());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                a_2.this.b();
            }
        });
        // Elevation is applied only when h_2.d() holds.
        if (h_2.d()) {
            button.setElevation(AppLovinSdkUtils.dpToPx(activity, 5));
        }
        return button;
    }

    private Drawable k() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is an oval; the pressed state uses the darker colour.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(Color.rgb(5, 131, 170));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(Color.rgb(2, 98, 127));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 16842919 is android.R.attr.state_pressed; it is added before the empty default set
        // because the first matching state wins.
        stateListDrawable.addState(new int[]{16842919}, gradientDrawable2);
        stateListDrawable.addState(new int[0], gradientDrawable);
        return stateListDrawable;
    }

    @Nullable
    private Bundle d(Object obj) {
        String adServeId = Utils.getAdServeId(obj);
        // Returns null when no bundle is stored for the ad serve id; otherwise every key is
        // rewritten in readable form into a new bundle.
        Bundle bundle = this.a.am().a(adServeId);
        if (bundle == null) {
            return null;
        }
        Bundle readableBundle = new Bundle();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            BundleUtils.put(StringUtils.toHumanReadableString(key), value, readableBundle);
        }
        return readableBundle;
    }

    private void i() {
        this.a.w().a(new com.applovin.impl.sdk.utils.a_2() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (activity instanceof MaxCreativeDebuggerActivity) {
                    y.f(StringDecoder.decode(""), StringDecoder.decode(""));
                    // If the same live debugger activity is created again, only the pending flag
                    // is cleared; otherwise the new activity is stored and given e and the
                    // lifecycle source.
                    if (a_2.this.h() && a_2.f.get() == activity) {
                        a_2.l.set(false);
                        return;
                    }
                    MaxCreativeDebuggerActivity debuggerActivity = (MaxCreativeDebuggerActivity) activity;
                    a_2.f = new WeakReference<>(debuggerActivity);
                    debuggerActivity.a(a_2.this.e, a_2.this.a.w());
                    a_2.l.set(false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MaxCreativeDebuggerActivity) {
                    y.f(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Clearing f lets the next shake show a button and lets b() launch again.
                    a_2.f = null;
                }
            }
        });
    }

    private boolean h() {
        WeakReference<MaxCreativeDebuggerActivity> weakReference = f;
        return weakReference != null && weakReference.get() != null;
    }

    private boolean c(Object obj) {
        // Objects of neither type, or with no format, count as not fullscreen.
        MaxAdFormat format = obj instanceof e_2 ? ((e_2) obj).getAdZone().b() : obj instanceof com.applovin.impl.mediation.a.a_2 ? ((com.applovin.impl.mediation.a.a_2) obj).getFormat() : null;
        if (format == null || !format.isFullscreenAd()) {
            return false;
        }
        return true;
    }
}
