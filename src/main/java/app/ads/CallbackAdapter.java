/*
 * Implements many small callback interfaces over one untyped payload and an integer tag. Each
 * interface method casts the payload to the type it needs, so only the methods that match how the
 * instance was built can succeed. The others throw ClassCastException. The tag matters only in
 * handle, where it picks which listener call receives the payload. The file-callback methods log
 * remote failures instead of rethrowing them, while handle rethrows any checked exception
 * unchecked.
 */
package app.ads;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.JsonWriter;
import android.view.MotionEvent;

import app.analytics2.Marker;
import appset.AppSetClient;
import Flags.Checks;
import dispatch.Dispatcher;
import logging.LogSink;
import app.datamatrix.BarcodeHelper.StringDecoder;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.util.zzaz;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.ads.zzezc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class CallbackAdapter implements CacheFileSource, ValueHolder, Subscriber, JsonWritable, Disposable, TouchEventListener, Callback2, AdSettingsSource, Notifier, Consumer, Continuation, Marker {

    /**
     * Chooses the branch in handle. Constructors set it directly, except the LogSink constructor,
     * which fixes it at 3.
     */
    public int tag;
    public Object payload;

    /**
     * Chains to the LogSink constructor with a new sink on Dispatcher.DEFAULT, so the tag ends as
     * 3. The check that follows passes TimeUnit.MINUTES with a decoded message.
     */
    public CallbackAdapter(int count, long duration, TimeUnit unit) {
        this(new LogSink(Dispatcher.DEFAULT));
        Checks.checkNotNull(TimeUnit.MINUTES, StringDecoder.decode(""));
    }

    /**
     * Delegates with the values 5, 5 and MINUTES, so it ends with tag 3 and a fresh LogSink
     * payload as well.
     */
    public CallbackAdapter() {
        this(5, 5L, TimeUnit.MINUTES);
    }

    public CallbackAdapter(LogSink wrapper) {
        this.tag = 3;
        StringDecoder.decode("");
        this.payload = wrapper;
    }

    public CallbackAdapter(Object obj, int index) {
        this.tag = index;
        this.payload = obj;
    }

    public CallbackAdapter(Object a, Object b, int index) {
        this.tag = index;
        this.payload = b;
    }

    /**
     * Requires a RenderInputs payload whose loader is a RemoteAdLoader. A RemoteException from the
     * loader is wrapped in zzezc, so callers handle one checked type.
     */
    @Override
    public final zzdq getAdSettings() throws zzezc {
        RenderInputs inputs = ((RenderInputs)this.payload);
        try {
            return ((RemoteAdLoader)inputs.loader).getVideoController3();
        }
        catch (RemoteException e) {
            throw new zzezc(e);
        }
    }

    @Override
    public final File getCacheFile() {
        return (File)payload;
    }

    /**
     * Requires a SignalBundle4 payload. When adState is non-null, a decoded string is passed to it
     * while that object's monitor is held, so the call cannot interleave with other code
     * synchronized on it. A null adState makes this a no-op.
     */
    @Override
    public final void reset() {
        com.google.android.gms.internal.ads.E_2 adStateWrapper = ((SignalBundle4)this.payload).adState;
        if (adStateWrapper != null) {
            String value = StringDecoder.decode("");
            synchronized (adStateWrapper) {
                adStateWrapper.CJD.LwcRF(value);
            }
        }
    }

    @Override
    public final Object getStoredString() {
        return ((PrefsHolder)this.payload).prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Converts the failure with zzaz.zzb and forwards it to the ParcelFileCallback payload. A
     * RemoteException from that callback is only logged, so the failure path itself does not throw
     * it.
     */
    @Override
    public final void onFailure(Throwable t) {
        try {
            ((ParcelFileCallback)this.payload).onResult(zzaz.zzb(t));
        }
        catch (RemoteException e) {
            zze.zzb(StringDecoder.decode(""), e);
        }
    }

    /**
     * Success counterpart of onFailure. The response must be a ParcelFileDescriptor, and it goes
     * to the same callback with the same logging on RemoteException.
     */
    @Override
    public final void dispatch(Object response) {
        ParcelFileDescriptor remoteResponse = (ParcelFileDescriptor)response;
        try {
            ((ParcelFileCallback)this.payload).onFileReady(remoteResponse);
        }
        catch (RemoteException e) {
            zze.zzb(StringDecoder.decode(""), e);
        }
    }

    /**
     * Does nothing, so touch events are ignored.
     */
    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
    }

    /**
     * Each tag pairs a payload type with a listener type. For example, tag 11 expects a zze
     * payload and an AdEventListener4 argument and calls onRequestResult. Any tag other than 11,
     * 7, 6 or 3 takes the default branch.
     */
    @Override
    public final void handle(Object obj) {
        try {
            switch (this.tag) {
                default: {
                    com.google.android.gms.internal.ads.LqLQv_2 a = (com.google.android.gms.internal.ads.LqLQv_2)this.payload;
                    ResultConsumer classified = (ResultConsumer)obj;
                    int major = com.google.android.gms.internal.ads.vQjtO_2.P;
                    classified.accept(a.J4fluk);
                    return;
                }
                case 11: {
                    com.google.android.gms.ads.internal.client.zze error = (com.google.android.gms.ads.internal.client.zze)this.payload;
                    ((AdEventListener4)obj).onRequestResult(error);
                    return;
                }
                case 7: {
                    AdRequestContext2 requestContext = (AdRequestContext2)this.payload;
                    ((Callback)obj).onMessage(requestContext);
                    return;
                }
                case 6: {
                    Context context = (Context)this.payload;
                    ((ContextListener)obj).onDestroy(context);
                    return;
                }
                // Casts the argument to CompletionEvent, which throws if it is another type. It
                // then logs a decoded message and notifies the observers of the CompletionHandler
                // payload's registry.
                case 3: {
                    CompletionEvent event = (CompletionEvent)obj;
                    zze.zza(StringDecoder.decode(""));
                    ((CompletionHandler)this.payload).registry.notifyObservers();
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            // Checked exceptions such as RemoteException leave with their original type, even
            // though handle cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final JSONObject getTouchData() {
        // No touch data is provided; callers receive null.
        return null;
    }

    @Override
    public final JSONObject getExtraData() {
        return null;
    }

    /**
     * Writes an object under a decoded name. The inner name/value pair is added only when the
     * String payload is non-null, so a null payload yields an empty object.
     */
    @Override
    public final void writeJson(JsonWriter jsonWriter) throws IOException {
        String value = (String)this.payload;
        Object defaults = JsonDefaults.INSTANCE;
        jsonWriter.name(StringDecoder.decode(""));
        jsonWriter.beginObject();
        if (value != null) {
            jsonWriter.name(StringDecoder.decode(""));
            jsonWriter.value(value);
        }
        jsonWriter.endObject();
    }

    /**
     * Handles a failed, non-canceled task whose exception is an ApiException. Codes 43001, 43002,
     * 43003 and 17 retry through client.internalClient.getAppSetIdInfo(). Codes 43000 and 15
     * become a new failed task with a decoded message. Any other code, a canceled task, a
     * non-ApiException failure or a success returns the task unchanged. For example, code 17
     * retries and code 15 fails anew.
     */
    @Override
    public final Object then(Task deferredResult) {
        AppSetClient client = (AppSetClient)this.payload;
            if (!deferredResult.isSuccessful()) {
                if (deferredResult.isCanceled()) {
                    return deferredResult;
                }
                Exception exception = deferredResult.getException();
                if (exception instanceof ApiException) {
                    int code = ((ApiException)exception).A.B;
                    if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                        if (code == 43000) {
                            return Tasks.forException(new Exception(StringDecoder.decode("")));
                        }
                        if (code == 15) {
                            return Tasks.forException(new Exception(StringDecoder.decode("")));
                        }
                        return deferredResult;
                    }
                    return client.internalClient.getAppSetIdInfo();
                }
            }
            return deferredResult;
    }

    // Rethrows checked exceptions from the remote calls without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T makes the compiler accept throwing any Throwable. The
        // RuntimeException return type is never produced, but it lets callers write throw
        // sneakyThrow(thrown).
        throw (T) thrown;
    }
}
