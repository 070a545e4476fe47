/*
 * Forwards global layout callbacks to a listener held only through a weak reference, so
 * registering this wrapper does not keep that listener reachable. Once the listener is collected,
 * the next callback unregisters the wrapper from the tree observer given by the base class.
 * Callers register it with addListener and can remove it with removeListener.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class GlobalLayoutAttacher extends MemoryAccessor implements ViewTreeObserver.OnGlobalLayoutListener{
    public final WeakReference listenerRef;

    public GlobalLayoutAttacher(final View view, final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        super(view);
        this.listenerRef = new WeakReference<>(onGlobalLayoutListener);
    }

    @Override
    public final void onGlobalLayout() {
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = (ViewTreeObserver.OnGlobalLayoutListener)this.listenerRef.get();
        if (onGlobalLayoutListener != null) {
            onGlobalLayoutListener.onGlobalLayout();
            // Return early so the cleanup below runs only after the listener is gone.
            return;
        }
        // If no tree observer is available, nothing is removed and the wrapper stays registered.
        final ViewTreeObserver treeObserver = this.getTreeObserver();
        if (treeObserver != null) {
            this.removeListener(treeObserver);
        }
    }

    public final void addListener(final ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.addOnGlobalLayoutListener(this);
    }

    public final void removeListener(final ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.removeOnGlobalLayoutListener(this);
    }
}
