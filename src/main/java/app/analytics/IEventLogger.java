/*
 * Binder interface for logging a named event with a source, Bundle payload and timestamp, and for
 * reading the remote side's version.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IEventLogger extends IInterface {
    void logEvent(String source, String eventName, Bundle bundle, long timestamp) throws RemoteException;

    int getVersion() throws RemoteException;
}
