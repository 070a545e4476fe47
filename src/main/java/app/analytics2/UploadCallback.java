/*
 * Handles an upload result on the manager's worker thread. A status of 200 or 204 with no error
 * stamps the success times, deletes each uploaded row in one transaction, then either uploads
 * again or clears the schedule. Any other outcome stamps a failure time, plus a backoff time for
 * 503 or 429, and raises retry counts for the batch. pendingRowIds is taken and cleared up front,
 * and the finally block clears uploadInProgress and calls processPendingWork whatever the outcome.
 */
package app.analytics2;

import app.strings.StringTable;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Map;

public final class UploadCallback implements ResponseCallback {

    public final AppManager uploader;

    @Override
    public final void onResponse(String url, int statusCode, Throwable error, byte[] payload, Map headers) {
        AppManager manager = this.uploader;
        manager.getWorker().checkOnWorkerThread();
        manager.ensureStarted();
        try {
            // A null payload becomes empty so the success log can read its length.
            if (payload==null) {
                payload = new byte[0];
            }
            ArrayList<Long> arrayList = manager.pendingRowIds;
            app.signin.W_2.Sbp8V(arrayList);
            // The field is cleared before the outcome is handled; the local list keeps the ids for
            // deletion or retry counting.
            manager.pendingRowIds = null;
            if ((statusCode == 200 || statusCode == 204) && error == null) {
                try {
                    LongPref longPref = manager.prefs.lastUploadTime;
                    manager.getClock().getClass();
                    longPref.set(System.currentTimeMillis());
                    // Success resets the failure time to 0 before updateSchedule recomputes
                    // timing.
                    manager.prefs.lastFailureTime.set(0L);
                    manager.updateSchedule();
                    manager.getLogger().verbose.log(StringTable.BarcodeHelper.decode(""), statusCode, payload.length);
                    ConfigDatabaseHelper remove = manager.store;
                    AppManager.checkInitialized(remove);
                    remove.beginTransaction();
                    try {
                        for (Long l : arrayList) {
                            try {
                                remove = manager.store;
                                AppManager.checkInitialized(remove);
                                long longValue = l;
                                remove.checkOnWorkerThread();
                                remove.checkReady();
                                SQLiteDatabase sQLiteDatabase = remove.getDatabase();
                                String[] strArr = {String.valueOf(longValue)};
                                try {
                                    // Each id must delete exactly one row; a count of zero or more
                                    // than one becomes an SQLiteException, so the id is then
                                    // checked against skippableRowIds.
                                    if (sQLiteDatabase.delete(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), strArr) != 1) {
                                        throw new SQLiteException(StringTable.BarcodeHelper.decode(""));
                                    }
                                } catch (SQLiteException e) {
                                    remove.components.getLogger().error.log(StringTable.BarcodeHelper.decode(""), e);
                                    throw e;
                                }
                            } catch (SQLiteException e2) {
                                // Rows listed as skippable may fail to delete without aborting the batch.
                                ArrayList arrayList2 = manager.skippableRowIds;
                                // A failure on a non-skippable row leaves the loop before
                                // setTransactionSuccessful, so the transaction ends unmarked and
                                // control reaches the outer SQLiteException catch.
                                if (arrayList2 == null || !arrayList2.contains(l)) {
                                    throw e2;
                                }
                            }
                        }
                        remove = manager.store;
                        AppManager.checkInitialized(remove);
                        remove.setTransactionSuccessful();
                    } finally {
                        remove = manager.store;
                        AppManager.checkInitialized(remove);
                        remove.endTransaction();
                    }
                    manager.skippableRowIds = null;
                    NetworkMonitor networkMonitor = manager.networkMonitor;
                    AppManager.checkInitialized(networkMonitor);
                    // Example: connected with rows still pending, another upload starts at once;
                    // offline or with nothing pending, scheduledUploadTime becomes -1 and the
                    // schedule is recomputed.
                    if (!networkMonitor.isConnected() || !manager.hasPendingUploads()) {
                        manager.scheduledUploadTime = -1L;
                        manager.updateSchedule();
                    } else {
                        manager.uploadNow();
                    }
                    manager.lastDatabaseFailureTime = 0L;
                    return;
                } catch (SQLiteException e3) {
                    manager.getLogger().error.log(StringTable.BarcodeHelper.decode(""), e3);
                    manager.getClock().getClass();
                    // Database failures are stamped with elapsed realtime, while upload success
                    // and failure times use wall-clock milliseconds.
                    manager.lastDatabaseFailureTime = SystemClock.elapsedRealtime();
                    manager.getLogger().verbose.log(StringTable.BarcodeHelper.decode(""), manager.lastDatabaseFailureTime);
                    return;
                }
            }
            manager.getLogger().verbose.log(StringTable.BarcodeHelper.decode(""), statusCode, error);
            LongPref longPref3 = manager.prefs.lastFailureTime;
            manager.getClock().getClass();
            longPref3.set(System.currentTimeMillis());
            // 503 and 429 also set lastBackoffTime; other failures, including a non-null error
            // with status 200, set only lastFailureTime.
            if (statusCode == 503 || statusCode == 429) {
                LongPref longPref2 = manager.prefs.lastBackoffTime;
                manager.getClock().getClass();
                longPref2.set(System.currentTimeMillis());
            }
            ConfigDatabaseHelper remove2 = manager.store;
            AppManager.checkInitialized(remove2);
            // Retry counts rise for every row in the batch, whatever caused the failure.
            remove2.incrementRetryCounts(arrayList);
            manager.updateSchedule();
        } finally {
            manager.uploadInProgress = false;
            manager.processPendingWork();
        }
    }

    public UploadCallback(AppManager manager, String str) {
        uploader = manager;
    }
}
