/*
 * A provider whose get builds a new object on each call, with kind choosing it from values taken
 * out of the two providers given at construction. Kinds 1 and 2 call get on both providers. Kinds
 * 0, 3 and the default instead cast a provider itself to a narrower supplier type, so the
 * providers passed in must match the kind.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ServiceFactory2
        implements Provider2
{
    public final int kind;
    public final ValueProvider3 first;
    public final ValueProvider3 second;

    @Override
    public final Object get()
    {
        switch (kind)
        {
            case 0: {
                Context context = ((ContextSupplier) first).getContext();
                AdResponseInfo responseInfo = (AdResponseInfo) second.get();

                return new DeviceInfoJsonBuilder(context,
                        responseInfo);
            }
            case 1: {
                ExecutorSource executorSource = (ExecutorSource) first.get();
                Executor executor = (Executor) second.get();

                return new ExecutorHolder(executorSource,
                        executor);
            }
            case 2: {
                SignalHolder _first = (SignalHolder) first.get();
                SetWrapper _second = (SetWrapper) second.get();

                return new OverlayListenerAdapter(_first,
                        _second);
            }
            // Kind 3 returns a one-element set holding the engine with the shared executor only
            // when AdFlags.jsEngineEnabled reads true through zzba.zzc(). Otherwise it returns an
            // empty set, so callers get a set either way.
            case 3: {
                Executor2 executor2 =
                        com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor2);
                loadJavascriptEngine _second_ = ((PairSupplier) second).get();
                ConfigFlag configFlag = AdFlags.jsEngineEnabled;

                Set holder;
                if ((Boolean) zzba.zzc().SXt7(configFlag)) {
                    holder = Collections.singleton(new ExecutorHolder(_second_, executor2));
                } else {
                    holder = Collections.emptySet();
                }

                Checks.checkNotNull(holder);

                return holder;
            }
            // Any other kind builds a RequestEncoder with a fresh TimeSource on each call.
            default: {
                TimeSource timeSource = new TimeSource();
                EncoderInput input = ((Supplier2) second).get();
                return new RequestEncoder(timeSource, input);
            }
        }

    }

    public ServiceFactory2(ValueProvider3 adLoggerProvider, ValueProvider3 webView, int kind) {
        this.kind = kind;
        first = adLoggerProvider;
        second = webView;
    }
}
