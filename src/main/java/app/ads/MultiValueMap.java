/*
 * Presents the wrapped map as if its null key were absent. Key lookups, size, emptiness, and the
 * key and entry views each skip or subtract the null key. size and isEmpty ask super about the
 * full delegate and then correct for a null key.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Map view that hides the {@code null} key of the delegate map. */
public final class MultiValueMap extends DelegatingMap {
  public final Map map;

  @Override
  public final boolean containsValue(@Nullable Object value) {
    Iterator it = entrySet().iterator();
    Objects.requireNonNull(it);
    // A null value is matched by reference, and other values are matched with equals. Both
    // searches run only over the filtered entrySet.
    if (value == null) {
      do {
        if (!it.hasNext()) {
          return false;
        }
      } while (((Map.Entry) it.next()).getValue() != null);
      return true;
    }
    do {
      if (!it.hasNext()) {
        return false;
      }
    } while (!value.equals(((Map.Entry) it.next()).getValue()));
    return true;
  }

  @Override
  public final Set entrySet() {
    return com.google.android.gms.internal.ads.SXt7_2.B(this.map.entrySet(), NonNullEntryPredicate.INSTANCE);
  }

  @Override
  @Nullable
  public final Object get(@Nullable Object key) {
    // A null key returns null without reading the delegate. A non-null stored value must be a
    // List, or the cast fails.
    return key == null ? null : (List) this.map.get(key);
  }

  @Override
  public final boolean isEmpty() {
    // The map counts as empty when the delegate is empty or holds exactly one entry under the null
    // key. A single non-null key, or any two entries, makes it non-empty.
    boolean isEmpty = this.map.isEmpty();
    boolean z = false;
    if (!isEmpty) {
      if (super.size() != 1) {
        return false;
      }
      if (!super.containsKey(null)) {
        return z;
      }
    }
    return true;
  }

  @Override
  public final Set keySet() {
    return com.google.android.gms.internal.ads.SXt7_2.B(this.map.keySet(), NonNullStringPredicate.INSTANCE);
  }

  public MultiValueMap(Map entries) {
    this.map = entries;
  }

  @Override
  public final Object delegate() {
    return this.map;
  }

  @Override
  public final boolean containsKey(@Nullable Object obj) {
    return obj != null && super.containsKey(obj);
  }

  @Override
  public final boolean equals(@Nullable Object object) {
    return object != null && MapUtil.entriesEqual(this, object);
  }

  @Override
  public final int hashCode() {
    return com.google.android.gms.internal.ads.SXt7_2.SXt7(entrySet());
  }

  @Override
  public final int size() {
    // Subtracts one when the delegate has a null key; for example, a delegate with keys null and
    // "a" reports size 1.
    return super.size() - (super.containsKey(null) ? 1 : 0);
  }
}
