/*
 * Provider that, on each create, asks the wrapped provider for its object, casts it to
 * AdGlobalSettings and returns its sessionTimer. The cast throws if the provider yields any other
 * type.
 */
package app.ads;

public final class StateProvider implements Provider2 {
    public final ValueProvider3 provider;

    public StateProvider(ValueProvider3 provider) {
        this.provider = provider;
    }

    @Override
    public final SessionTimer create() {
        return ((AdGlobalSettings) this.provider.create()).sessionTimer;
    }

}
