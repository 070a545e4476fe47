/*
 * When called, builds a map of statistics for one app instance id: a fixed entry, the id itself
 * and a constant number. If the database holds a session record for that id, the map also gets the
 * record's path, start time and timestamp. The database must pass the initialization check before
 * it is queried.
 */
package app.analytics2;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.datamatrix.BarcodeHelper;

public final class AppStatsCallable implements Callable {

    public final String appInstanceId;

    public final RemoteConfigStore owner;

    public AppStatsCallable(RemoteConfigStore remoteConfigStore, String appInstanceId) {
        this.owner  = remoteConfigStore;
        this.appInstanceId = appInstanceId;
    }

    @Override
    public final Object call() {
        RemoteConfigStore remoteConfigStore = this.owner;
        String appInstanceId = this.appInstanceId;
        DatabaseStore2 database = remoteConfigStore.measurement.databaseStore;
        Checks.checkInitialized(database);
        SessionRecord session = database.findEntity(appInstanceId);

        HashMap<String, Object> stats = new HashMap<String, Object>();
        stats.put(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""));
        stats.put(BarcodeHelper.lookup(""), appInstanceId);
        // Runs between the id entry and the numeric entry; its result is not used.
        remoteConfigStore.components.eventRegistrar.ensureAvailable();
        stats.put(BarcodeHelper.lookup(""), 74029L);

        // With no stored record, the map holds only the three entries above.
        if (session != null) {
            String appId = session.getPath();
            // A null path is left out rather than stored as a null value.
            if (appId != null) {
                stats.put(BarcodeHelper.lookup(""), appId);
            }

            stats.put(BarcodeHelper.lookup(""), session.getStartTime());
            stats.put(BarcodeHelper.lookup(""), session.getTimestamp());
        }

        return stats;
    }
}
