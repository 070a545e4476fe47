/*
 * Holds one app's audience filter state, built up while events are evaluated, and serializes it to
 * a ProtoRequest. The state has two BitSets of filter results, a map from filter id to the largest
 * timestamp seen in seconds, and a map from filter id to a list of seconds values. updateFromData
 * folds one FilterEvaluator2 result into this state. toProto then packs enabled, filterData (as
 * secondary) and the collected state (as primary) into a request.
 */
package app.analytics2;

import androidx.annotation.NonNull;

import app.analytics.EventBatch;
import app.analytics.IntListMessage;
import app.analytics.MergeableMessage;
import app.analytics.ProtoRequest;
import app.analytics.TimedValueMessage;
import app.collection.ArrayMap;
import app.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SessionFilterState {
   public final AudienceFilterEvaluator owner;
   public String appId;
   public BitSet eventFilters;
   public BitSet propertyFilters;
   public ArrayMap valueMap;
   public boolean enabled;
   public EventBatch filterData;
   public Map timestamps;

   /**
    * Fresh state: every collection starts empty and enabled is true.
    */
   public SessionFilterState(AudienceFilterEvaluator owner, String appId) {
      this.owner = owner;
      this.appId = appId;
      this.enabled = true;
      this.eventFilters = new BitSet();
      this.propertyFilters = new BitSet();
      this.timestamps = new ArrayMap<>();
      this.valueMap = new ArrayMap<>();
   }

   /**
    * Restores stored state. The BitSets and timestamps map are used as given rather than copied,
    * each stored value becomes a one-element list, enabled is false, and filterData is kept for
    * the secondary field.
    */
   public SessionFilterState(AudienceFilterEvaluator owner, String appId, EventBatch filterData, BitSet eventFilters, BitSet propertyFilters, Map timestamps, Map values) {
      this.owner = owner;
      this.appId = appId;
      this.eventFilters = eventFilters;
      this.propertyFilters = propertyFilters;
      this.timestamps = timestamps;
      this.valueMap = new ArrayMap<>();
      for (Integer key : (Set<Integer>) values.keySet()) {
         List list = new ArrayList<>();
         list.add((Long) values.get(key));
         this.valueMap.put(key, list);
      }
      this.enabled = false;
      this.filterData = filterData;
   }

   /**
    * getType() is both the bit index and the map key. A null cached result leaves that bit as it
    * was.
    */
   public final void updateFromData(@NonNull FilterEvaluator2 data) {
      int type = data.getType();
      Boolean propertyResult = data.cachedBool;
      if (propertyResult != null) {
         this.propertyFilters.set(type, propertyResult);
      }

      Boolean eventResult = data.cachedResult;
      if (eventResult != null) {
         this.eventFilters.set(type, eventResult);
      }

      if (data.longValue != null) {
         Map timestampMap = this.timestamps;
         Integer key = type;
         Long previous = (Long) timestampMap.get(key);
         // Converts milliseconds to seconds and keeps only the largest value; e.g. previous 50 and
         // longValue 60500 store 60, while 49999 would leave 50.
         long seconds = data.longValue / 1000L;
         if (previous == null || seconds > previous) {
            this.timestamps.put(key, seconds);
         }
      }

      // Each filter id gets its own list of seconds values, created on first use.
      if (data.timestamp != null) {
         SimpleArrayMap values = this.valueMap;
         Integer key = type;
         List list = (List) values.getOrDefault(key, null);
         if (list == null) {
            list = new ArrayList<>();
            this.valueMap.put(key, list);
         }

         // A valid result clears earlier values, so the list then holds only this one.
         if (data.isValid()) {
            list.clear();
         }

         com.google.android.gms.internal.measurement.o8Q_2.A();
         ManifestConfig config = this.owner.core.eventRegistrar;
         String currentAppId = this.appId;
         ConfigEntry dedupeFlag = ConfigKeys.dedupeTimestampsFlag;
         // With the dedupe flag on, an inverted result also clears the list.
         if (config.getBooleanFlag(currentAppId, dedupeFlag) && data.isInverted()) {
            list.clear();
         }

         com.google.android.gms.internal.measurement.o8Q_2.A();
         // With the flag on, a value is added only if it is not already present; e.g. list [5] and
         // timestamp 5999 add nothing. With the flag off, duplicates pile up.
         if (this.owner.core.eventRegistrar.getBooleanFlag(this.appId, dedupeFlag)) {
            Long seconds = data.timestamp / 1000L;
            if (!list.contains(seconds)) {
               list.add(seconds);
               return;
            }
         } else {
            list.add(Long.valueOf(data.timestamp.longValue() / 1000L));
         }
      }

   }

   @NonNull
   public final ProtoRequest toProto(int version) {
      MergeableMessage request = ProtoRequest.createBuilder();
      request.copyOnWrite();
      ProtoRequest.setVersion((ProtoRequest) request.instance, version);
      boolean isEnabled = this.enabled;
      request.copyOnWrite();
      ProtoRequest.setEnabled((ProtoRequest) request.instance, isEnabled);
      EventBatch secondary = this.filterData;
      if (secondary != null) {
         request.copyOnWrite();
         ProtoRequest.setSecondary((ProtoRequest) request.instance, secondary);
      }

      MergeableMessage batch = EventBatch.newBuilder();
      // Each BitSet is converted to a list of longs by BundleConverter.toLongList.
      List eventFilterList = BundleConverter.toLongList(this.eventFilters);
      batch.copyOnWrite();
      EventBatch.addAllFlags((EventBatch) batch.instance, eventFilterList);
      List propertyFilterList = BundleConverter.toLongList(this.propertyFilters);
      batch.copyOnWrite();
      EventBatch.addAllValues((EventBatch) batch.instance, propertyFilterList);
      Map timestampMap = this.timestamps;
      ArrayList timedValues;
      // timestamps can be null only if the restore constructor was given null. Each non-null entry
      // becomes a TimedValueMessage whose count is the filter id and whose timestamp is the
      // seconds value.
      if (timestampMap == null) {
         timedValues = null;
      } else {
         timedValues = new ArrayList<>(timestampMap.size());
         for (Integer key : (Set<Integer>) this.timestamps.keySet()) {
            int index = key;
            Long timestamp = (Long) this.timestamps.get(index);
            if (timestamp != null) {
               MergeableMessage timedValue = TimedValueMessage.newBuilder();
               timedValue.copyOnWrite();
               TimedValueMessage.setCount((TimedValueMessage) timedValue.instance, index);
               long seconds = timestamp;
               timedValue.copyOnWrite();
               TimedValueMessage.setTimestamp((TimedValueMessage) timedValue.instance, seconds);
               timedValues.add((TimedValueMessage) timedValue.build());
            }
         }
      }

      if (timedValues != null) {
         batch.copyOnWrite();
         EventBatch.addAllEvents((EventBatch) batch.instance, timedValues);
      }

      SimpleArrayMap values = this.valueMap;
      List records;
      if (values == null) {
         records = Collections.emptyList();
      } else {
         ArrayList recordList = new ArrayList<>(values.size);
         // Each filter id yields a record, with its list sorted in place, so the stored list stays
         // sorted afterwards. A null list yields a record holding only the id.
         for (Integer key : (Set<Integer>) this.valueMap.keySet()) {
            MergeableMessage record = IntListMessage.newBuilder();
            int index = key;
            record.copyOnWrite();
            IntListMessage.setValue((IntListMessage) record.instance, index);
            List list = (List) this.valueMap.getOrDefault(key, null);
            if (list != null) {
               Collections.sort(list);
               record.copyOnWrite();
               IntListMessage.addAllValues((IntListMessage) record.instance, list);
            }

            recordList.add((IntListMessage) record.build());
         }
         records = recordList;
      }

      batch.copyOnWrite();
      EventBatch.addAllRecords((EventBatch) batch.instance, records);
      request.copyOnWrite();
      // The primary batch is set last, after all of its fields are filled.
      ProtoRequest.setPrimary((ProtoRequest) request.instance, (EventBatch) batch.build());
      return (ProtoRequest) request.build();
   }
}
