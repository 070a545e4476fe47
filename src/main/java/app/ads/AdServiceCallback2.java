/*
 * Binder callback interface for an ad service. Every method may throw RemoteException and delivers
 * a status or error code, a payload, a ready or destroy notice, or a named event with a wrapped
 * view.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdServiceCallback2 extends IInterface {
    void onStatus(int statusCode) throws RemoteException;
    void onPayload(byte[] payload) throws RemoteException;
    void onError(int errorCode) throws RemoteException;
    void onDestroy() throws RemoteException;
    void onReady() throws RemoteException;
    void onEvent(IObjectWrapper eventView, String eventName) throws RemoteException;
}
