/*
 * Rebuilds a RequestHolder from a SafeParcel-encoded Parcel. createFromParcel reads the object
 * header to find where the object's bytes end. It then loops over tagged fields, dispatching on
 * each field id to the matching SafeParcelReader call. Any field never seen keeps its null or
 * false default, and unknown ids are skipped, so input with extra fields still reads.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ConfigCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // Array factory paired with createFromParcel; its element type matches the RequestHolder
        // objects that method builds.
        return new RequestHolder[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        ParcelableVersion version = null;
        ApplicationInfo applicationInfo = null;
        String str = null;
        ArrayList<String> arrayList = null;
        PackageInfo packageInfo = null;
        String str2 = null;
        String str3 = null;
        AdSizeParams adSizeParams = null;
        String str4 = null;
        boolean z = false;
        boolean z2 = false;
        while (parcel.dataPosition() < end) {
            int i = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header int, which hold the field id, so
            // ids 9 through 13 appear as escape characters ('\t' is 9, '\r' is 13); id 8 has no
            // case and goes to the skip path.
            switch ((char) i) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, i);
                    break;
                case 2:
                    version = SafeParcelReader.createParcelable(parcel, i, ParcelableVersion.CREATOR);
                    break;
                case 3:
                    applicationInfo = SafeParcelReader.createParcelable(parcel, i, ApplicationInfo.CREATOR);
                    break;
                case 4:
                    str = SafeParcelReader.createString(parcel, i);
                    break;
                case 5:
                    arrayList = SafeParcelReader.createStringList(parcel, i);
                    break;
                case 6:
                    packageInfo = SafeParcelReader.createParcelable(parcel, i, PackageInfo.CREATOR);
                    break;
                case 7:
                    str2 = SafeParcelReader.createString(parcel, i);
                    break;
                case '\t':
                    str3 = SafeParcelReader.createString(parcel, i);
                    break;
                case '\n':
                    adSizeParams = SafeParcelReader.createParcelable(parcel, i, AdSizeParams.CREATOR);
                    break;
                case 11:
                    str4 = SafeParcelReader.createString(parcel, i);
                    break;
                case '\f':
                    z = SafeParcelReader.readBoolean(parcel, i);
                    break;
                case '\r':
                    z2 = SafeParcelReader.readBoolean(parcel, i);
                    break;
                default:
                    // Consumes the field's payload using the size in its header, so the loop stays
                    // aligned on the start of the next field.
                    SafeParcelReader.skipUnknownField(parcel, i);
                    break;
            }
        }
        // Throws if reading stopped anywhere but the recorded end, which catches a field whose
        // payload ran past the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments must follow the constructor's order; swapping two values of the same type,
        // such as the four strings or the two booleans, would still compile but put the data in
        // the wrong fields.
        return new RequestHolder(bundle, version, applicationInfo, str, arrayList, packageInfo, str2, str3, adSizeParams, str4, z, z2);
    }
}
