/*
 * Behaviour depends on kind. For 0, apply returns the stored future once the argument is a
 * non-null AdWebView and throws zzeek when it is null. For any other kind, it applies the stored
 * ThrowingFunction2 and wraps the result into a future through cTy_2.ObtS3B.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.internal.ads.zzeek;

public final class ConditionalMapper implements ThrowingFunction3 {
    public final int kind;
    public final Object source;

    public ConditionalMapper(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final ExecutableFuture apply(Object obj) throws Exception {
        switch (this.kind) {
            case 0:
                ExecutableFuture executableFuture = (ExecutableFuture) this.source;
                AdWebView adWebView = (AdWebView) obj;
                if (adWebView == null) {
                    throw new zzeek(1, StringDecoder.decode(""));
                }
                return executableFuture;
            default:
                return com.google.android.gms.internal.ads.cTy_2.ObtS3B(((ThrowingFunction2) this.source).apply(obj));
        }
    }
}
