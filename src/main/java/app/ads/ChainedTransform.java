/*
 * Maps the stored source future through a SignalRequestBuilder made from this instance and the
 * callback passed to apply, using cTy_2.FMa8j with CJD_2.J4fluk as its third argument, and returns
 * the resulting future.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ChainedTransform implements ThrowingFunction3 {
    public final ExecutableFuture source;
    public final String label;
    
    public ChainedTransform(ExecutableFuture src) {
        this.source = src;
        this.label = StringDecoder.decode("");
    }

    @Override
    public final ExecutableFuture apply(Object callback) throws Exception {
        ExecutableFuture src = source;
        // The transformer is given both this instance and the callback, so each apply call builds
        // a fresh one.
        SignalRequestBuilder transformer = new SignalRequestBuilder(this, callback);
        ExecutableFuture mapped = com.google.android.gms.internal.ads.cTy_2.FMa8j(src, transformer,
                com.google.android.gms.internal.ads.CJD_2.J4fluk);
        return mapped;
    }
}
