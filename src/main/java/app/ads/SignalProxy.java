/*
 * Binder proxy for AdServiceInterface3 that only binds the remote binder with an interface
 * descriptor and adds no calls of its own.
 */
package app.ads;

import android.os.IBinder;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SignalProxy extends BinderProxyBase implements AdServiceInterface3 {
    public SignalProxy(IBinder binder) {
        super(binder, StringDecoder.decode(""));
    }
}
