/*
 * Binder-facing callback receiving one List; the call may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ListCallback extends IInterface {
    void onResults(List list) throws RemoteException;
}
