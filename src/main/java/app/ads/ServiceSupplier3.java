/*
 * Provider whose get builds one of three objects, chosen by kind, from four injected value
 * providers. Kind 0 returns a set of executor-bound callback routers that is empty unless the
 * callback-routing flag is on. Kind 1 builds a UriResolver from all four providers, and any other
 * kind assembles a RequestRunner. Several providers are cast to concrete types, so their wiring
 * must match the kind or get throws ClassCastException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ServiceSupplier3 implements Provider2 {
    /**
     * 0 and 1 select the first two branches; every other value falls to the RequestRunner branch.
     */
    public final int kind;
    public final ValueProvider3 thirdProvider;
    public final ValueProvider3 firstProvider;
    public final ValueProvider3 fourthProvider;
    public final ValueProvider3 secondProvider;

    public ServiceSupplier3(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32, ValueProvider3 valueProvider33, ValueProvider3 valueProvider34, int i) {
        this.kind = i;
        this.firstProvider = valueProvider3;
        this.secondProvider = valueProvider32;
        this.thirdProvider = valueProvider33;
        this.fourthProvider = valueProvider34;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                String str = (String) this.firstProvider.get();
                // For kind 0, secondProvider must be a ContextSupplier and fourthProvider a
                // ValueMap; thirdProvider is not read.
                Context context = ((ContextSupplier) this.secondProvider).getContext();
                AdExecutor executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor);
                // This set is returned unchanged when the flag is off, so no factory or router is
                // created in that case.
                Set emptySet = Collections.emptySet();
                Map map = ((ValueMap) this.fourthProvider).get();
                BooleanFlag2 booleanFlag2 = AdConfig4.callbackRoutingEnabled;
                if (((Boolean) zzba.zzc().SXt7(booleanFlag2)).booleanValue()) {
                    AdBuilderFactory adBuilderFactory = new AdBuilderFactory(new AdInitializer3(context));
                    synchronized (adBuilderFactory) {
                        // The string is written into the builder's working message only if the
                        // factory is already initialized. A NullPointerException there is reported
                        // through zzt.zzo(), and the router is still built.
                        if (adBuilderFactory.initialized) {
                            try {
                                MessageBuilder2 messageBuilder2 = adBuilderFactory.builder;
                                messageBuilder2.ensureWritable();
                                SignalConfig.setStringValue((SignalConfig) messageBuilder2.workingMessage, str);
                            } catch (NullPointerException e) {
                                zzt.zzo().SQ(e, Strings.StringDecoder.decode(""));
                            }
                        }
                    }
                    CallbackRouter callbackRouter = new CallbackRouter(adBuilderFactory, map);
                    // When the flag is on, the set holds exactly one ExecutorHolder that pairs the
                    // router with the fixed executor checked above.
                    emptySet = Collections.singleton(new ExecutorHolder(callbackRouter, executor));
                }
                Checks.checkNotNull(emptySet);
                return emptySet;
            case 1:
                return new UriResolver((Context) this.firstProvider.get(), (Executor) this.secondProvider.get(), (AdBuilder) this.thirdProvider.get(), (ResultHandler) this.fourthProvider.get());
            default:
                RequestSource requestSource = (RequestSource) this.firstProvider.get();
                BackgroundExecutor backgroundExecutor = (BackgroundExecutor) this.secondProvider.get();
                // For the default kind, thirdProvider must be a ConfigWrapper and fourthProvider a
                // UnitSupplier; the callback is read from the wrapper's holder on each call.
                final RewardedCallback callback = ((ConfigWrapper) this.thirdProvider).holder.callback;
                final UnitHolder unitHolder = ((UnitSupplier) this.fourthProvider).get();
                return new RequestRunner(requestSource, backgroundExecutor, callback, unitHolder);
        }
    }
}
