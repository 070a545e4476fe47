/*
 * Holds one mutable AdRequestConfig; neither constructor assigns it, so it starts null.
 */
package app.ads;

public final class DataHolder implements SignalSource2 {
    public AdRequestConfig data;

    public DataHolder(com.google.android.gms.internal.ads.cTy_2 ct) {
    }

    public DataHolder() {
    }
}
