/*
 * Carries a user-property request to the service's ServiceClient. When run, it checks that it is
 * on the worker thread and that the client is initialized, then builds a request context. It then
 * enqueues a UserPropertiesTask that holds the event name, origin, persistent flag and the
 * callback that receives the result.
 */
package app.analytics2;

import app.analytics.ResultCallback;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class FetchUserPropertiesRunnable implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final ResultCallback op;
    public final String eventName;
    public final String origin;
    public final boolean persistent;

    public FetchUserPropertiesRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, ResultCallback resultCallback, String str, String str2, boolean z) {
        this.service = appMeasurementDynamiteService;
        this.op = resultCallback;
        this.eventName = str;
        this.origin = str2;
        this.persistent = z;
    }

    @Override
    public final void run() {
        ServiceClient serviceClient = this.service.A.getServiceClient();
        ResultCallback resultCallback = this.op;
        String str = this.eventName;
        String str2 = this.origin;
        boolean z = this.persistent;
        serviceClient.ensureWorkerThread();
        serviceClient.ensureInitialized();
        // The context is built with false and is handed, unchanged, to the queued task along with
        // the callback.
        RequestContext requestContext = serviceClient.buildRequestContext(false);
        serviceClient.enqueue(new UserPropertiesTask(serviceClient, str, str2, requestContext, z, resultCallback));
    }
}
