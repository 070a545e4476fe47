/*
 * Binder interface for a native ad image, exposing its drawable wrapper, scale, width, height and
 * URI. Every call may throw RemoteException.
 */
package app.ads;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeImage extends IInterface {
    IObjectWrapper getDrawable() throws RemoteException;

    double getScale() throws RemoteException;

    int getWidth() throws RemoteException;

    int getHeight() throws RemoteException;

    Uri getUri() throws RemoteException;
}
