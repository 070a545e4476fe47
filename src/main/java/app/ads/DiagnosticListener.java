/*
 * Collects diagnostic entries for one ad load into the shared signalParams.params map and hands
 * that map to the loader. onLoaded and onMessage only add entries, taken from the request extras
 * and from the first ad of the response. stop and onLoadResult each add an outcome entry and then
 * dispatch. Entries from onLoaded and onMessage therefore reach the loader only through a later
 * stop or onLoadResult call.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.os.BaseBundle;

import com.google.android.gms.ads.internal.client.zze;

import java.util.List;

public final class DiagnosticListener implements Callback, Stoppable, LoadResultListener {
    public final SignalParams signalParams;
    public final LegacyLoader loader;

    public DiagnosticListener(SignalParams signalParams, LegacyLoader loader) {
        this.signalParams = signalParams;
        this.loader = loader;
    }

    @Override
    public final void stop() {
        signalParams.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        loader.dispatch(signalParams.params, false);
    }

    @Override
    public final void onLoadResult(zze loadResult) {
        // The result's zza is stored as a decimal string, so 3 becomes "3", and zzc is stored
        // unchanged next to a fixed entry before the dispatch.
        signalParams.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        signalParams.params.put(StringDecoder.decode(""), String.valueOf(loadResult.zza));
        signalParams.params.put(StringDecoder.decode(""), loadResult.zzc);
        loader.dispatch(signalParams.params, false);
    }

    @Override
    public final void onLoaded(AdRequestParcel request) {
        BaseBundle bundle = request.extras;
        // Each extra is copied, as a decimal string, only when its key is present; an absent key
        // leaves the map untouched rather than writing a default.
        if (bundle.containsKey(StringDecoder.decode(""))) {
            String value = Integer.toString(bundle.getInt(StringDecoder.decode("")));
            signalParams.params.put(StringDecoder.decode(""), value);
        }
        if (bundle.containsKey(StringDecoder.decode(""))) {
            String value = Integer.toString(bundle.getInt(StringDecoder.decode("")));
            signalParams.params.put(StringDecoder.decode(""), value);
        }
    }

    @Override
    public final void onMessage(AdRequestContext2 response) {
        SignalParams params = signalParams;
        // Records the format of the first ad in the response.
        if (((List) response.result.ads).size() > 0) {
            // Values 1 to 6 each have their own case and anything else falls to default; only the
            // first ad is inspected, whatever the list size.
            switch (((com.google.android.gms.internal.ads.LNgb1_2) ((List) response.result.ads).get(0)).A) {
                case 1:
                    params.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                case 2:
                    params.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                case 3:
                    params.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                case 4:
                    params.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                case 5:
                    params.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                case 6: {
                    params.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Case 6 also records a second entry whose value depends on settings.enabled.
                    String mode = !params.settings.enabled ? StringDecoder.decode("") : StringDecoder.decode("");
                    params.params.put(StringDecoder.decode(""), mode);
                    break;
                }
                default:
                    params.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
            }
        }
        String responseId = ((ResponseInfo) response.result.responseInfo).responseId;
        // The response id goes in through addParam rather than put, and is recorded even when the
        // ad list is empty.
        params.addParam(StringDecoder.decode(""), responseId);
    }
}
