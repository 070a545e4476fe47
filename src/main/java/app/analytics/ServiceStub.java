/*
 * Decodes incoming parcel calls for an event logger. Code 1 logs through onLogOut, code 2 writes
 * back getPrintable's int, and any other code returns false as unhandled. Both branches cast this,
 * so the implementing object must be an EventLoggerService.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub extends PreferenceKeys implements IEventLogger {
    @Override
    public final boolean onCall(int code, Parcel data, Parcel out) throws RemoteException {
        String string;
        Bundle bundle;
        long j;
        if (code == 1) {
            // Fields are read in the order the caller wrote them: two strings, a Bundle, then a
            // long.
            string = data.readString();
            String string2 = data.readString();
            bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            j = data.readLong();
            ParcelUtils.readEnd(data);
            ((EventLoggerService) this).onLogOut(string, string2, bundle, j);
            out.writeNoException();
            return true;
        } else if (code == 2) {
            int printable = ((EventLoggerService) this).getPrintable();
            out.writeNoException();
            out.writeInt(printable);
            return true;
        } else {
            return false;
        }
    }

    public ServiceStub() {
        super(ProtoUtil.Decoder.decode(""));
    }


}
