/*
 * Task that packs two request values and the calling package name into a Bundle. It sends the
 * Bundle to a bound remote service along with an EntryPair of owner and listener, which receives
 * the reply. A RemoteException is logged through the client's shared logger with the package name,
 * and taskSource is failed with a RuntimeException wrapping it.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class RemoteCallTask extends TaskRunnable10 {
    public final RemoteServiceClient owner;
    public final RequestInfo request;
    public final ResultListener listener;
    public final TaskCompletionSource taskSource;

    @Override
    public final void execute() {
        try {
            RemoteServiceClient client = owner;
            // The connection's service must already be set and must implement RemoteService.
            // Otherwise the cast or call throws an unchecked exception that is not caught here.
            IInterface service = client.connection.service;
            String packageName = client.packageName;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(""), request.getPrimaryValue());
            bundle.putString(StringDecoder.decode(""), packageName);
            bundle.putString(StringDecoder.decode(""), request.getSecondaryValue());
            ((RemoteService) service).sendRequest(bundle, new EntryPair(owner, listener));
        } catch (RemoteException e) {
            ClientLogger clientLogger = RemoteServiceClient.logger;
            Object[] objArr = {owner.packageName};
            clientLogger.logError(e, StringDecoder.decode(""), objArr);
            taskSource.trySetException(new RuntimeException(e));
        }
    }

    /**
     * Takes two completion sources: the first goes to the base task, and the second is the one
     * failed here on a RemoteException.
     */
    public RemoteCallTask(RemoteServiceClient client, TaskCompletionSource taskCompletionSource, RequestInfo request, ResultListener listener, TaskCompletionSource taskSource) {
        super(taskCompletionSource);
        this.owner = client;
        this.request = request;
        this.listener = listener;
        this.taskSource = taskSource;
    }
}
