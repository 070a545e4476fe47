/*
 * Forwards scroll-change events to a listener held only weakly, so that holding this wrapper does
 * not keep that listener alive. Once the listener has been collected, the next event removes this
 * wrapper from the view's tree observer. Events arrive only after register has added it to an
 * observer.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakScrollListener extends MemoryAccessor implements ViewTreeObserver.OnScrollChangedListener {
    public final WeakReference listenerRef;

    public WeakScrollListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        super(view);
        // The weak reference lets the wrapped listener be garbage-collected even while this
        // wrapper stays registered.
        this.listenerRef = new WeakReference(listener);
    }

    @Override
    public final void onScrollChanged() {
        ViewTreeObserver viewTreeObserver;

        ViewTreeObserver.OnScrollChangedListener listener = (ViewTreeObserver.OnScrollChangedListener) this.listenerRef.get();
        if (listener != null) {
            listener.onScrollChanged();
        } else {
            // Once the listener is gone, the wrapper removes itself so that it stops getting
            // events. When getTreeObserver returns null, it stays registered.
            viewTreeObserver = getTreeObserver();

            if (viewTreeObserver != null) {
                unregister(viewTreeObserver);
            }
        }
    }

    public final void register(ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.addOnScrollChangedListener(this);
    }

    public final void unregister(ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.removeOnScrollChangedListener(this);
    }

}
