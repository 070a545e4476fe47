/*
 * Implements array methods for an expression evaluator, alongside unrelated static helpers.
 * invokeArrayFunction turns a method name into an operation number and runs that operation on an
 * ArrayValue. Each argument is evaluated through the scope's applyVisitor before use, and
 * callback-driven operations go through filterArray or reduceRange. Some operations change the
 * receiver in place (removing from either end, appending, prepending, reversing, sorting,
 * splicing), while others build a new ArrayValue. The remaining helpers do bit stuffing,
 * error-correction word encoding and ring drawing for barcode symbols, plus small runtime
 * utilities for null checks, suppressed exceptions, closing resources, singleton maps and hash
 * capacity.
 */
package formula.builtins;

import Flags.Checks;

import app.analytics.ArrayValue;
import app.analytics.ComparatorAdapter;
import app.analytics.EmptyValue;
import app.analytics.EvaluatedValue;
import app.analytics.FunctionValue;
import app.analytics.FunctionValue2;
import app.analytics.NamedValue;
import app.analytics.NumberValue;
import app.analytics.Scope2;
import app.analytics.StringValue;
import app.analytics.UndefinedValue;
import app.analytics.ValueOps;

import app.analytics2.FlagResolver;
import app.analytics2.SettingsRegistry;
import app.analytics2.ValueSupplier;

import app.datamatrix.BarcodeHelper;

import app.image.BitArray;
import app.image.BitMatrix;

import com.google.android.gms.internal.measurement.FMa8j_2;

import common.Loggable;

import ecc.ErrorCorrectionEncoder;
import ecc.GaloisField;

import platform.Platform;
import platform.ReflectiveMethods;

import ranges.Progression;
import ranges.Range;

import text.StringBuilders;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import kotlin.Pair;
import kotlin.collections.builders.MapBuilder;

/**
 * Besides the static helpers, the class has two instance members, newTreeMap and zza, which
 * implement ValueSupplier; INSTANCE is a shared object for callers that need those through an
 * instance.
 */
public class ArrayFunctions implements ValueSupplier, Loggable {

    /**
     * Zero-length int array shared by reference; since it has no elements, sharing it never
     * exposes data to change.
     */
    public static final int[] EMPTY_INTS = {};

    public static final ArrayFunctions INSTANCE = new ArrayFunctions();

    public static StringBuilder newStringBuilder(String prxKey) {
        return StringBuilders.create(prxKey);
    }

    // Folds the array with the callback, left to right when forward is true, else right to left.
    public static EvaluatedValue reduceRange(ArrayValue array, Scope2 scope, List<EvaluatedValue> arguments, boolean forward) {
        // Accepts one or two arguments: the callback, then an optional starting accumulator.
        ValueOps.checkMinArgs(BarcodeHelper.decode(""), 1, arguments);
        ValueOps.checkMaxArgs(BarcodeHelper.decode(""), 2, arguments);

        // The callback is evaluated and checked first, so a bad callback is rejected before any
        // element is read.
        EvaluatedValue first = scope.applyVisitor(arguments.get(0));
        if (!(first instanceof FunctionValue)) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }

        // With an explicit start value, a NamedValue is refused. Without one, an empty array has
        // nothing to seed the fold and throws IllegalStateException.
        EvaluatedValue base = null;
        if (arguments.size() == 2) {
            base = scope.applyVisitor(arguments.get(1));
            if (base instanceof NamedValue) {
                throw new IllegalArgumentException(BarcodeHelper.decode(""));
            }
        } else if (array.size() == 0) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }

        FunctionValue fn = (FunctionValue) first;
        int len = array.size();
        // For len 4, forward gives begin 0, end 3, step 1, and backward gives begin 3, end 0, step
        // -1.
        int begin = forward ? 0 : len - 1;
        int end = forward ? len - 1 : 0;
        int step = true == forward ? 1 : -1;
        // Without a start value, the element at begin seeds the accumulator and begin moves one
        // step, so the callback runs at most len-1 times. For example, [1,2,3] forward starts with
        // base 1 and calls the callback for i = 1 and 2.
        if (base == null) {
            base = array.getAt(begin);
            begin += step;
        }

        // (i - end) * step <= 0 means i <= end going forward and i >= end going backward. For a
        // one-element array with no seed, begin has already passed end, the body never runs, and
        // the seed is returned as is.
        for (int i = begin; (i - end) * step <= 0; i += step) {
            // Indexes without an entry are skipped, so holes never reach the callback and leave
            // the accumulator unchanged.
            if (array.hasIndex(i)) {
                // The callback receives the accumulator, the element, the index as a NumberValue
                // and the whole array, in that order; its result becomes the next accumulator.
                base = fn.invoke(scope, Arrays.asList(new EvaluatedValue[]{
                        base,
                        array.getAt(i),
                        new NumberValue((double) i),
                        array}));
                // A NamedValue result aborts the fold with IllegalStateException, even partway
                // through.
                if (base instanceof NamedValue) {
                    throw new IllegalStateException(BarcodeHelper.decode(""));
                }
            }
        }
        return base;
    }

    // Calls fn on every present element; stops when the result equals shortCircuitValue and keeps the
    // results that equal keepValue (all results when keepValue is null), under their original index.
    public static ArrayValue filterArray(ArrayValue first, Scope2 scope, FunctionValue fn, Boolean shortCircuitValue, Boolean keepValue) {
        // The result keeps each element's source index, so it has holes wherever an element was
        // skipped or its result was not kept.
        ArrayValue ret = new ArrayValue();
        for (Iterator<Integer> iter = first.indexIterator(); iter.hasNext(); ) {
            int i = iter.next();
            // The callback receives the array itself, so the entry is tested again before each
            // call instead of trusting the iterator alone.
            if (first.hasIndex(i)) {
                EvaluatedValue res = fn.invoke(scope, Arrays.asList(new EvaluatedValue[]{first.getAt(i), new NumberValue((double) i), first}));
                // zzg() is compared with the Boolean arguments using equals, so a null
                // shortCircuitValue never matches and the loop runs to the end. Called with FALSE
                // and TRUE, the first false result returns only what was kept before it.
                if (res.zzg().equals(shortCircuitValue)) {
                    return ret;
                } else if (keepValue == null || res.zzg().equals(keepValue)) {
                    ret.setAt(i, res);
                }
            }
        }
        return ret;
    }

    /**
     * Returns a progression with the same first and last, a step of size sign, and the direction
     * of the old step kept. For example, step -3 with sign 2 gives step -2, and step 5 with sign 2
     * gives step 2.
     */
    public static final Progression negateSign(Progression progression, int sign) {
        Checks.checkParameterNotNull(progression, BarcodeHelper.decode(""));
        Integer boxedSign = sign;
        Checks.checkParameterNotNull(boxedSign, BarcodeHelper.decode(""));
        // A sign of zero or less throws IllegalArgumentException, with the value appended to the
        // message.
        if (!(sign > 0)) {
            throw new IllegalArgumentException(BarcodeHelper.decode("") + boxedSign + "");
        } else {
            return new Progression(progression.first, progression.last, progression.step > 0 ? sign : -sign);
        }
    }

    // Range from first up to, but not including, last.
    public static final Range rangeOf(int first, int last) {
        // Computing last - 1 would wrap around for Integer.MIN_VALUE, so that case returns
        // Range.EMPTY instead. Otherwise, rangeOf(2, 5) covers 2 through 4.
        if (last <= Integer.MIN_VALUE) {
            Range.Companion companion = Range.COMPANION;
            return Range.EMPTY;
        }
        return new Range(first, last - 1);
    }

    /**
     * Each call returns a new, empty TreeMap that orders keys by their natural ordering.
     */
    @Override
    public Object newTreeMap() {
        return new TreeMap<>();
    }

    // Sets the square rings around the center every two modules, then the orientation marks in the corners.
    public static void fillDiamond(BitMatrix image, int left, int top) {
        // The ring radius r takes the values 0, 2, 4 and so on below top, and each ring is the
        // square border from left-r to left+r. For example, left 7 and top 5 draw rings of radius
        // 0, 2 and 4 around 7.
        for (int protectNameIndex = 0; protectNameIndex < top; protectNameIndex += 2) {
            int maskMaxHeight = left - protectNameIndex;
            int maskMaxWidth = left + protectNameIndex;
            // Each pass sets one module on each of the four sides, so one run of this loop draws
            // the complete square for the current radius.
            for (int symbolImageWidth = maskMaxHeight; symbolImageWidth <= maskMaxWidth; symbolImageWidth++) {
                image.set(symbolImageWidth, maskMaxHeight);
                image.set(symbolImageWidth, maskMaxWidth);
                image.set(maskMaxHeight, symbolImageWidth);
                image.set(maskMaxWidth, symbolImageWidth);
            }
        }
        // left - top is the low edge just outside the last ring. With left 7 and top 5 it is 2,
        // and the marks go at (2,2), (3,2) and (2,3), in the argument order used by set.
        int symbolImageBottom = left - top;
        image.set(symbolImageBottom, symbolImageBottom);
        image.set(symbolImageBottom + 1, symbolImageBottom);
        image.set(symbolImageBottom, symbolImageBottom + 1);
        // left + top is the high edge. With the same numbers it is 12, giving (12,2), (12,3) and
        // (12,11).
        int symbolImageRight = left + top;
        image.set(symbolImageRight, symbolImageBottom);
        image.set(symbolImageRight, symbolImageBottom + 1);
        image.set(symbolImageRight, symbolImageRight - 1);
    }

    /**
     * Attaches exception to th as suppressed through a method obtained by reflection. Nothing
     * happens when both are the same object or when ReflectiveMethods holds no method.
     */
    public static final void addSuppressed(Throwable th, Throwable exception) {
        try {
            Checks.checkParameterNotNull(th, BarcodeHelper.decode(""));
            Checks.checkParameterNotNull(exception, BarcodeHelper.decode(""));
            // The identity test keeps a throwable from being added as suppressed to itself.
            if (th != exception) {
                Objects.requireNonNull(Platform.INSTANCE);
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                Method m = ReflectiveMethods.AddSuppressed.method;
                if (m != null) {
                    m.invoke(th, exception);
                }
            }
        } catch (Throwable thrown) {
            // Whatever was caught, including failures of the reflective call, is thrown again
            // through rethrowUnchecked without being wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Splits the bits into words of minPrimValue bits; words whose upper bits are all equal get their
    // lowest bit forced to the opposite value and the displaced bit starts the next word.
    public static BitArray packBits(BitArray bits, int minPrimValue) {

        BitArray bitArray = new BitArray();
        int size = bits.size;
        // The two steps build the word mask with its low bit cleared. For minPrimValue 6, (1 << 6)
        // - 1 is 63, and subtracting 1 gives 62, binary 111110.
        int eccFlag = (1 << minPrimValue) - 1;
        eccFlag = eccFlag - 1;

        int dataCapacity = size;
        int bitPos = 0;
        // dataCapacity stays equal to the input size. bitPos moves forward by minPrimValue for
        // each word, but one less after a stuffed word.
        while (dataCapacity > bitPos) {
            int fillCodeCapacity = 0;
            // Builds the word most significant bit first: input bit bitPos + k goes to position
            // minPrimValue - k - 1.
            for (int k = 0; k < minPrimValue; k++) {
                if (dataCapacity > bitPos + k) {
                    if (bits.get(bitPos + k)) {
                        fillCodeCapacity |= 1 << (minPrimValue - k - 1);
                    }
                } else {
                    // No more bits available so pad with one
                    fillCodeCapacity |= 1 << (minPrimValue - k - 1);
                }
            }
            // code keeps only the upper bits of the word. With 4-bit words, the window 1111 gives
            // code 1110, which equals the mask, so 1110 is written and the fourth 1 is read again
            // as the first bit of the next word.
            int code = fillCodeCapacity & eccFlag;
            if (code == eccFlag) {
                // Upper bits all set: emit them with a cleared low bit and step back by one
                bitArray.appendBits(code, minPrimValue);
                // Stepping back one makes the bit left out of this word the first bit read for the
                // next word, so no input bit is lost.
                bitPos--;
            } else if (code == 0) {
                // Upper bits all clear: set the low bit and step back by one
                fillCodeCapacity = fillCodeCapacity | 1;
                // A window of 0000 with 4-bit words is written as 0001, and its last input bit is
                // read again next.
                bitArray.appendBits(fillCodeCapacity, minPrimValue);
                bitPos--;
            } else {
                // When the upper bits are mixed, the whole window, low bit included, is written
                // unchanged and no bit is read again.
                bitArray.appendBits(fillCodeCapacity, minPrimValue);
            }
            bitPos += minPrimValue;
        }

        return bitArray;
    }

    // Looks the function name up by hash first, then by the exact string, and runs it on the array.
    public static EvaluatedValue invokeArrayFunction(String prxKey, ArrayValue array, Scope2 scope2, List<EvaluatedValue> list) {
        int function;
        // The hash only narrows the choice and equals confirms the exact name, so a different
        // string with the same hash gets -1.
        switch (prxKey.hashCode()) {
            case -1776922004:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 18 : -1;
                break;
            case -1354795244:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 0 : -1;
                break;
            case -1274492040:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 2 : -1;
                break;
            case -934873754:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 10 : -1;
                break;
            case -895859076:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 17 : -1;
                break;
            case -678635926:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 3 : -1;
                break;
            case -467511597:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 6 : -1;
                break;
            case -277637751:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 19 : -1;
                break;
            case 107868:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 7 : -1;
                break;
            case 111185:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 8 : -1;
                break;
            case 3267882:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 5 : -1;
                break;
            case 3452698:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 9 : -1;
                break;
            case 3536116:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 15 : -1;
                break;
            case 3536286:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 16 : -1;
                break;
            case 96891675:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 1 : -1;
                break;
            case 109407362:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 13 : -1;
                break;
            case 109526418:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 14 : -1;
                break;
            case 965561430:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 11 : -1;
                break;
            case 1099846370:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 12 : -1;
                break;
            case 1943291465:
                function = prxKey.equals(BarcodeHelper.decode("")) ? 4 : -1;
                break;
            default:
                function = -1;
                break;
        }
        EvaluatedValue next;
        switch (function) {
            // Starts from the ArrayValue that zzd() returns for the receiver and appends each
            // evaluated argument. Array arguments are copied entry by entry at their index plus
            // the current size, and other values are added as a single element. For example, [1,2]
            // with the arguments [3,4] and 5 uses offsets 2 and 4, giving 1,2,3,4,5.
            case 0: {
                EvaluatedValue result = array.zzd();
                if (!list.isEmpty()) {
                    for (EvaluatedValue arg : list) {
                        EvaluatedValue next2 = scope2.applyVisitor(arg);
                        // A NamedValue argument stops the whole operation with
                        // IllegalStateException.
                        if (next2 instanceof NamedValue) {
                            throw new IllegalStateException(BarcodeHelper.decode(""));
                        }
                        ArrayValue resArray = (ArrayValue) result;
                        int offset = resArray.size();
                        if (next2 instanceof ArrayValue) {
                            ArrayValue nextArr = (ArrayValue) next2;
                            for (Iterator<Integer> iter = nextArr.indexIterator(); iter.hasNext(); ) {
                                int index = iter.next();
                                resArray.setAt(index + offset, nextArr.getAt(index));
                            }
                        } else {
                            resArray.setAt(offset, next2);
                        }
                    }
                }
                return result;
            }
            // Returns true only when no present element's callback returns false. filterArray
            // stops at the first false and keeps the true results, so the kept count matches
            // size() only when none failed. An empty array is true without calling the callback.
            case 1: {
                ValueOps.checkArgCount(BarcodeHelper.decode(""), 1, list);
                next = scope2.applyVisitor(list.get(0));
                // This operation requires a FunctionValue2, while the fold and the any-match test
                // accept any FunctionValue.
                if (!(next instanceof FunctionValue2)) {
                    throw new IllegalArgumentException(BarcodeHelper.decode(""));
                }
                if (array.size() == 0) {
                    return EvaluatedValue.TRUE_VALUE;
                }
                return filterArray(array, scope2, (FunctionValue2) next, Boolean.FALSE, Boolean.TRUE).size() == array.size() ? EvaluatedValue.TRUE_VALUE : EvaluatedValue.FALSE_VALUE;
            }
            // Keeps the elements whose callback returned true. filterArray gives the true results
            // under their original indices, and each index picks the element from the zzd()
            // result, appended without holes. For example, [5,8,9] with an even test keeps index 1
            // and returns [8].
            case 2: {
                ValueOps.checkArgCount(BarcodeHelper.decode(""), 1, list);
                next = scope2.applyVisitor(list.get(0));
                if (!(next instanceof FunctionValue2)) {
                    throw new IllegalArgumentException(BarcodeHelper.decode(""));
                }
                ArrayValue ret;
                if (array.indexed.size() == 0) {
                    ret = new ArrayValue();
                } else {
                    EvaluatedValue snapshot = array.zzd();
                    ArrayValue kept = filterArray(array, scope2, (FunctionValue2) next, null, Boolean.TRUE);
                    ret = new ArrayValue();
                    for (Iterator<Integer> iter = kept.indexIterator(); iter.hasNext(); ) {
                        int index = iter.next();
                        EvaluatedValue o = ((ArrayValue) snapshot).getAt(index);
                        ret.setAt(ret.size(), o);
                    }
                }
                return ret;
            }
            // Calls the callback on each present element only for its effects, throws the results
            // away, and always returns UNDEFINED.
            case 3: {
                ValueOps.checkArgCount(BarcodeHelper.decode(""), 1, list);
                next = scope2.applyVisitor(list.get(0));
                if (!(next instanceof FunctionValue2)) {
                    throw new IllegalArgumentException(BarcodeHelper.decode(""));
                }
                if (array.indexed.size() == 0) {
                    return EvaluatedValue.UNDEFINED;
                } else {
                    filterArray(array, scope2, (FunctionValue2) next, null, null);
                    return EvaluatedValue.UNDEFINED;
                }
            }
            // Searches forward by strict equality from an optional start index; with no first
            // argument it searches for UNDEFINED.
            case 4: {
                ValueOps.checkMaxArgs(BarcodeHelper.decode(""), 2, list);
                EvaluatedValue itemAtIndex0 = EvaluatedValue.UNDEFINED;
                if (!list.isEmpty()) {
                    itemAtIndex0 = scope2.applyVisitor(list.get(0));
                }
                double bound;
                if (list.size() > 1) {
                    bound = ValueOps.toInteger(scope2.applyVisitor(list.get(1)).zzh());
                    // A start at or past the size returns -1 at once. A negative start counts from
                    // the end, so size 5 with -2 starts at 3. A start still below zero after that,
                    // such as -9, leaves the whole array searched.
                    if (bound >= array.size()) {
                        return new NumberValue(-1D);
                    }
                    if (bound < 0) {
                        bound += (double) array.size();
                    }
                } else {
                    bound = 0.0;
                }
                for (Iterator<Integer> iter = array.indexIterator(); iter.hasNext(); ) {
                    int i = iter.next();
                    if (!(i < bound) && ValueOps.strictEquals(array.getAt(i), itemAtIndex0)) {
                        return new NumberValue((double) i);
                    }
                }
                return new NumberValue(-1D);
            }
            // Joins the elements into one string, and an empty array gives EMPTY_STRING before the
            // argument is evaluated.
            case 5: {
                ValueOps.checkMaxArgs(BarcodeHelper.decode(""), 1, list);
                if (array.size() == 0) {
                    return EvaluatedValue.EMPTY_STRING;
                }
                String delim;
                if (!list.isEmpty()) {
                    EvaluatedValue realDelim = scope2.applyVisitor(list.get(0));
                    // An UndefinedValue or EmptyValue argument joins with no separator, any other
                    // value uses its zzi() string, and no argument uses a fixed default separator.
                    if ((realDelim instanceof UndefinedValue) || (realDelim instanceof EmptyValue)) {
                        delim = "";
                    } else {
                        delim = realDelim.zzi();
                    }
                } else {
                    delim = BarcodeHelper.decode("");
                }
                return new StringValue(array.join(delim));
            }
            // Searches backward by strict equality from an optional start index, skipping holes.
            case 6: {
                ValueOps.checkMaxArgs(BarcodeHelper.decode(""), 2, list);
                EvaluatedValue itemAtIndex0_2 = EvaluatedValue.UNDEFINED;
                if (!list.isEmpty()) {
                    itemAtIndex0_2 = scope2.applyVisitor(list.get(0));
                }
                double startBound = array.size() - 1;
                if (list.size() > 1) {
                    EvaluatedValue second = scope2.applyVisitor(list.get(1));
                    // A start that is NaN counts as size-1, and a negative start adds the size, so
                    // size 5 with -2 starts at 3. A start that is still negative returns -1 before
                    // any comparison.
                    startBound = Double.isNaN(second.zzh()) ? array.size() - 1 : ValueOps.toInteger(second.zzh());
                    if (startBound < 0) {
                        startBound += array.size();
                    }
                }
                if (startBound < 0) {
                    return new NumberValue(-1D);
                }

                // The start is capped at size, and since that index has no entry the scan
                // effectively begins at size-1.
                int highestKey = (int) Math.min(array.size(), startBound);
                for (int i = highestKey; i >= 0; i--) {
                    if (array.hasIndex(i)) {
                        if (ValueOps.strictEquals(array.getAt(i), itemAtIndex0_2)) {
                            return new NumberValue((double) i);
                        }
                    }
                }
                return new NumberValue(-1D);
            }
            // Builds a new array of callback results at the same indices as their elements; holes
            // stay holes, and an empty array gives a new empty ArrayValue.
            case 7: {
                ValueOps.checkArgCount(BarcodeHelper.decode(""), 1, list);
                next = scope2.applyVisitor(list.get(0));
                if (!(next instanceof FunctionValue2)) {
                    throw new IllegalArgumentException(BarcodeHelper.decode(""));
                }
                if (array.size() == 0) {
                    return new ArrayValue();
                }
                return filterArray(array, scope2, (FunctionValue2) next, null, null);
            }
            // Takes no arguments, then removes and returns the element at size-1; an empty array
            // returns UNDEFINED and stays unchanged.
            case 8: {
                ValueOps.checkArgCount(BarcodeHelper.decode(""), 0, list);
                int arrayOriginalSize = array.size();
                if (arrayOriginalSize == 0) {
                    return EvaluatedValue.UNDEFINED;
                } else {
                    EvaluatedValue lastValue = array.getAt(arrayOriginalSize - 1);
                    array.removeAt(arrayOriginalSize - 1);
                    return lastValue;
                }
            }
            // Appends each evaluated argument at index size() in turn, so later arguments land
            // after earlier ones, and returns the new size as a NumberValue.
            case 9: {
                if (!list.isEmpty()) {
                    for (EvaluatedValue arg : list) {
                        EvaluatedValue value = scope2.applyVisitor(arg);
                        array.setAt(array.size(), value);
                    }
                }
                return new NumberValue((double) array.size());
            }
            // The two fold directions share reduceRange and differ only in the forward flag.
            case 10:
                return reduceRange(array, scope2, list, true);
            case 11:
                return reduceRange(array, scope2, list, false);
            // Reverses in place by swapping index i with len-1-i over the first half; for [a,b,c]
            // only i = 0 runs, giving [c,b,a] with b unmoved.
            case 12: {
                ValueOps.checkArgCount(BarcodeHelper.decode(""), 0, list);
                int len = array.size();
                if (len == 0) {
                    return array;
                }

                for (int i = 0; i < len / 2; i++) {
                    int swapX = i;
                    // When slot i is a hole, that pair is left as it is. When only the mirror slot
                    // is a hole, slot i is set to null and its element moves to the mirror.
                    if (array.hasIndex(i)) {
                        EvaluatedValue temp = array.getAt(swapX);
                        array.setAt(i, null);
                        int swapY = len - 1 - i;
                        if (array.hasIndex(swapY)) {
                            array.setAt(swapX, array.getAt(swapY));
                        }
                        array.setAt(swapY, temp);
                    }
                }
                return array;
            }
            // Takes no arguments, then removes and returns the element at index 0 through
            // removeAt; an empty array returns UNDEFINED.
            case 13: {
                ValueOps.checkArgCount(BarcodeHelper.decode(""), 0, list);
                if (array.size() == 0) {
                    return EvaluatedValue.UNDEFINED;
                } else {
                    EvaluatedValue firstValue = array.getAt(0);
                    array.removeAt(0);
                    return firstValue;
                }
            }
            // No argument returns the receiver's zzd() result. Otherwise, the elements from start
            // up to but not including end are copied, without holes, into a new array.
            case 14: {
                ValueOps.checkMaxArgs(BarcodeHelper.decode(""), 2, list);
                if (list.isEmpty()) {
                    return array.zzd();
                }
                double start, end;
                EvaluatedValue first1 = scope2.applyVisitor(list.get(0));
                end = array.size();
                start = ValueOps.toInteger(first1.zzh());
                // A negative start adds the size and is floored at 0, and a start above the size
                // is capped at the size. end defaults to the size and is clamped the same way. For
                // example, size 5 with (1, -1) gives start 1 and end 4, copying indices 1 to 3;
                // start at or past end gives an empty array.
                if (start < 0) {
                    start = Math.max(start + end, 0D);
                } else {
                    start = Math.min(start, end);
                }
                if (list.size() == 2) {
                    EvaluatedValue second = scope2.applyVisitor(list.get(1));
                    end = ValueOps.toInteger(second.zzh());
                    if (end < 0) {
                        end = Math.max(end + array.size(), 0D);
                    } else {
                        end = Math.min(end, array.size());
                    }
                }
                ArrayValue output = new ArrayValue();
                for (int i = (int) start; i < end; i++) {
                    EvaluatedValue item = array.getAt(i);
                    output.setAt(output.size(), item);
                }
                return output;
            }
            // Returns true at the first present element whose callback result zzg() is true. It
            // returns false when none match or the array is empty.
            case 15: {
                ValueOps.checkArgCount(BarcodeHelper.decode(""), 1, list);
                next = scope2.applyVisitor(list.get(0));
                if (!(next instanceof FunctionValue)) {
                    throw new IllegalArgumentException(BarcodeHelper.decode(""));
                }
                if (array.size() == 0) {
                    return EvaluatedValue.FALSE_VALUE;
                } else {
                    FunctionValue fn2 = (FunctionValue) next;
                    for (Iterator<Integer> iter = array.indexIterator(); iter.hasNext(); ) {
                        int i = iter.next();
                        if (!array.hasIndex(i)) {
                            continue;
                        }
                        if (fn2.invoke(scope2, Arrays.asList(new EvaluatedValue[]{
                                array.getAt(i),
                                new NumberValue((double) i),
                                array})).zzg()) {
                            return EvaluatedValue.TRUE_VALUE;
                        }
                    }
                    return EvaluatedValue.FALSE_VALUE;
                }
            }
            // Sorts in place: the elements are copied to a list, sorted by Collections.sort (a
            // stable sort) with a ComparatorAdapter, and written back at 0, 1, 2 and so on after
            // indexed is cleared. The comparator is null when no argument is given.
            case 16: {
                ValueOps.checkMaxArgs(BarcodeHelper.decode(""), 1, list);
                FunctionValue comparator = null;
                // Arrays with fewer than two elements are returned before the argument is
                // evaluated, so a non-function argument is only rejected for longer arrays.
                if (array.size() < 2) {
                    return array;
                }
                List<EvaluatedValue> arrayList = array.toList();
                if (!list.isEmpty()) {
                    EvaluatedValue fn = scope2.applyVisitor(list.get(0));
                    if (!(fn instanceof FunctionValue)) {
                        throw new IllegalArgumentException(BarcodeHelper.decode(""));
                    }
                    comparator = (FunctionValue) fn;
                }
                Collections.sort(arrayList, new ComparatorAdapter(comparator, scope2));
                array.indexed.clear();
                int i = 0;
                for (EvaluatedValue listOperation : arrayList) {
                    array.setAt(i++, listOperation);
                }
                return array;
            }
            // With no arguments, returns a new empty array and leaves the receiver unchanged.
            case 17: {
                if (list.isEmpty()) {
                    return new ArrayValue();
                }
                EvaluatedValue resArr = scope2.applyVisitor(list.get(0));
                int start2 = (int) ValueOps.toInteger(resArr.zzh());
                // Start is clamped like the copy-range operation above: negative values add the
                // size and are floored at 0, and values above the size are capped at the size.
                if (start2 < 0) {
                    start2 = Math.max(0, array.size() + start2);
                } else if (start2 > array.size()) {
                    start2 = array.size();
                }
                int len2 = array.size();

                ArrayValue collectedValues = new ArrayValue();

                if (list.size() > 1) {
                    double temp = scope2.applyVisitor(list.get(1)).zzh().doubleValue();
                    // A negative count is treated as 0, so nothing is removed, but any insertions
                    // below still take place.
                    int cast = (int) ValueOps.toInteger(temp);
                    cast = Math.max(0, cast);
                    if (cast > 0) {
                        // Each pass reads and removes at the same index start2, and the number of
                        // passes is min(len2, start2 + count) - start2. For example, size 5, start
                        // 1 and count 2 give two removals, returned in order in collectedValues.
                        for (int i = start2; i < Math.min(len2, start2 + cast); i++) {
                            EvaluatedValue item = array.getAt(start2);
                            collectedValues.setAt(collectedValues.size(), item);
                            array.removeAt(start2);
                        }
                    }
                    // Arguments from the third one on are inserted at start2, start2 + 1 and so
                    // on. For example, with start 1, the third argument goes to 1 and the fourth
                    // to 2.
                    if (list.size() > 2) {
                        for (int i = 2; i < list.size(); i++) {
                            EvaluatedValue item = scope2.applyVisitor(list.get(i));

                            if (item instanceof NamedValue) {
                                throw new IllegalArgumentException(BarcodeHelper.decode(""));
                            }
                            int currentIndex = start2 + i - 2;
                            if (currentIndex < 0) {
                                throw new IllegalArgumentException(ServiceContext.format("", new StringBuilder(), currentIndex));
                            } else if (currentIndex >= array.size()) {
                                array.setAt(currentIndex, item);
                                continue;
                            }

                            // Shift the following elements up by one to make room
                            for (int index = (Integer) array.indexed.lastKey(); index >= currentIndex; index--) {
                                Integer key = index;
                                EvaluatedValue next5 = (EvaluatedValue) array.indexed.get(key);
                                if (next5 != null) {
                                    array.setAt(index + 1, next5);
                                    array.indexed.remove(key);
                                }
                            }
                            array.setAt(currentIndex, item);
                        }
                    }
                } else {
                    // With only a start argument, every slot from start to the old size is copied
                    // to the result and then set with null.
                    for (int i = start2; i < len2; i++) {
                        EvaluatedValue valueUnderBackCursor = array.getAt(i);
                        collectedValues.setAt(collectedValues.size(), valueUnderBackCursor);
                        array.setAt(i, null);
                    }
                }
                return collectedValues;
            }
            // Takes no arguments and joins with a fixed separator.
            case 18:
                ValueOps.checkArgCount(BarcodeHelper.decode(""), 0, list);
                return new StringValue(array.join(BarcodeHelper.decode("")));
            // Places the evaluated arguments at 0 to n-1 of a temporary array and copies the
            // existing entries after them at their index plus n, keeping holes. The receiver is
            // then cleared and refilled from the temporary array, so [a,b] with x and y becomes
            // x,y,a,b.
            case 19: {
                if (!list.isEmpty()) {
                    ArrayValue resArr = new ArrayValue();
                    for (EvaluatedValue arg : list) {
                        EvaluatedValue first = scope2.applyVisitor(arg);
                        if (first instanceof NamedValue) {
                            throw new IllegalStateException(BarcodeHelper.decode(""));
                        }
                        resArr.setAt(resArr.size(), first);
                    }
                    int offset = resArr.size();
                    for (Iterator<Integer> iter = array.indexIterator(); iter.hasNext(); ) {
                        Integer i = iter.next();
                        resArr.setAt(i.intValue() + offset, array.getAt(i));
                    }
                    array.indexed.clear();
                    for (Iterator<Integer> iter = resArr.indexIterator(); iter.hasNext(); ) {
                        Integer i = iter.next();
                        array.setAt(i, resArr.getAt(i));
                    }
                }
                // Returns the resulting size; with no arguments the array is left unchanged, but
                // its size is still returned.
                return new NumberValue((double) array.size());
            }
            // Reached only when the name matched none of the known names, and it throws
            // IllegalArgumentException.
            default:
                throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
    }

    @Override
    public Object zza() {
        FlagResolver resolver = SettingsRegistry.DEFAULT;
        return FMa8j_2.B.zza().zzj();
    }

    /**
     * Gives a capacity so that expectedSize entries stay under a 0.75 load factor. For example, 12
     * gives 12 / 0.75 + 1 = 17, values below 3 just add one (2 gives 3), negative values come back
     * unchanged, and 1073741824 and above return Integer.MAX_VALUE.
     */
    public static final int hashCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return ((int) ((float) expectedSize / 0.75f + 1.0f));
        }
        return Integer.MAX_VALUE;
    }

    // Calls a static (String, String) method found by reflection; empty on any failure.
    public static String lookupReflective(String value) {
        try {
            // The method is invoked with null as the target, so it has to be static, and value is
            // its first argument. Any exception, such as a missing class or method or a result
            // that is not a String, makes the whole call return the empty string.
            return (String) Class.forName(BarcodeHelper.decode(""))
                    .getMethod(BarcodeHelper.decode(""), String.class, String.class).invoke(null, value, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null-tolerant equality: the same reference, including both null, gives true; a null left
     * side against a non-null right side gives false; otherwise the left side's equals decides.
     */
    public static boolean equalsNullable(Object contentNode, Object otherNodeCase) {
        if (contentNode != otherNodeCase) {
            if (contentNode == null) {
                return false;
            }
            if (!contentNode.equals(otherNodeCase)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The cast means any Map that is not a MapBuilder fails with ClassCastException. G1F() is
     * called and PTlg4 set on the same builder object, which is returned rather than a copy.
     */
    public static final Map toReadOnlyMap(Map builderBuild) {
        BarcodeHelper.decode("");
        MapBuilder mapBuilder = (MapBuilder) builderBuild;
        mapBuilder.G1F();
        mapBuilder.PTlg4 = true;
        return mapBuilder;
    }

    /**
     * printStackTrace includes causes and suppressed exceptions. flush pushes anything the
     * PrintWriter buffered into the StringWriter before its text is read.
     */
    public static final String stackTraceToString(Throwable prxKey) {
        BarcodeHelper.decode("");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        prxKey.printStackTrace(pw);
        pw.flush();
        String sStackTrace = sw.toString();
        Checks.checkResultNotNull(sStackTrace, BarcodeHelper.decode(""));
        return sStackTrace;
    }

    /**
     * Returns an immutable singleton map holding the first entry in the map's iteration order; an
     * empty map makes next() throw NoSuchElementException.
     */
    public static final Map firstEntryMap(Map builderBuild) {
        Checks.checkParameterNotNull(builderBuild, BarcodeHelper.decode(""));
        Map.Entry firstEntry = (Map.Entry) builderBuild.entrySet().iterator().next();
        Map deserializeObject = Collections.singletonMap(firstEntry.getKey(), firstEntry.getValue());
        Checks.checkResultNotNull(deserializeObject, BarcodeHelper.decode(""));
        return deserializeObject;
    }

    /**
     * Follows the try-with-resources rule. A null resource is ignored. With no primary throwable,
     * a failure from close propagates; with one, the close failure is attached to it as suppressed
     * and not thrown.
     */
    public static final void closeResource(Closeable closeableEntry, Throwable throwable) {
        try {
            if (closeableEntry != null) {
                if (throwable == null) {
                    closeableEntry.close();
                } else {
                    try {
                        closeableEntry.close();
                    } catch (Throwable exception) {
                        addSuppressed(throwable, exception);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Exceptions from close, including checked ones, leave unwrapped through
            // rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns an immutable one-entry map from pair.A to pair.B.
     */
    public static final Map pairToMap(Pair pair) {
        Checks.checkParameterNotNull(pair, BarcodeHelper.decode(""));
        Map map = Collections.singletonMap(pair.A, pair.B);
        Checks.checkResultNotNull(map, BarcodeHelper.decode(""));
        return map;
    }

    // Packs the data into words of size bits and fills the remaining words up to adaptSize bits with check words.
    public static BitArray encodeBlocks(BitArray dataBits, int adaptSize, int size) {
        // Only whole data words are used, so input bits past the last multiple of size are
        // ignored.
        int nbDataBlocks = dataBits.size / size;
        GaloisField field;
        // Only word sizes 4, 6, 8, 10 and 12 have a Galois field; any other size throws, with the
        // size appended to the message.
        switch (size) {
            case 4:
                field = GaloisField.FIELD_4;
                break;
            case 6:
                field = GaloisField.FIELD_6;
                break;
            case 8:
                field = GaloisField.FIELD_8;
                break;
            case 10:
                field = GaloisField.FIELD_10;
                break;
            case 12:
                field = GaloisField.FIELD_12;
                break;
            default:
                throw new IllegalArgumentException(BarcodeHelper.decode("") + size);
        }
        ErrorCorrectionEncoder adapt = new ErrorCorrectionEncoder(field);
        // NW is the total word count. For example, adaptSize 104 with size 8 gives 13 words, and
        // with 40 data bits that means 5 data words and 8 check words.
        int NW = adaptSize / size;
        int[] toEncode = new int[NW];

        for (int i = 0; i < nbDataBlocks; i++) {
            int value = 0;
            for (int j = 0; j < size; j++) {
                // Packs each word most significant bit first: bit j of the word goes to position
                // size - j - 1.
                value |= dataBits.get(i * size + j) ? (1 << size - j - 1) : 0;
            }
            toEncode[i] = value;
        }

        // The check-word slots after the data words are still zero from allocation. encode gets
        // the array and the check-word count, and the array is written out as it stands
        // afterwards.
        adapt.encode(toEncode, NW - nbDataBlocks);

        // When adaptSize is not a multiple of size, the remainder becomes leading zero bits, so
        // the output is exactly adaptSize bits. For example, 106 with size 8 gives 2 zero bits
        // followed by 13 words.
        int startPad = adaptSize % size;
        BitArray messageBits = new BitArray();
        messageBits.appendBits(0, startPad);

        for (int i = 0; i < NW; i++) {
            messageBits.appendBits(toEncode[i], size);
        }
        return messageBits;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves as is, checked or not. The
        // RuntimeException return type lets callers write throw rethrowUnchecked(...), which ends
        // that code path in the caller.
        throw (T) thrown;
    }
}
