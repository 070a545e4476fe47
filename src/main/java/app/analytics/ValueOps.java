/*
 * Shared helpers for the value classes. Argument-count checks throw IllegalArgumentException with
 * the method name and counts. Numeric conversions truncate toward zero and wrap to 32 bits.
 * Evaluated values are turned into plain Java objects, lists and maps, with NULL entries dropped.
 * A per-scope counter is read, bumped and written back under a fixed cap.
 */
package app.analytics;

import app.strings.StringTable;
import com.google.android.gms.internal.measurement.zzbl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ValueOps {

  public static int nextCounter(final Scope2 scope) {
    final int newVal;
    {
      // If the stored value converts to NaN, NaN+1 stays NaN and toInt32 yields 0, so the counter
      // restarts at 0.
      final EvaluatedValue counterVal = scope.resolve(StringTable.Decoder.decode(""));
      final double num = counterVal.asDouble();
      newVal = toInt32(num + 1);
    }

    // Going over one million throws before anything is stored, so the scope keeps the last allowed
    // count.
    if (newVal > 1000000) {
      throw new IllegalStateException(StringTable.Decoder.decode(""));
    }

    final NumberValue n = new NumberValue((double) newVal);
    // The incremented count is written back so the next call continues from it.
    scope.defineConstant(StringTable.Decoder.decode(""), n);

    return newVal;
  }

  public static boolean strictEquals(final EvaluatedValue a, final EvaluatedValue b) {
    // Values of different classes are never strictly equal, so a number 1 and a string "1" compare
    // false.
    if (!a.getClass().equals(b.getClass())) {
      return false;
    }
    if (a instanceof EmptyValue || a instanceof UndefinedValue) {
      return true;
    }
    if (a instanceof NumberValue) {
      // NaN is unequal to everything, including another NaN.
      if (Double.isNaN(a.asDouble()) || Double.isNaN(b.asDouble())) {
        return false;
      }

      return a.asDouble().equals(b.asDouble());
    }
    if (a instanceof StringValue) {
      return a.asString().equals(b.asString());
    }
    if (a instanceof BooleanValue) {
      return a.asBoolean().equals(b.asBoolean());
    }

    // Remaining types compare by reference identity.
    return a == b;
  }

  /**
   * Fails only when more than maxLength arguments are given; fewer, including none, pass.
   */
  public static void checkMaxArgs(final String methodName, final int maxLength, final List args) {
    if (args.size() > maxLength) {
      throw new IllegalArgumentException(String.format(StringTable.Decoder.decode(""), methodName, maxLength, args.size()));
    }
  }

  public static void checkMinArgs(final String methodName, final int minLength, final List args) {
    if (args.size() < minLength) {
      throw new IllegalArgumentException(String.format(StringTable.Decoder.decode(""), methodName, minLength, args.size()));
    }
  }

  public static void checkArgCount(final String methodName, final int count, final List args) {
    if (args.size() != count) {
      throw new IllegalArgumentException(String.format(StringTable.Decoder.decode(""), methodName, count, args.size()));
    }
  }

  public static int toInt32(final double doubleValue) {
    if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue) || doubleValue == 0) {
      return 0;
    }

    // Truncate toward zero, then wrap modulo 2^32
    final int sign = doubleValue > 0 ? 1 : -1;
    // Truncation toward zero turns -3.7 into -3.0. 3000000000.0 is unchanged by the remainder, and
    // the long-to-int cast then wraps it to -1294967296.
    final double int32bit = sign * Math.floor(Math.abs(doubleValue));
    return (int) (long) (int32bit % 4294967296d);
  }

  public static double toInteger(final double doubleValue) {
    // NaN becomes 0 and infinities pass through; finite values are truncated toward zero, so -2.9
    // gives -2.0.
    if (Double.isNaN(doubleValue)) {
      return 0;
    }
    if (Double.isInfinite(doubleValue)) {
      return doubleValue;
    }

    if (doubleValue == 0) {
      // Returning the input itself keeps the sign of -0.0.
      return doubleValue;
    }
    final double result = doubleValue > 0 ? 1 : -1;
    return result * Math.floor(Math.abs(doubleValue));
  }

  public static long toUint32(final double doubleValue) {
    // Masking the signed 32-bit result with 0xffffffff reads it as unsigned in a long, so -1
    // becomes 4294967295.
    return toInt32(doubleValue) & 0xffffffffL;
  }

  public static Object toJavaValue(final EvaluatedValue value) {
    // NULL maps to Java null, which the list and map builders below use to drop the entry.
    // UNDEFINED maps to an empty string instead.
    if (EvaluatedValue.NULL.equals(value)) {
      return null;
    }
    if (EvaluatedValue.UNDEFINED.equals(value)) {
      return "";
    }

    if (value instanceof ObjectMap) {
      return toJavaMap((ObjectMap) value);
    }

    if (value instanceof ArrayValue) {
      final List<Object> result = new ArrayList<>();
      final ArrayValue array = (ArrayValue) value;
      for (int i = 0; i < array.size(); i++) {
        if (i >= array.size()) {
          throw new NoSuchElementException("" + i);
        }
        final Object item = toJavaValue(array.get(i));
        // Null items are skipped rather than stored, so the list can be shorter than the array.
        if (item != null) {
          result.add(item);
        }
      }

      return result;
    }

    // Any value whose asDouble is not NaN becomes a Double, so a StringValue "42" comes out as
    // 42.0; only NaN values fall back to their string form.
    if (!value.asDouble().isNaN()) {
      return value.asDouble();
    }

    return value.asString();
  }

  public static Map<String, Object> toJavaMap(final ObjectMap obj) {
    final Map<String, Object> result = new HashMap<>();
    // Iterates over a snapshot copy of the key set rather than the live set.
    for (final String key : new ArrayList<>(obj.properties.keySet())) {
      final EvaluatedValue value = obj.get(key);
      final Object item = toJavaValue(value);
      if (item != null) {
        result.put(key, item);
      }
    }

    return result;
  }

  public static zzbl lookupCode(final String codeName) {
    zzbl result = null;
    if (codeName != null && !codeName.isEmpty()) {
      // The name must parse as a decimal integer, otherwise parseInt throws NumberFormatException.
      // A null lookup result, like a null or empty name, ends in the IllegalArgumentException
      // below.
      result = (zzbl) zzbl.gDeh.get(Integer.parseInt(codeName));
    }
    if (result == null) {
      throw new IllegalArgumentException(String.format(StringTable.Decoder.decode(""), codeName));
    }
    return result;
  }

  public static boolean isNonNegativeInteger(final EvaluatedValue value) {
    if (value == null) {
      return false;
    }

    final Double num = value.asDouble();
    // Accepts whole numbers from zero upward, so 3.0 passes while 2.5, -1 and NaN do not.
    return !num.isNaN() && num >= 0.0 && num.equals(Math.floor(num));
  }
}
