/*
 * When a message's response metadata holds a non-empty ad unit id, onMessage tests a flag and the
 * remote client's availability checks, then sends an event through the remote client naming that
 * ad unit id; onLoaded does nothing.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;

import java.util.Objects;

public final class AdRequestListener implements Callback {
    public final Context context;
    public final RemoteAdsClient client;

    public AdRequestListener(Context context, RemoteAdsClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public final void onMessage(AdRequestContext2 message) {
        // Messages whose metadata ad unit id is null or empty are ignored entirely, because
        // TextUtils.isEmpty treats both alike.
        if (!TextUtils.isEmpty(((AdMetadata) message.response.metadata).adUnitId)) {
            RemoteAdsClient init = client;
            Context sdkLoader = context;
            zzl request = ((AdRequestConfig) message.request.config).adRequest;
            Objects.requireNonNull(init);
            // The three conditions short-circuit, so the availability checks run only when the
            // flag reads true; the cast assumes the flag lookup yields a Boolean, and a null there
            // would fail on unboxing.
            if (((Boolean) zzba.zzc().SXt7(AdFlags.remoteClientFlag)).booleanValue() && init.isClientAvailable(sdkLoader) && RemoteAdsClient.canUseRemoteService(sdkLoader)) {
                synchronized (init.lock) {
                }
            }
            init = client;
            sdkLoader = context;
            String adUnitId2 = ((AdMetadata) message.response.metadata).adUnitId;
            Objects.requireNonNull(init);
            // The event is sent whatever the outcome of the flag test above, with null as the last
            // argument.
            init.sendEvent(sdkLoader, Strings.StringDecoder.decode("ycnn"), adUnitId2, null);
        }
    }

    @Override
    public final void onLoaded(AdRequestParcel request) {}
}
