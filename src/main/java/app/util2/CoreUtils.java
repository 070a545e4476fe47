/*
 * Static helpers and a small stateless callback object. The helpers cover reflection, step and
 * modulo arithmetic, binary search over a segment directory, string resource lookup, escaping
 * bytes as text, and choosing ad report builders and task runners from config flags. The
 * reflection helpers are meant to be chained: loadClass yields a Class, findPublicMethod or
 * findDeclaredMethod yields a Method from it, and invokeMethod calls that Method. All four return
 * null when Guard reports the class disabled, and they report unexpected throwables to Guard
 * instead of rethrowing. createConfiguredImpl builds on createImplementation. The interface
 * methods and the static final singleton fields hold no mutable state.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ads.AdConfig4;
import app.ads.AdTaskRunner;
import app.ads.Callback4;
import app.ads.Cleanup;
import app.ads.ConfigConstants;
import app.ads.Disposable;
import app.ads.ErrorReportBuilder;
import app.ads.MediaTrackOutput;
import app.ads.NoOpBuilder;
import app.ads.NoopFactory;
import app.ads.NullFactory;
import app.ads.PairFactory;
import app.ads.ScheduledEventReporter;
import app.ads.ScratchSampleSink;
import app.ads.SeekIndex;
import app.ads.SequenceFactory;
import app.ads.SignalCollector3;
import app.ads.SizedFactory;
import app.ads.Stoppable;
import app.ads.TagFactory;
import app.ads.ThrowingFunction2;
import app.ads.VariantFactory;
import app.analytics2.PackageNameResolver;
import app.strings.StringTable;
import checks.NullChecks;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.measurement.zzje;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.time.DurationUnit;

import markers.Entry;

import okio.SegmentedByteString;

import org.json.JSONException;
import org.json.JSONObject;

import support.Loggable;

public class CoreUtils implements Disposable, ThrowingFunction2, Callback4, Loggable {

    public static final void setTagValue(View view, tags.TagValue tag) {
        NullChecks.checkParameterIsNotNull(view, StringTable.BarcodeHelper.decode(""));
        // The value is stored under a fixed integer key, so only a getTag call with that same key
        // returns it; it does not replace the view's plain tag.
        view.setTag(2131363383, tag);
    }

    public static final Entry requireValue(Object value) {
        // The shared sentinel is checked by identity before the null check, so a caller that
        // passes the sentinel gets IllegalStateException rather than a null failure; any other
        // non-Entry value fails at the cast.
        if ((value == markers.Markers.SENTINEL)) {
            throw new IllegalStateException(StringTable.BarcodeHelper.decode("").toString());
        }
        NullChecks.checkExpressionValueIsNotNull(value, StringTable.BarcodeHelper.decode(""));
        return (Entry) value;
    }

    // Last value reached when stepping from start towards end by step.
    public static final int alignToStep(int start, int end, int step) {
        // For a positive step, an end at or below start is returned unchanged. Otherwise the end
        // is pulled back by the gap between the non-negative residues of end and start. Example:
        // start 0, end 10, step 3 gives residues 1 and 0, a gap of 1, and a result of 9.
        if ((step > 0)) {
            if ((start < end)) {
                int endRemainder = end % step;
                // Java's % keeps the sign of the dividend, so negative residues are shifted up by
                // step to keep them in [0, step).
                int endMod = endRemainder < 0 ? endRemainder + step : endRemainder;
                int startRemainder = start % step;
                int difference = (endMod - (startRemainder < 0 ? startRemainder + step : startRemainder)) % step;
                end -= difference < 0 ? difference + step : difference;
            }
        } else {
            // A zero step reaches this branch and is rejected, because no progression exists.
            if ((step >= 0)) {
                throw new IllegalArgumentException(StringTable.BarcodeHelper.decode(""));
            }
            // The negative step mirrors the case above, pushing end up. Example: start 10, end 0,
            // step -3 gives residues 1 and 0, a gap of 1, and a result of 1, matching 10, 7, 4, 1.
            if ((start > end)) {
                int magnitude = -step;
                int startRemainder = start % magnitude;
                int startMod = startRemainder < 0 ? startRemainder + magnitude : startRemainder;
                int endRemainder = end % magnitude;
                int difference = (startMod - (endRemainder < 0 ? endRemainder + magnitude : endRemainder)) % magnitude;
                end += difference < 0 ? difference + magnitude : difference;
            }
        }
        return end;
    }

    public static final Class loadClass(String className) {
        Class cls = null;
        // When Guard has disabled this class, the lookup is skipped entirely and null is returned
        // without being reported.
        if (guard.Guard.isDisabled(CoreUtils.class)) {
            return null;
        }
        try {
            NullChecks.checkParameterIsNotNull(className, StringTable.BarcodeHelper.decode(""));
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException ignored) {
            }
            return cls;
        } catch (Throwable th) {
            guard.Guard.report(th, CoreUtils.class);
            return null;
        }
    }

    public static final Method findPublicMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        if (guard.Guard.isDisabled(CoreUtils.class)) {
            return null;
        }
        try {
            NullChecks.checkParameterIsNotNull(cls, StringTable.BarcodeHelper.decode(""));
            NullChecks.checkParameterIsNotNull(name, StringTable.BarcodeHelper.decode(""));
            StringTable.BarcodeHelper.decode("");
            try {
                // getMethod finds public methods, inherited ones included. The varargs array is
                // copied before it is passed on.
                Method method = cls.getMethod(name, (Class[]) Arrays.copyOf(parameterTypes, parameterTypes.length));
                return method;
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        } catch (Throwable th) {
            guard.Guard.report(th, CoreUtils.class);
            return null;
        }
    }

    public static final Method findDeclaredMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        if (guard.Guard.isDisabled(CoreUtils.class)) {
            return null;
        }
        try {
            StringTable.BarcodeHelper.decode("");
            NullChecks.checkParameterIsNotNull(name, StringTable.BarcodeHelper.decode(""));
            NullChecks.checkParameterIsNotNull(parameterTypes, StringTable.BarcodeHelper.decode(""));
            try {
                // getDeclaredMethod searches only methods declared on cls itself, of any access
                // level, and never inherited ones.
                Method method = cls.getDeclaredMethod(name, (Class[]) Arrays.copyOf(parameterTypes, parameterTypes.length));
                return method;
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        } catch (Throwable th) {
            guard.Guard.report(th, CoreUtils.class);
            return null;
        }
    }

    public static final Object invokeMethod(Class<?> cls, Method method, Object obj, Object... args) {
        if (guard.Guard.isDisabled(CoreUtils.class)) {
            return null;
        }
        try {
            NullChecks.checkParameterIsNotNull(cls, StringTable.BarcodeHelper.decode(""));
            NullChecks.checkParameterIsNotNull(method, StringTable.BarcodeHelper.decode(""));
            NullChecks.checkParameterIsNotNull(args, StringTable.BarcodeHelper.decode(""));
            if ((obj != null)) {
                // cls.cast throws ClassCastException when obj is not an instance of cls; the outer
                // handler reports it and returns null. A null obj is passed through for static
                // methods.
                obj = cls.cast(obj);
            }
            try {
                return method.invoke(obj, Arrays.copyOf(args, args.length));
            } catch (IllegalAccessException ignored) {
                return null;
            } catch (InvocationTargetException ignored) {
                return null;
            }
        } catch (Throwable th) {
            guard.Guard.report(th, CoreUtils.class);
            return null;
        }
    }

    public static final long convertDuration(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        NullChecks.checkParameterIsNotNull(sourceUnit, StringTable.BarcodeHelper.decode(""));
        NullChecks.checkParameterIsNotNull(targetUnit, StringTable.BarcodeHelper.decode(""));
        return targetUnit.A.convert(value, sourceUnit.A);
    }

    /**
     * Same computation as convertDuration.
     */
    public static final long convertDurationUnits(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        NullChecks.checkParameterIsNotNull(sourceUnit, StringTable.BarcodeHelper.decode(""));
        NullChecks.checkParameterIsNotNull(targetUnit, StringTable.BarcodeHelper.decode(""));
        return targetUnit.A.convert(value, sourceUnit.A);
    }

    // Binary search over the segment directory; returns the matching index or the insertion point.
    public static final int binarySearchSegment(SegmentedByteString byteString, int pos) {
        NullChecks.checkParameterIsNotNull(byteString, StringTable.BarcodeHelper.decode(""));
        int[] directory = byteString.cTy;
        // Only the first n directory entries are searched, where n is the length of byteString.z.
        int length = byteString.z.length;
        NullChecks.checkParameterIsNotNull(directory, StringTable.BarcodeHelper.decode(""));
        // The search looks for pos + 1 in the directory.
        int target = pos + 1;
        int high = length - 1;
        int low = 0;
        while (true) {
            int mid;
            if (low <= high) {
                mid = (low + high) >>> 1;
                int value = directory[mid];
                if (value < target) {
                    low = mid + 1;
                    continue;
                }
                if (value > target) {
                    high = mid - 1;
                    continue;
                }
            } else {
                // When nothing matches, mid becomes -(low + 1), and the ~ in the return turns that
                // back into low, the insertion point. Example: directory 3, 7, 10 and pos 5 search
                // for 6 and end with low 1, so the result is 1.
                mid = -low - 1;
            }
            // An exact hit is returned as is. For example, pos 6 finds 7 at index 1.
            return mid < 0 ? ~mid : mid;
        }
    }

    public static String getStringResource(Context context, String packageName) {
        AdEventLogger.ArgumentChecks.checkNotNull(context);
        Resources resources = context.getResources();
        if ((TextUtils.isEmpty(packageName) || TextUtils.isEmpty(packageName))) {
            // A null or empty package name falls back to the package resolved from the context.
            packageName = PackageNameResolver.getResourcePackageName2(context);
        }
        int identifier = resources.getIdentifier(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), packageName);
        String result = null;
        // getIdentifier returns 0 when no resource matches. That case, and a resource that
        // vanished before getString, both return null.
        if ((identifier != 0)) {
            try {
                return resources.getString(identifier);
            } catch (Resources.NotFoundException ignored) {
                return result;
            }
        }
        return result;
    }

    public static ErrorReportBuilder createImplementation(Context context, int type) {
        boolean booleanValue;
        if ((ScheduledEventReporter.isEnabled())) {
            // The type is shifted by 2 before dispatch. Types 22 and 23 use the quaternary flag,
            // types 4, 5, 8, 9 and 10 the secondary flag, types 6 and 11 to 15 the tertiary flag,
            // and type 7 the primary flag. Any other type gets a NoOpBuilder.
            int offset = type - 2;
            if (offset != 20 && offset != 21) {
                switch (offset) {
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                    case 8:
                        booleanValue = ((Boolean) ConfigConstants.secondaryFlag.getValue()).booleanValue();
                        break;
                    case 4:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        booleanValue = ((Boolean) ConfigConstants.tertiaryFlag.getValue()).booleanValue();
                        break;
                    case 5:
                        booleanValue = ((Boolean) ConfigConstants.primaryFlag.getValue()).booleanValue();
                        break;
                    default:
                        return new NoOpBuilder();
                }
            } else {
                booleanValue = ((Boolean) ConfigConstants.quaternaryFlag.getValue()).booleanValue();
            }
            // A recognised type whose flag is off, or a disabled reporter, also falls through to a
            // NoOpBuilder.
            if (booleanValue) {
                return new SignalCollector3(context, type);
            }
        }
        return new NoOpBuilder();
    }

    public static String lookupMapped(String key, String[] keys, String[] values) {
        AdEventLogger.ArgumentChecks.checkNotNull(keys);
        AdEventLogger.ArgumentChecks.checkNotNull(values);
        // Pairs are read only up to the shorter array, so extra keys or values are ignored.
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            String candidate = keys[i];
            // Both nulls count as a match. A null key never matches a non-null entry, and
            // otherwise equals decides. The first match wins on duplicates. Example: keys "a" and
            // null with values "x" and "y", looked up with a null key, return "y".
            if ((key != null || candidate != null)) {
                if ((!(key != null)) || (!key.equals(candidate))) {
                    continue;
                }
            }
            return values[i];
        }
        return null;
    }

    public static ErrorReportBuilder createConfiguredImpl(Context context, int type, int code, zzl request) {
        ErrorReportBuilder createImplementation = createImplementation(context, type);
        // Only a SignalCollector3 is configured. A NoOpBuilder is returned untouched, and request
        // is not read in that case.
        if (!(createImplementation instanceof SignalCollector3)) {
            return createImplementation;
        }
        // initialize runs before setCode and setDetail. The request's zzp is applied only when
        // Cleanup.isPresent accepts it.
        createImplementation.initialize();
        createImplementation.setCode(code);
        if (Cleanup.isPresent(request.zzp)) {
            createImplementation.setDetail(request.zzp);
        }
        return createImplementation;
    }

    public static final void requireNonNullParam(calls.PendingCall call) {
        NullChecks.checkParameterIsNotNull(call, StringTable.BarcodeHelper.decode(""));
    }

    public static boolean isValidUri(Uri uri) {
        // Returns true only for a non-null uri whose scheme and authority both equal the two
        // strings from the table.
        return (uri == null || (!StringTable.BarcodeHelper.decode("").equals(uri.getScheme()))
                || (!StringTable.BarcodeHelper.decode("").equals(uri.getAuthority()))) ? false : true;
    }

    public static void addSuppressedFallback(Throwable th, Throwable suppressed) {
        try {
            // The method is looked up reflectively on Throwable by a name from the string table
            // and takes one Throwable. Any failure during lookup or the call is swallowed, leaving
            // th unchanged.
            Throwable.class.getDeclaredMethod(StringTable.BarcodeHelper.decode(""), Throwable.class).invoke(th, suppressed);
        } catch (Exception ignored) {
        }
    }

    public static final boolean isSentinel(Object obj) {
        return (obj == markers.Markers.SENTINEL);
    }

    public static void addSuppressedSafe(Throwable th, Throwable suppressed) {
        try {
            // Same behaviour as addSuppressedFallback.
            Throwable.class.getDeclaredMethod(StringTable.BarcodeHelper.decode(""), Throwable.class).invoke(th, suppressed);
        } catch (Exception ignored) {
        }
    }

    public static final long positiveMod(long value, long modulus) {
        long remainder = value % modulus;
        // A negative remainder is shifted up by modulus. Example: -7 mod 3 gives -1, which becomes
        // 2. For a positive modulus the result lies in [0, modulus), and a zero modulus throws
        // ArithmeticException from %.
        return ((remainder > 0 ? 1 : (remainder == 0 ? 0 : -1)) >= 0) ? remainder : remainder + modulus;
    }

    // Bytes without a special case that are not printable ASCII become three-digit octal escapes.
    public static String escapeBytes(zzje bytes) {
        StringBuilder sb = new StringBuilder(bytes.Sbp8V());
        // The loop covers indices 0 up to bytes.Sbp8V(), which also sets the builder's initial
        // capacity.
        for (int index = 0; index < bytes.Sbp8V(); index++) {
            byte value = bytes.A(index);
            // The three quote and backslash bytes and the control bytes 7 to 13 each get their own
            // replacement string from the table.
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                sb.append(StringTable.BarcodeHelper.decode(""));
                                break;
                            case 8:
                                sb.append(StringTable.BarcodeHelper.decode(""));
                                break;
                            case 9:
                                sb.append(StringTable.BarcodeHelper.decode(""));
                                break;
                            case 10:
                                sb.append(StringTable.BarcodeHelper.decode(""));
                                break;
                            case 11:
                                sb.append(StringTable.BarcodeHelper.decode(""));
                                break;
                            case 12:
                                sb.append(StringTable.BarcodeHelper.decode(""));
                                break;
                            case 13:
                                sb.append(StringTable.BarcodeHelper.decode(""));
                                break;
                            default:
                                if (value >= 32 && value <= 126) {
                                    sb.append((char) value);
                                    break;
                                } else {
                                    // Bytes are signed, so values above 127 arrive negative and
                                    // land here. The masks keep three octal digits from the low
                                    // eight bits. Example: byte -1 gives 3, 7 and 7, producing
                                    // backslash 377; byte 0 produces backslash 000.
                                    sb.append('\\');
                                    sb.append((char) (((value >>> 6) & 3) + 48));
                                    sb.append((char) (((value >>> 3) & 7) + 48));
                                    sb.append((char) ((value & 7) + 48));
                                    break;
                                }
                        }
                    } else {
                        sb.append(StringTable.BarcodeHelper.decode(""));
                    }
                } else {
                    sb.append(StringTable.BarcodeHelper.decode(""));
                }
            } else {
                sb.append(StringTable.BarcodeHelper.decode(""));
            }
        }
        return sb.toString();
    }

    public static AdTaskRunner selectPolicyByFlags() {
        // The primary flag is checked first, so it wins when both flags are on. When neither is
        // on, G1F is the fallback.
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.primaryPolicyFlag)).booleanValue()) {
            return com.google.android.gms.internal.ads.CJD_2.VRf;
        }
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.secondaryPolicyFlag)).booleanValue()) {
            return com.google.android.gms.internal.ads.CJD_2.SXt7;
        }
        return com.google.android.gms.internal.ads.CJD_2.G1F;
    }

    @Override
    public Object create() {
        // Each call returns a new, empty, insertion-ordered map.
        return new LinkedHashMap();
    }

    @Override
    public void finish() {
    }

    @Override
    public void setSeekIndex(SeekIndex seekIndex) {
    }

    @Override
    public MediaTrackOutput openTrack(int id, int type) {
        // id and type are ignored; every call returns a fresh ScratchSampleSink.
        return new ScratchSampleSink();
    }

    @Override
    public Object apply(Object obj) throws JSONException {
        // Fails with ClassCastException for anything but a JSONObject. The object is passed to
        // zze.zza as a header string and then as text indented by two spaces, and is returned
        // unchanged.
        JSONObject jsonObject = (JSONObject) obj;
        zze.zza(StringTable.BarcodeHelper.decode(""));
        zze.zza(jsonObject.toString(2));
        return jsonObject;
    }

    @Override
    public void accept(Object obj) {
        ((Stoppable) obj).stop();
    }

    /**
     * Shared, stateless singletons. The two CoreUtils instances behave identically because the
     * class has no instance fields.
     */
    public static final NullFactory yieldConverter = new NullFactory();
    public static final VariantFactory emptyPolicy = new VariantFactory(0);
    public static final CoreUtils primaryInstance = new CoreUtils();
    public static final SizedFactory sizedFactory = new SizedFactory(1);
    public static final PairFactory pairFactory = new PairFactory(2);
    public static final CoreUtils secondaryInstance = new CoreUtils();
    public static final TagFactory tagFactory = new TagFactory(2);
    public static final SequenceFactory sequenceFactory = new SequenceFactory(1);
    public static final NoopFactory noopFactory = new NoopFactory();
}
