/*
 * Builds a new ContextComponent on every get call by pulling a Context and a ComponentDependency
 * from the two injected providers and casting them. A provider that returns the wrong type fails
 * here with ClassCastException.
 */
package app.ads;

import android.content.Context;

public final class ContextComponentProvider implements Provider2 {
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 dependencyProvider;

    public ContextComponentProvider(ValueProvider3 contextProvider, ValueProvider3 dependencyProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final ContextComponent get() {
        Context context = (Context) this.contextProvider.get();
        ComponentDependency dependency = (ComponentDependency) this.dependencyProvider.get();

        return new ContextComponent(context, dependency);
    }
}
