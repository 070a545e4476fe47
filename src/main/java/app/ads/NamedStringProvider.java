/*
 * Supplies a string by taking the name from the state of the listener that its provider yields. It
 * fails through Checks.checkNotNull if that name is null.
 */
package app.ads;

public final class NamedStringProvider implements Provider2 {
    public final ValueProvider3 provider;

    public NamedStringProvider(ValueProvider3 provider) {
        this.provider = provider;
    }

    @Override
    public final String get() {
        AdEventListener3 simpleMap = (AdEventListener3) provider.get();
        String str = simpleMap.state.name;
        Checks.checkNotNull(str);
        return str;
    }
}
