/*
 * Wraps a database lookup by namespace, key and value as a Callable.
 */
package app.analytics2;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable
{
    public final ServiceHolder owner;
    public final String value;
    public final String key;
    public final String namespace;

    public QueryCallable(ServiceHolder provider, String namespace, String key, String value) {
        this.owner = provider;
        this.namespace = namespace;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object call() throws Exception {
        // Components are initialized before their database field is read, and the store is checked
        // open before listing.
        owner.components.ensureInitialized();
        DatabaseStore2 store = owner.components.database;
        AppManager.ensureOpen(store);
        return store.listEntries(this.namespace, this.key, this.value);
    }
}
