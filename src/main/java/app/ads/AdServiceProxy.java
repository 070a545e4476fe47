package app.ads;

import android.os.IBinder;

import app.ads.StringDecoder;

public final class AdServiceProxy extends BinderProxyBase {
    public AdServiceProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decode(""));
    }
}
