/*
 * Runs one of four blocking jobs picked by kind, reading its two inputs from first and second.
 * Kind 0 starts or joins a StreamClient connection and waits for its InputStream. Kind 1 gathers
 * JSON results into a SignalPayload, and kind 2 applies param appliers to a target. Any other kind
 * pairs two string results. Each job blocks the calling thread on Future.get.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChainedCallable implements Callable {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * kind must match the types stored in first and second, because call casts them without
     * checking; a mismatch shows up as a ClassCastException only when call runs.
     */
    public ChainedCallable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException, TimeoutException {
        switch (kind) {
            case 0: {
                Dependencies dependencies = (Dependencies) first;
                AdRequestParcel request = (AdRequestParcel) second;
                StreamClient streamClient = dependencies.connection;
                Future future;
                // Connects only once; later calls share the pending result.
                synchronized (streamClient.lock) {
                    // The connecting flag and the future are read and set under the same lock, so
                    // two concurrent calls cannot both start a connection.
                    if (streamClient.connecting) {
                        future = streamClient.future;
                    } else {
                        streamClient.connecting = true;
                        streamClient.request = request;
                        streamClient.gmsClient.checkAvailabilityAndConnect();
                        // The DispatchRunnable built with code 8 runs on the CJD_2.J4fluk executor
                        // once the shared future completes.
                        streamClient.future.addListener(new runnables.DispatchRunnable(streamClient, 8),
                                com.google.android.gms.internal.ads.CJD_2.J4fluk);
                        future = streamClient.future;
                    }
                }
                // The wait is bounded by the streamTimeoutSeconds flag, read on each call; if it
                // runs out, TimeoutException reaches the caller and the shared future stays
                // pending for later calls.
                return (InputStream) future.get(
                        ((Integer) zzba.zzc().SXt7(AdFlags.streamTimeoutSeconds)).intValue(), TimeUnit.SECONDS);
            }
            case 1: {
                List list = (List) first;
                Bundle bundle = (Bundle) second;
                JSONArray array = new JSONArray();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Future future = (ListenableFuture) iterator.next();
                    // Futures are awaited in list order and null results are skipped, so results
                    // [a, null, b] give a two-element array.
                    if ((JSONObject) future.get() != null) {
                        array.put(future.get());
                    }
                }
                // An empty list, or one whose results are all null, gives null rather than an
                // empty payload.
                return array.length() == 0 ? null : new SignalPayload(array.toString(), bundle);
            }
            case 2: {
                List list = (List) first;
                Object target = second;
                for (ListenableFuture item : (List<ListenableFuture>) list) {
                    ParamsApplier applier = (ParamsApplier) item.get();
                    // Appliers run in list order against the same target, and null results are
                    // skipped; the same target object is returned after any changes.
                    if (applier != null) {
                        applier.apply(target);
                    }
                }
                return target;
            }
            default: {
                Future future = (ListenableFuture) first;
                Future other = (ListenableFuture) second;
                // The first future is awaited before the second, and the pair keeps that order.
                return new StringPair((String) future.get(), (String) other.get());
            }
        }
    }
}
