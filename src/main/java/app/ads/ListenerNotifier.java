/*
 * A Runnable that delivers one key and value pair to the video view's frame listener. It reads the
 * listener only when it runs, so nothing happens if the listener is null at that moment.
 */
package app.ads;

public final class ListenerNotifier
        implements Runnable
{
    public final VideoPlayerView videoView;

    public final String key;

    public final String value;

    @Override
    public final void run()
    {
        NonNullMarker frameListener = videoView.frameListener;
        if (frameListener != null) {
            ((AdVideoView) frameListener).reportMetadata(key, value);
        }
    }

    public ListenerNotifier(VideoPlayerView videoPlayerView,
                            String k,
                            String v) {
        videoView = videoPlayerView;
        key = k;
        value = v;
    }
}
