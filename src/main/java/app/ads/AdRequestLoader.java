/*
 * Drives an adapter-backed ad load in two stages for the Parser contract. readFrom either
 * initializes the adapter or, once it reports loaded, calls loadAd directly. parseFrom builds
 * session components and wires their listeners into the RequestHolder carried by the render
 * inputs. Both stages take the ad request from the request's AdRequestConfig and the ad string
 * from the response, and they cast inputs.target to AdapterResponse and inputs.listener to
 * RequestHolder or AdapterCallback, so callers must supply those types.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.LNgb1_2;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import java.util.Objects;
import java.util.concurrent.Executor;

import wrappers.Wrapper;

public final class AdRequestLoader implements Parser {
  public final Context context;
  public final Executor executor;
  public final AdLoaderFactory adLoader;

  public AdRequestLoader(final Context context, Executor executor, final AdLoaderFactory loader) {
    this.context = context;
    this.executor = executor;
    this.adLoader = loader;
  }

  /**
   * Static, taking everything it needs as arguments. Any exception, including a delegate failure
   * wrapped in zzezc, is logged with the session appended and is not rethrown, so the caller gets
   * no error signal.
   */
  public static final void loadWithoutSignals(
      final RequestWrapper request, final LNgb1_2 response, final RenderInputs inputs) {
    try {
      AdapterResponse adapter = (AdapterResponse) inputs.target;
      zzl adRequest = ((AdRequestConfig) request.holder.value).adRequest;
      String adString = response.xzxsY.toString();
      Objects.requireNonNull(adapter);
      try {
        adapter.delegate.loadAd(adRequest, adString);
        return;
      } catch (Throwable e) {
        throw new zzezc(e);
      }
    } catch (Exception e) {
      final String valueOf = String.valueOf(inputs.session);
      final String concat = Strings.StringDecoder.decode("").concat(valueOf);
      AdLogger.logWarnThrowable(concat, e);
    }
  }

  @Override
  public final void readFrom(final RequestWrapper request, final LNgb1_2 response, final RenderInputs inputs)
      throws zzezc {
    // While the adapter is not yet loaded, a task capturing this call's arguments is published to
    // the holder under its monitor before initialize starts; the same monitor guards
    // listenerAdapter in parseFrom.
    if (!((AdapterResponse) inputs.target).isLoaded()) {
      final AdRequestTask task = new AdRequestTask(this, request, response, inputs);
      synchronized (((RequestHolder) inputs.listener)) {
        ((RequestHolder) inputs.listener).requestTask = task;
      }
      AdapterResponse adapter = (AdapterResponse) inputs.target;
      zzl adRequest = ((AdRequestConfig) request.holder.value).adRequest;
      AdapterCallback callback = (AdapterCallback) inputs.listener;
      String adString = response.xzxsY.toString();
      Objects.requireNonNull(adapter);
      try {
        adapter.delegate.initialize(new Wrapper<Context>(context), adRequest, callback, adString);
        return;
      } catch (Throwable e) {
        throw new zzezc(e);
      }
    }
    // Reached only when the adapter already reports loaded, and failures here are logged, not
    // thrown.
    loadWithoutSignals(request, response, inputs);
  }

  @Override
  public final Object parseFrom(RequestWrapper request, LNgb1_2 response, RenderInputs inputs)
      throws zzezc, zzeek {
    // ViewTracker is given the inputs and 7, and a ResultListener for the adapter is registered to
    // run on this loader's executor.
    final SessionComponents components = adLoader.load(new ResponseHolder(request, response, inputs.session), new TrackerHolder(new ViewTracker(inputs, 7)));
    components.getExecutor()
        .addListener(
            new ResultListener((AdapterResponse) inputs.target),
            executor);

    ListenerRegistry2 registry = components.getRegistry();
    ClickListenerAdapter clickListener = components.getClickListener();
    SignalHolder keys = components.getKeys();
    ObjectCache cache = components.getCache();
    RequestHolder holder = (RequestHolder) inputs.listener;
    AdListenerAdapter listenerAdapter =
        new AdListenerAdapter(
            keys,
            clickListener,
            registry,
            cache);
    // Published under the holder's monitor, the same lock readFrom uses for requestTask.
    synchronized (holder) {
      holder.listenerAdapter = listenerAdapter;
    }
    return components.getStore();
  }
}
