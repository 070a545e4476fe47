/*
 * Runs one of six jobs chosen by taskId, and each job casts payload to the type it expects, so a
 * payload of the wrong type throws ClassCastException. Id 0 loads a DynamiteModule and
 * instantiates a binder from it. It then reuses a local AdsBinderProxy or builds a new one, writes
 * a new LwcRF_2 into a parcel and transacts with code 1. Ids 1 to 4 send parameters, connect a
 * client, null-check the payload or report an error to a callback. Any other id processes a
 * QueuedItem unless it has been cancelled.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.ads.zzbzd;

import java.util.Objects;

public final class TaskRunner5 implements Runnable {
    public final int taskId;
    public final Object payload;

    public TaskRunner5(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int id = taskId;
        BinderProxyBase b = null;
        switch (id) {
            case 0:
                // Loads the remote module, binds to its service and sends the request over it
                AdLoader loader = ((AdsServiceStub2) payload).adLoader;
                // A fresh LwcRF_2 with nothing set on it in this method is the value written into
                // the parcel.
                com.google.android.gms.internal.ads.LwcRF_2 result = new com.google.android.gms.internal.ads.LwcRF_2();
                // Throws NullPointerException before any module loading if the stub holds no
                // loader.
                Objects.requireNonNull(loader);
                Context context;
                String name;
                Throwable failure;
                Throwable libFailure;
                try {
                    context = loader.context;
                    name = Strings.StringDecoder.decode("");
                    try {
                        DynamiteModule module;
                        try {
                            // A load failure is rethrown as zzbzd so that the outer handler logs
                            // it and returns instead of letting it propagate.
                            module = DynamiteModule.load(context, DynamiteModule.A, Strings.StringDecoder.decode(""));
                        } catch (Exception exception) {
                            throw new zzbzd(exception);
                        }
                        IBinder binder = module.instantiate(name);
                        if (binder == null) {
                            b = null;
                        } else {
                            // When the binder belongs to this process, queryLocalInterface can
                            // return the existing implementation, which is used directly;
                            // otherwise a new proxy is built over the raw binder.
                            IInterface iface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
                            if (iface instanceof AdsBinderProxy) {
                                b = (AdsBinderProxy) iface;
                            } else {
                                b = new AdsBinderProxy(binder);
                            }
                        }
                    } catch (Exception exception) {
                        // Failures from instantiate or the interface lookup are also wrapped as
                        // zzbzd, so every error in this block reaches the same logging handler.
                        throw new zzbzd(exception);
                    }
                    Parcel parcel = b.obtainParcel();
                    ParcelUtil.writeValue(parcel, result);
                    // Transaction code 1 sends the parcel, and a RemoteException thrown here is
                    // logged by the second handler.
                    b.transact(1, parcel);
                    return;
                } catch (zzbzd libException) {
                    libFailure = libException;
                    // String.valueOf turns a null message into the text "null", so the logger
                    // never receives a null message argument.
                    ErrorReporter.ErrorLogger.log("", String.valueOf(libFailure.getMessage()));
                    return;
                } catch (RemoteException remoteException) {
                    failure = remoteException;
                    ErrorReporter.ErrorLogger.log("", String.valueOf(failure.getMessage()));
                    return;
                }
            case 1:
                EventRequestBuilder builder = (EventRequestBuilder) payload;
                builder.host.client.send(builder.params, true);
                return;
            case 2:
                ((ConnectionClient) payload).connect();
                return;
            case 3:
                // This only checks that payload is non-null and does no other work for this id.
                Objects.requireNonNull((EmptyHolder2) payload);
                return;
            case 4:
                ((AdRequestTask) payload).request.callback.onError(ErrorConverter.createError(6, null, null));
                return;
            default:
                QueuedItem item = (QueuedItem) payload;
                // A cancelled item is skipped silently, and an item that is not cancelled but has
                // no handler throws NullPointerException.
                if (!item.cancelled) {
                    ItemHandler handler = item.handler;
                    Objects.requireNonNull(handler);
                    handler.process(item);
                    return;
                }
                return;
        }
    }
}
