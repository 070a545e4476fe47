/*
 * Provider whose get() pulls a value from the delegate and wraps it in an ExecutorHolder with the
 * constant G1F. Kind 0 casts that value to RealTimeSignalsProvider; every other kind casts it to
 * AdapterProvider.
 */
package app.ads;

public final class ValueSupplier7 implements Provider2 {
    public final int kind;
    public final Object source;
    public final ValueProvider3 delegate;

    public ValueSupplier7(Object source, ValueProvider3 delegate, int kind) {
        this.kind = kind;
        this.source = source;
        this.delegate = delegate;
    }

        @Override
        public final Object get() {
        int i = this.kind;
        if (i == 0) {
            RealTimeSignalsProvider realTimeSignalsProvider = (RealTimeSignalsProvider) this.delegate.get();
            return new ExecutorHolder(realTimeSignalsProvider, com.google.android.gms.internal.ads.CJD_2.G1F);
        }
        AdapterProvider adapterProvider = (AdapterProvider) this.delegate.get();
        return new ExecutorHolder(adapterProvider, com.google.android.gms.internal.ads.CJD_2.G1F);
    }
}
