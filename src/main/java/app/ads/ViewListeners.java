/*
 * Attaches scroll and global layout listeners to a view through helper objects. Each listener is
 * registered only when its helper returns a non-null ViewTreeObserver; with null, it is not added
 * and nothing reports that.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewListeners {
    public static final void addScrollListener(View view, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        // The helper pairs the view with the listener, and the helper rather than the listener
        // performs the registration.
        WeakScrollListener weakScrollListener = new WeakScrollListener(view, onScrollChangedListener);
        ViewTreeObserver observer = weakScrollListener.getObserver();
        if (observer != null) {
            weakScrollListener.register(observer);
        }
    }

    public static final void addLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        GlobalLayoutAttacher globalLayoutAttacher = new GlobalLayoutAttacher(view, onGlobalLayoutListener);
        ViewTreeObserver observer = globalLayoutAttacher.getObserver();
        if (observer != null) {
            globalLayoutAttacher.addListener(observer);
        }
    }
}
