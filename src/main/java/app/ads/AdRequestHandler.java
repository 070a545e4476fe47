/*
 * Sets up a mediation adapter for one ad request and then builds the ad. readFrom takes the
 * request config from the context. It calls the adapter delegate's initializeWithConfig or
 * initialize with the wrapped context, ad request, ad group name and listener, and it logs
 * failures instead of passing them on. parseFrom asks RequestFactory for session components. It
 * registers a ResponseListener on their task using the held executor, links the ProxyAdListener to
 * their factory and returns their store.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import app.strings.StringTable;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Parser that initializes an adapter from the request config and builds the ad
 * through RequestFactory, passing its events to ProxyAdListener.
 */
public final class AdRequestHandler implements Parser {

    public final Context context;
    public final Executor executor;
    public final RequestFactory requestFactory;

    public AdRequestHandler(Context context, Executor executor, RequestFactory requestFactory) {
        this.context = context;
        this.executor = executor;
        this.requestFactory = requestFactory;
    }

    @Override
    public void readFrom(AdRequestContext2 adContext, com.google.android.gms.internal.ads.LNgb1_2 adGroup, RenderInputs renderInputs) throws zzezc {
        try {
            AdRequestConfig adConfig = (AdRequestConfig) adContext.context.config;
            // Metadata type 3 selects initializeWithConfig, and every other value selects
            // initialize. Apart from that, the two branches are the same.
            if (adConfig.wrappedMetadata.type == 3) {
                AdapterResponse adapter = (AdapterResponse) renderInputs.adapter;
                zzl adRequest = adConfig.adRequest;
                String adGroupName = adGroup.xzxsY.toString();
                IAdEventListener listener = (IAdEventListener) renderInputs.adListener;
                // A null adapter throws NullPointerException here, before any delegate call. The
                // outer catch then logs it.
                Objects.requireNonNull(adapter);
                try {
                    adapter.delegate.initializeWithConfig(new wrapper.ValueWrapper<>(context), adRequest, adGroupName, listener);
                } catch (Throwable e) {
                    throw new zzezc(e);
                }
            } else {
                AdapterResponse adapter = (AdapterResponse) renderInputs.adapter;
                zzl adRequest = adConfig.adRequest;
                String adGroupName = adGroup.xzxsY.toString();
                IAdEventListener listener = (IAdEventListener) renderInputs.adListener;
                Objects.requireNonNull(adapter);
                try {
                    adapter.delegate.initialize(new wrapper.ValueWrapper<>(context), adRequest, adGroupName, listener);
                } catch (Throwable e) {
                    throw new zzezc(e);
                }
            }
        } catch (Exception e) {
            // String.valueOf turns a null adapterName into "null", so the log call still gets a
            // string.
            String str = String.valueOf(renderInputs.adapterName);
            AdLogger.logWarnThrowable(StringTable.StringDecoder.decode("").concat(str), e);
        }
    }

    @Override
    public Object parseFrom(AdRequestContext2 adContext, com.google.android.gms.internal.ads.LNgb1_2 adGroup, RenderInputs renderInputs) throws zzezc, zzeek {
        ResponseHolder rawPayload = new ResponseHolder(adContext, adGroup, renderInputs.adapterName);
        MetricsHandler spDetails = new MetricsHandler(new ObjectWrapper2(renderInputs, 3));

        SessionComponents runtimeComponents = requestFactory.create(rawPayload, spDetails);
        ResponseListener authRequestListener = new ResponseListener((AdapterResponse) renderInputs.adapter);

        // The ResponseListener runs on the injected executor when the session task completes, not
        // on the calling thread.
        runtimeComponents.getTask().addCallback(authRequestListener, executor);
        ((ProxyAdListener) renderInputs.adListener).setDelegate(runtimeComponents.getFactory());

        return runtimeComponents.getStore();
    }
}
