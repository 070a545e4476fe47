/*
 * ServiceConnection owned by a VersionChecker. When connected, it turns the binder into a
 * BundleService, either a local object or a BundleBinderProxy, and runs a ServiceCallTask with it
 * on the core's executor. A null binder and any RuntimeException during that setup are logged as
 * warnings. Disconnection is only logged.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.analytics.Protos.BaseSource;
import app.analytics.Protos.BundleBinderProxy;
import app.analytics.Protos.BundleService;

public final class ServiceBinderConnection implements ServiceConnection {
    public final VersionChecker owner;
    public final String action;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        BundleService bundleService;
        // A null binder stops here with a warning and no task is started.
        if (iBinder == null) {
            this.owner.app.getLogger().warnLogger.log(StringTable.BarcodeHelper.decode(""));
            return;
        }
        try {
            int i = BaseSource.NO_VALUE;
            // A same-process binder returns its local BundleService here. A remote binder returns
            // null, which falls through to the proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringTable.BarcodeHelper.decode(""));
            if (queryLocalInterface instanceof BundleService) {
                bundleService = (BundleService) queryLocalInterface;
            } else {
                bundleService = new BundleBinderProxy(iBinder);
            }
            if (bundleService == null) {
                this.owner.app.getLogger().warnLogger.log(StringTable.BarcodeHelper.decode(""));
                return;
            }
            this.owner.app.getLogger().verboseLogger.log(StringTable.BarcodeHelper.decode(""));
            // The service call is handed to the executor so it doesn't run inside
            // onServiceConnected, which Android calls on the main thread.
            this.owner.app.getExecutor().execute(new ServiceCallTask(this, bundleService, this));
        } catch (RuntimeException e) {
            this.owner.app.getLogger().warnLogger.log(StringTable.BarcodeHelper.decode(""), e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.owner.app.getLogger().verboseLogger.log(StringTable.BarcodeHelper.decode(""));
    }

    public ServiceBinderConnection(VersionChecker checker, String str) {
        this.owner = checker;
        this.action = str;
    }
}
