/*
 * Bare binder proxy: it passes the remote binder and an interface descriptor to its base class and
 * adds no calls of its own.
 */
package app.ads;

import android.os.IBinder;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdServiceProxy extends BinderProxyBase {
    public AdServiceProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decode(""));
    }
}
