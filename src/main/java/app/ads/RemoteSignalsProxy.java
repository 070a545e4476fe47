/*
 * Binder proxy bound to an interface descriptor; it adds no calls beyond those of BinderProxyBase.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;

public final class RemoteSignalsProxy extends BinderProxyBase {
    public RemoteSignalsProxy(IBinder iBinder) {
        super(iBinder, Strings.StringDecoder.decode(""));
    }
}
