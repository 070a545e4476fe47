/*
 * Receives bind callbacks for a ClientConnection and keeps its service field current. On connect
 * it stores either a same-process ConfigDatabaseHelper or a RemoteServiceProxy around the binder,
 * then posts message 7 with this clientId. On disconnect it clears the field and posts message 6.
 * The field is written under the owner's lock, and the handler messages are sent after that lock
 * is released.
 */
package app.signin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import app.strings.StringTable;
public final class ServiceBinder implements ServiceConnection {
    public final ClientConnection owner;
    public final int clientId;

    public ServiceBinder(ClientConnection clientConnection, int connectionId) {
        this.owner = clientConnection;
        this.clientId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName component, IBinder binder) {
        // A null binder goes to handleNullBinding, and no connect message is posted.
        if (binder == null) {
            ClientConnection.handleNullBinding(this.owner);
        } else {
            synchronized (this.owner.lock) {
                ClientConnection connection = this.owner;
                IInterface queryLocalInterface = binder.queryLocalInterface(StringTable.decode(""));
                // queryLocalInterface yields a local object only when the service lives in this
                // process; otherwise calls go through the binder proxy.
                connection.service = (queryLocalInterface == null || !(queryLocalInterface instanceof ConfigDatabaseHelper)) ?
                        new RemoteServiceProxy(binder) :
                        (ConfigDatabaseHelper) queryLocalInterface;
            }
            ClientConnection connection2 = this.owner;
            int i = this.clientId;
            Handler handler = connection2.handler;
            handler.sendMessage(handler.obtainMessage(7, i, -1, new ConnectionTask(connection2, 0)));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
        ClientConnection connection;
        synchronized (this.owner.lock) {
            connection = this.owner;
            connection.service = null;
        }
        Handler handler = connection.handler;
        handler.sendMessage(handler.obtainMessage(6, this.clientId, 1));
    }
}
