package app.ads;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

public interface NativeImage extends IInterface {
    ObjectWrapper.FullscreenCallback getDrawable() throws RemoteException;

    double getScale() throws RemoteException;

    int getWidth() throws RemoteException;

    int getHeight() throws RemoteException;

    Uri getUri() throws RemoteException;
}
