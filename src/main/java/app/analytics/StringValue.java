/*
 * Wraps a non-null Java string as an evaluated script value, converts it to boolean, string and
 * number forms, and runs named methods on it. callMethod first rejects any name outside a fixed
 * set of accepted names. It then maps the name to an index through its hash code and an equality
 * check. Each indexed case evaluates its arguments through the scope's visitor before computing a
 * result. Argument limits and integer conversions come from ValueOps. The wrapped string is final
 * and no case changes it; results are new values, shared constants, or this.
 */
package app.analytics;

import app.strings.StringTable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringValue implements Iterable<EvaluatedValue>, EvaluatedValue {
  public final String value;

  /**
   * Rejecting null here lets every other member call methods on value without a null check.
   */
  public StringValue(final String val) {
    if (val == null) {
      throw new IllegalArgumentException(StringTable.Decoder.decode(""));
    }
    value = val;
  }

  @Override
  public Boolean asBoolean() {
    // Only the empty string is false; any other content, including whitespace or a zero digit, is
    // true.
    return !value.isEmpty();
  }

  @Override
  public String asString() {
    return value;
  }

  @Override
  public Double asDouble() {
    // Empty text converts to 0.0 rather than NaN. Other text goes through Double.valueOf, which
    // accepts surrounding whitespace, and unparsable text such as "abc" yields NaN instead of
    // throwing.
    if (value.isEmpty()) {
      return 0.0;
    }

    try {
      return Double.valueOf(value);
    } catch (final NumberFormatException e) {
      return Double.NaN;
    }
  }

  @Override
  public EvaluatedValue copy() {
    return new StringValue(value);
  }

  @Override
  public String toString() {
    return "" + value + "";
  }

  @Override
  public int hashCode() {
    // Hashes by the wrapped string only, matching what equals compares, so equal values share a
    // hash.
    return value.hashCode();
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    // Only another StringValue can be equal; a different value type holding the same text is not.
    if (!(obj instanceof StringValue)) {
      return false;
    }
    final StringValue other = (StringValue) obj;
    return value.equals(other.value);
  }

  @Override
  public Iterator<EvaluatedValue> iterator() {
    // Iteration over EvaluatedValue items is handed to CharIterator with this instance, while
    // iterator2 yields strings through KeyIterator.
    return new CharIterator(this);
  }

  @Override
  public Iterator<String> iterator2() {
    return new KeyIterator(this);
  }

  @Override
  public EvaluatedValue callMethod(final String name, final Scope2 scope, final List args) {
    // A name matching none of the accepted names fails here with a formatted message, before the
    // hash dispatch below runs.
    if (!(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name)) && !(StringTable.Decoder.decode("").equals(name))) {
      throw new IllegalArgumentException(String.format(StringTable.Decoder.decode(""), name));
    }
    // Map the method name to its index
    final int methodIndex;
    // The hash switch narrows the name to one candidate and equals confirms it, so a different
    // name with the same hash gets -1 and reaches the default branch.
    switch (name.hashCode()) {
      case -1789698943:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 2 : -1;
        break;
      case -1776922004:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 14 : -1;
        break;
      case -1464939364:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 12 : -1;
        break;
      case -1361633751:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 0 : -1;
        break;
      case -1354795244:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 1 : -1;
        break;
      case -1137582698:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 13 : -1;
        break;
      case -906336856:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 7 : -1;
        break;
      case -726908483:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 11 : -1;
        break;
      case -467511597:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 4 : -1;
        break;
      case -399551817:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 15 : -1;
        break;
      case 3568674:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 16 : -1;
        break;
      case 103668165:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 5 : -1;
        break;
      case 109526418:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 8 : -1;
        break;
      case 109648666:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 9 : -1;
        break;
      case 530542161:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 10 : -1;
        break;
      case 1094496948:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 6 : -1;
        break;
      case 1943291465:
        methodIndex = name.equals(StringTable.Decoder.decode("")) ? 3 : -1;
        break;
      default:
        methodIndex = -1;
        break;
    }
    switch (methodIndex) {
      case 0: {
        ValueOps.checkMaxArgs(StringTable.Decoder.decode(""), 1, args);
        int idx = 0;
        if (!args.isEmpty()) {
          // The index is truncated toward zero, so 1.9 reads position 1, and NaN becomes 0.
          idx = (int) ValueOps.toInteger(scope.applyVisitor((EvaluatedValue) args.get(0)).asDouble());
        }
        final String str = value;
        // An index that is negative or past the end yields the shared empty string instead of
        // throwing.
        if (idx >= 0 && idx < str.length()) {
          return new StringValue(String.valueOf(str.charAt(idx)));
        }
        return EMPTY_STRING;
      }
      case 1: {
        // Each argument is stringified and appended in order; with no arguments the case breaks
        // and the method returns this unchanged.
        if (!args.isEmpty()) {
          final StringBuilder builder = new StringBuilder(value);
          for (int i = 0; i < args.size(); i++) {
            builder.append(scope.applyVisitor((EvaluatedValue) args.get(i)).asString());
          }
          return new StringValue(builder.toString());
        }
        break;
      }
      case 2: {
        ValueOps.checkArgCount(StringTable.Decoder.decode(""), 1, args);
        final String str = value;
        final EvaluatedValue otherEv = scope.applyVisitor((EvaluatedValue) args.get(0));
        // An argument whose string form matches the decoded constant is accepted at once.
        // Otherwise it must be a whole number inside the string, so for "abc", 2 gives true while
        // 2.5 or 3 give false. NaN fails the whole-number test because NaN never equals itself.
        if (StringTable.Decoder.decode("").equals(otherEv.asString())) {
          return TRUE_VALUE;
        }
        final double otherNum = otherEv.asDouble();
        // not integer index
        if (otherNum != Math.floor(otherNum)) {
          return FALSE_VALUE;
        }
        // out-of-bounds index
        final int idx = (int) otherNum;
        if (idx < 0 || idx >= str.length()) {
          return FALSE_VALUE;
        }

        return TRUE_VALUE;
      }
      case 3: {
        ValueOps.checkMaxArgs(StringTable.Decoder.decode(""), 2, args);
        final String str = value;
        final String searchValue = args.isEmpty() ? StringTable.Decoder.decode("") : scope.applyVisitor((EvaluatedValue) args.get(0)).asString();
        // A missing start position counts as 0. String.indexOf treats a negative start as 0 and
        // returns -1 when nothing is found.
        final double fromIndexNum = args.size() >= 2 ? scope.applyVisitor((EvaluatedValue) args.get(1)).asDouble() : 0.0;
        final int fromIndex = (int) ValueOps.toInteger(fromIndexNum);
        return new NumberValue((double) str.indexOf(searchValue, fromIndex));
      }
      case 4: {
        ValueOps.checkMaxArgs(StringTable.Decoder.decode(""), 2, args);
        final String str = value;
        final String searchValue = args.isEmpty() ? StringTable.Decoder.decode("") : scope.applyVisitor((EvaluatedValue) args.get(0)).asString();
        // a missing or NaN fromIndex searches from the end of the string
        final double fromIndex = args.size() < 2 ? Double.NaN : scope.applyVisitor((EvaluatedValue) args.get(1)).asDouble();
        // Positive infinity cast to int becomes Integer.MAX_VALUE, so lastIndexOf scans from the
        // very end; for example, "abab" searched for "ab" with no start gives 2.
        return new NumberValue((double) str.lastIndexOf(searchValue, (int) (Double.isNaN(fromIndex) ? Double.POSITIVE_INFINITY : ValueOps.toInteger(fromIndex))));
      }
      case 5: {
        ValueOps.checkMaxArgs(StringTable.Decoder.decode(""), 1, args);
        // The argument is compiled as a Java regular expression. Only the first match is returned,
        // wrapped in a one-element array, and no match gives NULL.
        final Pattern regexpPattern = Pattern.compile(args.isEmpty() ? "" : scope.applyVisitor((EvaluatedValue) args.get(0)).asString());
        final Matcher matcher = regexpPattern.matcher(value);
        if (matcher.find()) {
          return new ArrayValue(Arrays.asList(new StringValue(matcher.group())));
        }
        return NULL;
      }
      case 6: {
        ValueOps.checkMaxArgs(StringTable.Decoder.decode(""), 2, args);
        final String str = value;
        // Without a second argument the replacement stays UNDEFINED, and its string form is what
        // gets inserted.
        EvaluatedValue newString = EvaluatedValue.UNDEFINED;
        String oldString;
        if (!args.isEmpty()) {
          oldString = scope.applyVisitor((EvaluatedValue) args.get(0)).asString();
          if (args.size() > 1) {
            newString = scope.applyVisitor((EvaluatedValue) args.get(1));
          }
        } else {
          oldString = StringTable.Decoder.decode("");
        }
        // Only the first literal occurrence is replaced; if there is none, this same instance is
        // returned.
        final int idx = str.indexOf(oldString);
        if (idx < 0) {
          return this;
        }
        // A function replacement is called with the matched text, its index and this whole value,
        // and the string form of its result is spliced in. For example, "a-b" with "-" and "+"
        // gives "a+b".
        if (newString instanceof FunctionValue) {
          newString = ((FunctionValue) newString).call(scope, Arrays.asList(new StringValue(oldString), new NumberValue((double) idx), this));
        }
        final String updatedString = str.substring(0, idx) + newString.asString() + str.substring(idx + oldString.length());
        return new StringValue(updatedString);
      }
      case 7: {
        ValueOps.checkMaxArgs(StringTable.Decoder.decode(""), 1, args);
        final String searchValue = args.isEmpty() ? StringTable.Decoder.decode("") : scope.applyVisitor((EvaluatedValue) args.get(0)).asString();
        final String str = value;
        // The result is the start of the first regex match, or -1 when there is none.
        final Pattern regexpPattern = Pattern.compile(searchValue);
        final Matcher matcher = regexpPattern.matcher(str);
        final int idx = matcher.find() ? matcher.start() : -1;
        return new NumberValue((double) idx);
      }
      case 8: {
        ValueOps.checkMaxArgs(StringTable.Decoder.decode(""), 2, args);
        final String str = value;

        // Both bounds are truncated first. A negative bound then counts back from the end and is
        // clamped to 0, while a positive one is clamped to the length; for "hello", -3 becomes 2
        // and 10 becomes 5.
        final double rawFrom = args.isEmpty() ? 0 : scope.applyVisitor((EvaluatedValue) args.get(0)).asDouble();
        double from = ValueOps.toInteger(rawFrom);
        // add only negative offset from string length to from index
        from = from < 0 ? Math.max(str.length() + from, 0) : Math.min(from, str.length());

        final double rawTo = args.size() > 1 ? scope.applyVisitor((EvaluatedValue) args.get(1)).asDouble() : str.length();
        double to = ValueOps.toInteger(rawTo);
        to = to < 0 ? Math.max(str.length() + to, 0) : Math.min(to, str.length());

        // A start after the end gives length 0 and an empty string, not an exception; for example,
        // from 4 to 1 yields "".
        final int length = Math.max(0, (int) to - (int) from);
        return new StringValue(str.substring((int) from, (int) from + length));
      }
      case 9: {
        ValueOps.checkMaxArgs(StringTable.Decoder.decode(""), 2, args);
        final String str = value;
        // An empty receiver gives a one-element array holding itself, whatever arguments were
        // passed.
        if (str.length() == 0) {
          return new ArrayValue(Arrays.asList(this));
        }
        final List<EvaluatedValue> result = new ArrayList<>();
        if (args.isEmpty()) {
          result.add(this);
        } else {
          final String separator = scope.applyVisitor((EvaluatedValue) args.get(0)).asString();
          // Without a limit the cap is Integer.MAX_VALUE. A given limit is wrapped to an unsigned
          // 32-bit count, so -1 becomes 4294967295.
          final long limit = args.size() > 1 ? ValueOps.toUint32(scope.applyVisitor((EvaluatedValue) args.get(1)).asDouble()) : Integer.MAX_VALUE;
          if (limit == 0) {
            return new ArrayValue();
          }
          // The separator is quoted so it matches literally. split gets one slot more than the
          // limit so the check below can tell whether text remained past it.
          final String[] tokens = str.split(Pattern.quote(separator), (int) limit + 1);
          int tokensCount = tokens.length;
          int startIdx = 0;
          // Splitting on an empty pattern can yield empty tokens at either end; they are skipped
          // so only the single characters remain.
          if (separator.isEmpty() && tokensCount > 0) {
            if (tokens[0].isEmpty()) {
              startIdx = 1;
            }
            if (tokens[tokensCount - 1].isEmpty()) {
              tokensCount -= 1;
            }
          }
          // When split filled all limit+1 slots, the last slot holds the unsplit remainder and is
          // dropped. For example, "a,b,c" with "," and limit 2 gives ["a","b"].
          if (tokens.length > limit) {
            tokensCount -= 1;
          }
          for (int i = startIdx; i < tokensCount; i++) {
            result.add(new StringValue(tokens[i]));
          }
        }
        return new ArrayValue(result);
      }
      case 10: {
        ValueOps.checkMaxArgs(StringTable.Decoder.decode(""), 2, args);
        final String str = value;
        int from = args.isEmpty() ? 0 : (int) ValueOps.toInteger(scope.applyVisitor((EvaluatedValue) args.get(0)).asDouble());
        int to = args.size() > 1 ? (int) ValueOps.toInteger(scope.applyVisitor((EvaluatedValue) args.get(1)).asDouble()) : str.length();
        // Both bounds are clamped to 0..length and then taken in ascending order, so negatives act
        // as 0 and swapped bounds still work. For "hello", (4, 1) gives "ell".
        to = Math.min(Math.max(to, 0), str.length());
        from = Math.min(Math.max(from, 0), str.length());
        return new StringValue(str.substring(Math.min(from, to), Math.max(to, from)));
      }
      case 11: {
        ValueOps.checkArgCount(StringTable.Decoder.decode(""), 0, args);
        // toUpperCase without a locale follows the JVM default locale, so results can vary by
        // environment; cases 13 and 15 pin Locale.ENGLISH instead.
        return new StringValue(value.toUpperCase());
      }
      case 12: {
        ValueOps.checkArgCount(StringTable.Decoder.decode(""), 0, args);
        return new StringValue(value.toLowerCase());
      }
      case 13: {
        ValueOps.checkArgCount(StringTable.Decoder.decode(""), 0, args);
        return new StringValue(value.toLowerCase(Locale.ENGLISH));
      }
      case 14: {
        ValueOps.checkArgCount(StringTable.Decoder.decode(""), 0, args);
        // This case only checks that no arguments were passed; the break leads to returning this
        // unchanged.
        break;
      }
      case 15: {
        ValueOps.checkArgCount(StringTable.Decoder.decode(""), 0, args);
        return new StringValue(value.toUpperCase(Locale.ENGLISH));
      }
      case 16: {
        ValueOps.checkArgCount(StringTable.Decoder.decode(""), 0, args);
        // trim removes leading and trailing characters at or below U+0020, not every Unicode
        // whitespace character.
        return new StringValue(value.trim());
      }
      default:
        // Reached when a name passed the first check but no case claims its index.
        throw new IllegalArgumentException(StringTable.Decoder.decode(""));
    }
    return this;
  }
}
