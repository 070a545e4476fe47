/*
 * Evaluates audience filters for one app against a batch of events and property values, starting
 * from results already stored for each audience. evaluate loads stored result bits and timestamps
 * from the database, can prune listed filters and override time-bound timestamps, and builds one
 * SessionFilterState per stored audience. Each event and property is then checked against its
 * filters read from the database, and any audience with a failing or invalid filter goes into
 * failedFilterIds and is dropped. The remaining states become AudienceResult objects, which are
 * returned and written back to the store; evaluate resets the shared fields at the start of each
 * call.
 */
package app.analytics2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import collection.IndexedMap;
import collection.MapViews;
import collection.SimpleIndexedMap;
import common.Preconditions;
import proto.AudienceResult;
import app.analytics.ConfigMessage2;
import proto.ConfigMessage2Builder;
import app.analytics.DefaultRequest;
import app.analytics.EventBatch;
import app.analytics.EventBatchBuilder;
import app.analytics.EventListMessage;
import proto.FilterTimestamp;
import proto.FilterTimestampList;
import app.analytics.ItemListMessage;
import app.analytics.MeasurementEvent;
import strings.Str2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fields hold per-call state: evaluate overwrites appId, the time bounds, filterStates and
 * failedFilterIds on entry. filterStateFor and hasResult read that state, so they only give
 * meaningful answers while an evaluate call is running.
 */
public final class AudienceFilterEvaluator extends FinishableTask {
  public String appId;
  public IndexedMap filterStates;
  public Long startTime;
  public Long endTime;
  public HashSet failedFilterIds;

  public AudienceFilterEvaluator(Checks tm) {
    super(tm);
  }

  /**
   * Creates the state for an audience on first use and stores it, so later evaluators for the same
   * audience add to one shared state.
   */
  public final SessionFilterState filterStateFor(Integer identifier) {
    if (this.filterStates.containsKey(identifier)) {
      return (SessionFilterState)this.filterStates.getOrDefault(identifier, null);
    } else {
      SessionFilterState filterState = new SessionFilterState(this, this.appId);
      this.filterStates.put(identifier, filterState);
      return filterState;
    }
  }

  /**
   * Returns false when the audience has no state yet; otherwise it reads bit i2 of that state's
   * eventFilters, for example true when filter 7 of audience 3 is already set.
   */
  public final boolean hasResult(int i, int i2) {
    SessionFilterState filterState = (SessionFilterState)this.filterStates.getOrDefault(i, null);
    if (filterState == null) {
      return false;
    } else {
      return filterState.eventFilters.get(i2);
    }
  }

  @Override
  public final void doFinish() {
  }

  /**
   * str is the app id and must be non-empty; list holds events and list2 property values, and both
   * must be non-null. The time bounds l and l2 may be null, which only turns off the timestamp
   * overrides further down.
   */
  public final List evaluate(String str, List list, List list2, Long l, Long l2) {
    Preconditions.checkNotEmpty(str);
    Preconditions.checkNotNull(list);
    Preconditions.checkNotNull(list2);
    this.appId = str;
    this.failedFilterIds = new HashSet<>();
    this.filterStates = new IndexedMap<>();
    this.startTime = l;
    this.endTime = l2;
    boolean bl = false;
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      // bl becomes true as soon as any event's name matches a fixed name, and the loop stops
      // there. bl gates both the column reset below and the pruning of removed filters from stored
      // results.
      if (Str2.decode("").equals(((EventListMessage) iterator.next()).getName())) {
        bl = true;
        break;
      }
    }
    com.google.android.gms.internal.measurement.o8Q_2.A();
    boolean bl2 = this.service.getConfig().isEnabled(this.appId, SettingsRegistry.timestampOverrideFlag);
    com.google.android.gms.internal.measurement.o8Q_2.A();
    boolean bl3 = this.service.getConfig().isEnabled(this.appId, SettingsRegistry.storedFilterTimestampFlag);
    if (bl) {
      DatabaseStore databaseStore = this.manager.getStore();
      String pkg = this.appId;
      databaseStore.checkThread();
      databaseStore.checkInitialized();
      Preconditions.checkNotEmpty(pkg);
      ContentValues contentValues = new ContentValues();
      // Sets one column to 0 on every row that matches the app id; an SQLite failure is only
      // logged, and evaluation goes on.
      contentValues.put(Str2.decode(""), Integer.valueOf(0));
      try {
        SQLiteDatabase sQLiteDatabase = databaseStore.getDatabase();
        String[] strArray = {pkg};
        sQLiteDatabase.update(Str2.decode(""), contentValues, Str2.decode(""), strArray);
      } catch (SQLiteException sQLiteException) {
        databaseStore.service.getLog().error().logPair(Str2.decode(""), Logger2.wrapSensitive(pkg), sQLiteException);
      }
    }

    // Time-bound event filters per audience, used to override stored timestamps.
    Map map = Collections.emptyMap();
    // The time-bound filters are loaded only when both flags are on; otherwise map stays empty and
    // no timestamp is overridden later.
    if (bl3 && bl2) {
      DatabaseStore databaseStore = this.manager.getStore();
      String pkg = this.appId;
      Preconditions.checkNotEmpty(pkg);
      IndexedMap filtersById = new IndexedMap<>();
      SQLiteDatabase sQLiteDatabase = databaseStore.getDatabase();
      Cursor cursor = null;
      try {
        String[] columns = {Str2.decode(""), Str2.decode("")};
        String[] selectionArgs = {pkg};
        cursor = sQLiteDatabase.query(Str2.decode(""), columns, Str2.decode(""), selectionArgs, null, null, null);
        if (!cursor.moveToFirst()) {
          map = Collections.emptyMap();
        } else {
          do {
            byte[] blob = cursor.getBlob(1);
            ItemListMessage itemListMessage;
            try {
              itemListMessage = (ItemListMessage) ((DefaultRequest) ProtoUtils.mergeFrom(ItemListMessage.newBuilder(), blob)).build();
            } catch (IOException e) {
              databaseStore.service.getLog().error().logPair(Str2.decode(""), Logger2.wrapSensitive(pkg), e);
              continue;
            }
            // Only filters that report themselves as time-bound are kept, grouped by the audience
            // id in column 0.
            if (!itemListMessage.isTimeBound()) {
              continue;
            }
            Integer audienceId = cursor.getInt(0);
            List filters = (List) filtersById.get(audienceId);
            if (filters == null) {
              filters = new ArrayList<>();
              filtersById.put(audienceId, filters);
            }
            filters.add(itemListMessage);
          } while (cursor.moveToNext());
          map = filtersById;
        }
      } catch (SQLiteException e) {
        databaseStore.service.getLog().error().logPair(Str2.decode(""), Logger2.wrapSensitive(pkg), e);
        map = Collections.emptyMap();
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }

    // Stored results per audience.
    DatabaseStore resultsStore = this.manager.getStore();
    String appPkg = this.appId;
    resultsStore.checkThread();
    resultsStore.checkInitialized();
    Preconditions.checkNotEmpty(appPkg);
    SQLiteDatabase resultsDatabase = resultsStore.getDatabase();
    Cursor resultsCursor = null;
    Map map1;
    try {
      String[] columns = {Str2.decode(""), Str2.decode("")};
      String[] selectionArgs = {appPkg};
      resultsCursor = resultsDatabase.query(Str2.decode(""), columns, Str2.decode(""), selectionArgs, null, null, null);
      if (!resultsCursor.moveToFirst()) {
        map1 = Collections.emptyMap();
      } else {
        IndexedMap resultsById = new IndexedMap<>();
        map1 = resultsById;
        do {
          // Stored results are keyed by audience id; a blob that fails to parse is logged together
          // with that id and left out of the map.
          int audienceId = resultsCursor.getInt(0);
          byte[] blob = resultsCursor.getBlob(1);
          EventBatch eventBatch;
          try {
            eventBatch = (EventBatch) ((EventBatchBuilder) ProtoUtils.mergeFrom(EventBatch.newBuilder(), blob)).build();
          } catch (IOException e) {
            resultsStore.service.getLog().error().logTriple(Str2.decode(""), Logger2.wrapSensitive(appPkg), audienceId, e);
            continue;
          }
          resultsById.put(audienceId, eventBatch);
        } while (resultsCursor.moveToNext());
      }
    } catch (SQLiteException e) {
      resultsStore.service.getLog().error().logPair(Str2.decode(""), Logger2.wrapSensitive(appPkg), e);
      map1 = Collections.emptyMap();
    } finally {
      if (resultsCursor != null) {
        resultsCursor.close();
      }
    }

    // With no stored results, no state is restored here, and states are created later by
    // filterStateFor as evaluators pass.
    if (!map1.isEmpty()) {
      // The ids are copied before pruning, so the loop below still visits audiences that pruning
      // leaves out of map2; those start with empty bit sets.
      HashSet audienceIds = new HashSet<>(map1.keySet());
      Map map2;
      if (bl) {
        String pkg = this.appId;
        DatabaseStore databaseStore = this.manager.getStore();
        String storePkg = this.appId;
        databaseStore.checkThread();
        databaseStore.checkInitialized();
        Preconditions.checkNotEmpty(storePkg);
        IndexedMap removedById = new IndexedMap<>();
        Map map3 = removedById;
        SQLiteDatabase sQLiteDatabase = databaseStore.getDatabase();
        Cursor cursor = null;
        try {
          // The raw query binds the app id twice; the rows give pairs of audience id and filter
          // id, grouped into lists per audience.
          String[] selectionArgs = {storePkg, storePkg};
          cursor = sQLiteDatabase.rawQuery(Str2.decode(""), selectionArgs);
          if (cursor.moveToFirst()) {
            do {
              Integer audienceId = cursor.getInt(0);
              List filterIds = (List) removedById.get(audienceId);
              if (filterIds == null) {
                filterIds = new ArrayList<>();
                removedById.put(audienceId, filterIds);
              }
              filterIds.add(Integer.valueOf(cursor.getInt(1)));
            } while (cursor.moveToNext());
          } else {
            map3 = Collections.emptyMap();
          }
        } catch (SQLiteException e) {
          databaseStore.service.getLog().error().logPair(Str2.decode(""), Logger2.wrapSensitive(storePkg), e);
          map3 = Collections.emptyMap();
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
        Preconditions.checkNotEmpty(pkg);
        // Drops the bits and timestamps of the listed filters from the stored results.
        IndexedMap prunedResults = new IndexedMap<>();
        if (!map1.isEmpty()) {
          for (Integer integer : (Set<Integer>) map1.keySet()) {
            int intValue = integer;
            Integer audienceId = intValue;
            EventBatch eventBatch = (EventBatch) map1.get(audienceId);
            List removedFilterIds = (List) map3.get(audienceId);
            // An audience with no listed filters is copied through unchanged.
            if (removedFilterIds != null && !removedFilterIds.isEmpty()) {
              List resultBits = this.manager.getUtils().clearBits(eventBatch.getResultBits(), removedFilterIds);
              // If clearing leaves the result bits empty, nothing is put for this audience, so the
              // loop below finds null for it.
              if (!resultBits.isEmpty()) {
                EventBatchBuilder builder = (EventBatchBuilder) eventBatch.toBuilder();
                builder.clearResultBits();
                builder.addAllResultBits(resultBits);
                List evaluatedBits = this.manager.getUtils().clearBits(eventBatch.getEvaluatedBits(), removedFilterIds);
                builder.clearEvaluatedBits();
                builder.addAllEvaluatedBits(evaluatedBits);
                com.google.android.gms.internal.measurement.W2_2.A();
                // With the flag on, the timestamp lists are rebuilt by filtering out listed
                // indexes; with it off, entries are removed from the builder one position at a
                // time.
                if (this.service.getConfig().isEnabled(null, SettingsRegistry.timestampPruningFlag)) {
                  ArrayList timestamps = new ArrayList<>();
                  for (FilterTimestamp timestamp : (List<FilterTimestamp>) eventBatch.getTimestampList()) {
                    if (!removedFilterIds.contains(timestamp.getIndex())) {
                      timestamps.add(timestamp);
                    }
                  }
                  builder.clearTimestamps();
                  builder.addAllTimestamps(timestamps);
                  ArrayList sequenceTimestamps = new ArrayList<>();
                  for (FilterTimestampList timestampList : (List<FilterTimestampList>) eventBatch.getSequenceTimestampList()) {
                    if (!removedFilterIds.contains(timestampList.getIndex())) {
                      sequenceTimestamps.add(timestampList);
                    }
                  }
                  builder.clearSequenceTimestamps();
                  builder.addAllSequenceTimestamps(sequenceTimestamps);
                } else {
                  for (int i1 = 0; i1 < eventBatch.getTimestampCount(); i1++) {
                    if (removedFilterIds.contains(eventBatch.getTimestamp(i1).getIndex())) {
                      builder.removeTimestamp(i1);
                    }
                  }
                  for (int i1 = 0; i1 < eventBatch.getSequenceTimestampCount(); i1++) {
                    if (removedFilterIds.contains(eventBatch.getSequenceTimestamp(i1).getIndex())) {
                      builder.removeSequenceTimestamp(i1);
                    }
                  }
                }
                prunedResults.put(intValue, (EventBatch) builder.build());
              }
            } else {
              prunedResults.put(audienceId, eventBatch);
            }
          }
        }
        map2 = prunedResults;
      } else {
        map2 = map1;
      }

      for (Integer integer : (HashSet<Integer>) audienceIds) {
        int intValue = integer;
        EventBatch eventBatch = (EventBatch) map2.get(intValue);
        BitSet resultBits = new BitSet();
        BitSet evaluatedBits = new BitSet();
        IndexedMap timestamps = new IndexedMap<>();
        // Only entries that have an index are kept; an entry with no timestamp maps its index to
        // null.
        if (eventBatch != null && eventBatch.getTimestampCount() != 0) {
          for (FilterTimestamp filterTimestamp : (List<FilterTimestamp>) eventBatch.getTimestampList()) {
            if (filterTimestamp.hasIndex()) {
              timestamps.put(filterTimestamp.getIndex(), filterTimestamp.hasTimestamp() ? Long.valueOf(filterTimestamp.getTimestamp()) : null);
            }
          }
        }
        IndexedMap sequenceTimestamps = new IndexedMap<>();
        if (eventBatch != null && eventBatch.getSequenceTimestampCount() != 0) {
          for (FilterTimestampList timestampList : (List<FilterTimestampList>) eventBatch.getSequenceTimestampList()) {
            if (timestampList.hasIndex() && timestampList.getTimestampCount() > 0) {
              // Only the last timestamp in each list is kept; for a list of 10, 20 and 30 under
              // index 4, the entry is 4 to 30.
              sequenceTimestamps.put(timestampList.getIndex(), timestampList.getTimestamp(timestampList.getTimestampCount() - 1));
            }
          }
        }
        if (eventBatch != null) {
          // Each stored word holds 64 bits, so two words cover indexes 0 to 127. A timestamp
          // survives only when its bit is both evaluated and true. For example, if index 3 is
          // evaluated but its result is false, the evaluated bit is set and the timestamp for 3 is
          // removed.
          for (int i1 = 0; i1 < eventBatch.getEvaluatedBitsCount() * 64; i1++) {
            if (ProtoUtils.isBitSet(eventBatch.getEvaluatedBits(), i1)) {
              this.service.getLog().verbose().logPair(Str2.decode(""), intValue, i1);
              evaluatedBits.set(i1);
              if (ProtoUtils.isBitSet(eventBatch.getResultBits(), i1)) {
                resultBits.set(i1);
                continue;
              }
            }
            timestamps.remove(Integer.valueOf(i1));
          }
        }
        Integer audienceId = intValue;
        // The state receives the batch read from the database before pruning, while the bit sets
        // and timestamps come from the pruned copy.
        EventBatch storedResults = (EventBatch) map1.get(audienceId);
        if (bl3 && bl2) {
          List filters = (List) map.get(audienceId);
          if (filters != null && this.endTime != null && this.startTime != null) {
            for (ItemListMessage filter : (List<ItemListMessage>) filters) {
              int filterId = filter.getFilterId();
              // Each time-bound filter's timestamp becomes endTime divided by 1000, or startTime
              // divided by 1000 when the filter uses the start time; for example, 5000 becomes 5.
              // Only keys that already have a timestamp are overwritten.
              long timestamp = this.endTime / 1000L;
              if (filter.usesStartTime()) {
                timestamp = this.startTime / 1000L;
              }
              Integer key = filterId;
              if (timestamps.containsKey(key)) {
                timestamps.put(key, timestamp);
              }
              if (sequenceTimestamps.containsKey(key)) {
                sequenceTimestamps.put(key, timestamp);
              }
            }
          }
        }
        // The constructed state replaces any entry for this audience.
        SessionFilterState filterState = new SessionFilterState(this, this.appId, storedResults, resultBits, evaluatedBits, timestamps, sequenceTimestamps);
        this.filterStates.put(intValue, filterState);
      }
    }

    if (!list.isEmpty()) {
      EventResolver resolver = new EventResolver(this);
      SimpleIndexedMap filtersByEvent = new IndexedMap<>();
      for (EventListMessage event : (List<EventListMessage>) list) {
        EventListMessage resolved = resolver.resolve(this.appId, event);
        // An event for which the resolver returns null is skipped entirely: it updates no stats
        // and runs no filters.
        if (resolved != null) {
          DatabaseStore databaseStore = this.manager.getStore();
          String pkg = this.appId;
          String name = resolved.getName();
          // Stats are looked up under the event's own name, while filters are looked up under the
          // resolved name. A missing record starts with its three counters at 1, and an existing
          // one has each of those counters increased by 1. The record is saved before any filter
          // runs.
          RecordSnapshot stored = databaseStore.getEventStats(pkg, event.getName());
          RecordSnapshot snapshot;
          if (stored == null) {
            databaseStore.service.getLog().warn().logPair(Str2.decode(""), Logger2.wrapSensitive(pkg), databaseStore.service.getFormatter().formatEventName(name));
            snapshot = new RecordSnapshot(pkg, event.getName(), 1L, 1L, 1L, event.getTimestamp(), 0L, null, null, null, null);
          } else {
            snapshot = new RecordSnapshot(stored.appId, stored.name, stored.startTime + 1L, stored.endTime + 1L, stored.duration + 1L, stored.timestamp, stored.limit, stored.firstSeen, stored.lastSeen, stored.lastSent, stored.enabled);
          }
          this.manager.getStore().saveEventStats(snapshot);
          // The updated counter is passed to every event evaluator for this event.
          long l3 = snapshot.startTime;
          String eventName = resolved.getName();
          // Filters are cached per resolved event name, so the database is queried at most once
          // per distinct name in one call.
          Map filtersById = (Map) filtersByEvent.get(eventName);
          if (filtersById == null) {
            DatabaseStore filterStore = this.manager.getStore();
            String filterPkg = this.appId;
            filterStore.checkThread();
            filterStore.checkInitialized();
            Preconditions.checkNotEmpty(filterPkg);
            Preconditions.checkNotEmpty(eventName);
            IndexedMap loaded = new IndexedMap<>();
            SQLiteDatabase sQLiteDatabase = filterStore.getDatabase();
            Cursor cursor = null;
            try {
              String[] columns = {Str2.decode(""), Str2.decode("")};
              String[] selectionArgs = {filterPkg, eventName};
              cursor = sQLiteDatabase.query(Str2.decode(""), columns, Str2.decode(""), selectionArgs, null, null, null);
              if (!cursor.moveToFirst()) {
                filtersById = Collections.emptyMap();
              } else {
                do {
                  byte[] blob = cursor.getBlob(1);
                  ItemListMessage itemListMessage;
                  try {
                    itemListMessage = (ItemListMessage) ((DefaultRequest) ProtoUtils.mergeFrom(ItemListMessage.newBuilder(), blob)).build();
                  } catch (IOException e) {
                    filterStore.service.getLog().error().logPair(Str2.decode(""), Logger2.wrapSensitive(filterPkg), e);
                    continue;
                  }
                  Integer audienceId = cursor.getInt(0);
                  List filters = (List) loaded.get(audienceId);
                  if (filters == null) {
                    filters = new ArrayList<>();
                    loaded.put(audienceId, filters);
                  }
                  filters.add(itemListMessage);
                } while (cursor.moveToNext());
                filtersById = loaded;
              }
            } catch (SQLiteException e) {
              filterStore.service.getLog().error().logPair(Str2.decode(""), Logger2.wrapSensitive(filterPkg), e);
              filtersById = Collections.emptyMap();
            } finally {
              if (cursor != null) {
                cursor.close();
              }
            }
            filtersByEvent.put(eventName, filtersById);
          }
          for (Integer integer : (Set<Integer>) filtersById.keySet()) {
            int intValue = integer;
            HashSet failed = this.failedFilterIds;
            Integer audienceId = intValue;
            // An audience that already failed is skipped for all later events.
            if (failed.contains(audienceId)) {
              this.service.getLog().verbose().log(Str2.decode(""), audienceId);
              continue;
            }
            boolean z2 = true;
            for (ItemListMessage filter : (List<ItemListMessage>) filtersById.get(audienceId)) {
              EventFilterEvaluator evaluator = new EventFilterEvaluator(this, this.appId, intValue, filter);
              // hasResult tells the evaluator whether the filter's bit is already set for this
              // audience. On the first false result the audience is marked failed and its
              // remaining filters are not run.
              z2 = evaluator.evaluateEvent(this.startTime, this.endTime, resolved, l3, snapshot, hasResult(intValue, filter.getFilterId()));
              if (!z2) {
                this.failedFilterIds.add(intValue);
                break;
              }
              // Only evaluators that passed are added to the audience's state.
              filterStateFor(intValue).addEvaluator(evaluator);
            }
            // Adding again is harmless because failedFilterIds is a set.
            if (!z2) {
              this.failedFilterIds.add(intValue);
            }
          }
        }
      }
    }

    if (!list2.isEmpty()) {
      SimpleIndexedMap filtersByProperty = new IndexedMap<>();
      for (MeasurementEvent property : (List<MeasurementEvent>) list2) {
        String propertyName = property.getName();
        // Property filters are cached per property name in the same way as event filters, but they
        // are parsed as ConfigMessage2.
        Map filtersById = (Map) filtersByProperty.get(propertyName);
        if (filtersById == null) {
          DatabaseStore databaseStore = this.manager.getStore();
          String pkg = this.appId;
          databaseStore.checkThread();
          databaseStore.checkInitialized();
          Preconditions.checkNotEmpty(pkg);
          Preconditions.checkNotEmpty(propertyName);
          IndexedMap loaded = new IndexedMap<>();
          SQLiteDatabase sQLiteDatabase = databaseStore.getDatabase();
          Cursor cursor = null;
          try {
            String[] columns = {Str2.decode(""), Str2.decode("")};
            String[] selectionArgs = {pkg, propertyName};
            cursor = sQLiteDatabase.query(Str2.decode(""), columns, Str2.decode(""), selectionArgs, null, null, null);
            if (!cursor.moveToFirst()) {
              filtersById = Collections.emptyMap();
            } else {
              do {
                byte[] blob = cursor.getBlob(1);
                ConfigMessage2 configMessage;
                try {
                  configMessage = (ConfigMessage2) ((ConfigMessage2Builder) ProtoUtils.mergeFrom(ConfigMessage2.newBuilder(), blob)).build();
                } catch (IOException e) {
                  databaseStore.service.getLog().error().logPair(Str2.decode(""), Logger2.wrapSensitive(pkg), e);
                  continue;
                }
                Integer audienceId = cursor.getInt(0);
                List filters = (List) loaded.get(audienceId);
                if (filters == null) {
                  filters = new ArrayList<>();
                  loaded.put(audienceId, filters);
                }
                filters.add(configMessage);
              } while (cursor.moveToNext());
              filtersById = loaded;
            }
          } catch (SQLiteException e) {
            databaseStore.service.getLog().error().logPair(Str2.decode(""), Logger2.wrapSensitive(pkg), e);
            filtersById = Collections.emptyMap();
          } finally {
            if (cursor != null) {
              cursor.close();
            }
          }
          filtersByProperty.put(propertyName, filtersById);
        }
        for (Integer integer : (Set<Integer>) filtersById.keySet()) {
          int intValue = integer;
          HashSet failed = this.failedFilterIds;
          Integer audienceId = intValue;
          if (failed.contains(audienceId)) {
            this.service.getLog().verbose().log(Str2.decode(""), audienceId);
            // Here break leaves the loop over the remaining audiences for this property, not just
            // this one audience.
            break;
          }
          Iterator filterIterator = ((List) filtersById.get(audienceId)).iterator();
          boolean z2 = true;
          while (filterIterator.hasNext()) {
            ConfigMessage2 filter = (ConfigMessage2) filterIterator.next();
            // Priority 2 is Log.VERBOSE, so the filter description is built only when verbose
            // logging is enabled for the tag.
            if (Log.isLoggable(this.service.getLog().getTag(), 2)) {
              LogChannel logChannel = this.service.getLog().verbose();
              Integer loggedAudienceId = intValue;
              Integer filterId = filter.hasFilterId() ? Integer.valueOf(filter.getFilterId()) : null;
              logChannel.logTriple(Str2.decode(""), loggedAudienceId, filterId, this.service.getFormatter().formatPropertyName(filter.getPropertyName()));
              this.service.getLog().verbose().log(Str2.decode(""), this.manager.getUtils().describe(filter));
            }
            // A missing or too large filter id fails the whole audience.
            if (!filter.hasFilterId() || filter.getFilterId() > 256) {
              LogChannel logChannel = this.service.getLog().warn();
              Object wrappedPkg = Logger2.wrapSensitive(this.appId);
              Integer filterId = filter.hasFilterId() ? Integer.valueOf(filter.getFilterId()) : null;
              logChannel.logPair(Str2.decode(""), wrappedPkg, String.valueOf(filterId));
              this.failedFilterIds.add(intValue);
              break;
            }
            FilterEvaluator3 evaluator = new FilterEvaluator3(this, this.appId, intValue, filter);
            // Same flow as for events: a false result marks the audience failed and stops its
            // remaining filters.
            z2 = evaluator.evaluateProperty(this.startTime, this.endTime, property, hasResult(intValue, filter.getFilterId()));
            if (!z2) {
              this.failedFilterIds.add(intValue);
              break;
            }
            filterStateFor(intValue).addEvaluator(evaluator);
          }
          if (!z2) {
            this.failedFilterIds.add(intValue);
          }
        }
      }
    }

    ArrayList results = new ArrayList<>();
    Set keySet = this.filterStates.keySet();
    HashSet failed = this.failedFilterIds;
    MapViews.KeyView remainingIds = (MapViews.KeyView) keySet;
    // Removing through the key view also drops the failed audiences' states.
    remainingIds.removeAll(failed);
    Iterator iterator1 = remainingIds.iterator();
    // Each audience left after the removal produces one AudienceResult, in the map's key order,
    // and each result is also written to the store.
    while (iterator1.hasNext()) {
      int intValue = (Integer) iterator1.next();
      SimpleIndexedMap states = this.filterStates;
      Integer audienceId = intValue;
      SessionFilterState filterState = (SessionFilterState) states.get(audienceId);
      Preconditions.checkNotNull(filterState);
      AudienceResult audienceResult = filterState.buildResult(intValue);
      results.add(audienceResult);
      DatabaseStore databaseStore = this.manager.getStore();
      String pkg = this.appId;
      com.google.android.gms.internal.measurement.B_2 message = audienceResult.getResults();
      databaseStore.checkThread();
      databaseStore.checkInitialized();
      Preconditions.checkNotEmpty(pkg);
      Preconditions.checkNotNull(message);
      byte[] bytes = message.SQ();
      ContentValues contentValues = new ContentValues();
      contentValues.put(Str2.decode(""), pkg);
      contentValues.put(Str2.decode(""), audienceId);
      contentValues.put(Str2.decode(""), bytes);
      try {
        // Conflict strategy 5 is SQLiteDatabase.CONFLICT_REPLACE, so an existing row for the same
        // key is replaced. A return of -1 and an SQLite failure are both only logged, and the
        // result stays in the returned list.
        if (databaseStore.getDatabase().insertWithOnConflict(Str2.decode(""), null, contentValues, 5) == -1L) {
          databaseStore.service.getLog().error().log(Str2.decode(""), Logger2.wrapSensitive(pkg));
        }
      } catch (SQLiteException e) {
        databaseStore.service.getLog().error().logPair(Str2.decode(""), Logger2.wrapSensitive(pkg), e);
      }
    }
    // The list holds one result per audience that did not fail, and it is empty when no audience
    // has a state.
    return results;
  }
}
