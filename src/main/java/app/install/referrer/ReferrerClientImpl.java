/*
 * Implements the InstallReferrerClient contract by binding to a referrer service in another
 * package and querying it over Binder. startConnection checks connectionState, resolves the
 * service intent, checks the resolved package and its version code, and then binds.
 * ReferrerServiceConnection completes setup when the binder arrives, wrapping it as a
 * BundleService and setting connectionState to 2. getInstallReferrer sends this app's package name
 * in a Bundle and wraps the reply in ReferrerDetails, and endConnection unbinds. connectionState,
 * referrerService and serviceConnection are shared by all of these paths, so getInstallReferrer
 * only works after setup has completed.
 */
package app.install.referrer;

import app.datamatrix.BarcodeHelper;

import app.ipc.BundleService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.List;

public final class ReferrerClientImpl extends InstallReferrerClient {

    public static final String LOG_TAG = BarcodeHelper.decode("");

    public static final String SERVICE_PACKAGE = BarcodeHelper.decode("");

    public static final String SERVICE_CLASS = BarcodeHelper.decode("");

    public static final String SERVICE_ACTION = BarcodeHelper.decode("");

    public final Context appContext;

    public BundleService referrerService;

    public ReferrerServiceConnection serviceConnection;

    /**
     * 0 after a failure or disconnect, 2 once the service is connected, 3 after endConnection;
     * startConnection reports code 3 without binding when the state is 1 or 3.
     */
    public int connectionState = 0;

    @Override
    public final ReferrerDetails getInstallReferrer() throws RemoteException {
        // The client counts as ready only when all three conditions hold; any other case ends in
        // IllegalStateException.
        if ((connectionState == 2 && referrerService != null && serviceConnection != null)) {
            Bundle bundle = new Bundle();
            // The request carries this app's own package name, taken from the application context.
            bundle.putString(BarcodeHelper.decode(""), appContext.getPackageName());
            try {
                return new ReferrerDetails(referrerService.sendBundle(bundle));
            } catch (RemoteException e) {
                BarcodeHelper.decode("");
                Log.isLoggable(LOG_TAG, 5);
                connectionState = 0;
                throw e;
            }
        }
        throw new IllegalStateException(BarcodeHelper.decode(""));
    }

    public ReferrerClientImpl(Context context) {
        // The application context is kept so that binding and unbinding are not tied to the
        // lifetime of an Activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public final void endConnection() {
        // The state becomes 3 before unbinding, so while it stays 3 a later startConnection takes
        // the code-3 branch instead of binding.
        connectionState = 3;
        if (serviceConnection != null) {
            BarcodeHelper.decode("");
            Log.isLoggable(LOG_TAG, 2);
            appContext.unbindService(serviceConnection);
            serviceConnection = null;
        }
        // Cleared even when no connection existed, so getInstallReferrer's readiness check fails
        // after this call.
        referrerService = null;
    }

    /**
     * Listener codes follow InstallReferrerResponse: 0 OK, 1 SERVICE_UNAVAILABLE, 2
     * FEATURE_NOT_SUPPORTED, 3 DEVELOPER_ERROR, 4 PERMISSION_ERROR.
     */
    public final void startConnection(InstallReferrerStateListener installReferrerStateListener) {
        // Already connected: the listener gets 0 at once and no new bind is made.
        if ((connectionState == 2 && referrerService != null && serviceConnection != null)) {
            BarcodeHelper.decode("");
            Log.isLoggable(LOG_TAG, 2);
            installReferrerStateListener.onInstallReferrerSetupFinished(0);
        } else if (connectionState == 1) {
            BarcodeHelper.decode("");
            Log.isLoggable(LOG_TAG, 5);
            installReferrerStateListener.onInstallReferrerSetupFinished(3);
        } else if (connectionState == 3) {
            BarcodeHelper.decode("");
            Log.isLoggable(LOG_TAG, 5);
            installReferrerStateListener.onInstallReferrerSetupFinished(3);
        } else {
            BarcodeHelper.decode("");
            Log.isLoggable(LOG_TAG, 2);
            // The intent names both an action and an explicit component, so the query can only
            // resolve that one service.
            Intent intent = new Intent(SERVICE_ACTION);
            intent.setComponent(new ComponentName(SERVICE_PACKAGE, SERVICE_CLASS));
            List<ResolveInfo> queryIntentServices = appContext.getPackageManager().queryIntentServices(intent, 0);
            // A null or empty query result, or a first match with no serviceInfo, falls through to
            // code 2 at the end.
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String str = serviceInfo.packageName;
                    String str2 = serviceInfo.name;
                    // A match in a different package, or one with no class name, is rejected with
                    // code 2.
                    if (!SERVICE_PACKAGE.equals(str) || str2 == null) {
                        BarcodeHelper.decode("");
                        Log.isLoggable(LOG_TAG, 5);
                        connectionState = 0;
                        installReferrerStateListener.onInstallReferrerSetupFinished(2);
                        return;
                    }
                    PackageManager packageManager = appContext.getPackageManager();
                    // The service package must have at least this version code.
                    boolean z;
                    try {
                        // Flag 128 is PackageManager.GET_META_DATA; a package that is not
                        // installed counts the same as one that is too old.
                        if (packageManager.getPackageInfo(SERVICE_PACKAGE, 128).versionCode >= 80837300) {
                            z = true;
                        } else {
                            z = false;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        z = false;
                    }
                    if (z) {
                        Intent intent2 = new Intent(intent);
                        // The connection is stored before binding, so endConnection can unbind it
                        // even before the service has connected.
                        serviceConnection = new ReferrerServiceConnection(installReferrerStateListener);
                        boolean bindService;
                        try {
                            // Flag 1 is Context.BIND_AUTO_CREATE; on success the listener is not
                            // called here, because the result comes later through
                            // onServiceConnected.
                            bindService = appContext.bindService(intent2, serviceConnection, 1);
                        } catch (SecurityException e2) {
                            BarcodeHelper.decode("");
                            Log.isLoggable(LOG_TAG, 5);
                            connectionState = 0;
                            // A bind refused by a SecurityException reports 4, and a false return
                            // from bindService reports 1 below.
                            installReferrerStateListener.onInstallReferrerSetupFinished(4);
                            return;
                        }
                        if (bindService) {
                            BarcodeHelper.decode("");
                            Log.isLoggable(LOG_TAG, 2);
                            return;
                        }
                        BarcodeHelper.decode("");
                        Log.isLoggable(LOG_TAG, 5);
                        connectionState = 0;
                        installReferrerStateListener.onInstallReferrerSetupFinished(1);
                        return;
                    }
                    BarcodeHelper.decode("");
                    Log.isLoggable(LOG_TAG, 5);
                    connectionState = 0;
                    installReferrerStateListener.onInstallReferrerSetupFinished(2);
                    return;
                }
            }
            // Reached when the query returned nothing usable; the state is reset and the listener
            // gets 2.
            connectionState = 0;
            BarcodeHelper.decode("");
            Log.isLoggable(LOG_TAG, 2);
            installReferrerStateListener.onInstallReferrerSetupFinished(2);
        }
    }

    /**
     * Holds the listener given to startConnection, so the setup result and any later disconnect go
     * to the caller that started this bind.
     */
    public final class ReferrerServiceConnection implements ServiceConnection {

        public final InstallReferrerStateListener listener;

        public ReferrerServiceConnection(InstallReferrerStateListener installReferrerStateListener) {
            listener = installReferrerStateListener;
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            String tag = BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            Log.isLoggable(tag, 2);
            ReferrerClientImpl referrerClientImpl = ReferrerClientImpl.this;
            int i = BundleService.Stub.TRANSACTION_sendBundle;
            BundleService service;
            // queryLocalInterface returns the service object itself when it runs in this process,
            // and otherwise a Proxy forwards calls over Binder; a null binder leaves
            // referrerService null, so the readiness check still fails even with state 2.
            if (iBinder == null) {
                service = null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface(BarcodeHelper.decode(""));
                service = localInterface instanceof BundleService ? (BundleService) localInterface : new BundleService.Stub.Proxy(iBinder);
            }
            referrerClientImpl.referrerService = service;
            // State 2 together with a non-null service is what startConnection and
            // getInstallReferrer treat as connected.
            ReferrerClientImpl.this.connectionState = 2;
            listener.onInstallReferrerSetupFinished(0);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            String tag = BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            Log.isLoggable(tag, 5);
            // Dropping the service and setting state 0 sends the next startConnection through the
            // full resolve-and-bind path again.
            ReferrerClientImpl.this.referrerService = null;
            ReferrerClientImpl.this.connectionState = 0;
            listener.onInstallReferrerServiceDisconnected();
        }

    }
}
