/*
 * Instances are held in one static IndexedMap shared by every caller. clearAll is synchronized on
 * the class and empties that map.
 */
package app.analytics;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Objects;

import app.collection.IndexedMap;

/** Registry of instances kept in a shared map. */
public final class ObjectRegistry implements ValueLookup {

  public static final IndexedMap listeners = new IndexedMap<>();

  @Nullable
  @Override
  public final Object lookup(String name) {
    throw null;
  }

  /** Clears all registered instances. */
  public static synchronized void clearAll() {
    IndexedMap registered = listeners;
    // Each value is cast to ObjectRegistry and checked as non-null before clear. A null or foreign
    // value throws and leaves the map uncleared.
    Iterator iterator = registered.values().iterator();
    while (iterator.hasNext()) {
      Objects.requireNonNull((ObjectRegistry) iterator.next());
    }

    registered.clear();
  }
}
