/*
 * Holds lists of primitives keyed by byte records in a concurrent map, with lookup by raw record,
 * a view of all lists, and a check on the monitoring annotations.
 */
package app.ads;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class PrimitiveRegistry3 {
   public final ConcurrentMap primitivesByKey;
   public final TaggedPayload keyParser;
   public final Class primitiveClass;
   public final Annotations monitoring;

   public PrimitiveRegistry3(ConcurrentMap map, TaggedPayload keyParser, Annotations monitoring, Class primitiveClass) {
      this.primitivesByKey = map;
      this.keyParser = keyParser;
      this.primitiveClass = primitiveClass;
      this.monitoring = monitoring;
   }

   public final Collection getAll() {
      return this.primitivesByKey.values();
   }

   public final List getPrimitives(byte[] record) {
      // A byte[] compares by identity, so the record is wrapped in ByteArray before it is used as
      // a lookup key.
      List list = (List)this.primitivesByKey.get(new ByteArray(record));
      if (list != null) {
         return list;
      } else {
         // An unknown record gives an empty immutable list rather than null.
         return Collections.emptyList();
      }
   }

   /**
    * The result comes from the monitoring annotations' entries, not from primitivesByKey.
    */
   public final boolean hasPrimitives() {
      return !this.monitoring.entries.isEmpty();
   }
}
