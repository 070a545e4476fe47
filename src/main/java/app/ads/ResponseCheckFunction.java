/*
 * Records the response bundle on the pending request and then scans the strings of every entry in
 * the response. The bundle comes back through the loader's timeout wrapper only if every string
 * contains a decoded substring. In any other case the result is a null future from cTy_2.ObtS3B.
 */
package app.ads;

import java.util.Iterator;
import java.util.List;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ResponseCheckFunction implements AsyncTransform {
    public final PendingRequest metadata;
    public final SignalLoader processor;

    public ResponseCheckFunction(PendingRequest pendingRequest, SignalLoader signalLoader) {
        this.metadata = pendingRequest;
        this.processor = signalLoader;
    }

    @Override
    public final FutureValue apply(Object response) {
        PendingRequest pendingRequest = this.metadata;
        SignalLoader signalLoader = this.processor;
        ResponseBundle bundle = (ResponseBundle) response;
        // The bundle is stored before any check, so it stays set even when null is returned.
        pendingRequest.handler = bundle;
        Iterator it = ((List) bundle.response.entries).iterator();
        boolean found = false;
        outer:
        while (true) {
            if (it.hasNext()) {
                Iterator it2 = ((com.google.android.gms.internal.ads.LNgb1_2) it.next()).SXt7.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        continue outer;
                    }
                    // A string without the substring breaks out to the final return, which ends
                    // the whole scan with a null result.
                    if (!((String) it2.next()).contains(StringDecoder.decode(""))) {
                        break;
                    }
                    found = true;
                }
            } else if (found) {
                // Reached only when every string in every entry matched and at least one string
                // existed; e.g. entries [[x, y], [z]] that all match end here, while [[x, bad]]
                // returns null at the first miss.
                return signalLoader.applyTimeout(com.google.android.gms.internal.ads.cTy_2.ObtS3B(bundle));
            }
            return com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
        }
    }
}
