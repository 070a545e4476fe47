/*
 * A ThrowingFunction3 whose behaviour is chosen by kind, with second and third holding the objects
 * each branch needs. Kind 0 attaches size parameters to the incoming request and starts an ad load
 * through the signal loader's loader. Any other kind registers a future for the messenger in a
 * pool, then checks a flag in the JSON response. It throws zzblu when that flag is false or
 * missing, and otherwise returns a future over a nested array.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzblu;

import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ResponseHandler implements ThrowingFunction3 {
    public final int kind;
    public final Object second;
    public final Object third;

    @Override // app.ads.ThrowingFunction3
    public final ExecutableFuture apply(Object obj) throws zzblu, JSONException {
        switch (this.kind) {
            case 0:
                SignalLoader signalLoader = (SignalLoader) this.second;
                AdSizeParams sizeParams = (AdSizeParams) this.third;
                RequestHolder request = (RequestHolder) obj;
                signalLoader.getClass();
                // The sizes are set on the request before loadAd receives it, so the load sees
                // them.
                request.adSelection = sizeParams;
                AdLoader4 loader = signalLoader.loader;
                loader.getClass();
                StreamReader reader = new StreamReader(request);
                ConnectionClient store = loader.store;
                return loader.loadAd(request, new ConnectionTask(store, 9), new com.google.android.gms.internal.ads.G1F_2(loader, 4), reader);
            default:
                AdResponseAssembler assembler = (AdResponseAssembler) this.second;
                WebViewMessenger messenger = (WebViewMessenger) this.third;
                JSONObject jSONObject = (JSONObject) obj;
                ObjectPool pool = assembler.signalsProvider;
                ExecutableFuture future = com.google.android.gms.internal.ads.cTy_2.ObtS3B(messenger);
                // The future goes to the front of the pool under the pool's lock. This happens
                // before the flag check, so it stays registered even when the response is
                // rejected.
                synchronized (pool) {
                    pool.pool.addFirst(future);
                }
                if (!jSONObject.optBoolean(StringDecoder.decode(""))) {
                    throw new zzblu(StringDecoder.decode(""));
                }
                return com.google.android.gms.internal.ads.cTy_2.ObtS3B(jSONObject.getJSONObject(StringDecoder.decode("")).getJSONArray(StringDecoder.decode("")));
        }
    }

    public ResponseHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.second = obj;
        this.third = obj2;
    }
}
