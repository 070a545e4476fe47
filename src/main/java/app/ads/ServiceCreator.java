/*
 * RemoteCreator that turns a binder into a SignalService. A null binder yields null, and a
 * same-process binder whose local interface already is a SignalService is returned directly. Any
 * other binder is wrapped in a ServiceProxy2.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ServiceCreator extends RemoteCreator {
    public ServiceCreator() {
        super(StringDecoder.decode(""));
    }

    @Override
    public final Object SXt7(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
        if (queryLocalInterface instanceof SignalService) {
            return (SignalService) queryLocalInterface;
        }
        return new ServiceProxy2(iBinder);
    }
}
