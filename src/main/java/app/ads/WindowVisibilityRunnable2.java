/*
 * Passes a window visibility value, captured when the runnable is built, to the owning view's
 * listener when run, treating that listener as an OverlayView.
 */
package app.ads;

public final class WindowVisibilityRunnable2 implements Runnable {
    public final VideoTextureView2 owner;
    public final int visibility;

    public WindowVisibilityRunnable2(VideoTextureView2 owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        VideoTextureView2 view = owner;
        int vis = visibility;
        NonNullMarker listener = view.listener;
        // A null listener makes the run a no-op, and a listener that is not an OverlayView throws
        // ClassCastException.
        if (listener != null) {
            ((OverlayView) listener).onWindowVisibilityChanged(vis);
        }
    }
}
