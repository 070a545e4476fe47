/*
 * Dispatches incoming binder transactions to a subclass that must also be a ResultDelivery. Codes
 * 1 and 3 read a result code, a binder and a bundle and hand them to deliverResult. Code 3 first
 * stores the wrapped bundle on the client and may update the shared BindingRegistry options, while
 * code 2 only logs. Handled codes write a no-exception reply, and any other code returns false.
 */
package app.signin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.binder.ParcelUtil;
import app.binder.RemoteBase;
import app.strings.StringTable;
public abstract class BinderStub extends RemoteBase implements ResultCallback {
    public BinderStub() {
        super(StringTable.BarcodeHelper.decode(""));
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        // Each case reads its arguments in the order the sender wrote them; reading out of order
        // would misparse the parcel.
        switch (code) {
            case 1: {
                int resultCode = data.readInt();
                IBinder binder = data.readStrongBinder();
                Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                ParcelUtil.enforceEnd(data);
                ((ResultDelivery) this).deliverResult(resultCode, binder, bundle);
                break;
            }
            case 2: {
                data.readInt();
                Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                ParcelUtil.enforceEnd(data);
                // The new exception is logged only to carry a stack trace, and the leading int is
                // read just to move past it.
                Exception error = new Exception();
                Log.wtf(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), error);
                break;
            }
            case 3: {
                int resultCode = data.readInt();
                IBinder binder = data.readStrongBinder();
                SafeParcelBundle newBundle = (SafeParcelBundle) ParcelUtil.readParcelable(data, SafeParcelBundle.CREATOR);
                ParcelUtil.enforceEnd(data);
                ResultDelivery delivery = (ResultDelivery) this;
                ClientConnection client = delivery.client;
                // A null client or a null bundle throws NullPointerException before the pending
                // bundle is replaced.
                Preconditions.checkNotNullWithMessage(client, StringTable.BarcodeHelper.decode(""));
                Preconditions.checkNotNull(newBundle);
                client.pendingBundle = newBundle;
                if (client.usesClientTelemetry()) {
                    ExtraInfo extraInfo = newBundle.extra;
                    BindingRegistry binding = BindingRegistry.getInstance();
                    ConnectionOptions ids = extraInfo == null ? null : extraInfo.options;
                    // Keep the received options unless the stored ones have a higher priority.
                    synchronized (binding) {
                        if (ids == null) {
                            binding.info = BindingRegistry.DEFAULT_INFO;
                        } else {
                            ConnectionOptions existing = binding.info;
                            // Equal priorities keep the stored options: stored 3 with received 3
                            // leaves it, and received 5 replaces it. Locking the registry keeps
                            // this read, compare and write whole against other transactions.
                            if (existing == null || existing.priority < ids.priority) {
                                binding.info = ids;
                            }
                        }
                    }
                }
                // Runs only after the pending bundle and the registry options have been updated.
                delivery.deliverResult(resultCode, binder, newBundle.bundle);
                break;
            }
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
