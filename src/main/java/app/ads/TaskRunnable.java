/*
 * Runs one of twelve small jobs chosen by the kind set at construction, casting the stored target
 * to the type that job expects, so a mismatched target throws ClassCastException when run. Kind 3
 * holds its ServiceBundle through a WeakReference, so a queued task does not keep the bundle
 * alive. Any kind outside 0 to 10 is treated as a Releaser.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzaqb;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(ServiceBundle serviceBundle) {
        this.kind = 3;
        // Passing 3 to the two-argument constructor instead would require the object itself to be
        // a WeakReference.
        this.target = new WeakReference<>(serviceBundle);
    }

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    DeferredMethodLoader loader = (DeferredMethodLoader) target;
                    try {
                        ModuleLoader bridge = loader.bridge;
                        // The class name and the method name are both decoded with the bridge key,
                        // and the method is looked up only when loadClass returns a class.
                        Class loadedClass = bridge.classLoader.loadClass(loader.decodeString(bridge.key, loader.methodName));
                        if (loadedClass != null) {
                            loader.method = loadedClass.getMethod(loader.decodeString(loader.bridge.key, loader.signature), loader.parameterTypes);
                        }
                    } catch (zzaqb | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException e) {
                        // Lookup failures leave the method unset.
                    } catch (NullPointerException e) {
                        // Same as above.
                    } finally {
                        // Counting down in finally releases any thread waiting on the latch
                        // whether the lookup succeeded or failed.
                        loader.latch.countDown();
                    }
                    return;
                }
            case 1:
                {
                    AdVideoView videoView = (AdVideoView) (NonNullMarker) target;
                    // The overlay is removed only when it is flagged visible and still attached to
                    // a parent.
                    if (videoView.overlayVisible && videoView.overlayView.getParent() != null) {
                        videoView.container.removeView(videoView.overlayView);
                    }
                    if (videoView.textureView != null && videoView.frameBitmap != null) {
                        long elapsedRealtime = zzt.zzB().elapsedRealtime();
                        // getBitmap draws the current texture frame into the existing frameBitmap;
                        // a non-null result marks the frame as captured.
                        if (videoView.textureView.getBitmap(videoView.frameBitmap) != null) {
                            videoView.frameCaptured = true;
                        }
                        long elapsed = zzt.zzB().elapsedRealtime() - elapsedRealtime;
                        if (zze.zzc()) {
                            zze.zza(StringDecoder.decode("") + elapsed + StringDecoder.decode(""));
                        }
                        // A capture slower than maxCaptureMs turns capture off and drops the
                        // bitmap; for example, with maxCaptureMs 50, a 70 ms capture disables it
                        // and passes 70 to the event reporter when one is set.
                        if (elapsed > videoView.maxCaptureMs) {
                            AdLogger.warn(StringDecoder.decode(""));
                            videoView.captureEnabled = false;
                            videoView.frameBitmap = null;
                            EventReporter reporter = videoView.eventReporter;
                            if (reporter != null) {
                                reporter.report(StringDecoder.decode(""), Long.toString(elapsed));
                            }
                        }
                    }
                    return;
                }
            case 2:
                ((AdWebView) target).destroy();
                return;
            case 3:
                {
                    // A bundle already collected yields null and the update is skipped.
                    ListenerSet listeners = (ServiceBundle) ((WeakReference) target).get();
                    if (listeners != null) {
                        listeners.forEachListener(listener -> ((BundleListener) listener).onUpdate());
                    }
                    return;
                }
            case 4:
                ((AdConfigStore) target).refresh();
                return;
            case 5:
                ((ServiceConnector2) target).unbind();
                return;
            case 6:
                {
                    Objects.requireNonNull((EmptyHolder2) target);
                    return;
                }
            case 7:
                ((ErrorTarget) target).reporter.listener.onError(ErrorConverter.createError(4, null, null));
                return;
            case 8:
                ((AdLoadCallback3) target).loaderState.output.flush();
                return;
            case 9:
                ((ErrorSink) target).listener.onError(ErrorConverter.createError(6, null, null));
                return;
            case 10:
                ((PendingTask) target).runPending();
                return;
            default:
                {
                    Releaser releaser = (Releaser) target;
                    Map handlers = Releaser.handlers;
                    releaser.release();
                    return;
                }
        }
    }
}
