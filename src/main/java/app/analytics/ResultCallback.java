/*
 * Binder callback that receives a result Bundle.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback extends IInterface
{
    /**
     * May throw RemoteException when the call crosses processes.
     */
    void deliverResult(Bundle bundle) throws RemoteException;
}
