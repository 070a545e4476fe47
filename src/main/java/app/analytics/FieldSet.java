/*
 * Stores type-checked field values keyed by ComparableValue in a FieldEntryMap, which holds
 * entries in an array part and an overflow part. addField checks every value against the key's
 * declared type before storing it. clone rebuilds a mutable copy by re-adding each entry through
 * addField. makeImmutable freezes the map and any GeneratedMessage values it holds, and the
 * immutable flag turns any repeat call into a no-op.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzje;
import com.google.android.gms.internal.measurement.zzne;
import com.google.android.gms.internal.measurement.zznf;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FieldSet {
    public static final int INITIAL;
    public boolean immutable;
    public final FieldEntryMap entries;

    static {
        new FieldSet(true);
        INITIAL = 0;
    }

    public FieldSet() {
        this.entries = new FieldEntryMap(16);
    }

    /**
     * The boolean constructor returns a set that is already frozen, and its argument is unused.
     */
    public FieldSet(boolean z) {
        this.entries = new FieldEntryMap(0);
        makeImmutable();
        makeImmutable();
    }

    /**
     * Throws IllegalArgumentException unless obj has the Java type that the key's value type
     * selects by ordinal: 0 Integer, 1 Long, 2 Float, 3 Double, 4 Boolean, 5 String, 6 zzje or
     * byte[], 7 Integer, 8 LiteMessage; any other ordinal always fails. A null obj stops at
     * requireNonNull with a NullPointerException. For example, ordinal 1 with Integer 5 fails,
     * because only Long passes.
     */
    public static final void checkFieldValue(ComparableValue comparableValue, Object obj) {
        zzne valueType = comparableValue.getValueType();
        Charset charset = ByteUtil.CHARSET;
        Objects.requireNonNull(obj);
        zznf javaType = zznf.B;
        check: {
            boolean valid;
            switch (valueType.A.ordinal()) {
                case 0:
                    valid = obj instanceof Integer;
                    break;
                case 1:
                    valid = obj instanceof Long;
                    break;
                case 2:
                    valid = obj instanceof Float;
                    break;
                case 3:
                    valid = obj instanceof Double;
                    break;
                case 4:
                    valid = obj instanceof Boolean;
                    break;
                case 5:
                    valid = obj instanceof String;
                    break;
                case 6:
                    if (!(obj instanceof zzje) && !(obj instanceof byte[])) {
                        break check;
                    }
                    return;
                case 7:
                    if (obj instanceof Integer) {
                        return;
                    }
                    break check;
                case 8:
                    if (obj instanceof LiteMessage) {
                        return;
                    }
                    break check;
                default:
                    break check;
            }
            if (valid) {
                return;
            }
        }
        // The error message carries the key's value, its value type and the class of the rejected
        // object.
        Object[] objArr = {comparableValue.getValue(), comparableValue.getValueType().A, obj.getClass().getName()};
        throw new IllegalArgumentException(String.format(ProtoUtil.Decoder.decode(""), objArr));
    }

    public final void addField(ComparableValue comparableValue, Object obj) {
        // For a key whose isNullable is true, the value must be a List. It is copied into a new
        // ArrayList, each element is checked, and the copy is stored, so later changes to the
        // caller's list do not reach this set.
        if (comparableValue.isNullable()) {
            if (!(obj instanceof List)) {
                throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
            }
            ArrayList arrayList = new ArrayList();
            arrayList.addAll((List) obj);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                checkFieldValue(comparableValue, arrayList.get(i));
            }
            obj = arrayList;
        } else {
            checkFieldValue(comparableValue, obj);
        }
        this.entries.putField(comparableValue, obj);
    }

    public final void makeImmutable() {
        if (!this.immutable) {
            // Only the array-held entries are walked here, and each GeneratedMessage value is
            // frozen before the map itself.
            for (int i = 0; i < this.entries.getArrayEntryCount(); i++) {
                Map.Entry entry = this.entries.getArrayEntryAt(i);
                if (entry.getValue() instanceof GeneratedMessage) {
                    ((GeneratedMessage) entry.getValue()).makeImmutable();
                }
            }
            this.entries.makeImmutable();
            this.immutable = true;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        FieldSet fieldSet = new FieldSet();
        for (int i = 0; i < this.entries.getArrayEntryCount(); i++) {
            Map.Entry entry = this.entries.getArrayEntryAt(i);
            fieldSet.addField((ComparableValue) entry.getKey(), entry.getValue());
        }
        SortedEntryMap sortedMap = this.entries;
        for (Map.Entry entry2 : (sortedMap.overflowEntries.isEmpty() ? ProtoUtil.EmptyEntries.INSTANCE : sortedMap.overflowEntries.entrySet())) {
            fieldSet.addField((ComparableValue) entry2.getKey(), entry2.getValue());
        }
        return fieldSet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSet)) {
            return false;
        }
        // Equality and the hash depend only on the stored entries, not on the immutable flag.
        return this.entries.equals(((FieldSet) obj).entries);
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }
}
