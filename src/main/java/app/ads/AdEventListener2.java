package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface AdEventListener2 extends IInterface {
    void onEvent(ObjectWrapper.FullscreenCallback callback) throws RemoteException;

    void onResult(@Nullable ObjectWrapper.FullscreenCallback callback) throws RemoteException;

    void onDismissed() throws RemoteException;
}
