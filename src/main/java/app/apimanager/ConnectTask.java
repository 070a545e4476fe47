/*
 * Runnable that delivers the outcome of a connection attempt for one client connection. It looks
 * up the owner's API connection in the manager's map by the owner's API key and does nothing when
 * no entry exists. On success it marks the owner connected and requests the remote service. When
 * sign-in is required it passes the stored account accessor and scopes; otherwise it passes no
 * account and the client's own requested scopes. On failure it hands the status to the API
 * connection.
 */
package app.apimanager;

import app.availability.ConnectionStatus;
import app.strings.StringTable;
import app.signin.AccountAccessor;

public final class ConnectTask implements Runnable {
    public final ClientConnection owner;
    public final ConnectionStatus result;

    public ConnectTask(ClientConnection clientConnection, ConnectionStatus status) {
        this.owner = clientConnection;
        this.result = status;
    }

    @Override
    public final void run() {
        ApiConnection<?> next = (ApiConnection<?>) this.owner.manager.connections.get(this.owner.apiKey);
        if (next != null) {
            if (this.result.isSuccess()) {
                this.owner.connected = true;
                if (this.owner.client.requiresSignIn()) {
                    ClientConnection connection = this.owner;
                    if (connection.connected) {
                        AccountAccessor accessor = connection.accountAccessor;
                        // When sign-in is required but no accessor is stored, no service is
                        // requested yet and the owner simply stays connected.
                        if (accessor != null) {
                            connection.client.getRemoteService(accessor, connection.scopes);
                            return;
                        }
                        return;
                    }
                    return;
                }
                try {
                    this.owner.client.getRemoteService(null, this.owner.client.getRequestedScopes());
                    return;
                } catch (SecurityException unused) {
                    StringTable.decode("");
                    StringTable.decode("");
                    this.owner.client.disconnect(StringTable.decode(""));
                    next.handleResult(new ConnectionStatus(10, null, null), null);
                    return;
                }
            } else {
                next.handleResult(this.result, null);
            }
        }
    }
}
