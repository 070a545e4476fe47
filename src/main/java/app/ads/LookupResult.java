/*
 * Holds proto field values keyed by ProtoFieldInfo in a SmallSortedMap and checks every value
 * against the field's declared type before storing it. verifyType is the write path: it checks a
 * single value directly, or copies a repeated field's List into a new ArrayList after checking
 * each element. makeImmutable freezes nested GeneratedMessage values through their schemas and
 * then freezes the map. clone builds a mutable copy by replaying each array entry and each
 * overflow entry through verifyType, so the copy is re-checked.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgtw;
import com.google.android.gms.internal.ads.zzgtx;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class LookupResult {
    public static final int DEFAULT_FLAGS = 0;
    public boolean isImmutable;
    public final SmallSortedMap fields;

    static {
        new LookupResult(true);
    }

    public LookupResult() {
        this.fields = new SmallSortedMap(16);
    }

    /**
     * The boolean argument is unused. This form starts with a zero-size map and freezes it at
     * once; the second makeImmutable call does nothing because isImmutable is already true.
     */
    public LookupResult(boolean z) {
        SmallSortedMap smallSortedMap = new SmallSortedMap(0);
        this.fields = smallSortedMap;
        makeImmutable();
        makeImmutable();
    }

    /**
     * Switches on the ordinal of the field type's A value. For example, ordinal 0 accepts only
     * Integer, 5 only String, 6 a zzgpe or byte[], 7 an Integer or EventMarker2, and 8 a
     * SignalInfo. Any other ordinal leaves z false, so the value is rejected.
     */
    public static final void checkFieldType(ProtoFieldInfo protoFieldInfo, Object obj) {
        zzgtw fieldType = protoFieldInfo.getFieldType();
        Charset charset = TextCodec.UTF_8;
        // A null value fails here with NullPointerException before any type test is made.
        Objects.requireNonNull(obj);
        zzgtw defaultType = zzgtw.B;
        zzgtx defaultJavaType = zzgtx.B;
        boolean z = false;
        switch (fieldType.A.ordinal()) {
            case 0:
                z = obj instanceof Integer;
                break;
            case 1:
                z = obj instanceof Long;
                break;
            case 2:
                z = obj instanceof Float;
                break;
            case 3:
                z = obj instanceof Double;
                break;
            case 4:
                z = obj instanceof Boolean;
                break;
            case 5:
                z = obj instanceof String;
                break;
            case 6:
                if ((obj instanceof zzgpe) || (obj instanceof byte[])) {
                    z = true;
                    break;
                }
                break;
            case 7:
                if ((obj instanceof Integer) || (obj instanceof EventMarker2)) {
                    z = true;
                    break;
                }
                break;
            case 8:
                if (obj instanceof SignalInfo) {
                    z = true;
                    break;
                }
                break;
        }
        if (!z) {
            // The error message is formatted from the field's getSize value, its type's A value
            // and the offending value's class name.
            Object[] objArr = {protoFieldInfo.getSize(), protoFieldInfo.getFieldType().A, obj.getClass().getName()};
            throw new IllegalArgumentException(String.format(StringDecoder.decode(""), objArr));
        }
    }

    public final void verifyType(ProtoFieldInfo protoFieldInfo, Object obj) {
        // A repeated field must be given a List; any other value throws IllegalArgumentException
        // without touching the map.
        if (protoFieldInfo.isRepeated()) {
            if (obj instanceof List) {
                // Storing the copy means later changes to the caller's list do not reach the
                // stored value.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll((List) obj);
                int size = arrayList.size();
                for (int i = DEFAULT_FLAGS; i < size; i++) {
                    checkFieldType(protoFieldInfo, arrayList.get(i));
                }
                obj = arrayList;
            } else {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
        } else {
            checkFieldType(protoFieldInfo, obj);
        }
        // put runs only after every check passes, so a bad element leaves the existing entry for
        // this field unchanged.
        this.fields.put(protoFieldInfo, obj);
    }

    public final void makeImmutable() {
        if (!this.isImmutable) {
            int i = DEFAULT_FLAGS;
            // Walks the map's array entries and freezes each GeneratedMessage value through its
            // schema before marking it immutable. The map itself is frozen after this loop.
            while (i < this.fields.size()) {
                Map.Entry arrayEntryAt = this.fields.getArrayEntryAt(i);
                if (arrayEntryAt.getValue() instanceof GeneratedMessage) {
                    GeneratedMessage generatedMessage = (GeneratedMessage) arrayEntryAt.getValue();
                    Objects.requireNonNull(generatedMessage);
                    StubSchemaRegistry.INSTANCE.schemaFor((Class) generatedMessage.getClass()).makeImmutable(generatedMessage);
                    generatedMessage.markImmutable();
                }
                i++;
            }
            this.fields.makeImmutable();
            this.isImmutable = true;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy always starts mutable, whatever this instance's state is.
        LookupResult lookupResult = new LookupResult();
        int i = DEFAULT_FLAGS;
        while (i < this.fields.size()) {
            Map.Entry arrayEntryAt = this.fields.getArrayEntryAt(i);
            lookupResult.verifyType((ProtoFieldInfo) arrayEntryAt.getKey(), arrayEntryAt.getValue());
            i++;
        }
        SmallSortedMap smallSortedMap = this.fields;
        // When the overflow map is empty, SecurityKit.ROUTER_INSTANCE is iterated instead of the
        // overflow entry set.
        for (Map.Entry entry : (smallSortedMap.overflow.isEmpty() ? SecurityKit.ROUTER_INSTANCE : smallSortedMap.overflow.entrySet())) {
            lookupResult.verifyType((ProtoFieldInfo) entry.getKey(), entry.getValue());
        }
        return lookupResult;
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LookupResult)) {
            return false;
        }
        return this.fields.equals(((LookupResult) obj).fields);
    }
}
