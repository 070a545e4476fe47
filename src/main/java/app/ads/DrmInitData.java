/*
 * Immutable, parcelable set of DRM scheme data entries with an optional schema type. When built
 * from values, the array is sorted with this object's own compare, so equal sets give equal arrays
 * and equals and hashCode can compare arrays position by position. The hash is computed once and
 * then cached.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

public final class DrmInitData implements Comparator, 
    Parcelable 
{
    public static final Parcelable.Creator<DrmInitData> CREATOR;
    @Nullable
    public final String schemaType;
    public final int schemaCount;
    public final SchemaData[] schemaDatas;
    public int hashCache;
    
    /**
     * When b is true the array is cloned first, so sorting leaves the caller's array unchanged.
     * With false, the caller's own array is sorted in place and kept.
     */
    public DrmInitData(@Nullable final String s, final boolean b, final SchemaData... array) {
        this.schemaType = s;
        SchemaData[] schemaDatas = array;
        if (b) {
            schemaDatas = array.clone();
        }
        Arrays.sort(this.schemaDatas = schemaDatas, this);
        this.schemaCount = this.schemaDatas.length;
    }
    
    /**
     * Reads fields in the same order writeToParcel writes them. The array is used as read, without
     * sorting.
     */
    public DrmInitData(final Parcel parcel) {
        this.schemaType = parcel.readString();
        final SchemaData[] schemaDatas = parcel.createTypedArray(SchemaData.CREATOR);
        final int default_INDEX = ArrayUtil.DEFAULT_INDEX;
        this.schemaDatas = schemaDatas;
        this.schemaCount = this.schemaDatas.length;
    }
    
    @CheckResult
    public final DrmInitData copyWithSchemaType(@Nullable final String s) {
        DrmInitData drmInitData = null;
        if (ArrayUtil.areEqual(this.schemaType, s)) {
            drmInitData = this;
        }
        else {
            drmInitData = new DrmInitData(s, false, this.schemaDatas);
        }
        return drmInitData;
    }
    
    @Override
    public final int compare(final Object o, final Object o1) {
        final SchemaData schemaData = (SchemaData) o;
        final SchemaData schemaData2 = (SchemaData) o1;
        final UUID uuid = Uuids.COMMON_PSSH_UUID;
        int n;
        if (uuid.equals(schemaData.uuid)) {
            if (uuid.equals(schemaData2.uuid)) {
                n = 0;
            }
            else {
                n = 1;
            }
        }
        else {
            n = schemaData.uuid.compareTo(schemaData2.uuid);
        }
        return n;
    }
    
    @Override
    public final boolean equals(@Nullable final Object o) {
        if (this != o) {
            if (o != null) {
                if (DrmInitData.class == o.getClass()) {
                    final DrmInitData drmInitData = (DrmInitData)o;
                    if (ArrayUtil.areEqual(this.schemaType, drmInitData.schemaType) && Arrays.equals(this.schemaDatas, drmInitData.schemaDatas)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        int hashCache;
        // A cached 0 means the hash has not been computed yet, so a true hash of 0 is recomputed
        // on every call.
        if ((hashCache = this.hashCache) == 0) {
            final String schemaType = this.schemaType;
            int hashCode;
            if (schemaType == null) {
                hashCode = 0;
            }
            else {
                hashCode = schemaType.hashCode();
            }
            // For example, a null schema type contributes 0, so the result is 0 * 31 plus the
            // array hash.
            hashCache = hashCode * 31 + Arrays.hashCode(this.schemaDatas);
            this.hashCache = hashCache;
        }
        return hashCache;
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeString(this.schemaType);
        parcel.writeTypedArray(this.schemaDatas, 0);
    }
    
    static {
        CREATOR = new DrmInitDataCreator();
    }
}
