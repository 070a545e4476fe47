/*
 * Delivers a window visibility change to a video player view's frame listener when run. The
 * listener is read at run time, so if it is null by then the change is dropped; a set listener
 * must be an AdVideoView.
 */
package app.ads;

public final class WindowVisibilityRunnable implements Runnable {
    public final VideoPlayerView playerView;
    public final int visibility;

    public WindowVisibilityRunnable(VideoPlayerView videoPlayerView, int i) {
        this.playerView = videoPlayerView;
        this.visibility = i;
    }

    @Override
    public final void run() {
        VideoPlayerView videoPlayerView = this.playerView;
        int i = this.visibility;
        NonNullMarker nonNullMarker = videoPlayerView.frameListener;
        if (nonNullMarker != null) {
            ((AdVideoView) nonNullMarker).onWindowVisibilityChanged(i);
        }
    }
}
