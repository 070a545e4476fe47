/*
 * Keeps strings in an ArrayList whose elements may be Strings, byte-string objects or raw byte
 * arrays, decoding them lazily with ProtoUtil.DEFAULT_CHARSET. get decodes on read and may store
 * the decoded String back in place; remove and set convert the replaced element to a String
 * through asString. Mutators call ensureMutable first, and addAll unwraps other string lists so
 * their raw elements are copied without decoding.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringList extends MutableListBase implements RandomAccess, StringListView {
   public final ArrayList list;

   public LazyStringList() {
      this(10);
   }

   public LazyStringList(int initialCapacity) {
      this.list = new ArrayList(initialCapacity);
   }

   public LazyStringList(ArrayList list) {
      this.list = list;
   }

   static {
      new LazyStringList(10).mutable = false;
   }

   /**
    * Decodes without caching; any element that is neither a String nor a byte string is cast to
    * byte[], so another type fails with ClassCastException.
    */
   public static String asString(Object o) {
      if (o instanceof String) {
         return (String)o;
      } else {
         String text;
         Charset charset;
         byte[] raw;
         if (o instanceof zzgpe) {
            zzgpe bytes = (zzgpe)o;
            charset = ProtoUtil.DEFAULT_CHARSET;
            // A zero-length byte string maps straight to the empty string without decoding.
            if (bytes.hscMB() == 0) {
               text = "";
            } else {
               text = bytes.z(charset);
            }

            return text;
         } else {
            raw = (byte[])o;
            charset = ProtoUtil.DEFAULT_CHARSET;
            return new String(raw, charset);
         }
      }
   }

   @Override
   public final StringListView makeImmutable() {
      boolean isMutable = this.mutable;
      return (StringListView)(isMutable ? new ReadOnlyListWrapper(this) : this);
   }

   @Override
   public final List asRawList() {
      return Collections.unmodifiableList(this.list);
   }

   @Override
   public final void addBytes(zzgpe byteString) {
      this.ensureMutable();
      ArrayList entries = this.list;
      entries.add(byteString);
      ++this.modCount;
   }

   @Override
   public final Object getRaw(int index) {
      return this.list.get(index);
   }

   /**
    * Copies the element references into a new list with room for newCapacity; a capacity below the
    * current size throws.
    */
   @Override
   public final ProtoList2 withCapacity(int newCapacity) {
      int count = this.size();
      if (newCapacity >= count) {
         ArrayList copy = new ArrayList(newCapacity);
         ArrayList entries = this.list;
         copy.addAll(entries);
         return new LazyStringList(copy);
      } else {
         throw new IllegalArgumentException();
      }
   }

   @Override
   public final int size() {
      return this.list.size();
   }

   @Override
   public final String get(int index) {
      Object element = this.list.get(index);
      if (element instanceof String) {
         return (String)element;
      } else {
         String text;
         Charset charset;
         if (element instanceof zzgpe) {
            zzgpe bytes = (zzgpe)element;
            charset = ProtoUtil.DEFAULT_CHARSET;
            if (bytes.hscMB() == 0) {
               text = "";
            } else {
               text = bytes.z(charset);
            }

            // The decoded String replaces the stored byte string only when d5() returns true;
            // otherwise each get decodes again.
            if (bytes.d5()) {
               ArrayList entries = this.list;
               entries.set(index, text);
            }

            return text;
         } else {
            byte[] raw = (byte[])element;
            charset = ProtoUtil.DEFAULT_CHARSET;
            String decoded = new String(raw, charset);
            // The decoded String is stored back only when this helper check on the raw bytes
            // returns 0.
            if (com.google.android.gms.internal.ads.aFI2Rl_2.SXt7.A(0, raw, 0, raw.length) == 0) {
               ArrayList entries = this.list;
               entries.set(index, decoded);
            }

            return decoded;
         }
      }
   }

   @Override
   public final Object remove(int index) {
      this.ensureMutable();
      ArrayList entries = this.list;
      Object removed = entries.remove(index);
      ++this.modCount;
      return asString(removed);
   }

   @Override
   public final Object set(int index, Object element) {
      String value = (String)element;
      this.ensureMutable();
      ArrayList entries = this.list;
      Object previous = entries.set(index, value);
      return asString(previous);
   }

   @Override
   public final void add(int index, Object element) {
      String value = (String)element;
      this.ensureMutable();
      ArrayList entries = this.list;
      entries.add(index, value);
      ++this.modCount;
   }

   @Override
   public final boolean addAll(Collection c) {
      return this.addAll(this.size(), c);
   }

   /**
    * Raw elements of another string list are inserted unchanged, so byte entries stay undecoded
    * until read.
    */
   @Override
   public final boolean addAll(int index, Collection c) {
      this.ensureMutable();
      if (c instanceof StringListView) {
         c = ((StringListView)c).asRawList();
      }

      ArrayList entries = this.list;
      boolean changed = entries.addAll(index, c);
      ++this.modCount;
      return changed;
   }

   @Override
   public final void clear() {
      this.ensureMutable();
      this.list.clear();
      ++this.modCount;
   }
}
