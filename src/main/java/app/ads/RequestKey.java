/*
 * Builds a cache key from an ad request and keeps only the request values picked by a field list.
 * The constructor splits keyFields into a set of names and appends each picked value, in a fixed
 * order, to a list that becomes the values array. Bundles are flattened with bundleToString, and
 * several objects are stored through toString. equals, hashCode and toString all work on that
 * array, so two keys match exactly when the field list, ad unit id and every picked value agree
 * position by position.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzw;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class RequestKey implements CacheKey {

    /**
     * keyFields is always element 0, so keys built from different field lists never compare equal,
     * even when their picked values coincide.
     */
    public final Object[] values;

    // Only the fields named in keyFields become part of the key.
    public RequestKey(zzl request, String adUnitId, int thresholds, String keyFields, zzw div) {
        String separator = Strings.StringDecoder.decode("");
        // The names are split on the separator returned by StringDecoder.decode and deduplicated
        // in a HashSet. Only membership is checked, so the order of names does not change which
        // values are picked, though the raw string is still stored as element 0.
        Set keyFieldsSet = new HashSet<>(Arrays.asList(keyFields.split(separator)));
        List mutableValues = new ArrayList();
        mutableValues.add(keyFields);
        mutableValues.add(adUnitId);
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(thresholds);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzb);
        }
        // At most one of these two branches adds a value. When the first name is listed, the whole
        // zzc bundle is flattened and the single-entry lookup is skipped.
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(bundleToString(request.zzc));
        } else if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzc.getString(Strings.StringDecoder.decode("")));
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzd);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            // A null zze adds a null element instead of nothing. This keeps later values in their
            // positions and keeps a null value distinct from a set one.
            if (request.zze != null) {
                mutableValues.add(request.zze.toString());
            } else {
                mutableValues.add(null);
            }
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzf);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzg);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzh);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzi);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            if (request.zzk != null) {
                mutableValues.add(request.zzk.toString());
            } else {
                mutableValues.add(null);
            }
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzl);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(bundleToString(request.zzm));
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(bundleToString(request.zzn));
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            if (request.zzo != null) {
                mutableValues.add(request.zzo.toString());
            } else {
                mutableValues.add(null);
            }
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzp);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzq);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzr);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzt);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            mutableValues.add(request.zzu);
        }
        if (keyFieldsSet.contains(Strings.StringDecoder.decode(""))) {
            if (div != null) {
                mutableValues.add(div.zza);
            } else {
                mutableValues.add(null);
            }
        }
        // The array is a snapshot; the working list is not kept.
        values = mutableValues.toArray();
    }

    @Nullable
    public static String bundleToString(@Nullable Bundle bundle) {
        // A null bundle yields null, which the constructor stores as a null element.
        if (bundle == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // Keys are sorted, so the result does not depend on the bundle's iteration order. Only
        // values are appended, with no keys or separators: {b=2, a=1} gives "12", and so does
        // {a="12"}.
        Set<String> keys = new TreeSet<>(bundle.keySet());

        for (String key : keys) {
            Object value = bundle.get(key);
            // Nested bundles are flattened recursively by the same rules.
            sb.append(value != null ? (value instanceof Bundle ? bundleToString((Bundle) value) : value.toString()) : Strings.StringDecoder.decode(""));
        }

        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof rejects null and other types. Arrays.equals then compares the arrays element
        // by element and treats two nulls as equal.
        if (!(obj instanceof RequestKey)) {
            return false;
        }

        RequestKey k = (RequestKey) obj;
        return Arrays.equals(values, k.values);
    }

    @Override
    public final int hashCode() {
        // Uses the same array as equals, so equal keys always hash alike.
        return Arrays.hashCode(values);
    }

    @Override
    public final String toString() {
        int hashCode = Arrays.hashCode(values);
        String arrToString = Arrays.toString(values);
        return Strings.StringDecoder.decode("") + hashCode + " " + arrToString + Strings.StringDecoder.decode("");
    }
}
