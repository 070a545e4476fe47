/*
 * Single Runnable that performs one of eight actions on payload, chosen by taskType. The payload's
 * type must match the taskType, or run throws ClassCastException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Objects;

public final class TaskRunner implements Runnable {
    public final int taskType;
    public final Object payload;

    public TaskRunner(Object obj, int i) {
        this.taskType = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ((AdEventCallback) payload).notifyReady();
                return;
            case 1:
                ((AdVideoView) payload).reportEvent(Strings.StringDecoder.decode(""), new String[0]);
                return;
            case 2:
                MediaPlayerListener listener = ((VideoTextureView2) payload).mp3PlayerListener;
                // Does nothing when no listener is set; a set listener must be an AdVideoView for
                // the cast.
                if (listener != null) {
                    ((AdVideoView) listener).reportPlaybackStats();
                    return;
                }
                return;
            case 3:
                AdSignalLoader adSignalLoader = ((MapEventHandler2) payload).owner.signalSource;
                // Updating signals and marking destroyed under the loader's lock means code
                // synchronized on it never sees one step without the other.
                synchronized (adSignalLoader) {
                    adSignalLoader.updateSignals();
                    adSignalLoader.destroyed = true;
                }
                return;
            case 4:
                ((ResultHolder) payload).resolved = false;
                return;
            case 5:
                ((NativeAdTracker) payload).startTracking();
                return;
            case 6:
                // Only checks that the payload is non-null; a null payload throws
                // NullPointerException.
                Objects.requireNonNull(((EmptyHolder2) payload));
                return;
            default:
                AppEventLoader appEventLoader = (AppEventLoader) payload;
                // Clearing both collections, then reloading from config and then from legacy
                // events, all under one lock, keeps other synchronized readers from seeing the
                // emptied state. Every taskType not matched above lands here.
                synchronized (appEventLoader) {
                    appEventLoader.loadedEvents.clear();
                    appEventLoader.knownKeys.clear();
                    appEventLoader.loadFromConfig();
                    appEventLoader.loadLegacyEvents();
                }
                return;
        }
    }
}
