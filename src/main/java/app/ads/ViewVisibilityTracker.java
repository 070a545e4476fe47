/*
 * Tracks whether one view is visible on screen and reports detailed bounds to registered
 * EventListener callbacks. View attach, layout, scroll and activity lifecycle events all call
 * notifyVisibility with a reason code: 1 for scroll, 2 for layout, 3 for the rest.
 * notifyVisibility measures the view, decides visibility using config flags and hands a ViewBounds
 * to each callback. observe adds the tree-observer, broadcast and lifecycle hooks, and detachFrom
 * removes them. The view and its observer are held weakly, and every reported rect is converted
 * from pixels to density-independent units.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbz;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ViewVisibilityTracker implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, Application.ActivityLifecycleCallbacks {
    /**
     * Read from config once when the class loads, and passed to the zzbz throttle that gates
     * scroll-driven reports.
     */
    public static final long DEBOUNCE_MS = ((Long) zzba.zzc().getValue(AdConfig4.VISIBILITY_CHECK_INTERVAL_MS)).longValue();
    public final Context context;
    public final HashSet callbacks = new HashSet();
    public final zzbz throttle = new zzbz(DEBOUNCE_MS);
    public final DisplayMetrics displayMetrics;
    /**
     * Weak reference to the ViewTreeObserver the listeners were added to; it is cleared by
     * detachFrom and null while nothing is observed.
     */
    public WeakReference observerRef;
    public final KeyguardManager keyguardManager;
    public LifecycleCallbackRelay lifecycleCallbacks;
    public final PowerManager powerManager;

    @Nullable
    public SignalReceiver receiver;
    public final Rect screenRect;
    /**
     * Visibility last delivered to callbacks, compared against on scroll events to suppress
     * repeated reports.
     */
    public boolean wasVisible = false;
    public WeakReference viewRef;
    /**
     * -1 means no override. Otherwise it holds a window visibility value (0 or 4) set by lifecycle
     * events of the activity holding the view, which replaces the view's own window visibility
     * during measurement. Reset to -1 on attach and detach.
     */
    public int visibilityOverride = -1;
    /**
     * Set only when the application context is an Application; otherwise lifecycle callbacks are
     * never registered.
     */
    public Application application;

    public ViewVisibilityTracker(Context hostContext, View view) {
        Context applicationContext = hostContext.getApplicationContext();
        this.context = applicationContext;
        WindowManager windowManager = (WindowManager) hostContext.getSystemService(Strings.StringDecoder.decode(""));
        this.powerManager = (PowerManager) applicationContext.getSystemService(Strings.StringDecoder.decode(""));
        this.keyguardManager = (KeyguardManager) hostContext.getSystemService(Strings.StringDecoder.decode(""));
        if (applicationContext instanceof Application) {
            Application app = (Application) applicationContext;
            this.application = app;
            this.lifecycleCallbacks = new LifecycleCallbackRelay(app, this);
        }
        this.displayMetrics = hostContext.getResources().getDisplayMetrics();
        Rect screen = new Rect();
        this.screenRect = screen;
        // The screen rect spans from 0,0 to the default display size in pixels, captured once at
        // construction.
        screen.right = windowManager.getDefaultDisplay().getWidth();
        screen.bottom = windowManager.getDefaultDisplay().getHeight();
        WeakReference previousRef = this.viewRef;
        View previousView = previousRef != null ? (View) previousRef.get() : null;
        if (previousView != null) {
            previousView.removeOnAttachStateChangeListener(this);
            detachFrom(previousView);
        }
        this.viewRef = new WeakReference(view);
        if (view != null) {
            // An already attached view will not fire an attach event, so the hooks are added now,
            // and the attach listener covers any later attaches.
            if (view.isAttachedToWindow()) {
                observe(view);
            }
            view.addOnAttachStateChangeListener(this);
        }
    }

    public final void addCallback(EventListener eventListener) {
        this.callbacks.add(eventListener);
        // Forces a reason-3 report, which is never throttled, so callbacks get the current state
        // at once.
        notifyVisibility(3);
    }

    /**
     * Applies a lifecycle-driven window visibility only when the activity's decor view shares a
     * root with the tracked view. For example, pausing an unrelated activity leaves the override
     * unchanged.
     */
    public final void onActivityVisibility(Activity activity, int i) {
        if (this.viewRef == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View v = window.peekDecorView();
        View targetView = (View) this.viewRef.get();
        if (targetView != null && v != null && targetView.getRootView() == v.getRootView()) {
            this.visibilityOverride = i;
        }
    }

    public final void notifyVisibility(int i) {
        // Nothing is measured without callbacks or a view reference. A cleared weak reference
        // still produces a report, as not visible.
        if (this.callbacks.isEmpty() || this.viewRef == null) {
            return;
        }
        View view = (View) this.viewRef.get();
        Rect viewRect = new Rect();
        Rect globalRect = new Rect();
        Rect localRect = new Rect();
        Rect hitRect = new Rect();
        int[] screenLocation = new int[2];
        int[] windowLocation = new int[2];
        View targetView;
        boolean globalVisible;
        boolean localVisible;
        if (view != null) {
            globalVisible = view.getGlobalVisibleRect(globalRect);
            localVisible = view.getLocalVisibleRect(localRect);
            view.getHitRect(hitRect);
            // If reading the location fails, the error is logged and the location stays 0,0, so
            // viewRect then starts at the origin.
            try {
                view.getLocationOnScreen(screenLocation);
                view.getLocationInWindow(windowLocation);
            } catch (Exception e) {
                LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
            }
            viewRect.left = screenLocation[0];
            viewRect.top = screenLocation[1];
            // viewRect is built from screen position plus size. For example, a 200x100 view at
            // 10,40 gives 10,40 to 210,140 before dp conversion.
            viewRect.right = view.getWidth() + viewRect.left;
            viewRect.bottom = view.getHeight() + viewRect.top;
            targetView = view;
        } else {
            targetView = null;
            globalVisible = false;
            localVisible = false;
        }
        List scrollRects;
        // Scroll containers are collected only when the config flag is on. The walk goes up
        // through ancestors while the parent is a View, and each one that is a scroll container
        // with a visible global rect adds that rect.
        if (!((Boolean) zzba.zzc().getValue(AdConfig4.COLLECT_SCROLL_CONTAINERS)).booleanValue() || targetView == null) {
            scrollRects = Collections.emptyList();
        } else {
            try {
                ArrayList containerRects = new ArrayList();
                scrollRects = containerRects;
                ViewParent parent = targetView.getParent();
                while (parent instanceof View) {
                    View parentView = (View) parent;
                    Rect containerRect = new Rect();
                    if (parentView.isScrollContainer() && parentView.getGlobalVisibleRect(containerRect)) {
                        containerRects.add(toDeviceRect(containerRect));
                    }
                    parent = parent.getParent();
                }
            } catch (Exception e) {
                String message = Strings.StringDecoder.decode("");
                zzt.zzo().reportException(e, message);
                scrollRects = Collections.emptyList();
            }
        }
        // A missing view counts as GONE (8), and a lifecycle override, when set, replaces the
        // measured value.
        int windowVisibility = targetView != null ? targetView.getWindowVisibility() : 8;
        if (this.visibilityOverride != -1) {
            windowVisibility = this.visibilityOverride;
        }
        zzt.zzp();
        long visibleArea = zzs.zzs(targetView);
        boolean visible = false;
        // Visible requires the zzs.zzP check, both visible rects and window visibility 0. When
        // this flag is on, it also requires zzs.zzs to reach the configured minimum.
        if (((Boolean) zzba.zzc().getValue(AdConfig4.REQUIRE_MIN_VISIBLE_AREA)).booleanValue()) {
            if (view != null) {
                zzt.zzp();
                if (zzs.zzP(targetView, this.powerManager, this.keyguardManager) && globalVisible && localVisible && visibleArea >= ((Integer) zzba.zzc().getValue(AdConfig4.MIN_VISIBLE_AREA)).intValue() && windowVisibility == 0) {
                    windowVisibility = 0;
                    visible = true;
                }
            }
        } else if (view != null) {
            zzt.zzp();
            if (zzs.zzP(targetView, this.powerManager, this.keyguardManager) && globalVisible && localVisible && windowVisibility == 0) {
                windowVisibility = 0;
                visible = true;
            }
        }
        if (((Boolean) zzba.zzc().getValue(AdConfig4.TAG_VISIBILITY_FLAGS)).booleanValue()) {
            zzt.zzp();
            // Bit mask of the individual visibility conditions, attached to the view.
            int screenFlag = zzs.zzP(targetView, this.powerManager, this.keyguardManager) ? 64 : 0;
            int globalFlag = globalVisible ? 8 : 0;
            int localFlag = localVisible ? 16 : 0;
            int windowFlag = windowVisibility == 0 ? 128 : 0;
            // Bits are 1 visible, 8 global rect, 16 local rect, 32 minimum area met, 64 zzP check
            // and 128 window visible. For example, a visible view passing every check gives 249.
            int flags = screenFlag | globalFlag | localFlag | windowFlag | (visibleArea >= ((Integer) zzba.zzc().getValue(AdConfig4.MIN_VISIBLE_AREA)).intValue() ? 32 : 0) | (visible ? 1 : 0);
            zzt.zzp();
            zzs.zzF(targetView, flags, null);
        }
        // Scroll events (reason 1) are dropped when zzb on the throttle returns false and
        // visibility is unchanged. They are also dropped whenever the view was and remains
        // invisible. Reasons 2 and 3 always report.
        if (i == 1 && !this.throttle.zzb() && visible == this.wasVisible) {
            return;
        }
        if (!visible && !this.wasVisible && i == 1) {
            return;
        }
        zzt.zzB().elapsedRealtime();
        this.powerManager.isScreenOn();
        // Attachment and window visibility here are read fresh from the view, ignoring any
        // lifecycle override.
        boolean attached = targetView != null && targetView.isAttachedToWindow();
        int viewWindowVisibility = targetView != null ? targetView.getWindowVisibility() : 8;
        // Every rect passes through toDeviceRect, so listeners receive dp values.
        ViewBounds viewBounds = new ViewBounds(attached, viewWindowVisibility, toDeviceRect(this.screenRect), toDeviceRect(viewRect), toDeviceRect(globalRect), globalVisible, toDeviceRect(localRect), localVisible, toDeviceRect(hitRect), visible, scrollRects);
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((EventListener) iterator.next()).onVisibilityChanged(viewBounds);
        }
        // Updated after each delivered report, so the next scroll event compares against this one.
        this.wasVisible = visible;
    }

    /**
     * Tree-observer listeners are added only while the observer is alive. The receiver is
     * registered only while none is held, and lifecycle callbacks whenever an Application is
     * known. A failure to register lifecycle callbacks is logged, not thrown.
     */
    public final void observe(View view) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            this.observerRef = new WeakReference(viewTreeObserver);
            viewTreeObserver.addOnScrollChangedListener(this);
            viewTreeObserver.addOnGlobalLayoutListener(this);
        }
        if (this.receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Strings.StringDecoder.decode(""));
            filter.addAction(Strings.StringDecoder.decode(""));
            filter.addAction(Strings.StringDecoder.decode(""));
            this.receiver = new SignalReceiver(this);
            zzt.zzv().zzc(this.context, this.receiver, filter);
        }
        Application app = this.application;
        if (app != null) {
            try {
                app.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            } catch (Exception e) {
                LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * For example, at density 2.0 a rect 0,0,300,150 becomes 0,0,150,75.
     */
    public final Rect toDeviceRect(Rect source) {
        return new Rect(toDp(source.left), toDp(source.top), toDp(source.right), toDp(source.bottom));
    }

    /**
     * Listeners are removed both from the observer saved by observe and from the view's current
     * observer, which can differ from the saved one. Each step has its own try, so one failure
     * does not stop the rest.
     */
    public final void detachFrom(View view) {
        try {
            WeakReference observerReference = this.observerRef;
            if (observerReference != null) {
                ViewTreeObserver viewTreeObserver = (ViewTreeObserver) observerReference.get();
                if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnScrollChangedListener(this);
                    viewTreeObserver.removeGlobalOnLayoutListener(this);
                }
                this.observerRef = null;
            }
        } catch (Exception e) {
            LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
        }
        try {
            ViewTreeObserver viewTreeObserver2 = view.getViewTreeObserver();
            if (viewTreeObserver2.isAlive()) {
                viewTreeObserver2.removeOnScrollChangedListener(this);
                viewTreeObserver2.removeGlobalOnLayoutListener(this);
            }
        } catch (Exception e) {
            LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
        }
        if (this.receiver != null) {
            try {
                zzt.zzv().zzd(this.context, this.receiver);
            } catch (IllegalStateException e) {
                LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
            } catch (Exception e) {
                String message = Strings.StringDecoder.decode("");
                zzt.zzo().reportException(e, message);
            }
            // receiver is cleared even when unregistering fails, so a later observe registers a
            // fresh one.
            this.receiver = null;
        }
        Application app = this.application;
        if (app != null) {
            try {
                app.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            } catch (Exception e) {
                LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Created, started and resumed mark the view's window as visible (0), while paused marks
        // it 4. Stopped, destroyed and save-state events only re-measure.
        onActivityVisibility(activity, 0);
        notifyVisibility(3);
        postRefresh();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        notifyVisibility(3);
        postRefresh();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        onActivityVisibility(activity, 4);
        notifyVisibility(3);
        postRefresh();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        onActivityVisibility(activity, 0);
        notifyVisibility(3);
        postRefresh();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        notifyVisibility(3);
        postRefresh();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        onActivityVisibility(activity, 0);
        notifyVisibility(3);
        postRefresh();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        notifyVisibility(3);
        postRefresh();
    }

    @Override
    public final void onGlobalLayout() {
        notifyVisibility(2);
        postRefresh();
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Attach and detach both clear any lifecycle override, so the view's own window visibility
        // is used again.
        this.visibilityOverride = -1;
        observe(view);
        notifyVisibility(3);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.visibilityOverride = -1;
        // The detached state is reported and a refresh posted before the hooks are removed.
        notifyVisibility(3);
        postRefresh();
        detachFrom(view);
    }

    public final void postRefresh() {
        // Posts a TaskRunnable8 with selector 0 to the zzs.zza handler, so another step runs after
        // the current work on that handler's thread.
        zzs.zza.post(new TaskRunnable8(this, 0));
    }

    /**
     * Truncates toward zero. For example, 5 px at density 3.0 gives 1.
     */
    public final int toDp(int value) {
        return (int) (((float) value) / this.displayMetrics.density);
    }

    @Override
    public final void onScrollChanged() {
        // Scroll uses reason 1, the only reason subject to throttling.
        notifyVisibility(1);
    }
}
