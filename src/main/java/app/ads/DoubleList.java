/*
 * Holds a growable list of primitive doubles in a backing array plus a count of used slots,
 * exposing them through the boxed List methods. Every mutating method calls ensureMutable first
 * and most bump modCount. Reads and in-place edits check the index against the count, not the
 * array length. equals and hashCode work on the bit patterns of the values, but indexOf and
 * contains compare with ==, so the two can disagree for NaN and signed zero.
 */
package app.ads;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

import formatters.StringFormatter;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class DoubleList extends MutableListBase implements RandomAccess, ProtoListView {
   /**
    * Backing storage; only the first size slots hold list values, and its length is the current
    * capacity.
    */
   public double[] values;
   public int size;

   public DoubleList() {
      this(new double[10], 0);
   }

   public DoubleList(double[] values, int count) {
      this.values = values;
      this.size = count;
   }

   static {
      new DoubleList(new double[0], 0).mutable = false;
   }

   public final String outOfBoundsMessage(int index) {
      int count = this.size;
      StringBuilder builder = new StringBuilder();
      String prefix = "";
      return StringFormatter.format(prefix, builder, index, "", count);
   }

   /**
    * The valid range is 0 to size - 1; on an empty list every index fails.
    */
   public final void checkIndex(int index) {
      if (index >= 0 && index < this.size) {
         return;
      } else {
         String message = this.outOfBoundsMessage(index);
         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * Copies into a new array of exactly newCapacity slots with the same count; asking for less
    * than the current size throws, so no element can be cut off.
    */
   @Override
   public final ProtoList2 withCapacity(int newCapacity) {
      if (newCapacity >= this.size) {
         double[] copy = Arrays.copyOf(this.values, newCapacity);
         return new DoubleList(copy, this.size);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public final void addDouble(double value) {
      this.ensureMutable();
      int count = this.size;
      double[] array = this.values;
      // The array is replaced only when it is full; the size-based length computation allocates a
      // new array and the old values are copied across before the append.
      if (count == array.length) {
         int newLength = android.support.v4.media.SXt7_2.SXt7(count, 3, 2, 1);
         array = new double[newLength];
         System.arraycopy(this.values, 0, array, 0, count);
         this.values = array;
      }

      array = this.values;
      int slot = this.size;
      this.size = slot + 1;
      array[slot] = value;
   }

   /**
    * index may equal size, which appends. Otherwise the tail is shifted right by one to open the
    * slot, e.g. [a,b,c] with index 1 becomes [a,_,b,c] and then [a,x,b,c].
    */
   @Override
   public final void add(int index, Object element) {
      double value = (Double)element;
      this.ensureMutable();
      if (index >= 0) {
         int count = this.size;
         if (index <= count) {
            double[] array = this.values;
            int capacity = array.length;
            if (count < capacity) {
               System.arraycopy(array, index, array, index + 1, count - index);
            } else {
               int newLength = android.support.v4.media.SXt7_2.SXt7(count, 3, 2, 1);
               double[] grown = new double[newLength];
               System.arraycopy(array, 0, grown, 0, index);
               System.arraycopy(this.values, index, grown, index + 1, this.size - index);
               this.values = grown;
            }

            array = this.values;
            array[index] = value;
            this.size = this.size + 1;
            ++this.modCount;
            return;
         }
      }

      String message = this.outOfBoundsMessage(index);
      throw new IndexOutOfBoundsException(message);
   }

   @Override
   public final boolean add(Object element) {
      double unboxed = (Double)element;
      this.addDouble(unboxed);
      return true;
   }

   /**
    * Another DoubleList is appended by one array copy; any other collection goes through the base
    * class, element by element.
    */
   @Override
   public final boolean addAll(Collection c) {
      this.ensureMutable();
      Charset charset = ProtoUtil.DEFAULT_CHARSET;
      Objects.requireNonNull(c);
      if (!(c instanceof DoubleList)) {
         return super.addAll(c);
      } else {
         DoubleList other = (DoubleList)c;
         int otherSize = other.size;
         if (otherSize == 0) {
            return false;
         } else {
            int count = this.size;
            // Written as a subtraction so that count + otherSize is never computed when it would
            // overflow int.
            if (Integer.MAX_VALUE - count < otherSize) {
               throw new OutOfMemoryError();
            } else {
               int newSize = count + otherSize;
               double[] array = this.values;
               // Grows to exactly the combined size rather than with headroom, e.g. 10 slots
               // holding 8 plus 5 more gives a 13-slot array.
               if (newSize > array.length) {
                  array = Arrays.copyOf(array, newSize);
                  this.values = array;
               }

               double[] source = other.values;
               double[] target = this.values;
               System.arraycopy(source, 0, target, count, other.size);
               this.size = newSize;
               ++this.modCount;
               return true;
            }
         }
      }
   }

   @Override
   public final boolean contains(Object o) {
      return this.indexOf(o) != -1;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof DoubleList)) {
         return super.equals(o);
      } else {
         DoubleList other = (DoubleList)o;
         int count = this.size;
         int otherCount = other.size;
         if (count != otherCount) {
            return false;
         } else {
            double[] otherValues = other.values;

            // Compares raw bit patterns, so NaN equals NaN while 0.0 and -0.0 are unequal.
            for(int i = 0; i < this.size; ++i) {
               long bits = Double.doubleToLongBits(this.values[i]);
               long otherBits = Double.doubleToLongBits(otherValues[i]);
               if (bits != otherBits) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = 1;

      // Combines each element as 31 * hash + hashLong of its bits, starting from 1, so an empty
      // list hashes to 1; equal bit patterns give equal hashes, matching equals.
      for(int i = 0; i < this.size; ++i) {
         int scaled = hash * 31;
         long bits = Double.doubleToLongBits(this.values[i]);
         hash = ProtoUtil.hashLong(bits);
         hash = scaled + hash;
      }

      return hash;
   }

   /**
    * Uses ==, so a NaN target is never found and 0.0 matches -0.0; contains inherits this.
    */
   @Override
   public final int indexOf(Object o) {
      if (!(o instanceof Double)) {
         return -1;
      } else {
         double target = (Double)o;
         int count = this.size;

         for(int i = 0; i < count; ++i) {
            double value = this.values[i];
            if (value == target) {
               return i;
            }
         }

         return -1;
      }
   }

   @Override
   public final int size() {
      return this.size;
   }

   /**
    * Shifts the elements after index one slot left; removing the last element needs no copy, only
    * the count drops.
    */
   @Override
   public final Object remove(int index) {
      this.ensureMutable();
      this.checkIndex(index);
      double[] array = this.values;
      double removed = array[index];
      int last = this.size - 1;
      if (index < last) {
         System.arraycopy(array, index + 1, array, index, last - index);
      }

      --this.size;
      ++this.modCount;
      return removed;
   }

   /**
    * Removes the half-open range [fromIndex, toIndex). With size 5 and range [1,3), elements 3 and
    * 4 move to slots 1 and 2 and size becomes 3.
    */
   @Override
   public final void removeRange(int fromIndex, int toIndex) {
      this.ensureMutable();
      if (toIndex < fromIndex) {
         String message = StringDecoder.decode("");
         throw new IndexOutOfBoundsException(message);
      } else {
         double[] array = this.values;
         System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex);
         this.size -= toIndex - fromIndex;
         ++this.modCount;
      }
   }

   /**
    * Overwrites in place and returns the old value; modCount is not changed since the size stays
    * the same.
    */
   @Override
   public final Object set(int index, Object element) {
      double value = (Double)element;
      this.ensureMutable();
      this.checkIndex(index);
      double[] array = this.values;
      double previous = array[index];
      array[index] = value;
      return previous;
   }

   @Override
   public final Object get(int index) {
      this.checkIndex(index);
      return this.values[index];
   }
}
