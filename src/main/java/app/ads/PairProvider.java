/*
 * Provider whose get builds a new TaggedCallback each time, from the current values of two
 * providers cast to Clock and CallbackTarget, with a fixed tag of 2.
 */
package app.ads;

public final class PairProvider implements Provider2 {
    public final ValueProvider3 paramsProvider;
    public final ValueProvider3 keyProvider;

    public PairProvider(ValueProvider3 keyProvider, ValueProvider3 paramsProvider) {
        this.keyProvider = keyProvider;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public final TaggedCallback get() {
        return new TaggedCallback((StreamCloser.Clock) this.keyProvider.get(), (CallbackTarget) this.paramsProvider.get(), 2);
    }
}
