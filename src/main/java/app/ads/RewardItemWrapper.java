/*
 * Packs many small callbacks into one class, where an integer mode and one untyped payload decide
 * the role an instance plays. Each method casts payload to the type it expects, so calling a
 * method that does not fit the payload's type throws ClassCastException. accept chooses its work
 * by switching on mode. The Handler constructor sets up request delivery on that handler's thread;
 * the reward getters, failure logger and result callbacks read payload as a service, recorder,
 * releasable or message.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Handler;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.zzakx;
import com.google.android.gms.internal.ads.zzfcu;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

@Deprecated
public final class RewardItemWrapper implements RewardItem, BooleanCallback, Disposable, ResultListener, OnFailureListener, Consumer {
    // Selects which role this instance plays and how payload is interpreted.
    public final int mode;
    public final Object payload;

    public RewardItemWrapper(Handler handler) {
        this.mode = 2;
        this.payload = new HandlerExecutor(handler);
    }

    public final void postWithCallback(Request request, NetworkResponse response, Runnable callback) {
        // The request is marked delivered before the marker is added and the response is posted;
        // TaskRunnable7 then runs with the callback on the handler's thread.
        request.markDelivered();
        request.addMarker(Strings.StringDecoder.lookup(""));
        HandlerExecutor handlerExecutor = (HandlerExecutor) payload;
        TaskRunnable7 task = new TaskRunnable7(request, response, callback, 0);
        handlerExecutor.handler.post(task);
    }

    public final void postResult(Request request, zzakx error) {
        request.addMarker(Strings.StringDecoder.lookup(""));
        // Failures are wrapped in a NetworkResponse and posted with no callback, and unlike
        // postWithCallback, the request is not marked delivered here.
        NetworkResponse networkResponse = new NetworkResponse(error);
        HandlerExecutor handlerExecutor = (HandlerExecutor) payload;
        TaskRunnable7 task = new TaskRunnable7(request, networkResponse, null, 0);
        handlerExecutor.handler.post(task);
    }

    @Override
    public final int getAmount() {
        AppInfoService appInfoService = (AppInfoService) payload;
        // A null payload and a RemoteException both yield a reward amount of 0; the exception is
        // logged, not rethrown.
        if (appInfoService != null) {
            try {
                return appInfoService.getVersion();
            } catch (RemoteException remoteException) {
                LogUtil.logWarnThrowable(Strings.StringDecoder.lookup(""), remoteException);
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    @Nullable
    public final String getType() {
        AppInfoService appInfoService = (AppInfoService) payload;
        // As in getAmount, a missing service or a RemoteException gives null.
        if (appInfoService != null) {
            try {
                return appInfoService.getName();
            } catch (RemoteException remoteException) {
                LogUtil.logWarnThrowable(Strings.StringDecoder.lookup(""), remoteException);
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        ErrorRecorder errorRecorder = (ErrorRecorder) payload;
        Objects.requireNonNull(errorRecorder);

        // Restoring the interrupt flag lets code further up the thread see the interruption that
        // this listener consumed.
        if (exception instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
        errorRecorder.logger.log(2025, -1L, exception);
    }

    @Override
    public final void accept(Object obj) {
        ItemData item;
        int i = this.mode;
        Object obj2 = this.payload;
        // Mode 7 records the task's label with the latency listener; modes 9, 10, 5 and 4 pass the
        // payload, or a value derived from it, to the given object; any other mode only casts obj
        // to MediaEventListener.
        switch (i) {
            case 7:
                FutureTask2 futureTask2 = (FutureTask2) obj2;
                LatencyListener latencyListener = (LatencyListener) obj;
                Object obj3 = futureTask2.source;
                String str = futureTask2.label;
                zzfcu zzfcuVar = (zzfcu) obj3;
                latencyListener.record(str);
                return;
            default:
                MediaEventListener mediaEventListener = (MediaEventListener) obj;
                return;
            case 9:
                com.google.android.gms.internal.ads.LqLQv_2 lqLQv_2 = (com.google.android.gms.internal.ads.LqLQv_2) obj2;
                ((ValueSetter) obj).setValue(com.google.android.gms.internal.ads.vQjtO_2.V3(lqLQv_2));
                break;
            case 10:
                item = (ItemData) obj2;
                ((ValueSetter) obj).setItem(item);
                break;
            case 5:
                String str2 = (String) obj2;
                ((ResponseCallback) obj).handle(str2);
                break;
            case 4:
                zze zzeVar = (zze) obj2;
                ((AdEventCallback) obj).deliver(zzeVar);
                break;
        }
    }

    /**
     * The boolean is ignored; any result releases the payload.
     */
    @Override
    public final void onResult(boolean z) {
        ((Releasable) payload).release();
    }

    public RewardItemWrapper(ServiceResponse serviceResponse) {
        this.mode = 11;
        this.payload = serviceResponse;
    }

    /**
     * Adds the payload, which must be a ProtoMessage2, as one entry of the builder.
     */
    @Override
    public final void onResult(ConfigBuilder builder) {
        builder.addEntry((ProtoMessage2) payload);
    }

    /**
     * General constructor: the caller must pair the mode with a payload of the type that the
     * matching method casts to.
     */
    public RewardItemWrapper(Object obj, int i) {
        this.mode = i;
        this.payload = obj;
    }
}
