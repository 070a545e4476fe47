/*
 * Builds a fresh ContextConfig on each get() from the current values of a context provider and a
 * config provider.
 */
package app.ads;

import android.content.Context;

public final class ContextConfigProvider implements Provider2 {
    public final ValueProvider3 configProvider;
    public final ValueProvider3 contextProvider;

    /**
     * The first argument supplies the Context and the second the ConfigSource, even though the
     * fields are declared in the other order.
     */
    public ContextConfigProvider(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32) {
        this.contextProvider = valueProvider3;
        this.configProvider = valueProvider32;
    }

    @Override
    public final ContextConfig get() {
        return new ContextConfig((Context) this.contextProvider.get(), (ConfigSource) this.configProvider.get());
    }
}
