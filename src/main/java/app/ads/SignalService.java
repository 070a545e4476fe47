package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface SignalService extends IInterface {
    IBinder getSignalBinder(ObjectWrapper.FullscreenCallback first, ObjectWrapper.FullscreenCallback second, ObjectWrapper.FullscreenCallback third) throws RemoteException;
}
