/*
 * Gathers static helpers and four shared instances that serve several callback and factory
 * interfaces. The instance methods turn a finished Task into a Bundle or an IOException, produce
 * an empty TreeSet, read a setting value, and filter app events into a JSON array.
 * buildEventBundle reaches that filter through the primary instance. The static helpers build sets
 * and value lists, map primitive classes to wrapper classes, compare characters and bundles, and
 * do small numeric work such as clamping, interpolation and distance. Both event-building methods
 * return null when Guard reports them disabled, or when a caught throwable is passed to
 * Guard.handle.
 */
package app.appevents;

import wrappers.BundleWrapper;

import arrays.ArrayUtils;

import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEvent;
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.cdhwz_2;
import com.facebook.internal.olw_2;
import com.google.android.gms.internal.measurement.FMa8j_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kotlin.collections.EmptySet;
import kotlin.collections.builders.MapBuilder;
import kotlin.collections.builders.SetBuilder;

import app.analytics2.FlagResolver;
import app.analytics2.SettingsRegistry;
import app.analytics2.ValueSupplier;

import app.datamatrix.BarcodeHelper;

import crashguard.Guard;

import formula.builtins.ArrayFunctions;

import functions.TypedMarker;

import binding.Binder;
import binding.Listener;
import binding.Source;

import org.json.JSONArray;

import logging.Loggable;

public class AppEventUtility implements BundleWrapper, Continuation, ValueSupplier, Binder, Loggable {
    /**
     * The four instances carry no fields of their own, and buildEventBundle only ever goes through
     * primary.
     */
    public static final AppEventUtility primary = new AppEventUtility();
    public static final AppEventUtility secondary = new AppEventUtility();
    public static final AppEventUtility tertiary = new AppEventUtility();
    public static final AppEventUtility quaternary = new AppEventUtility();

    @Override
    public Object construct() { return new TreeSet(); }

    /**
     * Accumulates values into one slot. A null slot becomes b itself. An existing ArrayList gets b
     * appended in place and is returned. Any other single value is wrapped with b in a new list.
     * Example: appendValue(null, "x") gives "x", appendValue("x", "y") gives ["x", "y"], and a
     * third call adds "z" to that same list. A lone value that is itself an ArrayList is treated
     * as the accumulated list.
     */
    public static final Object appendValue(Object a, Object b) {
        if (a == null) return b;
        if (a instanceof ArrayList) {
            BarcodeHelper.decode("");
            ((ArrayList) a).add(b);
            return a;
        }
        ArrayList out = new ArrayList(4);
        out.add(a);
        out.add(b);
        return out;
    }

    public static final Set singletonSet(Object x) {
        // Collections.singleton returns an immutable set holding exactly x.
        Set s = Collections.singleton(x);
        Flags.Checks.checkValue(s, BarcodeHelper.decode(""));
        return s;
    }

    @Override
    public Object then(Task task) throws IOException {
        // A successful task's result is cast to Bundle and passed on. A failed or cancelled task
        // falls through to the IOException, with the task's exception as its cause.
        if (task.isSuccessful()) return (Bundle) task.getResult();
        // Level 3 is Log.DEBUG, so this block runs only when debug logging is enabled for that
        // tag.
        if (Log.isLoggable(BarcodeHelper.decode(""), 3)) {
            int length = String.valueOf(task.getException()).length();
            new StringBuilder(length + 22);
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
        throw new IOException(BarcodeHelper.decode(""), task.getException());
    }

    public static final Class boxedClassOf(TypedMarker m) {
        Flags.Checks.checkParameter(m, BarcodeHelper.decode(""));
        // The marker must be a Flags.ClassRef, or the cast throws ClassCastException.
        Class cls = ((Flags.ClassRef) m).getJavaClass();
        if (!cls.isPrimitive()) {
            BarcodeHelper.decode("");
            return cls;
        }
        // Primitive classes are swapped for their wrapper classes by name.
        String name = cls.getName();
        // The hash only narrows the case, and equals confirms it, so a name that shares a hash but
        // fails equals keeps its primitive class.
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals(BarcodeHelper.decode(""))) cls = Double.class;
                break;
            case 104431:
                if (name.equals(BarcodeHelper.decode(""))) cls = Integer.class;
                break;
            case 3039496:
                if (name.equals(BarcodeHelper.decode(""))) cls = Byte.class;
                break;
            case 3052374:
                if (name.equals(BarcodeHelper.decode(""))) cls = Character.class;
                break;
            case 3327612:
                if (name.equals(BarcodeHelper.decode(""))) cls = Long.class;
                break;
            case 3625364:
                if (name.equals(BarcodeHelper.decode(""))) cls = Void.class;
                break;
            case 64711720:
                if (name.equals(BarcodeHelper.decode(""))) cls = Boolean.class;
                break;
            case 97526364:
                if (name.equals(BarcodeHelper.decode(""))) cls = Float.class;
                break;
            case 109413500:
                if (name.equals(BarcodeHelper.decode(""))) cls = Short.class;
                break;
            // A primitive name that no case matches keeps its primitive class.
            default:
                break;
        }
        BarcodeHelper.decode("");
        return cls;
    }

    /**
     * Folds case in two steps, uppercase and then lowercase of the uppercased forms, so pairs
     * whose uppercase forms differ but whose lowercase forms agree still match. Example: 'a' and
     * 'A' match at the uppercase step when ignoreCase is true; with ignoreCase false, only
     * identical chars match.
     */
    public static final boolean charsEqual(char a, char b, boolean ignoreCase) {
        if (a == b) return true;
        if (!ignoreCase) return false;
        char ua = Character.toUpperCase(a);
        char ub = Character.toUpperCase(b);
        if (ua == ub) return true;
        return Character.toLowerCase(ua) == Character.toLowerCase(ub);
    }

    public static final int checkRadix(int radix) {
        // The span from 2 to 36 matches Character.MIN_RADIX and MAX_RADIX. A radix of 10 is
        // returned unchanged, while 1 or 37 throws with the radix and the span in the message.
        if (!new ranges.IntSpan(2, 36).contains(radix)) {
            throw new IllegalArgumentException(BarcodeHelper.decode("") + radix + BarcodeHelper.decode("") + new ranges.IntSpan(2, 36));
        }
        return radix;
    }

    /**
     * Empty input returns EmptySet.A, and one element goes to singletonSet. More elements go into
     * a LinkedHashSet that keeps first-seen order and drops repeats. Example: ("b", "a", "b")
     * gives [b, a].
     */
    public static final Set linkedSetOf(Object... els) {
        BarcodeHelper.decode("");
        if (els.length <= 0) return EmptySet.A;
        BarcodeHelper.decode("");
        Set set = switch ((int) els.length) {
            case 0: yield EmptySet.A;
            case 1: yield singletonSet(els[0]);
            default:
                LinkedHashSet linked = new LinkedHashSet(ArrayFunctions.hashCapacity(els.length));
                ArrayUtils.addAllTo(els, linked);
                yield linked;
        };
        return set;
    }

    public static final HashSet hashSetOf(Object... els) {
        BarcodeHelper.decode("");
        // Always a new mutable HashSet, even for zero elements; duplicates collapse and order is
        // not kept.
        HashSet dst = new HashSet(ArrayFunctions.hashCapacity(els.length));
        ArrayUtils.addAllTo(els, dst);
        return dst;
    }

    /**
     * Seals the builder by calling G1F on its backing MapBuilder and setting PTlg4. It then
     * returns the same builder object it was given. The argument must be a SetBuilder or the cast
     * throws.
     */
    public static final Set toReadOnlySet(Set builder) {
        BarcodeHelper.decode("");
        SetBuilder b = (SetBuilder) builder;
        MapBuilder m = b.A;
        m.G1F();
        m.PTlg4 = true;
        return b;
    }

    @Override
    public void bind(final Source async, Listener listener) {
        Flags.Checks.checkParameter(listener, BarcodeHelper.decode(""));
    }

    /**
     * Puts the event type's A string and the application id in a new Bundle. Only for EventType.W
     * are the filtered events added too, as a JSON string, and a W request with no surviving
     * events returns null.
     */
    public static final Bundle buildEventBundle(RemoteServiceWrapper.EventType eventType, String applicationId, List list) {
        if (Guard.isDisabled(AppEventUtility.class)) return null;
        try {
            Flags.Checks.checkParameter(eventType, BarcodeHelper.decode(""));
            BarcodeHelper.decode("");
            Flags.Checks.checkParameter(list, BarcodeHelper.decode(""));
            Bundle intent = new Bundle();
            intent.putString(BarcodeHelper.decode(""), eventType.A);
            intent.putString(BarcodeHelper.decode(""), applicationId);
            if (RemoteServiceWrapper.EventType.W == eventType) {
                JSONArray channel = primary.buildEventsJson(list, applicationId);
                // If buildEventsJson returns null, length() throws here, and the catch below turns
                // that into a null return.
                if (channel.length() == 0) return null;
                intent.putString(BarcodeHelper.decode(""), channel.toString());
            }
            return intent;
        } catch (Throwable throwable) {
            Guard.handle(throwable, AppEventUtility.class);
            return null;
        }
    }

    /**
     * Runs the list through kotlin.collections.SXt7_2.gj3lBf and the shared EventFilter, then puts
     * each passing event's A value into a new JSONArray.
     */
    public JSONArray buildEventsJson(List list, String applicationId) {
        if (Guard.isDisabled(this)) return null;
        try {
            JSONArray payload = new JSONArray();
            List events = kotlin.collections.SXt7_2.gj3lBf(list);
            filters.EventFilter filter = filters.EventFilter.INSTANCE;
            filters.EventFilter.filterEvents(events);
            // Stays false when the guard is disabled, no settings exist for the id, or the lookup
            // throws, which leaves every implicit event out.
            boolean updateUserProperties = false;
            if (!Guard.isDisabled(this)) {
                try {
                    FetchedAppSettingsManager manager = FetchedAppSettingsManager.SXt7;
                    olw_2 appSettings = FetchedAppSettingsManager.J4fluk(applicationId, false);
                    if (appSettings != null) updateUserProperties = appSettings.SXt7;
                } catch (Throwable th) {
                    Guard.handle(th, this);
                }
            }
            Iterator it = events.iterator();
            while (it.hasNext()) {
                AppEvent event = (AppEvent) it.next();
                // An event with a null LNgb1 always passes; otherwise SXt7() must equal LNgb1.
                if (event.LNgb1 == null ? true : Flags.Checks.areEqual(event.SXt7(), event.LNgb1)) {
                    boolean isImplicit = event.B;
                    // Explicit events always go in, and implicit ones (B true) only when the
                    // settings flag allowed it. Example: an event with B true and the flag false
                    // is skipped.
                    if (!isImplicit || (isImplicit && updateUserProperties)) {
                        payload.put(event.A);
                    }
                } else {
                    // Events failing the check are skipped.
                    cdhwz_2 logger = cdhwz_2.SXt7;
                    Flags.Checks.concat(BarcodeHelper.decode(""), event);
                    Logger2.LogChannel channel = Logger2.LogChannel.INSTANCE;
                    Logger2.LogChannel otherChannel = Logger2.LogChannel.INSTANCE;
                }
            }
            return payload;
        } catch (Throwable th) {
            Guard.handle(th, this);
            return null;
        }
    }

    @Override
    public Object get() {
        FlagResolver flagResolver = SettingsRegistry.shortTimeoutSetting;
        // Reads the value fresh through FMa8j_2.B.zza().G1F() on every call; nothing is cached
        // here.
        return FMa8j_2.B.zza().G1F();
    }

    /**
     * Two references to the same object, both null included, are equal. A null bundle equals a
     * non-null one only if both keyed ints read -1 there. Otherwise both keys must match pairwise.
     * Because -1 is the getInt default, a key stored as -1 counts the same as an absent key.
     */
    public static boolean bundlesEqual(Bundle b1, Bundle b2) {
        if (b1 == b2) return true;
        if (b1 == null) return b2.getInt(BarcodeHelper.decode(""), -1) == -1 && b2.getInt(BarcodeHelper.decode(""), -1) == -1;
        if (b2 == null) return b1.getInt(BarcodeHelper.decode(""), -1) == -1 && b1.getInt(BarcodeHelper.decode(""), -1) == -1;
        if (b1.getInt(BarcodeHelper.decode(""), -1) == b2.getInt(BarcodeHelper.decode(""), -1) && b1.getInt(BarcodeHelper.decode(""), -1) == b2.getInt(BarcodeHelper.decode(""), -1)) return true;
        return false;
    }

    public static boolean isUtf8LeadByte(byte b) {
        // UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so only they
        // fail. Example: 0xC3 (-61) and ASCII bytes pass, while 0xA9 (-87) does not.
        return b > -65;
    }

    public static float distanceBetween(float x1, float y1, float x2, float y2) {
        // Math.hypot avoids overflow in the squared terms; (0,0) to (3,4) gives 5.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static int clampInt(int v, int min, int max) {
        // Examples: clampInt(15, 0, 10) gives 10, and clampInt(-3, 0, 10) gives 0. If min exceeds
        // max, the v < min test wins first.
        if (v < min) {
            return min;
        } else if (v > max) {
            return max;
        } else {
            return v;
        }
    }

    public static final boolean isBlankChar(char c) {
        // isSpaceChar also accepts no-break spaces such as U+00A0, which isWhitespace rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static int shiftIndexUp(int index) {
        // Moves 0 to 4 one step up, and 5 or any other value, negatives included, wraps to 0,
        // giving a cycle of six.
        switch (index) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 4: return 5;
            default: return 0;
        }
    }

    public static float lerp(float a, float b, float t) {
        // t = 0 gives a and t = 1 gives b, while values outside 0 to 1 extrapolate. Example:
        // lerp(2, 6, 0.25) = 1.5 + 1.5 = 3.
        return t * b + (1.0F - t) * a;
    }
}
