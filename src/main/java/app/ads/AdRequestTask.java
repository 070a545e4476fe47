/*
 * Immutable bundle of a loader, a request context, an ad config and render inputs. The constructor
 * only stores its four arguments.
 */
package app.ads;

public final class AdRequestTask implements AdTask {
    public final RenderInputs renderInputs;
    public final com.google.android.gms.internal.ads.LNgb1_2 adConfig;
    public final AdRequestLoader loader;
    public final AdRequestContext2 adRequestFactory;

    public AdRequestTask(AdRequestLoader adRequestLoader, AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 lNgb1_2, RenderInputs renderInputs) {
        this.loader = adRequestLoader;
        this.adRequestFactory = adRequestContext2;
        this.adConfig = lNgb1_2;
        this.renderInputs = renderInputs;
    }
}
