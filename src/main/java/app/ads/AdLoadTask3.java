/*
 * Defers one call to AdRequestLoader.loadWithoutSignals: the constructor captures a request
 * context, an ad response and render inputs, and run() passes all three on unchanged on whichever
 * thread executes the task.
 */
package app.ads;

public final class AdLoadTask3 implements Runnable {
    public final AdRequestTask handler;
    public final AdRequestContext2 request;
    public final com.google.android.gms.internal.ads.LNgb1_2 adResponse;
    public final RenderInputs callback;

    @Override
    public final void run() {
        AdRequestTask adRequestTask = this.handler;
        AdRequestContext2 adRequestContext2 = this.request;
        com.google.android.gms.internal.ads.LNgb1_2 response = this.adResponse;
        RenderInputs renderInputs = this.callback;
        AdRequestLoader adRequestLoader = adRequestTask.loader;
        // Nothing here catches an exception from the load, so a failure propagates out of run() to
        // the executing thread.
        AdRequestLoader.loadWithoutSignals(adRequestContext2, response, renderInputs);
    }

    public AdLoadTask3(AdRequestTask adRequestTask, AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 response, RenderInputs renderInputs) {
        this.handler = adRequestTask;
        this.request = adRequestContext2;
        this.adResponse = response;
        this.callback = renderInputs;
    }
}
