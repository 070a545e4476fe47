/*
 * Provider whose kind selects what get builds from two value providers. Each call creates a new
 * instance: an executor holder, an ad response info with a fresh random token, a message handler,
 * a database helper, a sensor consent task, or, for any other kind, a signal collector. Kinds 0, 3
 * and 4 use the executor CJD_2.SXt7, null-checked before use.
 */
package app.ads;

import android.content.Context;

import app.datamatrix.BarcodeHelper;

import com.google.android.gms.ads.internal.zzt;

import java.util.UUID;

import org.json.JSONObject;

public final class ServiceFactory4 implements Provider2 {
    public final int kind;
    public final ValueProvider3 first;
    public final ValueProvider3 second;

    public ServiceFactory4(ValueProvider3 first, ValueProvider3 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                com.google.android.gms.internal.ads.o8Q_2 payload = (com.google.android.gms.internal.ads.o8Q_2) this.first.get();
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.checkNotNull(executor);
                return new ExecutorHolder(payload, executor);
            case 1:
                // Kind 1 casts first itself to PayloadSupplier instead of calling get, so first
                // must implement that type.
                PayloadInfo version = ((PayloadSupplier) first).getPayload();
                zzt.zzp();
                // A new UUID per call gives every response its own token. The metadata object
                // starts empty.
                String token = UUID.randomUUID().toString();
                JSONObject adRequestMetadata = new JSONObject();
                String adSlotId = BarcodeHelper.decode("");
                return new AdResponseInfo(token, version, adSlotId, adRequestMetadata, true);
            case 2:
                ResultSource src = (ResultSource) first.get();
                // second must be a GroupHolder; its source provider supplies the group that the
                // sender wraps.
                EventGroup group = (EventGroup) ((GroupHolder) second).source.get();
                EventSender sender = new EventSender(group);
                return new MessageHandler(src, sender);
            case 3:
                Context context = ((ContextSupplier) first).getContext();
                executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.checkNotNull(executor);
                return new DatabaseHelper2(context, executor);
            case 4:
                executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.checkNotNull(executor);
                SensorConsentManager wrapper = (SensorConsentManager) second.get();
                return new SensorConsentTask(executor, wrapper);
            default:
                // The default kind requires first to be a ContextSupplier and second to be a
                // StateProvider.
                Context context2 = ((ContextSupplier) first).getContext();
                SessionTimer timer = ((StateProvider) second).getState();
                return new AdSignalCollector(context2, timer);
        }
    }
}
