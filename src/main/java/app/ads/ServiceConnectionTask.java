/*
 * When executed, attaches the given IBinder to the owner's service binder and links a death
 * listener. It then runs, in order, the tasks queued while binding and clears the queue.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ServiceConnectionTask extends TaskRunnable10 {
    public final ServiceOwner owner;
    public final IBinder binder;

    public ServiceConnectionTask(final ServiceOwner owner, final IBinder binder) {
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        ServiceBinder serviceBinder = this.owner.serviceBinder;
        IBinder iBinder = this.binder;
        int stubCode = ServiceStub.CODE;
        ServiceInterface serviceInterfaceQueryLocalInterface = null;
        // queryLocalInterface returns the object itself when the service is in the same process.
        // Otherwise a proxy wraps the binder for cross-process calls.
        if (iBinder != null) {
            IInterface iInterfaceQueryLocalInterface = 
                iBinder.queryLocalInterface(Strings.StringDecoder.decode(""));

            if (iInterfaceQueryLocalInterface instanceof ServiceInterface) {
                serviceInterfaceQueryLocalInterface = (ServiceInterface) iInterfaceQueryLocalInterface;
            } else {
                serviceInterfaceQueryLocalInterface = new ServiceProxy(iBinder);
            }
        }

        serviceBinder.service = serviceInterfaceQueryLocalInterface;

        ServiceBinder serviceBinder2 = this.owner.serviceBinder;
        serviceBinder2.logger.info(Strings.StringDecoder.decode(""));

        try {
            // linkToDeath notifies the listener if the remote process dies. A RemoteException
            // here, which occurs when the binder is already dead, is logged and execution goes on.
            serviceBinder2.service.asBinder().linkToDeath(serviceBinder2.binderDeathListener, 0);
        } catch (RemoteException e) {
            serviceBinder2.logger.error(
                e,
                Strings.StringDecoder.decode(""),
                new Object[0]);
        }

        ServiceBinder serviceBinder3 = this.owner.serviceBinder;
        serviceBinder3.binding = false;

        // The tasks run on this thread in list order. A task that adds to the list during the loop
        // would make the ArrayList iterator throw.
        for (Runnable runnable : (ArrayList<Runnable>) serviceBinder3.pendingTasks) {
            runnable.run();
        }

        this.owner.serviceBinder.pendingTasks.clear();
    }
}
