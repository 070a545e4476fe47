/*
 * A Supplier whose get returns the map held by its UnmodifiableMapHolder base. newBuilder hands
 * out a new HeaderMapBuilder.
 */
package app.ads;

import java.util.Map;

public final class MapWrapper extends UnmodifiableMapHolder implements Supplier {
   public static HeaderMapBuilder newBuilder() {
      return new HeaderMapBuilder();
   }

   @Override
   public final Object get() {
      return this.map;
   }

   public MapWrapper(Map list) {
      super(list);
   }
}
