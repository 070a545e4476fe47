/*
 * Starts an ad load from the first response entry that AdResponseParser2 can parse. canHandle
 * gates the work on whether the config lists any entries. createResult tries each entry in order,
 * then wires an ErrorReporter into the parsed adapter so adapter callbacks complete an
 * AdErrorReporter future. It then builds a TaskChain: ComponentBuilder2 runs first, the
 * errorFuture is awaited, and ScanResultHandler finishes the result. The config's VTPX2T flag can
 * also mark the outgoing request's AdMobAdapter extras before the chain starts.
 */
package app.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.zzedw;
import com.google.android.gms.internal.ads.zzezc;
import com.google.android.gms.internal.ads.zzfcu;

import app.strings.StringTable;
import java.util.Iterator;

public final class AdLoader3 implements RequestHandler {
    public final TaskScheduler scheduler;
    public final ListenerSet2 signalProvider;
    public final ParserPool adapterPool;
    public final AdResponseParser2 mediatorFactory;

    public AdLoader3(TaskScheduler scheduler, ListenerSet2 signalProvider, AdResponseParser2 parser, ParserPool parserPool) {
        this.scheduler = scheduler;
        this.signalProvider = signalProvider;
        this.adapterPool = parserPool;
        this.mediatorFactory = parser;
    }

    /**
     * Builds the key from two decoded fragments around the inputs; for str "x" and i 3 the result
     * is the first fragment, "x", the second fragment, then "3".
     */
    public static final String buildAdKey(String str, int i) {
        return StringTable.BarcodeHelper.decode("") + str + StringTable.BarcodeHelper.decode("") + i;
    }

    @Override
    public final boolean canHandle(RequestWrapper request, com.google.android.gms.internal.ads.LNgb1_2 adConfig) {
        // Returns false for an empty duSk list, so callers that check first never reach
        // createResult with nothing to parse.
        return !adConfig.duSk.isEmpty();
    }

    @Override
    public final ListenableFuture createResult(RequestWrapper request, com.google.android.gms.internal.ads.LNgb1_2 adConfig) {
        RenderInputs renderInputs;
        Iterator it = adConfig.duSk.iterator();
        // Uses the first entry that the parser accepts.
        while (true) {
            if (it.hasNext()) {
                try {
                    // A zzezc from one entry only skips to the next entry; other exception types
                    // are not caught and leave the method.
                    renderInputs = this.mediatorFactory.parse((String) it.next(), adConfig.xzxsY);
                    break;
                } catch (zzezc unused) {
                }
            } else {
                // This is reached only when every entry failed to parse, or when the list was
                // empty.
                renderInputs = null;
                break;
            }
        }
        // When no entry parsed, the method returns a future built around a new zzedw rather than
        // throwing, so callers always receive a ListenableFuture.
        if (renderInputs == null) {
            StringTable.BarcodeHelper.decode("");
            zzedw zzedw = new zzedw();
            return new com.google.android.gms.internal.ads.V27cV_2(zzedw);
        }
        // The reporter is attached to the adapter before the chain starts, so callbacks that
        // arrive early still reach errorFuture.
        AdErrorReporter errorFuture = new AdErrorReporter();
        ErrorReporter errorReporter = new ErrorReporter(renderInputs, errorFuture);
        renderInputs.adapter.setCallback(errorReporter);
        if (adConfig.VTPX2T) {
            // Changes the request's own zzm bundle, so the flag travels with that request.
            Bundle zzm = ((AdRequestConfig) request.targeting.config).adRequest.zzm;
            Bundle bundle = zzm.getBundle(AdMobAdapter.class.getName());
            // A missing AdMobAdapter bundle is created and stored before it is written to; writing
            // only to the local Bundle would leave the request unchanged.
            if (bundle == null) {
                bundle = new Bundle();
                zzm.putBundle(AdMobAdapter.class.getName(), bundle);
            }
            bundle.putBoolean(StringTable.BarcodeHelper.decode(""), true);
        }
        TaskScheduler g = this.scheduler;
        zzfcu stage = zzfcu.M;
        // The stages run in this order: ComponentBuilder2 on the scheduler under stage M with
        // signalProvider, errorFuture under stage WEh5J, then ScanResultHandler under stage eNkv.
        return TaskChain.start(new ComponentBuilder2(this, request, adConfig, renderInputs), this.signalProvider, stage, g).nextStage(zzfcu.WEh5J).awaitFuture(errorFuture).nextStage(zzfcu.eNkv).then(new ScanResultHandler(this, request, adConfig, renderInputs)).build();
    }
}
