/*
 * Binder client proxy that hands the remote IBinder and a decoded interface descriptor to
 * BinderProxyBase.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;

public final class AdsBinderProxy extends BinderProxyBase {

    public AdsBinderProxy(IBinder iBinder) {
        super(iBinder, Strings.StringDecoder.decode(""));
    }
}
