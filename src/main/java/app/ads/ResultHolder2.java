/*
 * One class serves several callback interfaces, and the real type of payload depends on the method
 * called. It may be an ExecutorSource, an AdLoaderState, a DeviceInfoMessage, an adapter status
 * map, a LoadResultSink, or an error or remote interface for consume. Each method casts payload
 * itself, so calling a method that does not match the payload given at construction throws
 * ClassCastException. kind is read only by consume.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.os.RemoteException;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzeek;

import java.util.Map;

/** Shared callback; {@code kind} selects the behaviour of {@link #consume} and {@code payload} holds its target. */
public final class ResultHolder2
    implements InitializationStatus,
        Disposable,
        BooleanCallback,
        ResultListener,
        Callback3,
        ResultConsumer {

  public final int kind;
  public final Object payload;

  public final ResultHolder2 setListener(AdListener adListener) {
    ((ExecutorSource) payload).listener = adListener;
    return this;
  }

  /**
   * This constructor fixes kind to 3, which consume treats like any kind other than 2.
   */
  public ResultHolder2(ExecutorSource source) {
    this.kind = 3;
    this.payload = source;
  }

  @Override
  public final void onCleared() {
    // Locks on the state object itself, the same monitor onResult(Object) uses, so clearing cannot
    // interleave with installing a new controller.
    synchronized ((AdLoaderState) payload) {
      ((AdLoaderState) payload).currentController = null;
    }
  }

  public ResultHolder2(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final void onResult(ConfigBuilder configBuilder) {
    DeviceInfoMessage message = (DeviceInfoMessage) payload;
    configBuilder.ensureWritable();
    SignalConfig config = (SignalConfig) configBuilder.target;
    SignalConfig.setPolicy(config, message);
  }

  @Override
  public final void consume(Object consumer) throws RemoteException {
    // Kind 2 delivers payload as an error to an AdErrorHandler. Every other kind registers payload
    // as a RemoteInterface, so both payload and consumer must match the kind.
    switch (kind) {
      case 2:
        zze error = (zze) payload;
        ((AdErrorHandler) consumer).onError(error);
        return;
      default:
        RemoteInterface remote = (RemoteInterface) payload;
        ((RemoteInterfaceHolder) consumer).register(remote);
        return;
    }
  }

  @Override
  public final Map getAdapterStatusMap() {
    return (Map) payload;
  }

  @Override
  public final void onResult(Object result) {
    AdController controller = (AdController) result;
    synchronized ((AdLoaderState) this.payload) {
      AdController current = ((AdLoaderState) this.payload).currentController;
      // Order inside the lock: release the old controller's listener, install the new controller,
      // attach its web view if any, queue the wrapper task, then start the controller.
      if (current != null) {
        current.clearListener();
      }
      AdLoaderState state = (AdLoaderState) this.payload;
      state.currentController = controller;
      AdView2 adView = controller.webView;
      if (adView != null) {
        adView.attach(state);
      }
      AdLoaderState loaderState = (AdLoaderState) this.payload;
      loaderState.taskRunner.execute(
          new AdLoaderWrapper(controller, loaderState, loaderState.taskRunner));
      controller.start();
    }
  }

  @Override
  public final void onResult(boolean succeeded) {
    LoadResultSink sink = (LoadResultSink) this.payload;

    // A false result fails the sink with a zzeek carrying code 1 and a decoded message.
    if (succeeded) {
      sink.complete();
    } else {
      String message = StringDecoder.decode("");
      zzeek failure = new zzeek(1, message);
      sink.fail(failure);
    }
  }
}
