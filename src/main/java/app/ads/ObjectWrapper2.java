/*
 * Multi-purpose adapter whose target object and integer kind decide what each interface method
 * does. zza(Object) switches on kind to hand the target to a listener. initialize enables a
 * RenderInputs' AdapterResponse and registers the context with its service. zzb and zza(Throwable)
 * copy request state, timestamps or an error code into the target's TimingCounters, but only while
 * AdConfig4.FLAG is on. The target must be of the type each called method casts it to, or a
 * ClassCastException results.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.internal.ads.zzded;
import com.google.android.gms.internal.ads.zzezc;

import java.util.Objects;
import java.util.regex.Matcher;

public final class ObjectWrapper2 implements Disposable, Interceptor, Callback2, Resolver, Notifier, Sink, Consumer {
    public final int kind;
    public final Object target;

    public ObjectWrapper2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handle(Object obj, IntKeySet keys) {
        EventPayload eventPayload = (EventPayload) obj;
    }

    @Override
    public void initialize(boolean enabled, Context context, TimedRefreshListener timedRefreshListener) throws zzded {
        RenderInputs adtimingListenerAccessor = (RenderInputs) this.target;
        // A failure from register is wrapped in zzezc and then surfaces as zzded with the original
        // throwable as its cause; setEnabled runs first, so the response stays changed if
        // registration fails.
        try {
            ((AdapterResponse) adtimingListenerAccessor.response).setEnabled(enabled);
            AdapterResponse response2 = (AdapterResponse) adtimingListenerAccessor.response;
            Objects.requireNonNull(response2);
            try {
                response2.service.register(new ObjectWrapper.Holder<>(context));
            } catch (Throwable th) {
                throw new zzezc(th);
            }
        } catch (zzezc e) {
            throw new zzded(e.getCause());
        }
    }

    @Override
    public void zza(Object obj) {
        try {
            switch (this.kind) {
                // Kind 4 needs a target that is a Puck and passes its first and second fields as a
                // RewardItemParcel; kinds 0 and 1 hand the target itself to a Processor or a
                // StateHolder.
                case 4:
                    RemoteInterface remoteInterface = (RemoteInterface) this.target;
                    ((AdListenerCallback) obj).onAdMetadata(new RewardItemParcel(((Puck) remoteInterface).first, ((Puck) remoteInterface).second));
                    return;
                case 0:
                    zze zze = (zze) this.target;
                    ((Processor) obj).process(zze);
                    return;
                case 1:
                    zzs zzs = (zzs) this.target;
                    ((StateHolder) obj).apply(zzs);
                    return;
                default:
                    MediaEventListener playerListener = (MediaEventListener) obj;
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void zzb(Object obj) {
        RequestWrapper requestWrapper = (RequestWrapper) obj;
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG)).booleanValue()) {
            TimingCounters counters = ((AdTimingHolder) this.target).timing;
            int i = ((ResponseMetadata) requestWrapper.request.metadata).state;
            // State and start time are each set under their own lock, so another thread can see
            // the new state before the new start time.
            synchronized (counters.stateLock) {
                counters.state = i;
            }
            TimingCounters counters2 = ((AdTimingHolder) this.target).timing;
            long j = ((ResponseMetadata) requestWrapper.request.metadata).timestamp;
            synchronized (counters2.startLock) {
                counters2.startTime = j;
            }
        }
    }

    @Override
    public void zza(Throwable th) {
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG)).booleanValue()) {
            // The whole message must match ERROR_PATTERN, and Pattern.matcher rejects a null
            // message; group 1 is parsed as the new state.
            Matcher matcher = AdTimingHolder.ERROR_PATTERN.matcher(th.getMessage());
            if (matcher.matches()) {
                String group = matcher.group(1);
                TimingCounters counters = ((AdTimingHolder) this.target).timing;
                int parseInt = Integer.parseInt(group);
                synchronized (counters.stateLock) {
                    counters.state = parseInt;
                }
            }
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(th); the
        // unchecked generic cast lets the original throwable propagate, and nothing is ever
        // returned.
        throw (T) thrown;
    }
}
