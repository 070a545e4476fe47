/*
 * Expands an incoming event record against a cached base record found by an id param, tracking how
 * many more times that base may be used both in memory and in the database. resolveRecord is the
 * only entry point. A record whose name matches a marker takes its real name from a param and gets
 * the base record's missing params put in front of its own. The use counter is then decremented
 * and either written back or, at zero, the stored entries are deleted. A record with an id and any
 * other name becomes the new base. The three mutable fields form a one-entry cache shared across
 * calls, and the helper calls check for the worker thread.
 */
package app.analytics2;

import app.strings.StringTable;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Pair;

import app.analytics.EventMessage;
import app.analytics.ItemProto;
import app.analytics.MessageBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CacheEntryLoader {
    public final ServiceContext session;
    /**
     * Base record from the last hit or store; reused while cachedId equals the incoming id, so the
     * database read is skipped.
     */
    public EventMessage cachedRecord;
    public Long cachedId;
    /**
     * Uses left for cachedRecord, loaded from the query's second column and decremented once per
     * referencing record.
     */
    public long remainingUses;

    public CacheEntryLoader(ServiceContext session) {
        this.session = session;
    }

    public final EventMessage resolveRecord(String name, EventMessage record) {
        String eventName = record.getName();
        List<ItemProto> extraParams = record.getEventsList();
        session.manager.getProtoUtils();
        // With no id param the record skips all caching and is only rebuilt below with its own
        // name and params.
        Long entryId = (Long) ProtoUtils.getParamValue(record, StringTable.BarcodeHelper.decode(""));
        if (entryId != null) {
            if (eventName.equals(StringTable.BarcodeHelper.decode(""))) {
                session.manager.getProtoUtils();
                eventName = (String) ProtoUtils.getParamValue(record, StringTable.BarcodeHelper.decode(""));
                // A missing or empty real name ends the call with null, so the caller gets no
                // record.
                if (TextUtils.isEmpty(eventName)) {
                    session.components.getLogger().warn.log(StringTable.BarcodeHelper.decode(""), entryId);
                    return null;
                }
                // The database is read only on a cache miss: no cached record, no cached id, or a
                // different id.
                if (cachedRecord == null || cachedId == null || entryId.longValue() != cachedId) {
                    ConfigDatabaseHelper helper = session.manager.store;
                    AppManager.checkInitialized(helper);
                    helper.checkOnWorkerThread();
                    helper.checkReady();
                    // Loads the stored record together with its remaining use count.
                    Cursor cursor = null;
                    Pair<EventMessage, Long> entry;
                    try {
                        try {
                            SQLiteDatabase db = helper.getDatabase();
                            // The query is bound to the caller's name and the entry id rendered as
                            // text.
                            String[] args = {name, entryId.toString()};
                            cursor = db.rawQuery(StringTable.BarcodeHelper.decode(""), args);
                            if (!cursor.moveToFirst()) {
                                helper.components.getLogger().verbose.log(StringTable.BarcodeHelper.decode(""));
                                entry = null;
                            } else {
                                byte[] blob = cursor.getBlob(0);
                                Long count = cursor.getLong(1);
                                try {
                                    // Column 0 holds a serialized EventMessage; an IOException
                                    // while parsing is logged and handled like a missing row.
                                    EventMessage parsed = (EventMessage) ((MessageBuilder) ProtoUtils.mergeFrom(
                                            EventMessage.newBuilder(), blob)).build();
                                    entry = Pair.create(parsed, count);
                                } catch (IOException e) {
                                    helper.components.getLogger().error.log(StringTable.BarcodeHelper.decode(""),
                                            LogValue.of(name), entryId, e);
                                    entry = null;
                                }
                            }
                        } catch (SQLiteException e) {
                            helper.components.getLogger().error.log(StringTable.BarcodeHelper.decode(""), e);
                            entry = null;
                        }
                    } finally {
                        // The cursor is closed on every path, including parse and SQLite failures.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (entry == null) {
                        session.components.getLogger().warn.log(StringTable.BarcodeHelper.decode(""), eventName, entryId);
                        return null;
                    }
                    EventMessage cached = entry.first;
                    if (cached == null) {
                        session.components.getLogger().warn.log(StringTable.BarcodeHelper.decode(""), eventName, entryId);
                        return null;
                    }
                    cachedRecord = cached;
                    remainingUses = entry.second;
                    session.manager.getProtoUtils();
                    // cachedId is read from the loaded record's own param rather than copied from
                    // entryId, and the next cache check compares against that value.
                    cachedId = (Long) ProtoUtils.getParamValue(cachedRecord, StringTable.BarcodeHelper.decode(""));
                }
                // Example: a stored count of 3 becomes 2 and is written back; a count of 1 becomes
                // 0 and the rows for name are deleted instead.
                remainingUses--;
                if (remainingUses <= 0L) {
                    ConfigDatabaseHelper helper = session.manager.store;
                    AppManager.checkInitialized(helper);
                    helper.checkOnWorkerThread();
                    helper.components.getLogger().verbose.log(StringTable.BarcodeHelper.decode(""), name);
                    try {
                        SQLiteDatabase db = helper.getDatabase();
                        String[] args = new String[1];
                        args[0] = name;
                        // A failed delete is only logged; the counter stays at or below zero, so
                        // the next hit for the same id decrements again and retries the delete.
                        db.execSQL(StringTable.BarcodeHelper.decode(""), args);
                    } catch (SQLiteException e) {
                        helper.components.getLogger().error.log(StringTable.BarcodeHelper.decode(""), e);
                    }
                } else {
                    ConfigDatabaseHelper helper = session.manager.store;
                    AppManager.checkInitialized(helper);
                    helper.storeCachedEvent(name, entryId, remainingUses, cachedRecord);
                }
                // Params of the cached record that the incoming record does not carry.
                List<ItemProto> processedBatches = new ArrayList<ItemProto>();
                // Example: cached params a, b, c and incoming b, d give a, c, and then a, c, b, d
                // after the append, so the incoming b is kept and the cached b is dropped.
                for (ItemProto item : cachedRecord.getEventsList()) {
                    session.manager.getProtoUtils();
                    if (ProtoUtils.findParam(record, item.getName()) == null) {
                        processedBatches.add(item);
                    }
                }
                // When every cached param is already present, only a warning is logged and the
                // incoming params stay as they are.
                if (processedBatches.isEmpty()) {
                    session.components.getLogger().warn.log(StringTable.BarcodeHelper.decode(""), eventName);
                } else {
                    processedBatches.addAll(extraParams);
                    extraParams = processedBatches;
                }
            } else {
                // Any other name with an id replaces the cache with this record; its limit param
                // seeds remainingUses, and an absent limit counts as 0.
                cachedId = entryId;
                cachedRecord = record;
                session.manager.getProtoUtils();
                Object val = ProtoUtils.getParamValue(record, StringTable.BarcodeHelper.decode(""));
                Long limit = (Long) (val != null ? val : 0L);
                remainingUses = limit;
                // A limit of zero or less is not stored, but the in-memory cache has already been
                // replaced.
                if (remainingUses <= 0L) {
                    session.components.getLogger().warn.log(StringTable.BarcodeHelper.decode(""), eventName);
                } else {
                    ConfigDatabaseHelper helper = session.manager.store;
                    AppManager.checkInitialized(helper);
                    helper.storeCachedEvent(name, entryId, remainingUses, record);
                }
            }
        }
        // The result is a copy of the record carrying the resolved name and merged param list;
        // ensureMutable is called before each direct edit of builder.instance.
        MessageBuilder builder = (MessageBuilder) record.toBuilder();
        builder.setName(eventName);
        builder.ensureMutable();
        EventMessage.clearEvents((EventMessage) builder.instance);
        builder.ensureMutable();
        EventMessage.addAllEvents((EventMessage) builder.instance, extraParams);
        return (EventMessage) builder.build();
    }
}
