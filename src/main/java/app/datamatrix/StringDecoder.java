/*
 * Bundles static helpers with one instance that renders text as a Data Matrix barcode. The helpers
 * decode Base64-and-ciphered strings, blend ARGB colours in linear light, binary-search sorted
 * arrays, build lists, find cursor columns, format counts and gather lowercased text from Android
 * view trees. decode() feeds most error, log and format strings elsewhere in the class. encode()
 * runs a fixed pipeline: switch between the encoders in its array to produce codewords, pad them
 * to the symbol's capacity, add error correction, place the bits diagonally, add the finder and
 * timing borders, then scale onto a bitmap. The remaining overrides answer small callbacks from
 * the task, settings and name-lookup interfaces the class implements.
 */
package app.datamatrix;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.W_2;

import app.analytics2.FlagResolver;
import app.analytics2.NameResolver;
import app.analytics2.SettingsRegistry;
import app.analytics2.ValueSupplier;
import app.image.BitMatrix;
import app.messenger.ipc.RequestClient;

import arrays.ArrayAsList;
import arrays.ArrayFunctions;

import barcode.EncodeRequest;
import barcode.Writer2;

import cipher.StringCipher;

import codec.Latch;

import com.google.android.gms.internal.measurement.FMa8j_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import concurrent.Logs;
import concurrent.ScheduledTask;
import concurrent.TaskQueue;

import encoders.AsciiEncoder;

import encoding.Base256Encoder;
import encoding.BitMatrixPlacer;
import encoding.DataMatrixConstants;
import encoding.EccEncoder;
import encoding.EdifactEncoder;
import encoding.Encoder;
import encoding.EncoderContext;
import encoding.SymbolInfo;
import encoding.X12Encoder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;
import kotlin.text.Regex;

import mathutil.MathUtils;

import matrix.BitMatrix2D;

import safety.Guard;

import strings.StringMatcher;

import support.Loggable;

import PelbeVik.InputValidator;
import PelbeVik.ViewTreeWalker;

/**
 * Holds no instance state, so the shared constants below can be used from any thread; the
 * interface methods at the end are the only instance behaviour besides collectTexts.
 */
public class StringDecoder implements Writer2, SuccessContinuation, NameResolver, ValueSupplier, Loggable {
    public static final StringDecoder FIRST_INSTANCE = new StringDecoder();
    public static final InputValidator INPUT_VALIDATOR = new InputValidator();
    /**
     * containsAny passes this instance to Guard, and collectChildTexts recurses through it.
     */
    public static final StringDecoder INSTANCE = new StringDecoder();
    /**
     * Shared zero-length arrays that callers can reuse instead of allocating empty ones.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final long[] EMPTY_LONG_ARRAY = new long[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final StringDecoder THIRD_INSTANCE = new StringDecoder();
    public static final StringDecoder SECOND_INSTANCE = new StringDecoder();

    // Base64-decodes the value and deciphers its bytes in place.
    public static String decode(final String encoded) {
        try {
            // Flag 2 is Base64.NO_WRAP, and StringCipher.apply rewrites the decoded bytes before
            // they are read as UTF-8.
            final byte[] decode = Base64.decode(encoded, 2);
            StringCipher.apply(decode);
            return new String(decode, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            // The catch decodes the input again because the try block's array is out of scope
            // here; the text is then built with the platform default charset.
            final byte[] fallback = Base64.decode(encoded, 2);
            StringCipher.apply(fallback);
            return new String(fallback);
        }
    }

    /**
     * Builds a line of the queue name, a space, the formatted message, a decoded separator and the
     * task name, then logs it at FINE on the shared Logs logger.
     */
    public static final void logMessage(final ScheduledTask task, final TaskQueue queue, final String s) {
        final Logs.Companion companion = Logs.Companion;
        final Logger logger = Logs.logger;
        final String queueName = queue.name;
        final String pattern = decode("");
        final Object[] args = { s };
        // The argument array is copied before it goes to String.format, so the pattern receives s
        // as its single argument.
        final String format = String.format(pattern, Arrays.copyOf(args, args.length));
        Flags.Checks.requireNotNullValue(format, decode(""));
        final StringBuilder sb = new StringBuilder();
        sb.append(queueName);
        sb.append(" ");
        sb.append(format);
        sb.append(decode(""));
        sb.append(task.name);
        logger.fine(sb.toString());
    }

    /**
     * Converts a linear-light channel in 0..1 to sRGB: linear below the 0.0031308 knee, otherwise
     * the 1/2.4 power curve (0.4166...). For example, 0.5 becomes 0.7492 × 1.055 − 0.055, which is
     * about 0.735, and 0.001 becomes 0.01292.
     */
    public static float linearToSrgb(final float n) {
        if (n <= 0.0031308f) {
            return n * 12.92f;
        }
        return (float)(Math.pow(n, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
    }

    /**
     * Inverse of linearToSrgb: values up to 0.04045 are divided by 12.92, and larger ones go
     * through ((n + 0.055) / 1.055)^2.4. For example, 0.5 becomes about 0.214.
     */
    public static float srgbToLinear(final float n) {
        double pow;
        if (n <= 0.04045f) {
            pow = n / 12.92f;
        }
        else {
            pow = Math.pow((n + 0.055f) / 1.055f, 2.4000000953674316);
        }
        return (float)pow;
    }

    /**
     * Blends two ARGB colours by fraction. The colour channels are mixed in linear light, which
     * keeps midpoints from looking too dark, while alpha is mixed directly.
     */
    public static int blendColors(final float fraction, final int startColor, final int endColor) {
        // With equal colours the result is returned as is, which skips the conversions and any
        // float rounding drift.
        if (startColor == endColor) {
            return startColor;
        }
        // Each channel is taken from its byte (alpha 24, red 16, green 8, blue 0) and scaled to
        // 0..1.
        final float startAlpha = (startColor >> 24 & 0xFF) / 255.0f;
        final float startRed = srgbToLinear((startColor >> 16 & 0xFF) / 255.0f);
        final float startGreen = srgbToLinear((startColor >> 8 & 0xFF) / 255.0f);
        final float startBlue = srgbToLinear((startColor & 0xFF) / 255.0f);
        final float endRed = srgbToLinear((endColor >> 16 & 0xFF) / 255.0f);
        final float endGreen = srgbToLinear((endColor >> 8 & 0xFF) / 255.0f);
        final float endBlue = srgbToLinear((endColor & 0xFF) / 255.0f);
        // Each channel goes to MathUtils.interpolate with the end value, the start value, the
        // fraction and the start value again, in that order.
        final float alpha = MathUtils.interpolate((endColor >> 24 & 0xFF) / 255.0f, startAlpha, fraction, startAlpha);
        final float red = MathUtils.interpolate(endRed, startRed, fraction, startRed);
        final float green = MathUtils.interpolate(endGreen, startGreen, fraction, startGreen);
        final float blue = MathUtils.interpolate(endBlue, startBlue, fraction, startBlue);
        final float redOut = linearToSrgb(red) * 255.0f;
        final float greenOut = linearToSrgb(green) * 255.0f;
        final float blueOut = linearToSrgb(blue) * 255.0f;
        // Channels are rounded back to 0..255 and packed as ARGB; alpha is masked into the top
        // byte after the shift.
        return (Math.round(alpha * 255.0f) << 24 & 0xFF000000) | (Math.round(redOut) << 16 | (Math.round(greenOut) << 8 | Math.round(blueOut)));
    }

    /**
     * Searches only the first size elements, which must be sorted ascending. It returns the index
     * of a matching element, or ~insertionPoint when there is none. For [10,20,30] and key 25, low
     * ends at 2, so it returns ~2 = -3. With size 0 it returns -1. If the key occurs more than
     * once, any of its indices may be returned.
     */
    public static int binarySearch(final long[] array, final int size, final long key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift halves low+high as an unsigned value, so a sum past
            // Integer.MAX_VALUE still gives the correct midpoint.
            final int mid = low + high >>> 1;
            final long midValue = array[mid];
            if (midValue < key) {
                low = mid + 1;
            }
            else {
                if (midValue <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // The bitwise complement is always negative, so callers can tell a miss from a hit and
        // recover the insertion point with ~result.
        return ~low;
    }

    /**
     * Same contract as the long version for int arrays: a match index, or ~insertionPoint when the
     * key is absent from the first size elements.
     */
    public static int binarySearchInt(final int[] array, final int size, final int key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            final int mid = low + high >>> 1;
            final int midValue = array[mid];
            if (midValue < key) {
                low = mid + 1;
            }
            else {
                if (midValue <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Null-safe equality: two nulls are equal, and otherwise the first argument's equals decides.
     */
    public static boolean objectsEqual(final Object first, final Object second) {
        return first == second || first != null && first.equals(second);
    }

    /**
     * The argument must be a ListBuilder, or the cast throws ClassCastException. It is rejected
     * with IllegalStateException when LNgb1 is set; otherwise olw() is called, E is set to true
     * and the same object is returned.
     */
    public static final List build(final List list) {
        decode("");
        final ListBuilder builder = (ListBuilder)list;
        // A non-null LNgb1 stops the list from being finished a second time.
        if (builder.LNgb1 != null) {
            throw new IllegalStateException();
        }
        builder.olw();
        builder.E = true;
        return builder;
    }

    /**
     * Returns true as soon as any string in list matches any keyword under kotlin.text.A_2.uvzj8O
     * with its flag set to false. Both lists must be non-null. When Guard reports the class
     * disabled, it returns false without looking at the lists.
     */
    public static final boolean containsAny(List list, List keywords) {
        if (Guard.isDisabled(StringDecoder.class)) {
            return false;
        }
        try {
            Flags.Checks.requireNotNullParameter(list, decode(""));
            Flags.Checks.requireNotNullParameter(keywords, decode(""));
            for (final String next : (List<String>) list) {
                final StringDecoder instance = StringDecoder.INSTANCE;
                boolean matched = false;
                // The inner keyword scan has its own guard, so a throwable there only counts that
                // element as unmatched and the outer loop moves on.
                if (!Guard.isDisabled(instance)) {
                    try {
                        final Iterator iterator = keywords.iterator();
                        while (iterator.hasNext()) {
                            if (kotlin.text.A_2.uvzj8O(next, (String) iterator.next(), false)) {
                                matched = true;
                                break;
                            }
                        }
                    }
                    catch (final Throwable t) {
                        // Reported against INSTANCE rather than the class, so the outer try still
                        // runs the rest of the list.
                        Guard.handle(t, instance);
                    }
                }
                if (matched) {
                    return true;
                }
            }
            return false;
        }
        catch (final Throwable t) {
            Guard.handle(t, StringDecoder.class);
            return false;
        }
    }

    /**
     * Gathers descriptive strings for one view: the ViewTreeWalker description, the tag, the
     * content description and the entry part of its resource name. Strings that pass the length
     * filter are returned lowercased. It returns null when Guard disables the class or when
     * anything throws.
     */
    public static final List collectViewTexts(final View view) {
        if (Guard.isDisabled(StringDecoder.class)) {
            return null;
        }
        try {
            decode("");
            final ArrayList list = new ArrayList();
            final ViewTreeWalker walker = ViewTreeWalker.INSTANCE;
            list.add(ViewTreeWalker.describe(view));
            final Object tag = view.getTag();
            if (tag != null) {
                list.add(tag.toString());
            }
            final CharSequence contentDescription = view.getContentDescription();
            if (contentDescription != null) {
                list.add(contentDescription.toString());
            }
            // Views without an id (-1) are skipped, and ids with no resource entry throw
            // NotFoundException, which is ignored so the other strings are still returned.
            try {
                if (view.getId() != -1) {
                    final String resourceName = view.getResources().getResourceName(view.getId());
                    Flags.Checks.requireNotNullValue(resourceName, decode(""));
                    final String pattern = decode("");
                    final Object[] array = new Regex(pattern).G1F(resourceName).toArray(new String[0]);
                    if (array == null) {
                        throw new NullPointerException(decode(""));
                    }
                    final String[] parts = (String[]) array;
                    // The entry name is kept only when the decoded regex splits the resource name
                    // into exactly two parts; any other count adds nothing.
                    if (parts.length == 2) {
                        list.add(parts[1]);
                    }
                }
            }
            catch (final Resources.NotFoundException ex) {
                // the view has no resource name
            }
            // Keeps strings of 1 to 100 characters inclusive, unlike collectTexts, which drops a
            // text of exactly 100. toLowerCase() uses the default locale.
            final ArrayList result = new ArrayList();
            for (final String s : (ArrayList<String>) list) {
                if (s.length() > 0 && s.length() <= 100) {
                    final String lowerCase = s.toLowerCase();
                    Flags.Checks.requireNotNullValue(lowerCase, decode(""));
                    result.add(lowerCase);
                }
            }
            return result;
        }
        catch (final Throwable t) {
            Guard.handle(t, StringDecoder.class);
            return null;
        }
    }

    /**
     * Collects the text of every sibling of view by running collectTexts on each child of its
     * parent, skipping the view itself by identity. A view with no parent gives an empty list.
     */
    public static final List collectChildTexts(final View view) {
        if (Guard.isDisabled(StringDecoder.class)) {
            return null;
        }
        try {
            decode("");
            final ArrayList list = new ArrayList();
            final ViewTreeWalker walker = ViewTreeWalker.INSTANCE;
            final ViewGroup parent = ViewTreeWalker.getParentViewGroup(view);
            if (parent != null) {
                final Iterator<View> iterator = ViewTreeWalker.getChildren(parent).iterator();
                while (iterator.hasNext()) {
                    final View next = iterator.next();
                    // Reference comparison, so only the exact view passed in is skipped, even if a
                    // sibling compares equal.
                    if (view != next) {
                        list.addAll(StringDecoder.INSTANCE.collectTexts(next));
                    }
                }
            }
            return list;
        }
        catch (final Throwable t) {
            Guard.handle(t, StringDecoder.class);
            return null;
        }
    }

    /**
     * Finds a column index by trying s, then s in backticks, then, on older platforms, a suffix
     * match. When none matches it throws IllegalArgumentException with the list of column names.
     */
    public static final int columnIndexOf(final Cursor cursor, final String s) {
        Flags.Checks.requireNotNullParameter(cursor, decode(""));
        decode("");
        decode("");
        decode("");
        int columnIndex = cursor.getColumnIndex(s);
        lookup: {
            // getColumnIndex returns a negative value for a missing name, which is what moves the
            // lookup to each later step.
            if (columnIndex < 0) {
                final StringBuilder sb = new StringBuilder();
                sb.append('`');
                sb.append(s);
                sb.append('`');
                columnIndex = cursor.getColumnIndex(sb.toString());
                if (columnIndex < 0) {
                    // On API 25 and below also accept names that end with ".column" or ".column`"
                    if (Build.VERSION.SDK_INT <= 25 && s.length() != 0) {
                        final String[] columnNames = cursor.getColumnNames();
                        Flags.Checks.requireNotNullValue(columnNames, decode(""));
                        decode("");
                        decode("");
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append('.');
                        sb2.append(s);
                        final String dotted = sb2.toString();
                        final StringBuilder sb3 = new StringBuilder();
                        sb3.append('.');
                        sb3.append(s);
                        sb3.append('`');
                        final String dottedQuoted = sb3.toString();
                        // columnIndex counts the scanned columns, so the labeled break leaves it
                        // equal to the index of the first match.
                        columnIndex = 0;
                        for (final String columnName : columnNames) {
                            final int next = columnIndex + 1;
                            // Requires at least two characters more than s. For s = "id", the
                            // column "t.id" matches by ending with ".id", and "`t.id`" matches
                            // because it starts with a backtick and ends with ".id`".
                            if (columnName.length() >= s.length() + 2
                                    && (StringMatcher.endsWith(columnName, dotted)
                                    || columnName.charAt(0) == '`' && StringMatcher.endsWith(columnName, dottedQuoted))) {
                                break lookup;
                            }
                            columnIndex = next;
                        }
                    }
                    columnIndex = -1;
                }
            }
        }
        // Reached with a valid index after a match at any step; -1 means every step failed.
        if (columnIndex >= 0) {
            return columnIndex;
        }
        String columns;
        try {
            final String[] columnNames = cursor.getColumnNames();
            Flags.Checks.requireNotNullValue(columnNames, decode(""));
            columns = ArrayFunctions.joinToString(columnNames);
        }
        catch (final Exception ex) {
            columns = ErrorReporter.ErrorLogger.join("", "", "");
        }
        throw new IllegalArgumentException(MapKeyResolver.MessageFormatter.build("", new StringBuilder(), s, "", columns));
    }

    /**
     * Rounds n half away from zero to whole thousands, millions or billions, then adds a decoded
     * suffix and formats it with a decoded pattern. Integer division truncates, so 1499 gives
     * (1499+500)/1000 = 1 and 1500 gives 2, while -1500 gives (-1500-500)/1000 = -2.
     */
    public static final String formatCount(long n) {
        String s;
        // The 999500 thresholds move a value to the next unit when it would round up to 1000 of
        // the current one. So 999499 stays at 999 thousands, and 999500 becomes
        // (999500+500000)/1000000 = 1 million.
        if (n <= -999500000L) {
            s = (n - 500000000) / 1000000000 + decode("");
        }
        else if (n <= -999500L) {
            s = (n - 500000) / 1000000 + decode("");
        }
        else if (n <= 0L) {
            s = (n - 500) / 1000 + decode("");
        }
        else if (n < 999500L) {
            // n = 0 takes the branch above and gives (0-500)/1000 = 0.
            s = (n + 500) / 1000 + decode("");
        }
        else if (n < 999500000L) {
            s = (n + 500000) / 1000000 + decode("");
        }
        else {
            s = (n + 500000000) / 1000000000 + decode("");
        }
        final String pattern = decode("");
        final Object[] args = { s };
        final String format = String.format(pattern, Arrays.copyOf(args, args.length));
        Flags.Checks.requireNotNullValue(format, decode(""));
        return format;
    }

    /**
     * Returns a new mutable ArrayList of the arguments; the ArrayList constructor copies the
     * elements, so later writes to the array do not show. Behaves the same as mutableListOf.
     */
    public static final ArrayList arrayListOf(final Object... array) {
        Flags.Checks.requireNotNullParameter(array, decode(""));
        if (array.length == 0) {
            return new ArrayList();
        }
        return new ArrayList(new ArrayAsList(array, true));
    }

    /**
     * An empty argument array yields the shared EmptyList.INSTANCE; otherwise
     * ArrayFunctions.asList wraps the array.
     */
    public static final List listOfArgs(final Object... array) {
        Flags.Checks.requireNotNullParameter(array, decode(""));
        List result;
        if (array.length > 0) {
            result = ArrayFunctions.asList(array);
        }
        else {
            result = EmptyList.INSTANCE;
        }
        return result;
    }

    public static final List mutableListOf(final Object... array) {
        Flags.Checks.requireNotNullParameter(array, decode(""));
        if (array.length == 0) {
            return new ArrayList();
        }
        return new ArrayList(new ArrayAsList(array, true));
    }

    /**
     * Returns -1 for an empty list, so a loop from 0 up to this value inclusive runs no times.
     */
    public static final int lastIndex(final List list) {
        Flags.Checks.requireNotNullParameter(list, decode(""));
        return list.size() - 1;
    }

    /**
     * Rejects NaN with IllegalArgumentException. Other values follow Math.round: ties go toward
     * positive infinity (2.5 → 3, -2.5 → -2), and infinities clamp to the int range.
     */
    public static final int roundChecked(final float f) {
        if (!Float.isNaN(f)) {
            return Math.round(f);
        }
        throw new IllegalArgumentException(decode(""));
    }

    /**
     * Finds the smallest i from 4 to 31 with n·4 ≤ 2^i − 12 and returns (2^i − 12) / 4. For n = 5,
     * 20 first fits at 32 − 12, so it returns 5. For n = 6, 24 fits at 64 − 12 = 52, so it returns
     * 13. When nothing fits, it returns n·4/4.
     */
    public static int roundUpCapacity(final int n) {
        for (int needed = n * 4, i = 4; i < 32; ++i) {
            final int power = (1 << i);
            if (needed <= power - 12) {
                return (power - 12) / 4;
            }
        }
        return n * 4 / 4;
    }

    /**
     * Same rounding with 8-byte elements. For n = 3, 24 first fits at 64 − 12 = 52, so it returns
     * 52 / 8 = 6.
     */
    public static int roundUpCapacity8(final int n) {
        for (int needed = n * 8, i = 4; i < 32; ++i) {
            final int power = (1 << i);
            if (needed <= power - 12) {
                return (power - 12) / 8;
            }
        }
        return n * 8 / 8;
    }

    /**
     * Size 0 returns the shared EmptyList, size 1 a new immutable singleton of the element, and
     * any larger list is returned itself.
     */
    public static final List singletonOrEmpty(final List list) {
        decode("");
        final int size = list.size();
        if (size != 0) {
            List result;
            if (size != 1) {
                result = list;
            }
            else {
                result = toSingletonList(list.get(0));
            }
            return result;
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Always throws; it never returns normally.
     */
    public static final void throwArithmetic() {
        throw new ArithmeticException(decode(""));
    }

    /**
     * Maps 0..4 to 1..5, and every other input, negatives included, to 0. For example, 3 gives 4
     * and 7 gives 0.
     */
    public static int toCodeIndex(final int n) {
        int index;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != 4) {
                            index = 0;
                        }
                        else {
                            index = 5;
                        }
                    }
                    else {
                        index = 4;
                    }
                }
                else {
                    index = 3;
                }
            }
            else {
                index = 2;
            }
        }
        else {
            index = 1;
        }
        return index;
    }

    /**
     * Collections.singletonList is immutable, so add or set on the result throws
     * UnsupportedOperationException.
     */
    public static final List toSingletonList(final Object o) {
        final List singletonList = Collections.singletonList(o);
        Flags.Checks.requireNotNullValue(singletonList, decode(""));
        return singletonList;
    }

    /**
     * Both arguments must be non-null. Each call replaces any owner stored earlier under the same
     * tag key.
     */
    public static final void setAppState(final View view, final W_2 owner) {
        Flags.Checks.requireNotNullParameter(view, decode(""));
        Flags.Checks.requireNotNullParameter(owner, decode(""));
        // resource id of the tag that holds the owner
        view.setTag(2131363382, owner);
    }

    /**
     * Supplies a new, empty, insertion-ordered set on every call, so no callers share one.
     */
    @Override
    public Object create() {
        return new LinkedHashSet();
    }

    /**
     * Returns null for every key and value.
     */
    @Override
    public String resolve(final String key, final String value) {
        return null;
    }

    /**
     * Returns the lowercased text of TextViews found at or below view, depth-first in child order.
     * It returns null when Guard disables this instance or when anything throws.
     */
    public List collectTexts(final View view) {
        if (Guard.isDisabled(this)) {
            return null;
        }
        try {
            final ArrayList list = new ArrayList();
            // Checked before TextView because EditText is a subclass, so input fields give an
            // empty list and their contents are never read.
            if (view instanceof EditText) {
                return list;
            }
            if (view instanceof TextView) {
                final String string = ((TextView)view).getText().toString();
                if (string.length() > 0 && string.length() < 100) {
                    final String lowerCase = string.toLowerCase();
                    Flags.Checks.requireNotNullValue(lowerCase, decode(""));
                    list.add(lowerCase);
                }
                return list;
            }
            // Non-text views recurse into their children. A view with no children gives an empty
            // list.
            final ViewTreeWalker walker = ViewTreeWalker.INSTANCE;
            final Iterator<View> iterator = ViewTreeWalker.getChildren(view).iterator();
            while (iterator.hasNext()) {
                list.addAll(this.collectTexts(iterator.next()));
            }
            return list;
        }
        catch (final Throwable t) {
            Guard.handle(t, this);
            return null;
        }
    }

    /**
     * Renders s as a Data Matrix symbol. It throws IllegalArgumentException for empty input or any
     * format other than DATA_MATRIX. The hint map must be non-null even when it holds no hints.
     */
    @Override
    public BitMatrix encode(final String s, final BarcodeFormat format, final Map map) {
        if (s.isEmpty()) {
            throw new IllegalArgumentException(decode(""));
        }
        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException(decode("").concat(String.valueOf(format)));
        }
        // Shape defaults to SymbolShapeHint.A. The size bounds come from hints E and LNgb1 and
        // stay null when absent, which leaves symbol selection unbounded.
        SymbolShapeHint symbolShapeHint = SymbolShapeHint.A;
        EncodeRequest maxSize = null;
        final SymbolShapeHint requestedShape = (SymbolShapeHint)map.get(EncodeHintType.DATA_MATRIX_SHAPE);
        if (requestedShape != null) {
            symbolShapeHint = requestedShape;
        }
        // The min and max bounds are stored on the context here and passed to SymbolInfo.lookup
        // again later, so both sizing steps use the same limits.
        EncodeRequest minSize = (EncodeRequest)map.get(EncodeHintType.E);
        if (minSize == null) {
            minSize = null;
        }
        final EncodeRequest requestedMaxSize = (EncodeRequest)map.get(EncodeHintType.LNgb1);
        if (requestedMaxSize != null) {
            maxSize = requestedMaxSize;
        }
        final String macroHeader = DataMatrixConstants.MACRO_HEADER;
        final Encoder[] encoders = { new AsciiEncoder(), new Flags.Checks(), new EdifactEncoder(), new Base256Encoder(), new Latch(), new X12Encoder() };
        final EncoderContext encoderContext = new EncoderContext(s);
        encoderContext.shape = symbolShapeHint;
        encoderContext.minSize = minSize;
        encoderContext.maxSize = maxSize;
        // A recognised macro header writes codeword 236 or 237 in place of the header's text. pos
        // += 7 skips the header, and skipAtEnd = 2 keeps the last two characters out of encoding.
        if (s.startsWith(macroHeader) && s.endsWith("")) {
            encoderContext.writeCodeword('\u00ec');
            encoderContext.skipAtEnd = 2;
            encoderContext.pos += 7;
        }
        else if (s.startsWith(DataMatrixConstants.ALT_MACRO_HEADER) && s.endsWith("")) {
            encoderContext.writeCodeword('\u00ed');
            encoderContext.skipAtEnd = 2;
            encoderContext.pos += 7;
        }
        // Mode indexes the encoders array and starts at 0 (AsciiEncoder). Each encoder may set
        // newEncoding to switch modes, and it is reset to -1 so a switch takes effect once.
        int encodingMode = 0;
        while (encoderContext.hasMoreCharacters()) {
            encoders[encodingMode].encode(encoderContext);
            final int newMode = encoderContext.newEncoding;
            if (newMode >= 0) {
                encoderContext.newEncoding = -1;
                encodingMode = newMode;
            }
        }
        final int codewordCount = encoderContext.getCodewordCount();
        encoderContext.updateSymbolInfo();
        final int capacity = encoderContext.symbolInfo.dataCapacity;
        // Codeword 254 is written only when capacity is left and the last mode is not 0, 4 or 5.
        // It is appended before the padding.
        if (codewordCount < capacity && encodingMode != 0 && encodingMode != 5 && encodingMode != 4) {
            encoderContext.writeCodeword('\u00fe');
        }
        final StringBuilder codewords = encoderContext.codewords;
        // The first pad is always 129. Later pads are scrambled so that long runs of padding do
        // not repeat one pattern.
        if (codewords.length() < capacity) {
            codewords.append('\u0081');
        }
        // pad the remaining capacity with pseudo-random padding codewords
        while (codewords.length() < capacity) {
            // For a pad written when the length is 3, (4 × 149) % 253 = 90, and 90 + 130 = 220.
            // For length 5, 894 % 253 = 135, and 135 + 130 = 265, which is over 254 and wraps to
            // 11.
            int padding = (codewords.length() + 1) * 149 % 253 + 1 + 129;
            if (padding > 254) {
                padding -= 254;
            }
            codewords.append((char)padding);
        }
        final String dataCodewords = encoderContext.codewords.toString();
        // The symbol is looked up again from the final padded length, so the ECC block sizes and
        // the placement grid fit exactly the codewords written.
        final SymbolInfo symbolInfo = SymbolInfo.lookup(dataCodewords.length(), symbolShapeHint, minSize, maxSize);
        final String fullCodewords = EccEncoder.appendEcc(dataCodewords, symbolInfo);
        final BitMatrixPlacer placer = new BitMatrixPlacer(fullCodewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
        // place the codewords diagonally, handling the four corner cases
        int row = 4;
        int col = 0;
        int pos = 0;
        while (true) {
            // Each corner case puts the eight bits of codeword pos at fixed edge positions when
            // the sweep reaches a corner that the diagonal pattern cannot cover. Which case
            // applies depends on numRows and numCols modulo 4 or 8.
            if (row == placer.numRows && col == 0) {
                placer.placeModule(placer.numRows - 1, 0, pos, 1);
                placer.placeModule(placer.numRows - 1, 1, pos, 2);
                placer.placeModule(placer.numRows - 1, 2, pos, 3);
                placer.placeModule(0, placer.numCols - 2, pos, 4);
                placer.placeModule(0, placer.numCols - 1, pos, 5);
                placer.placeModule(1, placer.numCols - 1, pos, 6);
                placer.placeModule(2, placer.numCols - 1, pos, 7);
                placer.placeModule(3, placer.numCols - 1, pos, 8);
                pos++;
            }
            if (row == placer.numRows - 2 && col == 0 && placer.numCols % 4 != 0) {
                placer.placeModule(placer.numRows - 3, 0, pos, 1);
                placer.placeModule(placer.numRows - 2, 0, pos, 2);
                placer.placeModule(placer.numRows - 1, 0, pos, 3);
                placer.placeModule(0, placer.numCols - 4, pos, 4);
                placer.placeModule(0, placer.numCols - 3, pos, 5);
                placer.placeModule(0, placer.numCols - 2, pos, 6);
                placer.placeModule(0, placer.numCols - 1, pos, 7);
                placer.placeModule(1, placer.numCols - 1, pos, 8);
                pos++;
            }
            if (row == placer.numRows - 2 && col == 0 && placer.numCols % 8 == 4) {
                placer.placeModule(placer.numRows - 3, 0, pos, 1);
                placer.placeModule(placer.numRows - 2, 0, pos, 2);
                placer.placeModule(placer.numRows - 1, 0, pos, 3);
                placer.placeModule(0, placer.numCols - 2, pos, 4);
                placer.placeModule(0, placer.numCols - 1, pos, 5);
                placer.placeModule(1, placer.numCols - 1, pos, 6);
                placer.placeModule(2, placer.numCols - 1, pos, 7);
                placer.placeModule(3, placer.numCols - 1, pos, 8);
                pos++;
            }
            if (row == placer.numRows + 4 && col == 2 && placer.numCols % 8 == 0) {
                placer.placeModule(placer.numRows - 1, 0, pos, 1);
                placer.placeModule(placer.numRows - 1, placer.numCols - 1, pos, 2);
                placer.placeModule(0, placer.numCols - 3, pos, 3);
                placer.placeModule(0, placer.numCols - 2, pos, 4);
                placer.placeModule(0, placer.numCols - 1, pos, 5);
                placer.placeModule(1, placer.numCols - 3, pos, 6);
                placer.placeModule(1, placer.numCols - 2, pos, 7);
                placer.placeModule(1, placer.numCols - 1, pos, 8);
                pos++;
            }
            // The upward sweep moves up-right two rows and two columns at a time, placing a
            // codeword wherever the anchor module is still empty.
            do {
                if (row < placer.numRows && col >= 0 && !placer.hasBit(col, row)) {
                    placer.placeUtah(row, col, pos);
                    pos++;
                }
                row -= 2;
                col += 2;
            } while (row >= 0 && col < placer.numCols);
            // row+1 and col+3 step from the end of the upward sweep to the start of the downward,
            // down-left sweep.
            row++;
            col += 3;
            do {
                if (row >= 0 && col < placer.numCols && !placer.hasBit(col, row)) {
                    placer.placeUtah(row, col, pos);
                    pos++;
                }
                row += 2;
                col -= 2;
            } while (row < placer.numRows && col >= 0);
            row += 3;
            col++;
            // Placement ends once both row and col have passed the grid, meaning every diagonal
            // has been swept.
            if (row >= placer.numRows && col >= placer.numCols) {
                break;
            }
        }
        // If the bottom-right module is still unset, it and its up-left diagonal neighbour are
        // both set to 1.
        if (!placer.hasBit(placer.numCols - 1, placer.numRows - 1)) {
            placer.setBit(placer.numCols - 1, placer.numRows - 1, true);
            placer.setBit(placer.numCols - 2, placer.numRows - 2, true);
        }
        // lay out the data regions with their alignment and timing patterns
        final int dataWidth = symbolInfo.getSymbolDataWidth();
        final int dataHeight = symbolInfo.getSymbolDataHeight();
        final BitMatrix2D matrix = new BitMatrix2D(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int matrixY = 0;
        for (int y = 0; y < dataHeight; y++) {
            // A timing row of alternating modules (set on even x) opens each region row band.
            if (y % symbolInfo.matrixHeight == 0) {
                int topX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(topX, matrixY, x % 2 == 0);
                    topX++;
                }
                matrixY++;
            }
            int matrixX = 0;
            for (int x = 0; x < dataWidth; x++) {
                // A solid column opens each data region on the left, and an alternating column
                // (set on even y) closes it on the right. With an 8-module data row, for example,
                // each symbol row gets 1 + 8 + 1 = 10 modules.
                if (x % symbolInfo.matrixWidth == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrix.set(matrixX, matrixY, placer.bits[placer.numCols * y + x] == 1);
                matrixX++;
                final int regionWidth = symbolInfo.matrixWidth;
                if (x % regionWidth == regionWidth - 1) {
                    matrix.set(matrixX, matrixY, y % 2 == 0);
                    matrixX++;
                }
            }
            matrixY++;
            final int regionHeight = symbolInfo.matrixHeight;
            // A solid row closes each region row band.
            if (y % regionHeight == regionHeight - 1) {
                int bottomX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(bottomX, matrixY, true);
                    bottomX++;
                }
                matrixY++;
            }
        }
        // scale the symbol into a 200x200 output when it fits
        final int width = matrix.width;
        final int height = matrix.height;
        final int outputWidth = Math.max(200, width);
        final int outputHeight = Math.max(200, height);
        // Uses the largest whole-number scale that fits in 200×200 and centres the symbol. A 22×22
        // symbol gets scale 9, uses 198 pixels and is offset by 1.
        final int multiple = Math.min(outputWidth / width, outputHeight / height);
        int left = (outputWidth - width * multiple) / 2;
        int top = (outputHeight - height * multiple) / 2;
        BitMatrix output;
        // A symbol wider or taller than 200 is drawn at scale 1, in its own size, with no offset.
        if (200 >= height && 200 >= width) {
            output = new BitMatrix(200, 200);
        }
        else {
            output = new BitMatrix(width, height);
            left = 0;
            top = 0;
        }
        final int length = output.bits.length;
        // All bits are cleared before drawing, so modules that are not set stay 0.
        for (int k = 0; k < length; k++) {
            output.bits[k] = 0;
        }
        int inputY = 0;
        int outputY = top;
        while (inputY < height) {
            int outputX = left;
            int inputX = 0;
            while (inputX < width) {
                // Each set module becomes a multiple×multiple square at its scaled position.
                if (matrix.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }

    /**
     * Passes a Bundle on unchanged unless it holds the decoded key, in which case the task's
     * result is null. A null bundle is passed on as null.
     */
    @Override
    public Task then(final Object o) {
        final Bundle bundle = (Bundle)o;
        final int requestCounter = RequestClient.requestCounter;
        if (bundle != null && bundle.containsKey(decode(""))) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(bundle);
    }

    /**
     * Returns the value read from FMa8j_2.B.zza().zzE(), cast to int and boxed.
     */
    @Override
    public Object get2() {
        final FlagResolver setting = SettingsRegistry.shortTimeoutSetting;
        return (int)FMa8j_2.B.zza().zzE();
    }
}
