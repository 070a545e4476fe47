/*
 * Callable that runs a database query by package name, namespace and key on the components' worker
 * thread and returns its result.
 */
package app.analytics2;

import java.util.concurrent.Callable;

public final class QueryCallable2 implements Callable {
    public final String packageName;
    public final RemoteServiceImpl owner;
    public final String namespace;
    public final String key;

    @Override
    public final Object call() throws Exception {
        // Fails unless called on the worker thread, so the database is only touched from that
        // thread.
        this.owner.components.checkOnWorkerThread();
        DatabaseStore2 database = this.owner.components.database;
        // Ensures the store is initialized before it is queried.
        Checks.ensureInitialized(database);
        return database.query(this.packageName, this.namespace, this.key);
    }

    public QueryCallable2(RemoteServiceImpl service, String str, String str2, String str3) {
        this.owner = service;
        this.packageName = str;
        this.namespace = str2;
        this.key = str3;
    }
}
