/*
 * Stores and reads analytics state in an SQLite database reached through dbHelper: serialized
 * proto.Event blobs, UserAttribute and ConditionalProperty rows, per-key DailyCounters, EventStats
 * rows and per-app AppInfo rows. Most public methods first run the inherited thread and
 * not-finished checks, then get the database from openDatabase, which runs the thread check again
 * and rethrows open failures after a warning. Inserts use insertWithOnConflict with conflict mode
 * 5, SQLiteDatabase.CONFLICT_REPLACE, so a row with a clashing unique key is replaced. Reads map
 * cursor columns by position and use readColumn to turn a typed cell into a Long, Double or
 * String. Callers that need atomic groups call beginTransaction2, markSuccessful and
 * endTransaction2 in that order.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Extends FinishableTask, whose core and service fields and checkOnMainThread and notFinished
 * checks are used by nearly every method here; each instance builds and keeps its own
 * StoreOpenHelper.
 */
public final class DatabaseStore2 extends FinishableTask {

    /**
     * Column-name arrays are built once, when the class initializes, from the string table, and
     * are public so code outside the class can read them.
     */
    public static final String[] ENTRY_COLUMNS = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
    public static final String[] PAIR_KEYS = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
    public static final String[] RECORD_COLUMNS = {StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode("")};
    public static final String[] ITEM_COLUMNS = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
    public static final String[] COUNTER_COLUMNS = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
    /**
     * Created per instance on core.clock, the same clock the rest of core uses.
     */
    public final Stopwatch cleanupTimer;
    /**
     * Every database access in this class goes through openDatabase, which asks this helper for a
     * writable database.
     */
    public final StoreOpenHelper dbHelper;
    public static final String[] KEY_COLUMNS = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
    public static final String[] RECORD_KEYS = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
    public static final String[] ENTRY_KEYS = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};

    /**
     * super(core) has to run first because the Stopwatch and the helper below read this.core for
     * the clock and the context.
     */
    public DatabaseStore2(Checks core) {
        super(core);

        this.cleanupTimer = new Stopwatch(this.core.clock);
        StringTable.BarcodeHelper.decode("");
        this.dbHelper = new StoreOpenHelper(this, this.core.context);
    }

    /**
     * Stores value under one fixed key from the string table, choosing the ContentValues overload
     * by runtime type. Only String, Long and Double are accepted; an Integer, Boolean or Float
     * throws IllegalArgumentException, and a null value fails checkNotNull before anything is put.
     * putEntry and putItem both call this, so both keep their value under the same key, and
     * readColumn maps the stored integer, real or text cell back to one of these three Java types.
     */
    public static final void putValue(ContentValues values, Object value) {
        String key = StringTable.BarcodeHelper.decode("");
        Validation.Arguments.checkNotEmpty(key);
        Validation.Arguments.checkNotNull(value);
        if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else {
            throw new IllegalArgumentException(StringTable.BarcodeHelper.decode(""));
        }
    }

    /**
     * Checks the file on disk through getDatabasePath without opening it, so the check never
     * creates the database; purgeExpired and deleteByIds use it to return early when no file
     * exists yet.
     */
    public final boolean databaseExists() {
        return this.core.context.getDatabasePath(StringTable.BarcodeHelper.decode("")).exists();
    }

    /**
     * Serializes entityBlob with toByteArray and writes it with appId, eventId and
     * bundleEndTimestamp as one row; the verbose log records the blob length in bytes. Returns
     * false when the insert reports -1 or throws SQLiteException, and true otherwise. A row with
     * the same unique key is replaced rather than rejected because of conflict mode 5.
     */
    public final boolean insertBlob(String appId, Long eventId, long bundleEndTimestamp, proto.Event entityBlob) {
        this.checkOnMainThread();
        this.notFinished();
        Validation.Arguments.checkNotNull(entityBlob);
        Validation.Arguments.checkNotEmpty(appId);
        byte[] blobBytes = entityBlob.toByteArray();
        this.core.getLogger().verbose.logWithTwo(StringTable.BarcodeHelper.decode(""), this.core.names.formatEventName(appId), blobBytes.length);
        ContentValues values = new ContentValues();
        values.put(StringTable.BarcodeHelper.decode(""), appId);
        values.put(StringTable.BarcodeHelper.decode(""), eventId);
        values.put(StringTable.BarcodeHelper.decode(""), bundleEndTimestamp);
        values.put(StringTable.BarcodeHelper.decode(""), blobBytes);
        try {
            // insertWithOnConflict returns -1 as the row id when the insert fails without
            // throwing.
            if (this.openDatabase().insertWithOnConflict(StringTable.BarcodeHelper.decode(""), null, values, 5) == -1L) {
                this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId));
                return false;
            }
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), e);
            return false;
        }
        return true;
    }

    /**
     * Opens a transaction on the database; the caller must call markSuccessful to keep the changes
     * and must always call endTransaction2, because SQLiteDatabase rolls back a transaction that
     * ends without being marked successful.
     */
    public final void beginTransaction2() {
        this.notFinished();
        this.openDatabase().beginTransaction();
    }

    /**
     * Upserts one attribute row. Row limits are checked only when findEntry returns null for the
     * same appId and name, so overwriting an existing attribute is never refused; a stored row
     * whose value readColumn rejects counts as missing. Returns false only when a limit is
     * reached. A SQLiteException from the count query in rawLongQuery is not caught here and
     * reaches the caller.
     */
    public final boolean putEntry(UserAttribute entry) {
        this.checkOnMainThread();
        this.notFinished();
        if (this.findEntry(entry.appId, entry.name) == null) {
            // Names accepted by PropertyNames.isNotPrivateName are counted per appId and compared
            // with the limit returned by counters.getClampedInt, called with the bounds 25 and
            // 100; once the count reaches that limit, for example 25 rows against a limit of 25,
            // the new name is refused.
            if (PropertyNames.isNotPrivateName(entry.name)) {
                String[] args = {entry.appId};
                long rawCount = this.rawLongQuery(StringTable.BarcodeHelper.decode(""), args);
                if (rawCount >= this.core.counters.getClampedInt(entry.appId, ConfigKeys.userPropertyLimit, 25, 100)) {
                    return false;
                }
            } else if (!StringTable.BarcodeHelper.decode("").equals(entry.name)) {
                String[] args = {entry.appId, entry.origin};
                long rawCount = this.rawLongQuery(StringTable.BarcodeHelper.decode(""), args);
                if (rawCount >= 25L) {
                    return false;
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put(StringTable.BarcodeHelper.decode(""), entry.appId);
        values.put(StringTable.BarcodeHelper.decode(""), entry.origin);
        values.put(StringTable.BarcodeHelper.decode(""), entry.name);
        values.put(StringTable.BarcodeHelper.decode(""), Long.valueOf(entry.timestamp));
        StringTable.BarcodeHelper.decode("");
        // putValue runs after the limit checks, so an unsupported value type throws
        // IllegalArgumentException only once the count queries have already run.
        putValue(values, entry.value);
        try {
            if (this.openDatabase().insertWithOnConflict(StringTable.BarcodeHelper.decode(""), null, values, 5) == -1L) {
                this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(entry.appId));
            }
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(entry.appId), e);
        }
        // Insert failures above are only logged, so true here means the limits passed, not that
        // the row was written.
        return true;
    }

    /**
     * Upserts one conditional property row for appId and property name. A new row is refused once
     * 1000 rows exist for appId; whether the row is new is judged by findEntry on
     * item.property.name, so a name that findEntry already returns skips the cap. Insert failures
     * are only logged and true is still returned.
     */
    public final boolean putItem(ConditionalProperty item) {
        this.checkOnMainThread();
        this.notFinished();
        String appId = item.appId;
        Validation.Arguments.checkNotNull(appId);
        if (this.findEntry(appId, item.property.name) == null) {
            String[] args = new String[]{appId};
            long rowCount = this.rawLongQuery(StringTable.BarcodeHelper.decode(""), args);
            if (rowCount >= 1000L) {
                return false;
            }
        }
        ContentValues values = new ContentValues();
        values.put(StringTable.BarcodeHelper.decode(""), appId);
        values.put(StringTable.BarcodeHelper.decode(""), item.origin);
        values.put(StringTable.BarcodeHelper.decode(""), item.property.name);
        StringTable.BarcodeHelper.decode("");
        // The property value must be non-null and one of the three types putValue accepts, or
        // putValue throws before the insert.
        Object value = item.property.getValue();
        Validation.Arguments.checkNotNull(value);
        putValue(values, value);
        // The Boolean active flag is stored as a number; findItem and queryRecords read any
        // non-zero value back as active.
        values.put(StringTable.BarcodeHelper.decode(""), Boolean.valueOf(item.active));
        values.put(StringTable.BarcodeHelper.decode(""), item.triggerEventName);
        // Each chain call stores one long column and yields the key of the following column.
        String timeoutKey = StringTable.BarcodeHelper.decode("");
        // The timed-out, triggered and expired event parcels are marshalled into blobs through
        // core.getUtils().marshal; findItem and queryRecords turn them back with unmarshal and
        // EventParcel.CREATOR.
        values.put(dbvalues.ValueChain.putAndNextKey(item.triggerTimeout, values, timeoutKey, ""), this.core.getUtils().marshal(item.timedOutEvent));
        String creationKey = StringTable.BarcodeHelper.decode("");
        values.put(dbvalues.ValueChain.putAndNextKey(item.creationTimestamp, values, creationKey, ""), this.core.getUtils().marshal(item.triggeredEvent));
        String timestampKey = StringTable.BarcodeHelper.decode("");
        String timeToLiveKey = dbvalues.ValueChain.putAndNextKey(item.property.timestamp, values, timestampKey, "");
        values.put(dbvalues.ValueChain.putAndNextKey(item.timeToLive, values, timeToLiveKey, ""), this.core.getUtils().marshal(item.expiredEvent));
        try {
            if (this.openDatabase().insertWithOnConflict(StringTable.BarcodeHelper.decode(""), null, values, 5) == -1L) {
                this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId));
            }
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), e);
        }
        return true;
    }

    /**
     * Looks up one attribute row by appId and name and rebuilds a UserAttribute from timestamp,
     * value and origin at positions 0 to 2. Returns null when no row exists, when readColumn
     * yields null for a NULL, blob or unknown cell, or on SQLiteException. The cursor is closed on
     * every path, including rethrown errors.
     */
    public final UserAttribute findEntry(String appId, String name) {
        Validation.Arguments.checkNotEmpty(appId);
        Validation.Arguments.checkNotEmpty(name);
        this.checkOnMainThread();
        this.notFinished();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            String[] columns = new String[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
            String[] selectionArgs = new String[]{appId, name};
            cursor = db.query(StringTable.BarcodeHelper.decode(""), columns, StringTable.BarcodeHelper.decode(""), selectionArgs, null, null, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            long timestamp = cursor.getLong(0);
            Object value = this.readColumn(cursor, 1);
            if (value == null) {
                cursor.close();
                return null;
            }

            String origin = cursor.getString(2);
            UserAttribute entry = new UserAttribute(appId, origin, name, timestamp, value);

            // Only the first matching row is used; a second row is logged as an error but does not
            // change the result.
            if (cursor.moveToNext()) {
                this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId));
            }

            cursor.close();
            return entry;
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithThree(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), this.core.names.formatPropertyName(name), e);
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Reads one conditional property row for appId and name from 11 columns in the order origin,
     * value, active, trigger name, trigger timeout, timed-out blob, creation time, triggered blob,
     * set time, time to live and expired blob. Returns null when no row exists or on
     * SQLiteException, and logs a second matching row without using it.
     */
    public final ConditionalProperty findItem(String appId, String name) {
        Validation.Arguments.checkNotEmpty(appId);
        Validation.Arguments.checkNotEmpty(name);
        this.checkOnMainThread();
        this.notFinished();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            String[] columns = new String[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
            String[] args = new String[]{appId, name};
            cursor = db.query(StringTable.BarcodeHelper.decode(""), columns, StringTable.BarcodeHelper.decode(""), args, null, null, null);

            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            // A NULL origin becomes an empty string before it is passed into both PropertyValue
            // and ConditionalProperty.
            String origin = cursor.getString(0);
            if (origin == null) {
                origin = "";
            }

            // Unlike findEntry, a null from readColumn is not rejected here and goes into
            // PropertyValue as it is.
            Object value = this.readColumn(cursor, 1);
            boolean active = cursor.getInt(2) != 0;
            String triggerEventName = cursor.getString(3);
            long triggerTimeout = cursor.getLong(4);
            // Each of the three unmarshal calls reads service.protoUtils again and passes it
            // through Checks.requireInitialized before use.
            ProtoUtils utils = this.service.protoUtils;
            Checks.requireInitialized(utils);
            byte[] blob = cursor.getBlob(5);
            Parcelable.Creator<EventParcel> creator = EventParcel.CREATOR;
            EventParcel timedOutEvent = (EventParcel) utils.unmarshal(blob, creator);
            long creationTimestamp = cursor.getLong(6);
            ProtoUtils utils1 = this.service.protoUtils;
            Checks.requireInitialized(utils1);
            EventParcel triggeredEvent = (EventParcel) utils1.unmarshal(cursor.getBlob(7), creator);
            long setTimestamp = cursor.getLong(8);
            long timeToLive = cursor.getLong(9);
            ProtoUtils utils2 = this.service.protoUtils;
            Checks.requireInitialized(utils2);
            EventParcel expiredEvent = (EventParcel) utils2.unmarshal(cursor.getBlob(10), creator);
            PropertyValue property = new PropertyValue(name, setTimestamp, value, origin);
            ConditionalProperty item = new ConditionalProperty(appId, origin, property, creationTimestamp, active, triggerEventName, timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);

            if (cursor.moveToNext()) {
                this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), this.core.names.formatPropertyName(name));
            }

            cursor.close();
            return item;
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithThree(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), this.core.names.formatPropertyName(name), e);
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * No work is done when the task finishes; the helper and its database are left as they are.
     */
    @Override
    public final void doFinish() {
    }

    /**
     * Builds a selection for queryRecords from name plus up to two optional filters. Each
     * non-empty filter appends one clause fragment and one argument, so placeholders and arguments
     * stay in step: name "n", filterKey "k" and an empty filterValue give the arguments [n, k] and
     * the base clause with only the key fragment. Empty and null filters are both skipped through
     * TextUtils.isEmpty.
     */
    public final List queryWithFilters(String name, String filterKey, String filterValue) {
        Validation.Arguments.checkNotEmpty(name);
        this.checkOnMainThread();
        this.notFinished();
        ArrayList args = new ArrayList(3);
        args.add(name);
        StringBuilder where = new StringBuilder(StringTable.BarcodeHelper.decode(""));

        if (!TextUtils.isEmpty(filterKey)) {
            args.add(filterKey);
            where.append(StringTable.BarcodeHelper.decode(""));
        }

        if (!TextUtils.isEmpty(filterValue)) {
            // filterValue is bound with a fixed suffix from the string table appended;
            // String.valueOf of a non-empty String returns it unchanged.
            args.add(String.valueOf(filterValue) + StringTable.BarcodeHelper.decode(""));
            where.append(StringTable.BarcodeHelper.decode(""));
        }

        String[] selectionArgs = (String[]) args.toArray(new String[args.size()]);
        return this.queryRecords(where.toString(), selectionArgs);
    }

    /**
     * Builds its selection the same way as queryWithFilters, then reads origin, timestamp, value
     * and event columns into UserAttribute objects. Results stop at 1000 entries with an error log
     * even when more rows remain, and rows whose value readColumn rejects are logged and skipped.
     * A SQLiteException yields Collections.emptyList(), which cannot be modified.
     */
    public final List listEntries(String name, String filterKey, String filterValue) {
        Validation.Arguments.checkNotEmpty(name);
        this.checkOnMainThread();
        this.notFinished();
        ArrayList result = new ArrayList();
        String limitClause = StringTable.BarcodeHelper.decode("");
        // event starts as filterKey so the catch log names the filter when the query fails before
        // any row is read; after that it holds the event column of the last row read.
        String event = filterKey;
        Cursor cursor = null;
        try {
            ArrayList selectionArgs = new ArrayList(3);
            selectionArgs.add(name);
            StringBuilder where = new StringBuilder(StringTable.BarcodeHelper.decode(""));
            if (!TextUtils.isEmpty(filterKey)) {
                selectionArgs.add(filterKey);
                where.append(StringTable.BarcodeHelper.decode(""));
            }
            if (!TextUtils.isEmpty(filterValue)) {
                selectionArgs.add(filterValue + StringTable.BarcodeHelper.decode(""));
                where.append(StringTable.BarcodeHelper.decode(""));
            }
            String[] args = (String[]) selectionArgs.toArray(new String[selectionArgs.size()]);
            SQLiteDatabase db = this.openDatabase();
            String tableName = StringTable.BarcodeHelper.decode("");
            String[] cols = new String[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
            String selection = where.toString();
            String order = StringTable.BarcodeHelper.decode("");
            cursor = db.query(tableName, cols, selection, args, null, null, order, limitClause);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return result;
            }
            // The loop leaves only through the 1000-entry break or through the return when
            // moveToNext finds no further row.
            while (true) {
                if (result.size() >= 1000) {
                    LogDispatcher log = this.core.getLogger().error;
                    String msg = StringTable.BarcodeHelper.decode("");
                    log.logWith(msg, 1000);
                    break;
                }
                String origin = cursor.getString(0);
                long timestamp = cursor.getLong(1);
                Object value = this.readColumn(cursor, 2);
                event = cursor.getString(3);
                // A row whose value is null is logged with name, its event and filterValue, then
                // dropped from the result.
                if (value == null) {
                    LogDispatcher log = this.core.getLogger().error;
                    String msg = StringTable.BarcodeHelper.decode("");
                    log.logWithThree(msg, NameUtils.wrapSensitive(name), event, filterValue);
                } else {
                    result.add(new UserAttribute(name, event, origin, timestamp, value));
                }
                if (!cursor.moveToNext()) {
                    cursor.close();
                    return result;
                }
            }
            cursor.close();
            return result;
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithThree(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(name), event, e);
            List empty = Collections.emptyList();
            if (cursor != null) {
                cursor.close();
            }
            return empty;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Returns every attribute stored for key, read as name, origin, timestamp and value, with a
     * NULL origin turned into an empty string. There is no 1000-entry cap inside this loop; the
     * number of rows is bounded only by the query's limit clause. Rows with an unreadable value
     * are logged and skipped, and a SQLiteException yields an empty list that cannot be modified.
     */
    public final List listByKey(String key) {
        Validation.Arguments.checkNotEmpty(key);
        this.checkOnMainThread();
        this.notFinished();
        ArrayList result = new ArrayList();
        String limitClause = StringTable.BarcodeHelper.decode("");
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            String table = StringTable.BarcodeHelper.decode("");
            String[] columns = new String[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
            String selection = StringTable.BarcodeHelper.decode("");
            String[] selectionArgs = new String[]{key};
            String orderBy = StringTable.BarcodeHelper.decode("");
            cursor = db.query(table, columns, selection, selectionArgs, null, null, orderBy, limitClause);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return result;
            }

            while (true) {
                String name = cursor.getString(0);
                String origin = cursor.getString(1);
                if (origin == null) {
                    origin = "";
                }
                long timestamp = cursor.getLong(2);
                Object value = this.readColumn(cursor, 3);
                if (value == null) {
                    this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(key));
                } else {
                    result.add(new UserAttribute(key, origin, name, timestamp, value));
                }

                if (!cursor.moveToNext()) {
                    cursor.close();
                    return result;
                }
            }
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(key), e);
            List empty = Collections.emptyList();
            if (cursor != null) {
                cursor.close();
            }
            return empty;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Adds exactly 1 to the counters chosen by trackClicks, which maps to conversionCount, and
     * trackCounts, which maps to realtimeCount; eventCount, publicEventCount and errorCount are
     * written back unchanged from what updateCounters read.
     */
    public final DailyCounters touchCounter(long currentMillis, String key, boolean trackClicks, boolean trackCounts) {
        return this.updateCounters(currentMillis, key, 1L, false, false, trackClicks, false, trackCounts);
    }

    /**
     * Read-modify-write of the single counter row for key, outside any transaction of its own.
     * Each true flag adds delta to its counter: setFirstEventCount to eventCount,
     * setUniqueEventCount to publicEventCount, setLastBundleCount to conversionCount,
     * setEventCount to errorCount and setLastBundleStartCount to realtimeCount. The row is then
     * updated with newTimestamp and all five counts, and the computed counters are returned.
     */
    @SuppressWarnings("checkstyle:ParameterNumber")
    public final DailyCounters updateCounters(long newTimestamp, String key, long delta, boolean setFirstEventCount, boolean setUniqueEventCount, boolean setLastBundleCount, boolean setEventCount, boolean setLastBundleStartCount) {
        Validation.Arguments.checkNotEmpty(key);
        this.checkOnMainThread();
        this.notFinished();
        String[] selectionArgs = new String[]{key};
        DailyCounters counters = new DailyCounters();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            String[] columns = new String[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
            String table = StringTable.BarcodeHelper.decode("");
            String selection = StringTable.BarcodeHelper.decode("");
            cursor = db.query(table, columns, selection, new String[]{key}, null, null, null);
            // With no row for key, a warning is logged and the fresh counters are returned without
            // any write; the finally block still closes the cursor.
            if (!cursor.moveToFirst()) {
                this.core.getLogger().warning.logWith(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(key));
                return counters;
            }
            // Stored counts carry over only when the stored timestamp equals newTimestamp;
            // otherwise every count starts from a fresh DailyCounters. Example: stored timestamp
            // 20 with eventCount 4, then newTimestamp 20, delta 2 and setFirstEventCount give
            // eventCount 6; newTimestamp 21 gives the fresh value plus 2.
            long storedTimestamp = cursor.getLong(0);
            if (storedTimestamp == newTimestamp) {
                counters.eventCount = cursor.getLong(1);
                counters.publicEventCount = cursor.getLong(2);
                counters.conversionCount = cursor.getLong(3);
                counters.errorCount = cursor.getLong(4);
                counters.realtimeCount = cursor.getLong(5);
            }
            if (setFirstEventCount) {
                counters.eventCount = counters.eventCount + delta;
            }
            if (setUniqueEventCount) {
                counters.publicEventCount = counters.publicEventCount + delta;
            }
            if (setLastBundleCount) {
                counters.conversionCount = counters.conversionCount + delta;
            }
            if (setEventCount) {
                counters.errorCount = counters.errorCount + delta;
            }
            if (setLastBundleStartCount) {
                counters.realtimeCount = counters.realtimeCount + delta;
            }
            ContentValues values = new ContentValues();
            values.put(StringTable.BarcodeHelper.decode(""), newTimestamp);
            values.put(StringTable.BarcodeHelper.decode(""), counters.publicEventCount);
            values.put(StringTable.BarcodeHelper.decode(""), counters.eventCount);
            values.put(StringTable.BarcodeHelper.decode(""), counters.conversionCount);
            values.put(StringTable.BarcodeHelper.decode(""), counters.errorCount);
            values.put(StringTable.BarcodeHelper.decode(""), counters.realtimeCount);
            // update changes only the existing row for key and never inserts one; a
            // SQLiteException is logged and the counters computed so far are still returned.
            db.update(StringTable.BarcodeHelper.decode(""), values, StringTable.BarcodeHelper.decode(""), selectionArgs);
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(key), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return counters;
    }

    /**
     * Runs a fixed raw query with no arguments and returns column 0 of its first row, or null when
     * there is no row or the query throws SQLiteException. It skips the not-finished check, and
     * openDatabase is called outside the try, so an open failure reaches the caller.
     */
    public final String getFirstString() {
        SQLiteDatabase db = this.openDatabase();
        Cursor cursor = null;
        try {
            String rawQuery = StringTable.BarcodeHelper.decode("");
            cursor = db.rawQuery(rawQuery, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            String result = cursor.getString(0);
            return result;
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the number of rows deleted for key and name; 0 means either that nothing matched or
     * that a SQLiteException was logged, and the result cannot tell the two apart.
     */
    public final int deleteRow(String key, String name) {
        Validation.Arguments.checkNotEmpty(key);
        Validation.Arguments.checkNotEmpty(name);
        this.checkOnMainThread();
        this.notFinished();
        try {
            SQLiteDatabase db = this.openDatabase();
            String[] args = new String[]{key, name};
            return db.delete(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), args);
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithThree(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(key), this.core.names.formatPropertyName(name), e);
            return 0;
        }
    }

    /**
     * Returns 0 when the query finds no row; a SQLiteException from rawLongOrDefault still reaches
     * the caller.
     */
    public final long getLongByKey(String key) {
        Validation.Arguments.checkNotEmpty(key);
        String[] args = new String[]{key};
        return this.rawLongOrDefault(StringTable.BarcodeHelper.decode(""), args, 0L);
    }

    /**
     * Returns column 0 of the first row of a raw query, or defaultValue when the query returns no
     * row. A SQLiteException is logged with the query text and rethrown, and the finally block
     * closes the cursor on every path. nextIndex passes -1 as the default to detect a missing row.
     */
    public final long rawLongOrDefault(String query, String[] args, long defaultValue) {
        SQLiteDatabase db = this.openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, args);
            if (!cursor.moveToFirst()) {
                return defaultValue;
            }
            long result = cursor.getLong(0);
            return result;
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), query, e);
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same as rawLongOrDefault except that an empty result is itself turned into a
     * SQLiteException, which the catch logs and rethrows together with real query errors.
     * putEntry, putItem and deleteByIds let that exception reach their own callers.
     */
    public final long rawLongQuery(String query, String[] args) {
        SQLiteDatabase db = this.openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, args);
            if (!cursor.moveToFirst()) {
                throw new SQLiteException(StringTable.BarcodeHelper.decode(""));
            }
            long result = cursor.getLong(0);
            return result;
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), query, e);
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Upserts one stats row from record with conflict mode 5; insert failures and SQLiteException
     * are only logged, and nothing is returned to the caller.
     */
    public final void putRecord(EventStats record) {
        Validation.Arguments.checkNotNull(record);
        this.checkOnMainThread();
        this.notFinished();
        ContentValues values = new ContentValues();
        values.put(StringTable.BarcodeHelper.decode(""), record.appId);
        values.put(StringTable.BarcodeHelper.decode(""), record.name);
        // Each chain call stores one long column and yields the key of the following column.
        String lifetimeKey = StringTable.BarcodeHelper.decode("");
        String bundleCountKey = dbvalues.ValueChain.putAndNextKey(record.lifetimeCount, values, lifetimeKey, "");
        String droppedKey = dbvalues.ValueChain.putAndNextKey(record.currentBundleCount, values, bundleCountKey, "");
        String fireKey = dbvalues.ValueChain.putAndNextKey(record.droppedCount, values, droppedKey, "");
        values.put(dbvalues.ValueChain.putAndNextKey(record.lastFireTimestamp, values, fireKey, ""), record.lastBundledDay);
        values.put(StringTable.BarcodeHelper.decode(""), record.lastSampledTimestamp);
        values.put(StringTable.BarcodeHelper.decode(""), record.lastExemptedTimestamp);
        values.put(StringTable.BarcodeHelper.decode(""), Long.valueOf(record.lastBundledTimestamp));
        Boolean sampled = record.sampled;
        // sampled is stored as 1 for Boolean.TRUE and as NULL for both false and null, so a false
        // flag and an unset flag look the same in the stored row.
        Long sampledFlag = sampled != null && sampled.booleanValue() ? Long.valueOf(1L) : null;
        values.put(StringTable.BarcodeHelper.decode(""), sampledFlag);
        try {
            SQLiteDatabase db = this.openDatabase();
            long rowId = db.insertWithOnConflict(StringTable.BarcodeHelper.decode(""), null, values, 5);
            if (rowId == -1L) {
                this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(record.appId));
            }
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(record.appId), e);
        }
    }

    /**
     * Reads nine columns for appId and bundleId into EventStats. Columns 0 to 2 are read directly,
     * 3 and 8 fall back to 0 when NULL, 4 to 6 stay null when NULL, and 7 becomes a Boolean that
     * is true only for a stored 1, null for NULL and false for any other number. Returns null when
     * no row exists or on SQLiteException, and logs a second matching row without using it.
     */
    public final EventStats findRecord(String appId, String bundleId) {
        Validation.Arguments.checkNotEmpty(appId);
        Validation.Arguments.checkNotEmpty(bundleId);
        this.checkOnMainThread();
        this.notFinished();
        List keys = Arrays.asList(new String[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")});
        ArrayList columnList = new ArrayList(keys);

        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            String[] columns = (String[]) columnList.toArray(new String[0]);
            String[] args = new String[]{appId, bundleId};
            cursor = db.query(StringTable.BarcodeHelper.decode(""), columns, StringTable.BarcodeHelper.decode(""), args, null, null, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            long id = cursor.getLong(0);
            long ts1 = cursor.getLong(1);
            long trigger1 = cursor.getLong(2);

            long ts2 = 0;
            if (!cursor.isNull(3)) {
                ts2 = cursor.getLong(3);
            }

            Long trigger2 = null;
            if (!cursor.isNull(4)) {
                trigger2 = cursor.getLong(4);
            }

            Long activeCount = null;
            if (!cursor.isNull(5)) {
                activeCount = cursor.getLong(5);
            }

            Long pausedCount = null;
            if (!cursor.isNull(6)) {
                pausedCount = cursor.getLong(6);
            }

            Boolean enabled = null;
            if (!cursor.isNull(7)) {
                long raw = cursor.getLong(7);
                long one = 1L;
                enabled = raw == one;
            }

            long configVersion = 0;
            if (!cursor.isNull(8)) {
                configVersion = cursor.getLong(8);
            }

            EventStats result = new EventStats(
                    appId, bundleId, id, ts1, configVersion, trigger1, ts2,
                    trigger2, activeCount, pausedCount, enabled
            );

            if (cursor.moveToNext()) {
                this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId));
            }

            cursor.close();
            return result;
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithThree(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), this.core.names.formatEventName(bundleId), e);
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes old rows at most once per cleanup interval, and only when the database file exists.
     * The interval check, the saved run time and the delete happen in that order, and the
     * existence and thread checks are repeated after the run time is saved.
     */
    public final void purgeExpired() {
        this.checkOnMainThread();
        this.notFinished();

        if (!this.databaseExists()) {
            return;
        }

        long lastRun = this.service.prefs.lastCleanupTime.get();
        long now = SystemClock.elapsedRealtime();

        // The gap is the absolute difference of SystemClock.elapsedRealtime values, so a stored
        // time greater than now, possible because elapsedRealtime restarts at boot, still counts
        // as elapsed: last run 9,000,000 and now 4,000 give a gap of 8,996,000.
        long delta = Math.abs(now - lastRun);
        long interval = (Long) ConfigKeys.cleanupInterval.get(null);

        long timeDiff = delta;

        // A gap equal to the interval does not trigger a purge; it has to be strictly greater.
        if (timeDiff <= interval) {
            return;
        }

        // The run time is saved before the delete, so a delete that throws is not retried until
        // the next interval passes; a SQLiteException from delete is not caught here.
        this.service.prefs.lastCleanupTime.set(now);
        this.checkOnMainThread();
        this.notFinished();
        if (!this.databaseExists()) {
            return;
        }

        SQLiteDatabase db = this.openDatabase();

        // The delete binds System.currentTimeMillis, a wall-clock time separate from the elapsed
        // time used for throttling, together with Durations.maxAge(), both as strings.
        long currentTime = System.currentTimeMillis();
        String currentTimeStr = String.valueOf(currentTime);

        String maxAgeStr = String.valueOf(Durations.maxAge());

        String[] whereArgs = new String[]{currentTimeStr, maxAgeStr};

        String tableName = StringTable.BarcodeHelper.decode("");
        String whereClause = StringTable.BarcodeHelper.decode("");
        int deleted = db.delete(tableName, whereClause, whereArgs);

        if (deleted <= 0) {
            return;
        } else {
            this.core.getLogger().verbose.logWith(StringTable.BarcodeHelper.decode(""), deleted);
        }
    }

    /**
     * Writes all persisted AppInfo fields for appId as an update first, with an insert only when
     * the update changed no rows; failure of both is logged and nothing is returned. The
     * worker-thread check on info's scheduler runs before each direct field read, the same check
     * loadAppInfo runs before each direct field write.
     */
    public final void saveAppInfo(AppInfo info) {
        this.checkOnMainThread();
        this.notFinished();
        String appId = info.getAppId();
        Validation.Arguments.checkNotNull(appId);
        ContentValues values = new ContentValues();
        values.put(StringTable.BarcodeHelper.decode(""), appId);
        values.put(StringTable.BarcodeHelper.decode(""), info.getInstanceId());
        values.put(StringTable.BarcodeHelper.decode(""), info.getProjectId());
        String deviceKey = StringTable.BarcodeHelper.decode("");
        info.runtime.getScheduler().checkOnWorkerThread();
        values.put(deviceKey, info.deviceIdHash);
        values.put(StringTable.BarcodeHelper.decode(""), Long.valueOf(info.getBundleIndex()));
        values.put(StringTable.BarcodeHelper.decode(""), Long.valueOf(info.getBundleStart()));
        values.put(StringTable.BarcodeHelper.decode(""), Long.valueOf(info.getBundleEnd()));
        values.put(StringTable.BarcodeHelper.decode(""), info.getVersionName());
        values.put(StringTable.BarcodeHelper.decode(""), info.getInstallerName());
        values.put(StringTable.BarcodeHelper.decode(""), Long.valueOf(info.getSdkVersion()));
        values.put(StringTable.BarcodeHelper.decode(""), Long.valueOf(info.getCertHash()));
        values.put(StringTable.BarcodeHelper.decode(""), Boolean.valueOf(info.isEnabled()));
        // Each chain call stores one long column and yields the key of the following column.
        String dayKey = StringTable.BarcodeHelper.decode("");
        info.runtime.getScheduler().checkOnWorkerThread();
        // This chain stores day, dailyPublicCount, dailyCount, dailyConversionCount,
        // configFetchedTime and failedFetchTime as six long columns in turn, and the key that
        // follows failedFetchTime receives the version code.
        String publicCountKey = dbvalues.ValueChain.putAndNextKey(info.day, values, dayKey, "");
        info.runtime.getScheduler().checkOnWorkerThread();
        String dailyCountKey = dbvalues.ValueChain.putAndNextKey(info.dailyPublicCount, values, publicCountKey, "");
        info.runtime.getScheduler().checkOnWorkerThread();
        String conversionKey = dbvalues.ValueChain.putAndNextKey(info.dailyCount, values, dailyCountKey, "");
        info.runtime.getScheduler().checkOnWorkerThread();
        String fetchedKey = dbvalues.ValueChain.putAndNextKey(info.dailyConversionCount, values, conversionKey, "");
        info.runtime.getScheduler().checkOnWorkerThread();
        String failedKey = dbvalues.ValueChain.putAndNextKey(info.configFetchedTime, values, fetchedKey, "");
        info.runtime.getScheduler().checkOnWorkerThread();
        values.put(dbvalues.ValueChain.putAndNextKey(info.failedFetchTime, values, failedKey, ""), Long.valueOf(info.getVersionCode()));
        values.put(StringTable.BarcodeHelper.decode(""), info.getInstallationId());
        String errorCountKey = StringTable.BarcodeHelper.decode("");
        info.runtime.getScheduler().checkOnWorkerThread();
        // A second chain stores dailyErrorCount and dailyRealtimeCount, and the key after them
        // receives sampleValue.
        String realtimeKey = dbvalues.ValueChain.putAndNextKey(info.dailyErrorCount, values, errorCountKey, "");
        info.runtime.getScheduler().checkOnWorkerThread();
        String sampleKey = dbvalues.ValueChain.putAndNextKey(info.dailyRealtimeCount, values, realtimeKey, "");
        info.runtime.getScheduler().checkOnWorkerThread();
        values.put(sampleKey, info.sampleValue);
        info.verifyAccess();
        // A literal 0 is stored under the column named by this key, and the column that follows it
        // receives the reporting flag as a Boolean.
        values.put(dbvalues.ValueChain.putAndNextKey(0L, values, StringTable.BarcodeHelper.decode(""), ""),
                Boolean.valueOf(info.isReportingEnabled()));
        values.put(StringTable.BarcodeHelper.decode(""), info.getSecondaryId());
        values.put(StringTable.BarcodeHelper.decode(""), Long.valueOf(info.getModuleVersion()));
        String diagnosticsKey = StringTable.BarcodeHelper.decode("");
        info.runtime.getScheduler().checkOnWorkerThread();
        values.put(diagnosticsKey, info.diagnostics);
        List allowedEvents = info.getAllowedEvents();
        // A null list leaves the column out of values, so an update keeps what the row already
        // had; an empty list is logged and also left out; otherwise the events are joined with the
        // string-table delimiter that loadAppInfo splits on.
        if (allowedEvents != null) {
            if (allowedEvents.isEmpty()) {
                this.core.getLogger().warning.logWith(StringTable.BarcodeHelper.decode(""), appId);
            } else {
                values.put(StringTable.BarcodeHelper.decode(""), TextUtils.join(StringTable.BarcodeHelper.decode(""), allowedEvents));
            }
        }
        com.google.android.gms.internal.measurement.olw_2.A();
        // When fillMissingColumn is enabled and no value was put for this key, an explicit NULL is
        // added so the update overwrites the column instead of leaving it as it was.
        if (this.core.counters.isEnabled(null, ConfigKeys.fillMissingColumn) && !values.containsKey(StringTable.BarcodeHelper.decode(""))) {
            values.put(StringTable.BarcodeHelper.decode(""), (String) null);
        }
        try {
            SQLiteDatabase db = this.openDatabase();
            String[] args = {appId};
            // The && short-circuits, so the insert runs only when update matched zero rows, and
            // the error log needs both to fail.
            if (db.update(StringTable.BarcodeHelper.decode(""), values, StringTable.BarcodeHelper.decode(""), args) == 0L
                    && db.insertWithOnConflict(StringTable.BarcodeHelper.decode(""), null, values, 5) == -1L) {
                this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId));
            }
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), e);
        }
    }

    /**
     * Hands out a per-app sequence number: reads column for appId, stores the value plus 1 and
     * returns the value read, all inside one transaction. Example: a stored 7 returns 7 and leaves
     * 8; a missing row is inserted with two zero columns, returns 0 and leaves 1. An insert
     * failure or an update that matches no row returns -1, a read failure returns 0, and an update
     * exception returns the value read. Only the success path marks the transaction successful, so
     * every other path is rolled back.
     */
    public final long nextIndex(String appId) {
        Validation.Arguments.checkNotEmpty(appId);
        String column = StringTable.BarcodeHelper.decode("");
        Validation.Arguments.checkNotEmpty(column);
        this.checkOnMainThread();
        this.notFinished();
        SQLiteDatabase db = this.openDatabase();
        db.beginTransaction();
        long index = 0L;
        try {
            long current;
            try {
                String prefix = StringTable.BarcodeHelper.decode("");
                String suffix = StringTable.BarcodeHelper.decode("");
                String[] args = {appId};
                // column is concatenated into the SQL text between the prefix and suffix, because
                // a column name cannot be bound as an argument, so it must be a plain column name;
                // the default -1 marks a missing row.
                current = this.rawLongOrDefault(prefix + column + suffix, args, -1L);
                if (current == -1L) {
                    ContentValues values = new ContentValues();
                    values.put(StringTable.BarcodeHelper.decode(""), appId);
                    Integer zero = 0;
                    values.put(StringTable.BarcodeHelper.decode(""), zero);
                    values.put(StringTable.BarcodeHelper.decode(""), zero);
                    if (db.insertWithOnConflict(StringTable.BarcodeHelper.decode(""), null, values, 5) == -1L) {
                        this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), column);
                        return -1L;
                    }
                    current = 0L;
                }
            } catch (SQLiteException e) {
                this.core.getLogger().error.logWithThree(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), column, e);
                return index;
            }
            try {
                ContentValues values = new ContentValues();
                values.put(StringTable.BarcodeHelper.decode(""), appId);
                // appId is written again with the new value; the appId selection keeps the update
                // on the same row.
                values.put(column, Long.valueOf(1L + current));
                String[] args = {appId};
                if (db.update(StringTable.BarcodeHelper.decode(""), values, StringTable.BarcodeHelper.decode(""), args) == 0L) {
                    this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), column);
                    return -1L;
                }
                db.setTransactionSuccessful();
                return current;
            } catch (SQLiteException e) {
                this.core.getLogger().error.logWithThree(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), column, e);
                return current;
            }
        } finally {
            // endTransaction runs on every path, including the early returns, committing only when
            // setTransactionSuccessful ran first.
            db.endTransaction();
        }
    }

    /**
     * Rebuilds an AppInfo from 29 positional columns for appId, using setters for most fields and
     * direct field writes for the day and daily counts. Returns null when no row exists or on
     * SQLiteException, and logs a second matching row without using it. The cursor is closed on
     * every path, including rethrown errors.
     */
    public final AppInfo loadAppInfo(String appId) {
        Validation.Arguments.checkNotEmpty(appId);
        this.checkOnMainThread();
        this.notFinished();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            String[] columns = new String[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode("")};
            String[] args = {appId};
            cursor = db.query(StringTable.BarcodeHelper.decode(""), columns, StringTable.BarcodeHelper.decode(""), args, null, null, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            AppInfo info = new AppInfo(this.service.runtime, appId);
            info.setInstanceId(cursor.getString(0));
            info.setProjectId(cursor.getString(1));
            info.setDeviceIdHash(cursor.getString(2));
            info.setBundleIndex(cursor.getLong(3));
            info.setBundleStart(cursor.getLong(4));
            info.setBundleEnd(cursor.getLong(5));
            info.setVersionName(cursor.getString(6));
            info.setInstallerName(cursor.getString(7));
            info.setSdkVersion(cursor.getLong(8));
            info.setCertHash(cursor.getLong(9));
            // A NULL enabled column reads as true; only a stored 0 turns the app off.
            info.setEnabled(cursor.isNull(10) || cursor.getInt(10) != 0);
            long day = cursor.getLong(11);
            info.runtime.getScheduler().checkOnWorkerThread();
            // Each direct field write ORs a change flag into dirty; the reset near the end clears
            // it, so the freshly loaded object starts unchanged.
            info.dirty |= info.day != day;
            info.day = day;
            long dailyPublicCount = cursor.getLong(12);
            info.runtime.getScheduler().checkOnWorkerThread();
            info.dirty |= info.dailyPublicCount != dailyPublicCount;
            info.dailyPublicCount = dailyPublicCount;
            long dailyCount = cursor.getLong(13);
            info.runtime.getScheduler().checkOnWorkerThread();
            info.dirty |= info.dailyCount != dailyCount;
            info.dailyCount = dailyCount;
            long dailyConversionCount = cursor.getLong(14);
            info.runtime.getScheduler().checkOnWorkerThread();
            info.dirty |= info.dailyConversionCount != dailyConversionCount;
            info.dailyConversionCount = dailyConversionCount;
            info.setConfigFetchedTime(cursor.getLong(15));
            info.setFailedFetchTime(cursor.getLong(16));
            // A NULL version code becomes -2147483648, Integer.MIN_VALUE, while a stored value is
            // read with getInt.
            info.setVersionCode(cursor.isNull(17) ? -2147483648L : cursor.getInt(17));
            info.setInstallationId(cursor.getString(18));
            long dailyErrorCount = cursor.getLong(19);
            info.runtime.getScheduler().checkOnWorkerThread();
            info.dirty |= info.dailyErrorCount != dailyErrorCount;
            info.dailyErrorCount = dailyErrorCount;
            long dailyRealtimeCount = cursor.getLong(20);
            info.runtime.getScheduler().checkOnWorkerThread();
            info.dirty |= info.dailyRealtimeCount != dailyRealtimeCount;
            info.dailyRealtimeCount = dailyRealtimeCount;
            info.setSampleValue(cursor.getString(21));
            // Reporting stays enabled unless the column is non-NULL and exactly 0, so NULL counts
            // as enabled.
            info.setReportingEnabled(!cursor.isNull(23) && cursor.getInt(23) == 0 ? false : true);
            info.setSecondaryId(cursor.getString(24));
            // A NULL module version becomes 0.
            info.setModuleVersion(cursor.isNull(25) ? 0L : cursor.getLong(25));
            if (!cursor.isNull(26)) {
                // split with limit -1 keeps trailing empty pieces, so text with two delimiters
                // always yields three elements even when the last is empty, the inverse of the
                // join in saveAppInfo.
                info.setAllowedEvents(Arrays.asList(cursor.getString(26).split(StringTable.BarcodeHelper.decode(""), -1)));
            }
            com.google.android.gms.internal.measurement.LNgb1_2.A();
            // The extra id is read from column 28 only when both the global flag and the per-app
            // flag are on; otherwise it is left unset.
            if (this.core.counters.isEnabled(null, ConfigKeys.extraColumnEnabled) && this.core.counters.isEnabled(appId, ConfigKeys.extraColumnForApp)) {
                info.setExtraId(cursor.getString(28));
            }
            info.runtime.getScheduler().checkOnWorkerThread();
            // Clearing dirty after every field is loaded marks the object as matching the stored
            // row.
            info.dirty = false;
            if (cursor.moveToNext()) {
                this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId));
            }

            cursor.close();
            return info;
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(StringTable.BarcodeHelper.decode(""), NameUtils.wrapSensitive(appId), e);
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Fetches one stored event blob by eventId, parses it as proto.Event and copies its params
     * into a Bundle. Returns null when no row exists, when parsing throws IOException, or on
     * SQLiteException; the finally block closes the cursor on every path.
     */
    public final Bundle loadBundle(String eventId) {
        this.checkOnMainThread();
        this.notFinished();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.openDatabase();
            String[] args = new String[]{eventId};
            cursor = db.rawQuery(StringTable.BarcodeHelper.decode(""), args);
            if (!cursor.moveToFirst()) {
                this.core.getLogger().verbose.log(StringTable.BarcodeHelper.decode(""));
                return null;
            }

            byte[] data = cursor.getBlob(0);
            proto.Event entry;
            try {
                proto.EventBuilder builder = (proto.EventBuilder) ProtoUtils.mergeFrom(proto.Event.newBuilder(), data);
                entry = (proto.Event) builder.build();
            } catch (IOException e) {
                LogDispatcher log = this.core.getLogger().error;
                log.logWithTwo(
                        StringTable.BarcodeHelper.decode(""),
                        NameUtils.wrapSensitive(eventId),
                        e
                );
                return null;
            }

            this.service.prepare();
            List values = entry.getParams();
            Bundle result = new Bundle();

            // Each param is checked for a double, then a float, a string and an int, and only the
            // first present kind is stored; a param with none is dropped, and a repeated name
            // overwrites the earlier Bundle entry.
            for (app.analytics2.EventParam value : (Iterable<app.analytics2.EventParam>) values) {
                String key = value.getName();
                if (value.hasDoubleValue()) {
                    Double num = (double) value.getDoubleValue();
                    result.putDouble(key, num);
                } else if (value.hasFloatValue()) {
                    Float num = (float) value.getFloatValue();
                    result.putFloat(key, num);
                } else if (value.hasStringValue()) {
                    result.putString(key, value.getStringValue());
                } else if (value.hasIntValue()) {
                    Long numLong = value.getIntValue();
                    result.putLong(key, numLong);
                }
            }

            return result;
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Marks the transaction opened by beginTransaction2 as successful so that endTransaction2
     * commits it; it does not end the transaction itself.
     */
    public final void markSuccessful() {
        this.notFinished();
        SQLiteDatabase db = this.openDatabase();
        db.setTransactionSuccessful();
    }

    /**
     * Commits when markSuccessful ran since beginTransaction2 and rolls back otherwise; calling it
     * from a finally block makes sure the transaction always closes.
     */
    public final void endTransaction2() {
        this.notFinished();
        SQLiteDatabase db = this.openDatabase();
        db.endTransaction();
    }

    /**
     * Loads one bundle into collector in three steps: a raw query picks appId and bundleKey from
     * its first row, the metadata blob for that pair is parsed into collector.metadata, and every
     * matching event row is parsed and passed to collector.add in the query's order. When
     * newTimestamp is not -1, an extra timestamp filter is added to the first query and to the
     * event selection. Any miss or parse failure before the event loop logs where needed and
     * returns early.
     */
    public final void restoreState(long originalTimestamp, long newTimestamp, RowCollector collector) {
        this.checkOnMainThread();
        this.notFinished();
        String appId = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.openDatabase();
            String bundleKey;
            String timestampFilter = "";

            // The filter text is always null here, so only the first branch runs.
            if (TextUtils.isEmpty(null)) {
                // With the filter, the arguments are newTimestamp then originalTimestamp, in the
                // order of the placeholders in prefix, filter and suffix; without it only
                // originalTimestamp is bound.
                String[] selectionArgs = newTimestamp != -1L
                        ? new String[]{String.valueOf(newTimestamp), String.valueOf(originalTimestamp)}
                        : new String[]{String.valueOf(originalTimestamp)};
                if (newTimestamp != -1L) {
                    timestampFilter = StringTable.BarcodeHelper.decode("");
                }
                cursor = db.rawQuery(StringTable.BarcodeHelper.decode("")
                                + timestampFilter + StringTable.BarcodeHelper.decode(""),
                        selectionArgs);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                appId = cursor.getString(0);
                bundleKey = cursor.getString(1);
                cursor.close();
            } else {
                String[] selectionArgs = newTimestamp != -1L
                        ? new String[]{null, String.valueOf(newTimestamp)}
                        : new String[]{null};
                if (newTimestamp != -1L) {
                    timestampFilter = StringTable.BarcodeHelper.decode("");
                }
                cursor = db.rawQuery(StringTable.BarcodeHelper.decode("")
                                + timestampFilter + StringTable.BarcodeHelper.decode(""),
                        selectionArgs);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                bundleKey = cursor.getString(0);
                cursor.close();
            }

            // The metadata query carries its own order and limit clauses; if a second row still
            // comes back, it is only warned about and the first row is used.
            String[] metadataColumns = new String[]{StringTable.BarcodeHelper.decode("")};
            String[] metadataArgs = new String[]{appId, bundleKey};
            String metadataTable = StringTable.BarcodeHelper.decode("");
            String metadataSelection = StringTable.BarcodeHelper.decode("");
            String metadataOrder = StringTable.BarcodeHelper.decode("");
            String metadataLimit = StringTable.BarcodeHelper.decode("");
            cursor = db.query(metadataTable, metadataColumns, metadataSelection, metadataArgs, null, null, metadataOrder, metadataLimit);
            if (!cursor.moveToFirst()) {
                this.core.getLogger().error.logWith(
                        StringTable.BarcodeHelper.decode(""),
                        NameUtils.wrapSensitive(appId)
                );
                cursor.close();
                return;
            }

            byte[] bytes = cursor.getBlob(0);
            proto.Metadata metadata;
            try {
                proto.MetadataBuilder builder = (proto.MetadataBuilder) ProtoUtils.mergeFrom(proto.Metadata.newBuilder(), bytes);
                metadata = (proto.Metadata) builder.build();
            } catch (IOException e) {
                this.core.getLogger().error.logWithTwo(
                        StringTable.BarcodeHelper.decode(""),
                        NameUtils.wrapSensitive(appId),
                        e
                );
                cursor.close();
                return;
            }

            boolean moved = cursor.moveToNext();

            if (moved) {
                this.core.getLogger().warning.logWith(
                        StringTable.BarcodeHelper.decode(""),
                        NameUtils.wrapSensitive(appId)
                );
            }
            cursor.close();
            // Metadata is stored before any event is read, so the collector keeps it even when no
            // event rows follow.
            collector.metadata = metadata;

            String selection;
            String[] selectionArgs;
            // The event selection matches the first query: it adds newTimestamp as a third
            // argument only when the filter is active.
            if (newTimestamp != -1L) {
                selection = StringTable.BarcodeHelper.decode("");
                selectionArgs = new String[]{appId, bundleKey, String.valueOf(newTimestamp)};
            } else {
                selection = StringTable.BarcodeHelper.decode("");
                selectionArgs = new String[]{appId, bundleKey};
            }

            String[] columns = new String[]{
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode("")
            };
            String table = StringTable.BarcodeHelper.decode("");
            String orderBy = StringTable.BarcodeHelper.decode("");

            cursor = db.query(
                    table,
                    columns,
                    selection,
                    selectionArgs,
                    null, null,
                    orderBy,
                    null
            );

            if (!cursor.moveToFirst()) {
                this.core.getLogger().warning.logWith(
                        StringTable.BarcodeHelper.decode(""),
                        NameUtils.wrapSensitive(appId)
                );
                cursor.close();
                return;
            }

            do {
                long id = cursor.getLong(0);
                byte[] data = cursor.getBlob(3);

                proto.EventBuilder builder;
                try {
                    builder = (proto.EventBuilder) ProtoUtils.mergeFrom(proto.Event.newBuilder(), data);
                } catch (IOException e) {
                    this.core.getLogger().error.logWithTwo(
                            StringTable.BarcodeHelper.decode(""),
                            NameUtils.wrapSensitive(appId),
                            e
                    );
                    // continue in a do-while jumps to the moveToNext condition, so a blob that
                    // fails to parse is logged and skipped while the loop carries on.
                    continue;
                }

                // The name and timestamp columns replace whatever the parsed blob held;
                // copyOnWrite readies the builder's instance before the static setter writes the
                // timestamp into it.
                builder.setName(cursor.getString(1));

                long timestamp = cursor.getLong(2);
                builder.copyOnWrite();
                proto.Event.setTimestamp((proto.Event) builder.instance, timestamp);

                // When collector.add returns false, reading stops and the remaining rows are left
                // unread.
                if (!collector.add(id, (proto.Event) builder.build())) {
                    cursor.close();
                    return;
                }
            } while (cursor.moveToNext());

            cursor.close();
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithTwo(
                    StringTable.BarcodeHelper.decode(""),
                    NameUtils.wrapSensitive(appId),
                    e
            );
            if (cursor != null) cursor.close();
        } catch (Throwable th) {
            if (cursor != null) cursor.close();
            throw th;
        }
    }

    /**
     * Deletes rows matching entryName and columnKey; the deleted-row count is discarded and a
     * SQLiteException is only logged, so the caller gets no result.
     */
    public final void deleteEntry(String entryName, String columnKey) {
        Validation.Arguments.checkNotEmpty(entryName);
        Validation.Arguments.checkNotEmpty(columnKey);
        this.checkOnMainThread();
        this.notFinished();

        try {
            SQLiteDatabase db = this.openDatabase();
            String[] args = new String[]{entryName, columnKey};

            db.delete(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), args);
        } catch (SQLiteException e) {
            this.core.getLogger().error.logWithThree(
                    StringTable.BarcodeHelper.decode(""),
                    NameUtils.wrapSensitive(entryName),
                    this.core.names.formatPropertyName(columnKey),
                    e
            );
        }
    }

    /**
     * Maps Cursor.getType codes to Java values: 1, FIELD_TYPE_INTEGER, gives a Long, 2,
     * FIELD_TYPE_FLOAT, a Double and 3, FIELD_TYPE_STRING, a String. 0, FIELD_TYPE_NULL, and 4,
     * FIELD_TYPE_BLOB, are logged and give null, as is any other code, which is logged with its
     * number. These are the three types putValue writes, so a stored value keeps its Java type.
     */
    public final Object readColumn(Cursor cursor, int index) {
        int columnType = cursor.getType(index);
        if (columnType == 0) {
            this.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
            return null;
        }
        if (columnType == 1) {
            return cursor.getLong(index);
        }
        if (columnType == 2) {
            return cursor.getDouble(index);
        }
        if (columnType == 3) {
            return cursor.getString(index);
        }
        if (columnType == 4) {
            this.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
            return null;
        } else {
            this.core.getLogger().error.logWith(StringTable.BarcodeHelper.decode(""), columnType);
            return null;
        }
    }

    /**
     * Deletes the rows listed in ids with one execSQL statement. An empty list throws
     * IllegalArgumentException before any database work, and a missing database file makes it
     * return with no effect.
     */
    public final void deleteByIds(List ids) {
        this.checkOnMainThread();
        this.notFinished();

        if (ids.size() == 0) {
            throw new IllegalArgumentException(StringTable.BarcodeHelper.decode(""));
        }

        if (!this.databaseExists()) {
            return;
        }

        String delimiter = StringTable.BarcodeHelper.decode("");
        // ids are joined as text with the string-table delimiter and passed through
        // AppHelper.TextJoin.build, so each element's toString ends up directly in the SQL of both
        // the count and the delete.
        String condition = AppHelper.TextJoin.build("", new StringBuilder(), TextUtils.join(delimiter, ids), "");
        String countQuery = StringTable.BarcodeHelper.decode("") + condition + StringTable.BarcodeHelper.decode("");

        // rawLongQuery throws when there is no row and rethrows SQLiteException, so a failing
        // count stops the method before the delete.
        long count = this.rawLongQuery(countQuery, null);

        // A positive count only adds a warning; the delete below runs whatever the count is.
        if (count > 0L) {
            String message = StringTable.BarcodeHelper.decode("");
            this.core.getLogger().warning.log(message);
        }

        try {
            SQLiteDatabase db = this.openDatabase();
            String deleteQuery = StringTable.BarcodeHelper.decode("") + condition;
            deleteQuery = deleteQuery + StringTable.BarcodeHelper.decode("");
            // A SQLiteException from the delete is logged and not rethrown.
            db.execSQL(deleteQuery);
        } catch (SQLiteException e) {
            String message = StringTable.BarcodeHelper.decode("");
            this.core.getLogger().error.logWith(message, e);
        }
    }

    /**
     * Runs selection and selectionArgs against its table and rebuilds one ConditionalProperty per
     * row from 13 columns, with appId, origin and name read from the row itself. Stops at 1000
     * results with an error log, returns a list that cannot be modified on SQLiteException, and
     * closes the cursor in finally, including after the early return for an empty result.
     */
    public final List queryRecords(String selection, String[] selectionArgs) {
        this.checkOnMainThread();
        this.notFinished();
        ArrayList results = new ArrayList();
        String limitValue = StringTable.BarcodeHelper.decode("");
        Cursor cursor = null;

        List emptyResult;
        try {
            SQLiteDatabase db = this.openDatabase();
            String table = StringTable.BarcodeHelper.decode("");
            String[] projection = new String[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
            String orderBy = StringTable.BarcodeHelper.decode("");

            cursor = db.query(table, projection, selection, selectionArgs, null, null, orderBy, limitValue);

            if (!cursor.moveToFirst()) {
                return results;
            }

            do {
                if (results.size() >= 1000) {
                    LogDispatcher log = this.core.getLogger().error;
                    String tag = StringTable.BarcodeHelper.decode("");
                    log.logWith(tag, 1000);
                    break;
                }

                // Unlike findItem, a NULL origin is passed through as null rather than turned into
                // an empty string.
                String appId = cursor.getString(0);
                String origin = cursor.getString(1);
                String name = cursor.getString(2);
                Object value = this.readColumn(cursor, 3);
                boolean active = cursor.getInt(4) != 0;
                String triggerEventName = cursor.getString(5);
                long triggerTimeout = cursor.getLong(6);
                ProtoUtils utils = this.service.protoUtils;
                Checks.requireInitialized(utils);
                byte[] blob = cursor.getBlob(7);
                Parcelable.Creator<EventParcel> creator = EventParcel.CREATOR;
                EventParcel timedOutEvent = (EventParcel) utils.unmarshal(blob, creator);
                long creationTimestamp = cursor.getLong(8);
                ProtoUtils utils1 = this.service.protoUtils;
                Checks.requireInitialized(utils1);
                EventParcel triggeredEvent = (EventParcel) utils1.unmarshal(cursor.getBlob(9), creator);
                long setTimestamp = cursor.getLong(10);
                long timeToLive = cursor.getLong(11);
                ProtoUtils utils2 = this.service.protoUtils;
                Checks.requireInitialized(utils2);
                EventParcel expiredEvent = (EventParcel) utils2.unmarshal(cursor.getBlob(12), creator);

                PropertyValue property = new PropertyValue(name, setTimestamp, value, origin);
                ConditionalProperty rule = new ConditionalProperty(appId, origin, property, creationTimestamp, active, triggerEventName, timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);

                results.add(rule);
            } while (cursor.moveToNext());

            emptyResult = results;
        } catch (SQLiteException e) {
            LogDispatcher log = this.core.getLogger().error;
            String tag = StringTable.BarcodeHelper.decode("");
            log.logWith(tag, e);
            emptyResult = Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return emptyResult;
    }

    /**
     * Runs the thread check, then asks dbHelper for a writable database; an open failure is logged
     * as a warning and rethrown. Callers that call this inside their own try blocks turn that
     * failure into their usual fallback result, while getFirstString, rawLongOrDefault,
     * rawLongQuery, purgeExpired and nextIndex call it outside a try and let it reach their
     * callers.
     */
    public final SQLiteDatabase openDatabase() {
        this.checkOnMainThread();
        try {
            return this.dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            this.core.getLogger().warning.logWith(StringTable.BarcodeHelper.decode(""), e);
            throw e;
        }
    }
}
