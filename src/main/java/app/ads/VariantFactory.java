/*
 * A Provider2 that creates a new object on each call: an AdSignalBuilder when variant is 0, and an
 * ExecutorSource for any other value.
 */
package app.ads;

public final class VariantFactory implements Provider2 {
    public final int variant;

    @Override // app.ads.Provider2
    public final Object create() {
        switch (this.variant) {
            case 0:
                return new AdSignalBuilder();
            default:
                return new ExecutorSource();
        }
    }

    public VariantFactory(int i) {
        this.variant = i;
    }
}
