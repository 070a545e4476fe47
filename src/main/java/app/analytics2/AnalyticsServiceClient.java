/*
 * Specializes ServiceClient with fixed values returned by the overrides and passed to the super
 * constructor, and with createServiceInterface, which turns a connected IBinder into a
 * MeasurementService. It prefers an object living in the same process over wrapping the binder in
 * a MeasurementServiceProxy.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.common.ServiceClient;

public final class AnalyticsServiceClient extends ServiceClient {
    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    @NonNull
    public final String getServiceDescriptor() {
        return StringTable.BarcodeHelper.decode("");
    }

    @Override
    @NonNull
    public final String getStartServiceAction() {
        return StringTable.BarcodeHelper.decode("");
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // For a binder from the same process, queryLocalInterface returns its local IInterface.
        // For a remote binder it returns null, which fails the instanceof check, so the raw binder
        // is wrapped in the proxy below.
        IInterface queryLocalInterface = iBinder.queryLocalInterface(StringTable.BarcodeHelper.decode(""));
        if (queryLocalInterface instanceof MeasurementService) {
            return (MeasurementService) queryLocalInterface;
        }
        return new MeasurementServiceProxy(iBinder);
    }

    public AnalyticsServiceClient(Context context, Looper looper, ServiceClient.ConnectionCallbacks callbacks, ServiceClient.ConnectionFailedListener failedListener) {
        // The literal 93 goes to ServiceClient unchanged, and its meaning is decided there.
        super(context, looper, 93, callbacks, failedListener);
    }
}
