/*
 * Builds an AppInfoCollector for the context and ClientConfig supplied by its two providers,
 * pairing it with a session opened through the shared pipeline factory.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class RemoteSignalsProvider implements Provider2 {
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 requestProvider;

    public RemoteSignalsProvider(ValueProvider3 contextProvider, ValueProvider3 requestProvider) {
        this.contextProvider = contextProvider;
        this.requestProvider = requestProvider;
    }

    @Override
    public final ByteSink get() {
        // contextProvider must be a ContextSupplier, or this cast throws ClassCastException.
        Context context = ((ContextSupplier) this.contextProvider).getContext();
        ClientConfig clientConfig = (ClientConfig) this.requestProvider.get();
        PipelineFactory pipelineFactory = zzt.zzf().createFactory(context, ParcelableVersion.current(), clientConfig);
        StringDecoder.decode("");
        AdSignalBuilder adSignalBuilder = Globals.HELPER;
        Objects.requireNonNull(pipelineFactory);
        // A second factory is created here for the session, and the same builder is passed as both
        // builder arguments.
        AsyncPipeline createSession = zzt.zzf().createFactory(context, ParcelableVersion.current(), clientConfig).createSession(StringDecoder.decode(""), adSignalBuilder, adSignalBuilder);
        return new AppInfoCollector(context, createSession);
    }
}
