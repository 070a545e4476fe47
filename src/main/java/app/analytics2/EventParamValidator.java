/*
 * Validates, trims and converts analytics event names, parameter bundles, user properties and
 * identifiers before they are logged, and wraps results into Bundles for IPC callbacks. Name
 * checks run isValidParamName or isLetterStartedName, then isNameAllowed, then a code-point length
 * limit, and return small integer codes where 0 means accepted. sanitizeBundle and
 * validateBundleContents apply these checks key by key in sorted order, drop keys that fail, and
 * record the first error code in the bundle through trySetErrorCode and recordError.
 * coerceToStorableValue and normalizeBundle turn surviving values into Long, Double, String or
 * Bundle[] form. Instance state is a lazily created SecureRandom, a cached APK version, and a
 * session counter that onComplete seeds and nextUniqueId advances; several methods call
 * ensureActive first.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import javax.security.auth.x500.X500Principal;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

import app.ads.CallbackAdapter;
import app.analytics.ResultCallback;
import app.availability.AvailabilityHelper;
import app.common.Preconditions;
import app.packages.PackageManagers;
import app.text.Strings;

public final class EventParamValidator extends CompletableTask {
    /**
     * Prefixes that isNameAllowed rejects for every kind of name, checked before any disallow or
     * allow list is consulted.
     */
    public static final String[] reservedPrefixes = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
            StringTable.BarcodeHelper.decode("")};
    public static final String[] reservedNames = {StringTable.BarcodeHelper.decode("")};
    /**
     * Cache for getApkVersion; null until the first call computes it.
     */
    public Integer apkVersion = null;
    /**
     * Zero means unseeded, and nextUniqueId then falls back to a time-seeded Random. onComplete
     * stores a random nonzero start when it can, after which nextUniqueId hands out consecutive
     * values.
     */
    public final AtomicLong sessionId = new AtomicLong(0);
    /**
     * Added to each fallback id in nextUniqueId, so two ids drawn with the same seed still differ;
     * it is only changed under the sessionId lock.
     */
    public int sequence;
    public SecureRandom secureRandom;

    /**
     * Reads the last eight bytes, or fewer, as a big-endian unsigned value and ignores any earlier
     * bytes. For {0x01, 0x02} the loop adds 0x02 and then 0x01 << 8, giving 258. The array must be
     * non-null and non-empty.
     */
    public static long bytesToLong(byte[] value) {
        Preconditions.checkNotNull(value);
        Preconditions.checkStateFlag(value.length > 0);
        long result = 0;
        int shift = 0;
        // The second bound stops after eight bytes so that shifts stay below 64. Java reduces a
        // long shift of 64 to 0, so a ninth byte would land on the low byte.
        for (int index = value.length - 1; index >= 0 && index >= value.length - 8; index--) {
            // Masking with 255L turns the signed byte into 0..255, so a byte of -1 contributes
            // 0xFF instead of a sign-extended -1.
            result += (value[index] & 255L) << shift;
            shift += 8;
        }
        return result;
    }

    /**
     * True only when the receiver class named by the table entry exists in this package and is
     * enabled. A missing PackageManager or component yields false.
     */
    public static boolean isReceiverEnabled(Context context) {
        Preconditions.checkNotNull(context);
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            ActivityInfo receiverInfo = packageManager.getReceiverInfo(new ComponentName(context, StringTable.BarcodeHelper.decode("")), 0);
            return receiverInfo != null && receiverInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Copies the session fields into the bundle under three table keys, or clears them. If the
     * bundle already has the first key and overwrite is false, nothing changes. A null name or
     * origin removes that key instead of storing null. A null sessionInfo removes all three keys
     * only when overwrite is true, and a null bundle is ignored.
     */
    public static void putSessionInfo(TimedToken sessionInfo, Bundle bundle, boolean overwrite) {
        if (bundle != null && sessionInfo != null) {
            if (!bundle.containsKey(StringTable.BarcodeHelper.decode("")) || overwrite) {
                String name = sessionInfo.name;
                if (name != null) {
                    bundle.putString(StringTable.BarcodeHelper.decode(""), name);
                } else {
                    bundle.remove(StringTable.BarcodeHelper.decode(""));
                }
                String origin = sessionInfo.origin;
                if (origin != null) {
                    bundle.putString(StringTable.BarcodeHelper.decode(""), origin);
                } else {
                    bundle.remove(StringTable.BarcodeHelper.decode(""));
                }
                bundle.putLong(StringTable.BarcodeHelper.decode(""), sessionInfo.creationTimestamp);
                return;
            }
            overwrite = false;
        }
        if (bundle != null && sessionInfo == null && overwrite) {
            bundle.remove(StringTable.BarcodeHelper.decode(""));
            bundle.remove(StringTable.BarcodeHelper.decode(""));
            bundle.remove(StringTable.BarcodeHelper.decode(""));
        }
    }

    /**
     * Turns each UserPropertyParcel into a Bundle holding its name, origin, timestamps, value type
     * and value, active flag, trigger settings and up to three attached events. A null list gives
     * an empty list, and each event is stored as a name plus its params bundle.
     */
    public static ArrayList toBundles(List properties) {
        if (properties == null) {
            return new ArrayList(0);
        }
        ArrayList arrayList = new ArrayList(properties.size());
        Iterator it = properties.iterator();
        while (it.hasNext()) {
            UserPropertyParcel userPropertyParcel = (UserPropertyParcel) it.next();
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.BarcodeHelper.decode(""), userPropertyParcel.name);
            bundle.putString(StringTable.BarcodeHelper.decode(""), userPropertyParcel.origin);
            bundle.putLong(StringTable.BarcodeHelper.decode(""), userPropertyParcel.creationTimestamp);
            bundle.putString(StringTable.BarcodeHelper.decode(""), userPropertyParcel.value.type);
            Object value = userPropertyParcel.value.getValue();
            // Each property must carry a non-null value before it is written.
            Preconditions.checkNotNull(value);
            BundleHelper.putTypedValue(bundle, value);
            bundle.putBoolean(StringTable.BarcodeHelper.decode(""), userPropertyParcel.active);
            String triggerEventName = userPropertyParcel.triggerEventName;
            // Optional fields are written only when present, so readers must treat their keys as
            // possibly absent; the timeout and the timestamps are always written.
            if (triggerEventName != null) {
                bundle.putString(StringTable.BarcodeHelper.decode(""), triggerEventName);
            }
            EventParcel eventParcel = userPropertyParcel.timedOutEvent;
            if (eventParcel != null) {
                bundle.putString(StringTable.BarcodeHelper.decode(""), eventParcel.name);
                EventParams eventParams = eventParcel.params;
                if (eventParams != null) {
                    bundle.putBundle(StringTable.BarcodeHelper.decode(""), eventParams.copyBundle());
                }
            }
            bundle.putLong(StringTable.BarcodeHelper.decode(""), userPropertyParcel.triggerTimeout);
            EventParcel eventParcel2 = userPropertyParcel.triggerEvent;
            if (eventParcel2 != null) {
                bundle.putString(StringTable.BarcodeHelper.decode(""), eventParcel2.name);
                EventParams eventParams2 = eventParcel2.params;
                if (eventParams2 != null) {
                    bundle.putBundle(StringTable.BarcodeHelper.decode(""), eventParams2.copyBundle());
                }
            }
            bundle.putLong(StringTable.BarcodeHelper.decode(""), userPropertyParcel.value.timestamp);
            bundle.putLong(StringTable.BarcodeHelper.decode(""), userPropertyParcel.expiredTimestamp);
            EventParcel eventParcel3 = userPropertyParcel.triggeredEvent;
            if (eventParcel3 != null) {
                bundle.putString(StringTable.BarcodeHelper.decode(""), eventParcel3.name);
                EventParams eventParams3 = eventParcel3.params;
                if (eventParams3 != null) {
                    bundle.putBundle(StringTable.BarcodeHelper.decode(""), eventParams3.copyBundle());
                }
            }
            arrayList.add(bundle);
        }
        return arrayList;
    }

    /**
     * Checks one of two service class names, chosen by whether the device runs API level 24 or
     * higher.
     */
    public static boolean isMeasurementServiceEnabled(Context context) {
        Preconditions.checkNotNull(context);
        return Build.VERSION.SDK_INT >= 24 ? isServiceEnabled(context, StringTable.BarcodeHelper.decode("")) : isServiceEnabled(context, StringTable.BarcodeHelper.decode(""));
    }

    /**
     * Linear search that first compares by identity, so a null value matches a null candidate, and
     * then by equals. For value "a" and candidates {"b","a"} the second candidate returns true. A
     * null value never matches a non-null candidate.
     */
    public static boolean matchesAny(String value, String[] candidates) {
        Preconditions.checkNotNull(candidates);
        for (String candidate : candidates) {
            if (value != candidate) {
                boolean matches = false;
                if (value != null) {
                    matches = false;
                    if (value.equals(candidate)) {
                        matches = true;
                    }
                }
                if (matches) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Same lookup as isReceiverEnabled, but for a service of this package. The context is used
     * without a null check, so it must be non-null.
     */
    public static boolean isServiceEnabled(Context context, String className) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, className), 0);
            return serviceInfo != null && serviceInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Stores errorCode only when the bundle has no nonzero error yet, so the first recorded error
     * wins; getLong yields 0 for a missing key. If 5 is already stored, a call with 23 returns
     * false and 5 stays.
     */
    public static final boolean trySetErrorCode(Bundle bundle, int errorCode) {
        if (bundle.getLong(StringTable.BarcodeHelper.decode("")) != 0) {
            return false;
        }
        bundle.putLong(StringTable.BarcodeHelper.decode(""), errorCode);
        return true;
    }

    /**
     * True for names that don't start with '_', and for one table name that is exempt from that
     * rule. An empty or null name fails the precondition.
     */
    public static boolean isNotPrivateName(String name) {
        Preconditions.checkNotEmpty(name);
        return name.charAt(0) != '_' || name.equals(StringTable.BarcodeHelper.decode(""));
    }

    public EventParamValidator(MeasurementCore measurementCore) {
        super(measurementCore);
    }

    /**
     * Creates the generator on first use, after ensureActive, and then returns the same instance.
     */
    @EnsuresNonNull({"this.secureRandom"})
    public final SecureRandom getSecureRandom() {
        ensureActive();
        if (this.secureRandom == null) {
            this.secureRandom = new SecureRandom();
        }
        return this.secureRandom;
    }

    /**
     * Each replyWith method wraps one value under a table key and delivers it. A RemoteException
     * from the caller is logged as a warning and not rethrown.
     */
    public final void replyWithString(ResultCallback callback, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.BarcodeHelper.decode(""), value);
        try {
            callback.deliverResult(bundle);
        } catch (RemoteException e) {
            this.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""), e);
        }
    }

    /**
     * Drops the keys of record.params that come after the first max non-private ones in sorted
     * order. With max 2 and keys _x, a, b, c: a and b are kept, c is removed, and _x is neither
     * counted nor removed. Error code 5 is stored only if no earlier error is set.
     */
    public final void truncateParams(EventRecord2 record, int max) {
        int count = 0;
        // Iterating a sorted copy of the keys lets the loop remove entries from the bundle without
        // disturbing the iterator, and it makes the kept set stable.
        Iterator it = new TreeSet(record.params.keySet()).iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            // The counter rises only for non-private keys, and removal starts at the (max+1)th of
            // them.
            if (isNotPrivateName(key) && ++count > max) {
                StringBuilder sb = new StringBuilder();
                Strings.appendWrapped("", sb, max, "");
                this.core.getLogger().errorSecureLogger.logTwoValues(sb.toString(), this.core.scheduler.encodeName(record.name), this.core.scheduler.encodeBundle(record.params));
                trySetErrorCode(record.params, 5);
                record.params.remove(key);
            }
        }
    }

    /**
     * Accepts a non-empty appId that matches its table pattern. Only when appId is empty is
     * fallbackId checked, and it must then be non-empty and match its own pattern. Failures on
     * appId and an empty fallback are logged only when core.isAppIdEmpty() is true; a malformed
     * fallback is always logged.
     */
    public final boolean validateIdentifiers(String appId, String fallbackId) {
        if (!TextUtils.isEmpty(appId)) {
            Preconditions.checkNotNull(appId);
            if (!appId.matches(StringTable.BarcodeHelper.decode(""))) {
                if (this.core.isAppIdEmpty()) {
                    this.core.getLogger().errorSecureLogger.logValue(StringTable.BarcodeHelper.decode(""), Logger2.wrapSensitive(appId));
                }
                return false;
            }
        } else {
            if (TextUtils.isEmpty(fallbackId)) {
                if (this.core.isAppIdEmpty()) {
                    this.core.getLogger().errorSecureLogger.logMessage(StringTable.BarcodeHelper.decode(""));
                }
                return false;
            }
            Preconditions.checkNotNull(fallbackId);
            if (!fallbackId.matches(StringTable.BarcodeHelper.decode(""))) {
                this.core.getLogger().errorSecureLogger.logValue(StringTable.BarcodeHelper.decode(""), Logger2.wrapSensitive(fallbackId));
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the subject of the package's first signing certificate with a principal built from
     * a table string; flag 64 is PackageManager.GET_SIGNATURES. False comes only from a parsed
     * certificate whose subject differs. Every other path returns true, including the logged
     * lookup and parsing exceptions.
     */
    public final boolean isSignedBy(Context context, String packageName) {
        X500Principal principal = new X500Principal(StringTable.BarcodeHelper.decode(""));
        try {
            PackageInfo packageInfo = PackageManagers.forContext(context).getPackageInfo(packageName, 64);
            if (packageInfo != null) {
                Signature[] signatureArr = packageInfo.signatures;
                if (!(signatureArr == null || signatureArr.length <= 0)) {
                    byte[] bytes = packageInfo.signatures[0].toByteArray();
                    X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance(StringTable.BarcodeHelper.decode("")).generateCertificate(new ByteArrayInputStream(bytes));
                    return x509Certificate.getSubjectX500Principal().equals(principal);
                }
            }
            return true;
        } catch (CertificateException e) {
            this.core.getLogger().errorLogger.logValue(StringTable.BarcodeHelper.decode(""), e);
            return true;
        } catch (PackageManager.NameNotFoundException e2) {
            this.core.getLogger().errorLogger.logValue(StringTable.BarcodeHelper.decode(""), e2);
            return true;
        }
    }

    public final void replyWithInt(ResultCallback callback, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringTable.BarcodeHelper.decode(""), value);
        try {
            callback.deliverResult(bundle);
        } catch (RemoteException e) {
            this.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""), e);
        }
    }

    /**
     * Collects up to fifteen known query parameters into a new Bundle and skips empty ones.
     * Returns null for a null URI, when reading throws, or when all seven parameters read first
     * are empty, even if one of the remaining eight is set.
     */
    public final Bundle extractUriParams(Uri uri) {
        String queryParameter;
        String queryParameter2;
        String queryParameter3;
        String queryParameter4;
        String queryParameter5;
        String queryParameter6;
        String queryParameter7;
        if (uri == null) {
            return null;
        }
        try {
            // Opaque URIs such as mailto:x are not hierarchical and leave all seven values null,
            // which makes the method return null below. So the later getQueryParameter calls only
            // run on hierarchical URIs, where they cannot throw UnsupportedOperationException.
            if (uri.isHierarchical()) {
                queryParameter2 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
                queryParameter3 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
                queryParameter4 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
                queryParameter5 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
                queryParameter6 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
                queryParameter7 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
                queryParameter = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
            } else {
                queryParameter2 = null;
                queryParameter3 = null;
                queryParameter4 = null;
                queryParameter5 = null;
                queryParameter7 = null;
                queryParameter6 = null;
                queryParameter = null;
            }
        } catch (UnsupportedOperationException e) {
            this.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""), e);
            return null;
        }
        if (TextUtils.isEmpty(queryParameter2) && TextUtils.isEmpty(queryParameter3) && TextUtils.isEmpty(queryParameter4) && TextUtils.isEmpty(queryParameter5) && TextUtils.isEmpty(queryParameter6) && TextUtils.isEmpty(queryParameter7) && TextUtils.isEmpty(queryParameter)) {
            return null;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(queryParameter2)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter2);
        }
        if (!TextUtils.isEmpty(queryParameter3)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter3);
        }
        if (!TextUtils.isEmpty(queryParameter4)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter4);
        }
        if (!TextUtils.isEmpty(queryParameter5)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter5);
        }
        String queryParameter8 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
        if (!TextUtils.isEmpty(queryParameter8)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter8);
        }
        String queryParameter9 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
        if (!TextUtils.isEmpty(queryParameter9)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter9);
        }
        String queryParameter10 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
        if (!TextUtils.isEmpty(queryParameter10)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter10);
        }
        String queryParameter11 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
        if (!TextUtils.isEmpty(queryParameter11)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter11);
        }
        String queryParameter12 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
        if (!TextUtils.isEmpty(queryParameter12)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter12);
        }
        if (!TextUtils.isEmpty(queryParameter6)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter6);
        }
        if (!TextUtils.isEmpty(queryParameter7)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter7);
        }
        String queryParameter13 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
        if (!TextUtils.isEmpty(queryParameter13)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter13);
        }
        String queryParameter14 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
        if (!TextUtils.isEmpty(queryParameter14)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter14);
        }
        String queryParameter15 = uri.getQueryParameter(StringTable.BarcodeHelper.decode(""));
        if (!TextUtils.isEmpty(queryParameter15)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter15);
        }
        if (!TextUtils.isEmpty(queryParameter)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), queryParameter);
        }
        return bundle;
    }

    /**
     * Returns 0 for an accepted parameter name. Returns 3 when the name doesn't start with a
     * letter, contains anything other than letters, digits and '_', or exceeds 40 code points, and
     * 14 when it starts with a reserved prefix. Unlike checkParamName, this check rejects a
     * leading '_'.
     */
    public final int checkUserParamName(String name) {
        if (!isLetterStartedName(StringTable.BarcodeHelper.decode(""), name)) {
            return 3;
        }
        if (!isNameAllowed(StringTable.BarcodeHelper.decode(""), null, null, name)) {
            return 14;
        }
        if (isWithinLengthLimit(StringTable.BarcodeHelper.decode(""), 40, name)) {
            return 0;
        }
        return 3;
    }

    /**
     * Seeds sessionId with a random nonzero value and draws a second value if the first is 0. If
     * both draws are 0, a warning is logged and 0 is stored, which leaves nextUniqueId on its
     * fallback path.
     */
    @Override // app.analytics2.CompletableTask
    public final void onComplete() {
        ensureActive();
        long j = 0;
        Random random = new SecureRandom();
        long nextLong = random.nextLong();
        if (nextLong != 0) {
            j = nextLong;
        } else {
            long nextLong2 = random.nextLong();
            j = nextLong2;
            if (nextLong2 == 0) {
                this.core.getLogger().warnLogger.logMessage(StringTable.BarcodeHelper.decode(""));
                j = nextLong2;
            }
        }
        this.sessionId.set(j);
    }

    public final void replyWithLong(ResultCallback callback, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong(StringTable.BarcodeHelper.decode(""), value);
        try {
            callback.deliverResult(bundle);
        } catch (RemoteException e) {
            this.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""), e);
        }
    }

    /**
     * Adds value to the long already stored under the table key and stores the sum; a nonzero
     * previous value is logged. A stored 3 and a value of 4 leave 7.
     */
    public final void addLongValue(Bundle bundle, long value) {
        long j = bundle.getLong(StringTable.BarcodeHelper.decode(""));
        if (j != 0) {
            this.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""), j);
        } else {
            j = 0;
        }
        bundle.putLong(StringTable.BarcodeHelper.decode(""), value + j);
    }

    /**
     * Returns a code for one parameter value, with 0 meaning acceptable. Collection values pass
     * only for aux events, only for names in StringTable2.separator, and not when measurement is
     * enabled with an APK version below 200900. Scalars always pass and strings pass up to the
     * length limit. Other values get 4 on non-aux events; on aux events, nested Bundles are
     * checked by validateBundleContents.
     */
    public final int validateValue(String appId, String eventName, String paramName, Object value, Bundle bundle, List allowedKeys, boolean truncateParamsToMax, boolean isAuxEvent) {
        ensureActive();
        int result = 0;
        if (isParcelableCollection(value)) {
            if (!isAuxEvent) {
                return 21;
            }
            if (!matchesAny(paramName, StringTable2.separator)) {
                return 20;
            }
            UploadController pendingComponent = this.core.getPendingComponent();
            pendingComponent.ensureActive();
            pendingComponent.onComplete();
            if (pendingComponent.isMeasurementEnabled() && pendingComponent.core.getMeasurementHelper().getApkVersion() < 200900) {
                return 25;
            }
            boolean isArray = value instanceof Parcelable[];
            int size = 0;
            if (isArray) {
                size = ((Parcelable[]) value).length;
            } else if (value instanceof ArrayList) {
                size = ((ArrayList) value).size();
            }
            // The trimmed copy replaces the entry under paramName in bundle. The result 17 is kept
            // and returned unless a later check fails.
            if (size > 200) {
                this.core.getLogger().warnSecureLogger.logThreeValues(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), paramName, size);
                if (isArray) {
                    Parcelable[] parcelables = (Parcelable[]) value;
                    if (parcelables.length > 200) {
                        bundle.putParcelableArray(paramName, Arrays.copyOf(parcelables, 200));
                    }
                } else if (value instanceof ArrayList) {
                    ArrayList arrayList = (ArrayList) value;
                    if (arrayList.size() > 200) {
                        bundle.putParcelableArrayList(paramName, new ArrayList(arrayList.subList(0, 200)));
                    }
                }
                result = 17;
            }
        }
        int maxLength;
        // Values may have 256 code points when the event name or the parameter name carries the
        // app-reserved prefix, and 100 otherwise.
        if (!isAppReservedName(eventName) && !isAppReservedName(paramName)) {
            maxLength = 100;
        } else {
            maxLength = 256;
        }
        // isValueWithinLength returns false for every collection, so collections that passed the
        // checks above always continue to the nested validation below.
        if (isValueWithinLength(StringTable.BarcodeHelper.decode(""), paramName, maxLength, value)) {
            return result;
        }
        if (isAuxEvent) {
            if (!(value instanceof Bundle)) {
                if (value instanceof Parcelable[]) {
                    for (Parcelable parcelable : (Parcelable[]) value) {
                        if (!(parcelable instanceof Bundle)) {
                            this.core.getLogger().warnSecureLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), parcelable.getClass(), paramName);
                            return 4;
                        }
                        validateBundleContents(appId, eventName, paramName, (Bundle) parcelable, allowedKeys, truncateParamsToMax);
                    }
                    return result;
                }
                if (value instanceof ArrayList) {
                    ArrayList arrayList2 = (ArrayList) value;
                    int size2 = arrayList2.size();
                    for (int index = 0; index < size2; index++) {
                        Object element = arrayList2.get(index);
                        if (!(element instanceof Bundle)) {
                            LogDispatcher logDispatcher = this.core.getLogger().warnSecureLogger;
                            // A null element is reported with a table string in place of its
                            // class.
                            Object elementType = element != null ? element.getClass() : StringTable.BarcodeHelper.decode("");
                            logDispatcher.logTwoValues(StringTable.BarcodeHelper.decode(""), elementType, paramName);
                            return 4;
                        }
                        validateBundleContents(appId, eventName, paramName, (Bundle) element, allowedKeys, truncateParamsToMax);
                    }
                    return result;
                }
                return 4;
            }
            validateBundleContents(appId, eventName, paramName, (Bundle) value, allowedKeys, truncateParamsToMax);
            return result;
        }
        return 4;
    }

    /**
     * Returns a copy of bundle with invalid keys removed and errors recorded in the copy, or null
     * for a null bundle. Keys in allowedKeys skip the name checks. Other keys go through
     * checkUserParamName, which is skipped when truncateParamsToMax is true, and then
     * checkParamName, followed by validateValue. Non-private keys beyond eventRegistrar's max
     * batch size are dropped with code 5.
     */
    public final Bundle sanitizeBundle(String appId, String eventName, Bundle bundle, List allowedKeys, boolean truncateParamsToMax) {
        Bundle sanitized;
        int checkParamName;
        // Aux status comes from the event name, and it decides whether Bundle and array values are
        // accepted in validateValue.
        boolean isAuxEvent = matchesAny(eventName, StringDecoder.auxTable);
        if (bundle != null) {
            sanitized = new Bundle(bundle);
            int maxBatchSize = this.core.eventRegistrar.getMaxBatchSize();
            int count = 0;
            Iterator it = new TreeSet(bundle.keySet()).iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (allowedKeys == null || !allowedKeys.contains(key)) {
                    if (!truncateParamsToMax) {
                        checkParamName = checkUserParamName(key);
                    } else {
                        checkParamName = 0;
                    }
                    if (checkParamName == 0) {
                        checkParamName = checkParamName(key);
                    }
                } else {
                    checkParamName = 0;
                }
                if (checkParamName != 0) {
                    // For code 3 the key itself is passed as the value, so recordError also stores
                    // its length.
                    recordError(sanitized, checkParamName, key, checkParamName == 3 ? key : null);
                    sanitized.remove(key);
                    continue;
                }
                // The original bundle supplies the value, while sanitized receives any trimmed
                // collection copy that validateValue writes.
                int validateValue = validateValue(appId, eventName, key, bundle.get(key), sanitized, allowedKeys, truncateParamsToMax, isAuxEvent);
                // Code 17 means a collection was trimmed, not rejected, so the key stays.
                // Boolean.FALSE is not text, so recordError skips the length.
                if (validateValue == 17) {
                    recordError(sanitized, 17, key, Boolean.FALSE);
                } else if (validateValue != 0 && !StringTable.BarcodeHelper.decode("").equals(key)) {
                    recordError(sanitized, validateValue, validateValue == 21 ? eventName : key, bundle.get(key));
                    sanitized.remove(key);
                    continue;
                }
                // Counting happens after validation, so only keys that survive count toward the
                // limit, and private '_' names never do.
                if (isNotPrivateName(key)) {
                    count++;
                    if (count > maxBatchSize) {
                        StringBuilder sb = new StringBuilder();
                        Strings.appendWrapped("", sb, maxBatchSize, "");
                        this.core.getLogger().errorSecureLogger.logTwoValues(sb.toString(), this.core.scheduler.encodeName(eventName), this.core.scheduler.encodeBundle(bundle));
                        trySetErrorCode(sanitized, 5);
                        sanitized.remove(key);
                    }
                }
            }
        } else {
            sanitized = null;
        }
        return sanitized;
    }

    /**
     * Draws 16 random bytes and formats them as a BigInteger with a table pattern. Signum 1 keeps
     * the number non-negative even when the first bit is set, and Locale.US keeps the formatting
     * independent of the device locale.
     */
    public final String generateRandomHexId() {
        byte[] bArr = new byte[16];
        getSecureRandom().nextBytes(bArr);
        return String.format(Locale.US, StringTable.BarcodeHelper.decode(""), new BigInteger(1, bArr));
    }

    /**
     * Counts code points, not chars, so a character outside the BMP counts once. A null value
     * fails and is logged together with kind.
     */
    public final boolean isWithinLengthLimit(String kind, int maxLength, String value) {
        if (value == null) {
            this.core.getLogger().errorSecureLogger.logValue(StringTable.BarcodeHelper.decode(""), kind);
            return false;
        } else if (value.codePointCount(0, value.length()) <= maxLength) {
            return true;
        } else {
            this.core.getLogger().errorSecureLogger.logThreeValues(StringTable.BarcodeHelper.decode(""), kind, Integer.valueOf(maxLength), value);
            return false;
        }
    }

    /**
     * Accepts names whose first code point is a letter and whose remaining code points are
     * letters, digits or '_' (95); null and empty names fail. "a_1" returns true, while "_a" and
     * "a-b" return false. The loop steps by Character.charCount, so a surrogate pair is read as
     * one code point.
     */
    public final boolean isLetterStartedName(String kind, String name) {
        if (name == null) {
            this.core.getLogger().errorSecureLogger.logValue(StringTable.BarcodeHelper.decode(""), kind);
            return false;
        } else if (name.length() == 0) {
            this.core.getLogger().errorSecureLogger.logValue(StringTable.BarcodeHelper.decode(""), kind);
            return false;
        } else {
            int codePointAt = name.codePointAt(0);
            if (!Character.isLetter(codePointAt)) {
                this.core.getLogger().errorSecureLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), kind, name);
                return false;
            }
            int length = name.length();
            int charCount = Character.charCount(codePointAt);
            while (true) {
                int offset = charCount;
                if (offset >= length) {
                    return true;
                }
                int nextCodePoint = name.codePointAt(offset);
                if (nextCodePoint != 95 && !Character.isLetterOrDigit(nextCodePoint)) {
                    this.core.getLogger().errorSecureLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), kind, name);
                    return false;
                }
                charCount = offset + Character.charCount(nextCodePoint);
            }
        }
    }

    /**
     * In counter mode, where sessionId is nonzero, returns the current value and then increments
     * it. At -1 the counter jumps to 1 first, so it never hands out -1 and never becomes 0, which
     * would switch later calls to the fallback. In fallback mode, returns the first long from a
     * Random seeded with nanoTime XOR wall-clock millis, plus the incremented sequence.
     */
    public final long nextUniqueId() {
        if (this.sessionId.get() != 0) {
            // The lock makes the compareAndSet and getAndIncrement pair atomic together, which the
            // two atomic calls alone would not be.
            synchronized (this.sessionId) {
                this.sessionId.compareAndSet(-1L, 1L);
                return this.sessionId.getAndIncrement();
            }
        }
        synchronized (this.sessionId) {
            long nanoTime = System.nanoTime();
            Objects.requireNonNull(this.core.clock);
            long currentTimeMillis = System.currentTimeMillis();
            return new Random(nanoTime ^ currentTimeMillis).nextLong() + ++this.sequence;
        }
    }

    /**
     * Stores Long, String, Double and Bundle[] values with the matching put method. Any other
     * type, null included, is skipped and logged when key is non-null. A null bundle is ignored.
     */
    public final void putTypedValue(Bundle bundle, String key, Object value) {
        if (bundle == null) {
            return;
        }
        if (value instanceof Long) {
            bundle.putLong(key, ((Long) value).longValue());
        } else if (value instanceof String) {
            bundle.putString(key, String.valueOf(value));
        } else if (value instanceof Double) {
            bundle.putDouble(key, ((Double) value).doubleValue());
        } else if (value instanceof Bundle[]) {
            bundle.putParcelableArray(key, (Bundle[]) value);
        } else if (key != null) {
            String typeName = value != null ? value.getClass().getSimpleName() : null;
            this.core.getLogger().warnSecureLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), this.core.scheduler.encodeKey(key), typeName);
        }
    }

    public final void replyWithBundle(ResultCallback callback, Bundle bundle) {
        try {
            callback.deliverResult(bundle);
        } catch (RemoteException e) {
            this.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""), e);
        }
    }

    public final void replyWithParcelables(ResultCallback callback, ArrayList value) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(StringTable.BarcodeHelper.decode(""), value);
        try {
            callback.deliverResult(bundle);
        } catch (RemoteException e) {
            this.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""), e);
        }
    }

    /**
     * Null values, boxed numbers and booleans always pass, and text passes up to maxLength code
     * points. Anything else, collections included, returns false without logging. The logged
     * length is the char count, not the code-point count.
     */
    public final boolean isValueWithinLength(String kind, String name, int maxLength, Object value) {
        if (value == null) {
            return true;
        }
        if ((value instanceof Long) || (value instanceof Float) || (value instanceof Integer) || (value instanceof Byte) || (value instanceof Short) || (value instanceof Boolean) || (value instanceof Double)) {
            return true;
        }
        if ((value instanceof String) || (value instanceof Character) || (value instanceof CharSequence)) {
            String text = value.toString();
            if (text.codePointCount(0, text.length()) > maxLength) {
                this.core.getLogger().warnSecureLogger.logThreeValues(StringTable.BarcodeHelper.decode(""), kind, name, Integer.valueOf(text.length()));
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Rejects null names and names starting with any reservedPrefixes entry. A name found in
     * disallowed is then accepted only if allowed is non-null and also contains it. With
     * disallowed {"x"} and allowed null, "x" fails; with allowed {"x"}, it passes.
     */
    public final boolean isNameAllowed(String kind, String[] disallowed, String[] allowed, String name) {
        if (name == null) {
            this.core.getLogger().errorSecureLogger.logValue(StringTable.BarcodeHelper.decode(""), kind);
            return false;
        }
        String[] prefixes = reservedPrefixes;
        int length = prefixes.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (name.startsWith(prefixes[i])) {
                this.core.getLogger().errorSecureLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), kind, name);
                return false;
            } else {
                i++;
            }
        }
        if (disallowed != null && matchesAny(name, disallowed)) {
            if (allowed == null) {
                this.core.getLogger().errorSecureLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), kind, name);
                return false;
            } else if (matchesAny(name, allowed)) {
                return true;
            } else {
                this.core.getLogger().errorSecureLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), kind, name);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns str unchanged when it fits in maxLength code points. Otherwise returns null, or,
     * when truncate is true, the first maxLength code points plus a table suffix; "abcdef" with 3
     * and true keeps "abc". offsetByCodePoints keeps a surrogate pair from being split.
     */
    public final String truncateString(String str, int maxLength, boolean truncate) {
        if (str == null) {
            return null;
        }
        if (str.codePointCount(0, str.length()) > maxLength) {
            if (!truncate) {
                return null;
            }
            return String.valueOf(str.substring(0, str.offsetByCodePoints(0, maxLength))).concat(StringTable.BarcodeHelper.decode(""));
        }
        return str;
    }

    /**
     * Builds a new bundle by passing each value through normalizeValue. Keys whose value
     * normalizes to null are dropped with a warning, and a null input gives an empty bundle.
     */
    public final Bundle normalizeBundle(Bundle bundle) {
        Bundle normalized = new Bundle();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object normalizeValue = normalizeValue(key, bundle.get(key));
                if (normalizeValue == null) {
                    this.core.getLogger().warnSecureLogger.logValue(StringTable.BarcodeHelper.decode(""), this.core.scheduler.encodeKey(key));
                } else {
                    putTypedValue(normalized, key, normalizeValue);
                }
            }
        }
        return normalized;
    }

    /**
     * One table key gets 256 code points with truncation. Other keys get 256 or 100 by prefix and
     * no truncation, so an over-long string becomes null and normalizeBundle drops it. Bundle
     * arrays are normalized recursively.
     */
    public final Object normalizeValue(String key, Object value) {
        if (StringTable.BarcodeHelper.decode("").equals(key)) {
            return coerceToStorableValue(256, value, true, true);
        }
        return coerceToStorableValue(isAppReservedName(key) ? 256 : 100, value, false, true);
    }

    /**
     * True only when appId is non-empty and equals the string that eventRegistrar returns for a
     * table key.
     */
    public final boolean matchesConfiguredAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        if (this.core.eventRegistrar.getStringViaReflection(StringTable.BarcodeHelper.decode("")).equals(appId)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for a valid id. Returns 6 for a malformed id or one longer than 24 code points,
     * and 15 for a reserved prefix or any match in StringConstants.lookupKeys, since no allow list
     * is given.
     */
    public final int validateUserId(String userId) {
        if (!isValidParamName(StringTable.BarcodeHelper.decode(""), userId)) {
            return 6;
        }
        if (!isNameAllowed(StringTable.BarcodeHelper.decode(""), StringConstants.lookupKeys, null, userId)) {
            return 15;
        }
        if (isWithinLengthLimit(StringTable.BarcodeHelper.decode(""), 24, userId)) {
            return 0;
        }
        return 6;
    }

    /**
     * Checks the keys of a nested bundle in place, in sorted order, using the same name rules as
     * sanitizeBundle. Values that are themselves collections get code 22, so nesting stops at one
     * level. Other values go through validateValue with aux handling turned off.
     */
    public final void validateBundleContents(String appId, String eventName, String paramName, Bundle bundle, List allowedKeys, boolean truncateParamsToMax) {
        int checkUserParamName;
        int validateValue;
        if (bundle == null) {
            return;
        }
        int count = 0;
        Iterator it = new TreeSet(bundle.keySet()).iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (allowedKeys == null || !allowedKeys.contains(key)) {
                if (!truncateParamsToMax) {
                    checkUserParamName = checkUserParamName(key);
                } else {
                    checkUserParamName = 0;
                }
                if (checkUserParamName == 0) {
                    checkUserParamName = checkParamName(key);
                }
            } else {
                checkUserParamName = 0;
            }
            if (checkUserParamName != 0) {
                recordError(bundle, checkUserParamName, key, checkUserParamName == 3 ? key : null);
                bundle.remove(key);
                continue;
            }
            if (isParcelableCollection(bundle.get(key))) {
                this.core.getLogger().warnSecureLogger.logThreeValues(StringTable.BarcodeHelper.decode(""), eventName, paramName, key);
                validateValue = 22;
            } else {
                validateValue = validateValue(appId, eventName, key, bundle.get(key), bundle, allowedKeys, truncateParamsToMax, false);
            }
            if (validateValue != 0 && !StringTable.BarcodeHelper.decode("").equals(key)) {
                recordError(bundle, validateValue, key, bundle.get(key));
                bundle.remove(key);
                continue;
            }
            if (isNotPrivateName(key) && !matchesAny(key, StringTable2.messages) && ++count > 0) {
                this.core.getLogger().errorSecureLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), this.core.scheduler.encodeName(eventName), this.core.scheduler.encodeBundle(bundle));
                trySetErrorCode(bundle, 23);
                bundle.remove(key);
            }
        }
    }

    /**
     * Caches the platform APK version divided by 1000, so 12345678 is stored as 12345; later calls
     * skip the lookup.
     */
    @EnsuresNonNull("this.apkVersion")
    public final int getApkVersion() {
        if (this.apkVersion == null) {
            this.apkVersion = Integer.valueOf(AvailabilityHelper.INSTANCE.getApkVersion(this.core.context) / 1000);
        }
        return this.apkVersion.intValue();
    }

    /**
     * Returns 0 when isValueWithinLength accepts value against getMaxLengthFor(name), and 7
     * otherwise. Collections and other non-scalar types always give 7.
     */
    public final int validateUserPropertyValue(String name, Object value) {
        if (StringTable.BarcodeHelper.decode("").equals(name)
                ? isValueWithinLength(StringTable.BarcodeHelper.decode(""), name, getMaxLengthFor(name), value)
                : isValueWithinLength(StringTable.BarcodeHelper.decode(""), name, getMaxLengthFor(name), value)) {
            return 0;
        }
        return 7;
    }

    /**
     * Uses checkCallingOrSelfPermission, where 0 is PERMISSION_GRANTED; a denial is logged at
     * debug level.
     */
    public final boolean hasPermission(String permission) {
        ensureActive();
        if (PackageManagers.forContext(this.core.context).context.checkCallingOrSelfPermission(permission) == 0) {
            return true;
        }
        this.core.getLogger().debugLogger.logValue(StringTable.BarcodeHelper.decode(""), permission);
        return false;
    }

    /**
     * Like normalizeValue, but for user properties. The limit comes from getMaxLengthFor, Bundle
     * arrays become null, and truncation applies only to one table name.
     */
    public final Object normalizeUserProperty(String name, Object value) {
        if (StringTable.BarcodeHelper.decode("").equals(name)) {
            return coerceToStorableValue(getMaxLengthFor(name), value, true, false);
        }
        return coerceToStorableValue(getMaxLengthFor(name), value, false, false);
    }

    /**
     * Reports whether an identifier pair changed. If both primaries are set, they are compared. If
     * both are empty, the secondaries are compared when both are set; otherwise the result is true
     * only if otherSecondary is set. If only primary is set and otherSecondary is empty, the
     * result is false. Otherwise it is true when secondary is empty or differs: ("", "", null,
     * "x") gives true, while ("a", "", "x", "x") gives false.
     */
    public final boolean hasValueChanged(String primary, String otherPrimary, String secondary, String otherSecondary) {
        boolean isEmpty = TextUtils.isEmpty(primary);
        boolean isEmpty2 = TextUtils.isEmpty(otherPrimary);
        if (!isEmpty && !isEmpty2) {
            Preconditions.checkNotNull(primary);
            return !primary.equals(otherPrimary);
        } else if (isEmpty && isEmpty2) {
            if (!TextUtils.isEmpty(secondary) && !TextUtils.isEmpty(otherSecondary)) {
                return !secondary.equals(otherSecondary);
            }
            return !TextUtils.isEmpty(otherSecondary);
        } else if (!isEmpty) {
            if (TextUtils.isEmpty(otherSecondary)) {
                return false;
            }
            return TextUtils.isEmpty(secondary) || !secondary.equals(otherSecondary);
        } else {
            return TextUtils.isEmpty(secondary) || !secondary.equals(otherSecondary);
        }
    }

    /**
     * Same as checkUserParamName, except that isValidParamName also allows a leading '_'.
     */
    public final int checkParamName(String name) {
        if (!isValidParamName(StringTable.BarcodeHelper.decode(""), name)) {
            return 3;
        }
        if (!isNameAllowed(StringTable.BarcodeHelper.decode(""), null, null, name)) {
            return 14;
        }
        if (isWithinLengthLimit(StringTable.BarcodeHelper.decode(""), 40, name)) {
            return 0;
        }
        return 3;
    }

    public final void replyWithBytes(ResultCallback callback, byte[] value) {
        Bundle bundle = new Bundle();
        bundle.putByteArray(StringTable.BarcodeHelper.decode(""), value);
        try {
            callback.deliverResult(bundle);
        } catch (RemoteException e) {
            this.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""), e);
        }
    }

    /**
     * Returns 0 for a valid event name and 2 for a malformed name or one over 40 code points.
     * Returns 13 for a reserved prefix, or for a name in StringDecoder.forwardTable that is not
     * also in StringDecoder.keyTable.
     */
    public final int validateEventName(String name) {
        if (!isValidParamName(StringTable.BarcodeHelper.decode(""), name)) {
            return 2;
        }
        if (!isNameAllowed(StringTable.BarcodeHelper.decode(""), StringDecoder.forwardTable, StringDecoder.keyTable, name)) {
            return 13;
        }
        if (isWithinLengthLimit(StringTable.BarcodeHelper.decode(""), 40, name)) {
            return 0;
        }
        return 2;
    }

    /**
     * Maps three table names to 2048, 256 and 100 code points; any other name, null included, gets
     * 36.
     */
    public final int getMaxLengthFor(String name) {
        if (StringTable.BarcodeHelper.decode("").equals(name)) {
            Objects.requireNonNull(this.core);
            return 2048;
        } else if (StringTable.BarcodeHelper.decode("").equals(name)) {
            Objects.requireNonNull(this.core);
            return 256;
        } else if (StringTable.BarcodeHelper.decode("").equals(name)) {
            return 100;
        } else {
            return 36;
        }
    }

    /**
     * Copies the entries of source that bundle lacks through the measurement helper's
     * putTypedValue, so keys already in bundle are never overwritten. A null source does nothing.
     */
    public final void putMissingValues(Bundle bundle, Bundle source) {
        if (source == null) {
            return;
        }
        Iterator it = source.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (!bundle.containsKey(key)) {
                this.core.getMeasurementHelper().putTypedValue(bundle, key, source.get(key));
            }
        }
    }

    public final void replyWithBoolean(ResultCallback callback, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringTable.BarcodeHelper.decode(""), value);
        try {
            callback.deliverResult(bundle);
        } catch (RemoteException e) {
            this.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""), e);
        }
    }

    /**
     * Serializes a Parcelable to bytes through a pooled Parcel. The finally block returns the
     * Parcel to the pool even when writeToParcel throws. A null input gives null.
     */
    public final byte[] marshallParcelable(Parcelable parcelable) {
        if (parcelable == null) {
            return null;
        }
        Parcel obtain = Parcel.obtain();
        try {
            parcelable.writeToParcel(obtain, 0);
            return obtain.marshall();
        } finally {
            obtain.recycle();
        }
    }

    /**
     * Returns null for an empty name. For a name that validateEventName rejects, it logs and then
     * throws IllegalArgumentException. The params are copied before origin is added, so the
     * caller's bundle is left as it was.
     */
    public final EventParcel buildEvent(String appId, String name, Bundle params, String origin, long timestamp, boolean normalize) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (validateEventName(name) != 0) {
            this.core.getLogger().errorLogger.logValue(StringTable.BarcodeHelper.decode(""), this.core.scheduler.encodeEventName(name));
            throw new IllegalArgumentException();
        }
        Bundle bundle = params != null ? new Bundle(params) : new Bundle();
        bundle.putString(StringTable.BarcodeHelper.decode(""), origin);
        // The origin key is the only allowed key, so it bypasses the name checks;
        // truncateParamsToMax set to true skips checkUserParamName for the other keys.
        Bundle sanitizeBundle = sanitizeBundle(appId, name, bundle, Collections.singletonList(StringTable.BarcodeHelper.decode("")), true);
        Bundle bundle2 = sanitizeBundle;
        if (normalize) {
            bundle2 = normalizeBundle(sanitizeBundle);
        }
        // sanitizeBundle returns null only for a null input, and the bundle passed here is never
        // null.
        Preconditions.checkNotNull(bundle2);
        return new EventParcel(name, new EventParams(bundle2), origin, timestamp);
    }

    /**
     * Converts value to a storable form. Long and Double are returned unchanged; Integer, Byte and
     * Short widen to Long; Boolean becomes 1L or 0L; Float becomes Double; text goes through
     * truncateString. With includeBundles set, arrays keep only Bundle elements, each normalized,
     * and drop those left empty. Other types, including ArrayList, give null; for example, Float
     * 1.5f gives 1.5.
     */
    public final Object coerceToStorableValue(int maxLength, Object value, boolean truncate, boolean includeBundles) {
        if (value == null) {
            return null;
        }
        if ((value instanceof Long) || (value instanceof Double)) {
            return value;
        }
        if (value instanceof Integer) {
            return Long.valueOf(((Integer) value).intValue());
        }
        if (value instanceof Byte) {
            return Long.valueOf(((Byte) value).byteValue());
        }
        if (value instanceof Short) {
            return Long.valueOf(((Short) value).shortValue());
        }
        if (value instanceof Boolean) {
            return Long.valueOf(((Boolean) value).booleanValue() ? 1L : 0L);
        }
        if (value instanceof Float) {
            return Double.valueOf(((Float) value).doubleValue());
        }
        if ((value instanceof String) || (value instanceof Character) || (value instanceof CharSequence)) {
            return truncateString(value.toString(), maxLength, truncate);
        }
        if (includeBundles && ((value instanceof Bundle[]) || (value instanceof Parcelable[]))) {
            ArrayList arrayList = new ArrayList();
            // Bundle[] is itself a Parcelable[], so one cast covers both accepted array types.
            for (Parcelable parcelable : (Parcelable[]) value) {
                if (parcelable instanceof Bundle) {
                    Bundle normalizeBundle = normalizeBundle((Bundle) parcelable);
                    if (!normalizeBundle.isEmpty()) {
                        arrayList.add(normalizeBundle);
                    }
                }
            }
            // Returns an empty array, not null, when no element survives.
            return (Bundle[]) arrayList.toArray(new Bundle[arrayList.size()]);
        }
        return null;
    }

    /**
     * Writes the parameter name, cut to 40 code points with a suffix, and for text values the char
     * length. Both are written only when this call's code was the first error set, so the details
     * always match the stored code.
     */
    public final void recordError(Bundle bundle, int errorCode, String paramName, Object value) {
        if (trySetErrorCode(bundle, errorCode)) {
            bundle.putString(StringTable.BarcodeHelper.decode(""), truncateString(paramName, 40, true));
            if (value != null && ((value instanceof String) || (value instanceof CharSequence))) {
                bundle.putLong(StringTable.BarcodeHelper.decode(""), value.toString().length());
            }
        }
    }

    /**
     * Builds an error bundle holding errorCode, an optional paramName=valueName entry and, for
     * codes 6, 7 and 2, the value length, then routes it by the adapter's type. marker must be a
     * CallbackAdapter, or the cast throws.
     */
    public final void dispatchCallback(Marker marker, String packageName, int errorCode, String paramName, String valueName, int valueLength) {
        Bundle bundle = new Bundle();
        trySetErrorCode(bundle, errorCode);
        if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(valueName)) {
            bundle.putString(paramName, valueName);
        }
        if (errorCode == 6 || errorCode == 7 || errorCode == 2) {
            bundle.putLong(StringTable.BarcodeHelper.decode(""), valueLength);
        }
        StringTable.BarcodeHelper.decode("");
        CallbackAdapter adapter = (CallbackAdapter) marker;
        switch (adapter.type) {
            // Type 1 targets an EventLogger; without a package name, the bundle is logged as an
            // event with a table origin.
            case 1: {
                String origin = StringTable.BarcodeHelper.decode("");
                if (TextUtils.isEmpty(packageName)) {
                    ((EventLogger) adapter.target).logEvent(StringTable.BarcodeHelper.decode(""), origin, bundle);
                    break;
                }
                EventLogger eventLogger = (EventLogger) adapter.target;
                StringTable.BarcodeHelper.decode("");
                Objects.requireNonNull(eventLogger);
                MeasurementCore.unsupported();
                throw null;
            }
            // Other types target a MeasurementService. Without a package name, only an error is
            // logged; otherwise an ErrorEventTask carrying the bundle is posted to the service's
            // worker.
            default: {
                String origin = StringTable.BarcodeHelper.decode("");
                if (TextUtils.isEmpty(packageName)) {
                    MeasurementCore serviceCore = ((MeasurementService) adapter.target).core;
                    if (serviceCore != null) {
                        serviceCore.getLogger().errorLogger.logValue(StringTable.BarcodeHelper.decode(""), origin);
                    }
                    break;
                }
                ((MeasurementService) adapter.target).getWorker().post(new ErrorEventTask(adapter, packageName, bundle));
                break;
            }
        }
    }

    /**
     * Tries the table-named algorithm up to twice and returns null if both attempts throw
     * NoSuchAlgorithmException or return null, so callers must handle null.
     */
    public static MessageDigest getMessageDigest() {
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest instance = MessageDigest.getInstance(StringTable.BarcodeHelper.decode(""));
                if (instance != null) {
                    return instance;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }

    /**
     * False for null or empty names; otherwise true when the name starts with the table prefix.
     */
    public static boolean isAppReservedName(String name) {
        return !TextUtils.isEmpty(name) && name.startsWith(StringTable.BarcodeHelper.decode(""));
    }

    /**
     * Whole days since the epoch after shifting by offsetMinutes, at 60000 ms each. With
     * timeMillis 172800100 and offset -1 the sum is 172740100, giving 1; with offset 0 it gives 2.
     * Integer division rounds toward zero, so negative sums round up.
     */
    public final long elapsedDays(long timeMillis, long offsetMinutes) {
        return (offsetMinutes * 60000 + timeMillis) / 86400000;
    }

    /**
     * Any Parcelable array, any ArrayList and any Bundle count as collections for validateValue
     * and validateBundleContents.
     */
    public final boolean isParcelableCollection(Object value) {
        return (value instanceof Parcelable[]) || (value instanceof ArrayList) || (value instanceof Bundle);
    }

    /**
     * Reports readiness unconditionally.
     */
    @Override // app.analytics2.CompletableTask
    public final boolean isReady() {
        return true;
    }

    /**
     * Accepts a letter or '_' as the first code point, then only letters, digits and '_'. Null and
     * empty names fail with a log entry naming kind. "_a1" returns true, while "1a" returns false.
     */
    public final boolean isValidParamName(String kind, String name) {
        if (name == null) {
            this.core.getLogger().errorSecureLogger.logValue(StringTable.BarcodeHelper.decode(""), kind);
            return false;
        }
        if (name.length() == 0) {
            this.core.getLogger().errorSecureLogger.logValue(StringTable.BarcodeHelper.decode(""), kind);
            return false;
        }
        int codePointAt = name.codePointAt(0);
        // a leading underscore is allowed here, unlike in isLetterStartedName
        if (!Character.isLetter(codePointAt) && codePointAt != 95) {
            this.core.getLogger().errorSecureLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), kind, name);
            return false;
        }
        int length = name.length();
        int nextCodePoint;
        // Advancing by charCount reads each supplementary character as one code point.
        for (int offset = Character.charCount(codePointAt); offset < length; offset += Character.charCount(nextCodePoint)) {
            nextCodePoint = name.codePointAt(offset);
            if (nextCodePoint != 95 && !Character.isLetterOrDigit(nextCodePoint)) {
                this.core.getLogger().errorSecureLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), kind, name);
                return false;
            }
        }
        return true;
    }
}
