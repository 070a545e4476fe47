/*
 * Single shared activity-lifecycle listener that keeps one flag from activity starts and stops.
 * When the flag changes, it pushes it as a script call to every registered web view and starts or
 * stops a ViewTracker3 tick. Only onActivityStarted and onActivityStopped act; the other callbacks
 * do nothing. Notifications go out only once registered is set, but the flag is tracked either
 * way.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import java.util.Collection;

public final class WebViewVisibilityTracker implements Application.ActivityLifecycleCallbacks {
    @SuppressLint("StaticFieldLeak")
    public static final WebViewVisibilityTracker instance = new WebViewVisibilityTracker();
    public ConfigHolder3 visibilityListener;
    public boolean foreground;
    public boolean registered;

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        // Any activity start clears the flag.
        setVisibilityState(false);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        int importance = runningAppProcessInfo.importance;
        boolean noFocusedView = true;
        // Only active entries are checked here, while notifications go to all entries.
        for (WebViewEntry entry : (Collection<WebViewEntry>) AdEventLoggerHooks2.registry.getActive()) {
            if (entry.attached && !entry.hidden) {
                View view = entry.getView();
                if (view != null && view.hasWindowFocus()) {
                    noFocusedView = false;
                }
            }
        }
        // The flag turns true only when the process is not at IMPORTANCE_FOREGROUND (100) and no
        // attached, non-hidden entry's view has window focus. A focused ad view keeps the flag
        // false even after a stop.
        setVisibilityState(importance != 100 && noFocusedView);
    }

    public final void setVisibilityState(boolean state) {
        // Repeated calls with the same value do nothing, so each change notifies once.
        if (this.foreground != state) {
            this.foreground = state;
            if (this.registered) {
                notifyWebViewsVisibility();
                if (this.visibilityListener != null) {
                    // A false state schedules a tick; a true one removes the pending tick runnable
                    // and clears the shared handler.
                    if (!state) {
                        ViewTracker3.INSTANCE.scheduleTick();
                        return;
                    }
                    Handler handler = ViewTracker3.handler;
                    if (handler != null) {
                        handler.removeCallbacks(ViewTracker3.tickRunnable);
                        ViewTracker3.handler = null;
                    }
                }
            }
        }
    }

    public final void notifyWebViewsVisibility() {
        WebScriptInvoker webScriptInvoker;
        String str;
        WebView webView;
        for (WebViewEntry webViewEntry : (Collection<WebViewEntry>) AdEventLoggerHooks2.registry.getAll()) {
            WebViewBridge webViewBridge = webViewEntry.bridge;
            // Entries whose viewHolder returns null are skipped.
            if (webViewBridge.viewHolder.get() != null) {
                // The flag chooses one of two script arguments, which is passed to the same script
                // through WebScriptInvoker.
                if (!this.foreground) {
                    str = Strings.StringDecoder.decode("");
                } else {
                    str = Strings.StringDecoder.decode("");
                }
                webScriptInvoker = WebScriptInvoker.INSTANCE;
                webView = webViewBridge.getWebView();
                webScriptInvoker.invokeScript(webView, Strings.StringDecoder.decode(""), new Object[]{str});
            }
        }
    }
}
