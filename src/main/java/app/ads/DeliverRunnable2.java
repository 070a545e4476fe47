/*
 * Runnable that performs one ServiceCall on a RemoteAdsClient's current service when it runs. If
 * the service reference is empty nothing happens; if the call throws, the failure is reported
 * under the stored name with false.
 */
package app.ads;

public final class DeliverRunnable2 implements Runnable {
    public final RemoteAdsClient holder;
    public final ServiceCall callback;
    public final String name;

    public DeliverRunnable2(RemoteAdsClient client, ServiceCall call, String name) {
        this.holder = client;
        this.callback = call;
        this.name = name;
    }

    @Override
    public final void run() {
        RemoteAdsClient client = this.holder;
        ServiceCall call = this.callback;
        String callName = this.name;
        if (client.serviceRef.get() != null) {
            try {
                call.invoke(client.serviceRef.get());
            } catch (Exception e) {
                client.reportFailure(callName, false);
            }
        }
    }
}
