/*
 * Loads one page of stored events for a destination and attaches each event's stored metadata.
 * Inside an open SQLiteDatabase, apply fills the page first from the requested priority and tops
 * it up from the other priorities. It then queries metadata rows for the collected ids and
 * rebuilds the matching records in place. In its listener role, invoke only forwards to a_2.cTy.
 */
package com.applovin.exoplayer2.a;

import database.ConfigDatabaseHelper;
import database.EventRecord;
import database.EventStore;

import app.datamatrix.BarcodeHelper;

import app.compress.ActionHandler;

import android.database.sqlite.SQLiteDatabase;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.datatransport.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import transport.Destination;
import transport.Event;

public final class PTlg4_2 implements p_2.a_2, com.facebook.internal.LNgb1_2.SXt7_2, EventStore.Callback {
    public final Object first;
    public final Object second;

    @Override
    public final Object apply(Object object) {
        EventStore eventStore = (EventStore) first;
        Destination queryRequest = (Destination) second;
        SQLiteDatabase database = (SQLiteDatabase) object;
        List<ConfigDatabaseHelper> list = eventStore.loadEvents(database, queryRequest, eventStore.config.getPageSize());
        // Fill the rest of the page with records of the other priorities.
        for (Priority priority : Priority.values()) {
            if (priority != queryRequest.getPriority()) {
                int limit = eventStore.config.getPageSize();

                // These casts assume loadEvents returns an ArrayList; any other List type throws
                // ClassCastException here.
                ArrayList<ConfigDatabaseHelper> listImpl = (ArrayList) list;
                // Space left in the page is recomputed for each priority. With a page size of 100
                // and 70 records loaded, the next priority may add up to 30; once the page is full
                // the loop stops and later priorities are not read.
                int remaining = limit - listImpl.size();
                if (remaining <= 0) {
                    break;
                }
                listImpl.addAll(eventStore.loadEvents(database, queryRequest.withPriority(priority), remaining));
            }
        }
        HashMap map = new HashMap();
        StringBuilder s = new StringBuilder(BarcodeHelper.decode(""));
        // Joins the ids with commas and closes them with ')'. For example, ids 4, 7 and 9 give
        // "4,7,9)" after the prefix, which forms the selection of the query below.
        for (int i = 0; i < ((ArrayList<ConfigDatabaseHelper>) list).size(); i++) {
            s.append(((ArrayList<ConfigDatabaseHelper>) list).get(i).getId());
            if (i < ((ArrayList<ConfigDatabaseHelper>) list).size() - 1) {
                s.append(',');
            }
        }
        StringBuilder append = s.append(')');
        // Each metadata row is read into map, which the loop below uses as a lookup from record id
        // to a set of key and value mappings.
        EventStore.readCursor(database.query(BarcodeHelper.decode(""),
                        new String[]{BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode("")},
                        append.toString(), null, null, null, null),
                new ActionHandler(map, 2));
        // Rebuild each record that has stored metadata with that metadata attached.
        ListIterator listIterator = ((ArrayList) list).listIterator();
        while (listIterator.hasNext()) {
            ConfigDatabaseHelper record = (ConfigDatabaseHelper) listIterator.next();
            // Records without metadata keep their original object.
            if (!map.containsKey(record.getId())) {
                continue;
            }
            Event.Builder builder = record.getEvent().toBuilder();
            for (EventStore.Mapping entry : (Set<EventStore.Mapping>) map.get(record.getId())) {
                builder.put(entry.key, entry.value);
            }
            long id = record.getId();
            Destination requestCopy = record.getDestination();
            Event storeItem = builder.build();
            // set replaces the element at the iterator's current position, so page order and ids
            // are kept.
            listIterator.set(new EventRecord(id, requestCopy, storeItem));
        }
        return list;
    }

    public PTlg4_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object object) {
        a_2.cTy((b_2.a_2) first, (e_2) second, (b_2) object);
    }
}
