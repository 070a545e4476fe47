/*
 * Binder stub for AdInfoInterface. asInterface turns an IBinder into either the local object or a
 * remote proxy. onTransact answers two calls with data from the ColoredDataSet this stub must be.
 */
package app.ads;

import app.strings.StringTable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class ServiceStub extends BinderBase implements AdInfoInterface {
    public ServiceStub() {
        super(StringTable.BarcodeHelper.decode(""));
    }

    public static AdInfoInterface asInterface(IBinder binder) {
        // A null binder gives null, not a proxy.
        if (binder == null) {
            return null;
        }
        // A binder living in the same process returns its local object directly; otherwise calls
        // go through a new AdInfoProxy.
        IInterface iInterface = binder.queryLocalInterface(StringTable.BarcodeHelper.decode(""));

        if (iInterface instanceof AdInfoInterface) {
            return (AdInfoInterface) iInterface;
        }

        return new AdInfoProxy(binder);
    }

    @Override
    public final boolean onTransact(int type, Parcel data, Parcel reply) throws RemoteException {
        ColoredDataSet dataSet;
        switch (type) {
            case 2:
                dataSet = (ColoredDataSet) this;
                String str = dataSet.label;
                // The no-exception marker is written before the payload, so the caller's standard
                // reply reading sees success first.
                reply.writeNoException();
                reply.writeString(str);
                return true;
            case 3:
                dataSet = (ColoredDataSet)this;
                ArrayList entries = dataSet.entriesCopy;
                reply.writeNoException();
                reply.writeList(entries);
                return true;
            // Any other code returns false without writing a reply.
            default:
                return false;
        }
    }
}
