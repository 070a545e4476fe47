/*
 * Callable that, on the components' worker thread, looks up the stored name in the initialized
 * database and returns the result.
 */
package app.analytics2;

import java.util.concurrent.Callable;

public final class ValueLookupCallable implements Callable {
    public final String name;
    public final RemoteServiceImpl owner;

    @Override
    public final Object call() throws Exception {
        this.owner.components.checkOnWorkerThread();
        DatabaseStore2 database = this.owner.components.database;
        Checks.ensureInitialized(database);
        // Runs only after the thread check and initialization check above it have passed.
        return database.lookup(this.name);
    }

    public ValueLookupCallable(RemoteServiceImpl service, String str) {
        this.owner = service;
        this.name = str;
    }
}
