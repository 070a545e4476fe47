/*
 * Sparse array value for the expression evaluator: elements live in a TreeMap keyed by position,
 * and named properties live in a second TreeMap keyed by string. Length is one past the highest
 * stored index, so gaps below it read as UNDEFINED through getAt, and one fixed property name
 * reports that length. callMethod sends a fixed set of method names to ArrayFunctions and every
 * other name to Dispatcher. String, number and boolean conversion, equality and hashing look only
 * at the positional map.
 */
package app.analytics;

import Ew.Dispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

import formula.builtins.ArrayFunctions;
import formula.builtins.StatusMessageFormatter;

public final class IndexedValue implements Iterable, EvaluatedValue, ListenerRegistry {
   public final TreeMap<Integer, EvaluatedValue> indexed = new TreeMap<>();
   public final TreeMap<String, EvaluatedValue> named = new TreeMap<>();

   public IndexedValue() {
   }

   /**
    * Copies the list into positions 0 to n-1, and a null list gives an empty value. A null element
    * leaves its position unset, because setAt removes on null.
    */
   public IndexedValue(List<EvaluatedValue> values) {
      this();
      if (values != null) {
         for (int n = 0; n < values.size(); n++) {
            this.setAt(n, values.get(n));
         }
      }
   }

   @Override
   public final EvaluatedValue callMethod(String s, Scope2 scope, List args) {
      return !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s)
              && !ProtoUtil.Decoder.decode("").equals(s) ? Dispatcher.dispatch(this, new StringValue(s), scope, args) : ArrayFunctions.invokeArrayFunction(s, this, scope, args);
   }

   @Override
   public final void putListener(String name, EvaluatedValue value) {
      if (value == null) {
         this.named.remove(name);
      } else {
         this.named.put(name, value);
      }
   }

   /**
    * Puts the glue before every position up to size, skips the text of EmptyValue and
    * UndefinedValue elements, then deletes the leading glue. For example, a, b, c joined with ","
    * builds ",a,b,c" and returns "a,b,c". A null glue acts as empty.
    */
   public final String join(String glue) {
      if (glue == null) {
         glue = "";
      }

      StringBuilder stringbuilder = new StringBuilder();
      if (!this.indexed.isEmpty()) {
         for (int i = 0; i < this.size(); i++) {
            EvaluatedValue value = this.getAt(i);
            stringbuilder.append(glue);
            if (!(value instanceof EmptyValue) && !(value instanceof UndefinedValue)) {
               stringbuilder.append(value.asString());
            }
         }

         stringbuilder.delete(0, glue.length());
      }

      return stringbuilder.toString();
   }

   /**
    * Indexes at or past size throw, and holes below size return UNDEFINED. Negative indexes reach
    * hasIndex, which rejects them with IndexOutOfBoundsException.
    */
   public final EvaluatedValue getAt(int index) {
      if (index >= this.size()) {
         throw new IndexOutOfBoundsException(ProtoUtil.Decoder.decode(""));
      } else if (this.hasIndex(index)) {
         EvaluatedValue value = this.indexed.get(index);
         return (EvaluatedValue) (value != null ? value : EvaluatedValue.UNDEFINED);
      } else {
         return EvaluatedValue.UNDEFINED;
      }
   }

   @Override
   public final EvaluatedValue getListener(String name) {
      if (ProtoUtil.Decoder.decode("").equals(name)) {
         return new NumberValue((double) this.size());
      } else if (this.hasListener(name)) {
         EvaluatedValue value = this.named.get(name);
         return (EvaluatedValue) (value != null ? value : EvaluatedValue.UNDEFINED);
      } else {
         return EvaluatedValue.UNDEFINED;
      }
   }

   public final int size() {
      // Counts to the highest key plus one rather than counting entries: keys 0 and 5 give size 6.
      return this.indexed.isEmpty() ? 0 : (Integer) this.indexed.lastKey() + 1;
   }

   @RequiresNonNull("elements")
   public final void setAt(int index, EvaluatedValue value) {
      if (index > 32468) {
         throw new IllegalStateException(ProtoUtil.Decoder.decode(""));
      } else if (index < 0) {
         throw new IndexOutOfBoundsException(StatusMessageFormatter.format("", new StringBuilder(), index));
      } else {
         if (value == null) {
            this.indexed.remove(index);
         } else {
            this.indexed.put(index, value);
         }

      }
   }

   @Override
   public final String asString() {
      return this.join(ProtoUtil.Decoder.decode(""));
   }

   @Override
   public final Double asDouble() {
      // Exactly one stored entry converts as getAt(0), more than one gives NaN, and none gives
      // 0.0.
      if (this.indexed.size() == 1) {
         return this.getAt(0).asDouble();
      } else {
         return this.indexed.size() > 0 ? Double.NaN : 0.0;
      }
   }

   @Override
   public final Iterator<EvaluatedValue> iterator2() {
      Iterator<Integer> indexIterator = indexed.keySet().iterator();
      Iterator<String> namedIterator = named.keySet().iterator();

      return new MergedIterator(indexIterator, namedIterator);
   }

   @Override
   public final boolean equals(Object object) {
      if (object == this) {
         return true;
      }
      if (!(object instanceof IndexedValue)) {
         return false;
      }
      IndexedValue other = (IndexedValue) object;

      if (this.size() != other.size()) {
         return false;
      }

      if (this.indexed.isEmpty()) {
         return other.indexed.isEmpty();
      }

      int last = this.indexed.lastKey();

      for (int i = 0; i <= last; i++) {
         EvaluatedValue a = this.getAt(i);
         EvaluatedValue b = other.getAt(i);
         if (!a.equals(b)) {
            return false;
         }
      }

      return true;
   }

   /**
    * Throws for negative indexes or ones past the highest key. With no elements, any non-negative
    * index makes lastKey throw NoSuchElementException, so getAt checks size first.
    */
   public final boolean hasIndex(int index) {
      if (index < 0 || index > this.indexed.lastKey()) {
         throw new IndexOutOfBoundsException(StatusMessageFormatter.format("", new StringBuilder(), index));
      }
      return indexed.containsKey(index);
   }

   public final List<EvaluatedValue> toList() {
      List<EvaluatedValue> list = new ArrayList<EvaluatedValue>(this.size());
      for (int i = 0; i < this.size(); i++) {
         list.add(this.getAt(i));
      }
      return list;
   }

   @Override
   public final Iterator iterator() {
      return new ProtoListIterator(this);
   }

   /**
    * Shifts every later stored element down by one, moving only non-null entries so holes keep
    * their place; for example, keys {0,3} with removeAt(0) leave {2}. Removing the last element
    * puts UNDEFINED at the previous index when that index is a hole, so size still drops by
    * exactly one: keys {0,3} with removeAt(3) give keys {0,2} and size 3. With no elements,
    * lastKey throws.
    */
   public final void removeAt(int index) {
      int lastIndex = this.indexed.lastKey();
      if (index > lastIndex || index < 0) {
         return;
      }
      this.indexed.remove(index);
      if (index == lastIndex) {
         if (!this.indexed.containsKey(index - 1) && index - 1 >= 0) {
            this.indexed.put(index - 1, EvaluatedValue.UNDEFINED);
         }
      } else {
         while (index + 1 <= this.indexed.lastKey()) {
            EvaluatedValue value = this.indexed.get(index + 1);
            if (value != null) {
               this.indexed.put(index, value);
               this.indexed.remove(index + 1);
            }
            index++;
         }
      }
   }

   @Override
   public final EvaluatedValue copy() {
      IndexedValue result = new IndexedValue();
      for (Map.Entry<Integer, EvaluatedValue> entry : indexed.entrySet()) {
         if (entry.getValue() instanceof ListenerRegistry) {
            result.indexed.put(entry.getKey(), entry.getValue());
         } else {
            result.indexed.put(entry.getKey(), entry.getValue().copy());
         }
      }
      return result;
   }

   @Override
   public final boolean hasListener(String name) {
      return ProtoUtil.Decoder.decode("").equals(name) || this.named.containsKey(name);
   }

   @Override
   public final int hashCode() {
      // Depends only on the positional map.
      return this.indexed.hashCode() * 31;
   }

   @Override
   public final Boolean asBoolean() {
      return true;
   }

   public final Iterator indexIterator() {
      return indexed.keySet().iterator();
   }

   @Override
   public final String toString() {
      return join(ProtoUtil.Decoder.decode(""));
   }
}
