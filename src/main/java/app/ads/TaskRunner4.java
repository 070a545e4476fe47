/*
 * A multi-role callback whose owner and state meanings depend on the constructor. The no-arg form
 * tracks an AdErrorReporter and an AtomicInteger. The Map form pairs a decoded string with a map
 * for dispatch. The three-argument form takes any objects used by provide and handle. Its provide
 * method starts a shared SignalCollector at most once and returns that collector's future, bounded
 * by a flag-configured timeout.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzbw;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.datamatrix.BarcodeHelper.StringDecoder;
@Deprecated
public class TaskRunner4 implements Callback2, ThrowingProvider, Consumer {

    // Selects the branch taken by handle(); set by the constructors.
    public final int mode;

    public final Object owner, state;

	public TaskRunner4() {
        mode = 0;
		this.owner = new AdErrorReporter();
		this.state = new AtomicInteger(0);
		// Attaches a ResultHandler for this runner to the new reporter through cTy_2.o8Q once both
		// fields are set.
		com.google.android.gms.internal.ads.cTy_2.o8Q((ExecutableFuture)owner, new ResultHandler(this, 0), com.google.android.gms.internal.ads.CJD_2.J4fluk);
	}

	@Deprecated
	public final void subscribe(Subscriber adapter, MetadataListener listener) {
		// Attaches a SubscribeCallback pairing the adapter and listener to the reporter in the
		// same way. This requires owner to be an AdErrorReporter, as set by the no-arg
		// constructor.
		com.google.android.gms.internal.ads.cTy_2.o8Q((AdErrorReporter)owner, new SubscribeCallback(adapter, listener), com.google.android.gms.internal.ads.CJD_2.J4fluk);
	}

	@Deprecated
	public final void reportFailure() {
		((AdErrorReporter)owner).report(new Exception());
	}

	@Deprecated
	public final int getCount() {
		// Requires state to be the AtomicInteger from the no-arg constructor.
		return ((AtomicInteger)state).get();
	}

    /**
     * Requires owner to be an ExecutorBundle and state a SignalConfig. The timeout is read from
     * its flag on every call.
     */
    @Override
    public final ExecutableFuture provide() {
        ExecutorBundle bundle = (ExecutorBundle)owner;
        SignalConfig signal = (SignalConfig)state;
        SignalCollector collector = bundle.collector;
        LongPreference timeoutFlag = AdFlags.waitTimeoutMillisFlag;
        long timeoutMillis = (Long)zzba.zzc().SXt7(timeoutFlag);
        ExecutableFuture future;
        // Locking the collector makes check-and-start atomic. The first caller marks it started,
        // stores its config, starts collection and adds a SignalTask listener to its own timed
        // future. Later callers only wrap the existing collector future with the timeout, so they
        // never restart collection or add another listener.
        synchronized (collector) {
            if (collector.started) {
                future = com.google.android.gms.internal.ads.cTy_2.W(collector.future, timeoutMillis, TimeUnit.MILLISECONDS, collector.scheduler);
            } else {
                collector.started = true;
                collector.config = signal;
                collector.start();
                future = com.google.android.gms.internal.ads.cTy_2.W(collector.future, timeoutMillis, TimeUnit.MILLISECONDS, collector.scheduler);
                future.addListener(new SignalTask(collector, 4), com.google.android.gms.internal.ads.CJD_2.J4fluk);
            }
        }
        return future;
    }

	public TaskRunner4(Object obj1, Object obj2, int index) {
        mode = index;
	    owner = obj1;
	    state = obj2;
    }

	@Override
	public final void onFailure(Throwable throwable) {
    }

	public TaskRunner4(Map map) {
        mode = 1;
	    owner = StringDecoder.decode("");
	    state = map;

    }

	@Override
	public final void dispatch(Object obj) {
        ((AdWebView)obj).load((String)owner, (Map)state);
    }

	@Override
	public final void handle(Object obj) {
        // Mode 4 passes state on as metadata. Every other mode, including 1 from the Map
        // constructor, casts state to ViewportSize and reports a size change.
        switch (mode) {
            case 4:
                zzbw metadata = (zzbw) state;
                ((MediaEventListener)obj).onMetadata(metadata);
            break;

            default:
                ViewportSize normal = (ViewportSize)state;
                ((MediaEventListener)obj).onVideoSizeChanged(normal);
                int size1 = normal.width;
                break;
        }
    }
}
