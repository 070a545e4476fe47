/*
 * Implements AppSetIdClient by passing each request to an AppSetIdApiClient and continuing the
 * returned task with a CallbackAdapter. Before the client is usable, the constructor makes sure
 * the static SXt7_2.B field has been filled from the application context, and it keeps that shared
 * object in internalClient.
 */
package appset;

import android.content.Context;

import app.ads.CallbackAdapter;
import app.availability.ApiAvailability;
import app.datamatrix.BarcodeHelper;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;

/**
 * Client for accessing an App Set ID.
 */
public final class AppSetClient implements AppSetIdClient {

    public final AppSetIdApiClient client;
    public final com.google.android.gms.internal.appset.SXt7_2 internalClient;

    public AppSetClient(Context context) {
        client = new AppSetIdApiClient(context, ApiAvailability.INSTANCE);
        com.google.android.gms.internal.appset.SXt7_2 store;
        // Lazily creates the shared instance
        synchronized (com.google.android.gms.internal.appset.SXt7_2.class) {
            BarcodeHelper.decode("");
            if (com.google.android.gms.internal.appset.SXt7_2.B == null) {
                // The application context is used instead of the caller's context, so the
                // long-lived shared object does not keep an Activity alive.
                com.google.android.gms.internal.appset.SXt7_2.B = new com.google.android.gms.internal.appset.SXt7_2(context.getApplicationContext());
            }
            store = com.google.android.gms.internal.appset.SXt7_2.B;
        }
        internalClient = store;
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        // The caller receives the continuation task, not the raw API task, so the final result is
        // whatever the CallbackAdapter (built with this client and 0) produces from the API
        // outcome.
        return client.getAppSetIdInfo().continueWithTask(new CallbackAdapter(this, 0));
    }
}
