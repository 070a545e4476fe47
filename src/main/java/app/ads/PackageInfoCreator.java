/*
 * Rebuilds an AppInfoParcel from a Parcel in the SafeParcel layout. It reads the header to learn
 * where the object ends, reads tagged fields until that position, then builds the object from what
 * it found. Fields absent from the parcel stay null, 0 or false.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class PackageInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ApplicationInfo applicationInfo = null;
        String packageName = null;
        PackageInfo packageInfo = null;
        String versionName = null;
        String installerName = null;
        ArrayList<String> stringList = null;
        int versionCode = 0;
        boolean enabled = false;
        boolean restricted = false;

        // Fields may come in any order. A repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the field header, which hold the field id.
            // Ids run from 1 to 9, so '\b' is 8 and '\t' is 9.
            switch ((char) readInt) {
                case 1:
                    applicationInfo = SafeParcelReader.createParcelable(parcel, readInt, ApplicationInfo.CREATOR);
                    break;
                case 2:
                    packageName = SafeParcelReader.createString(parcel, readInt);
                    break;

                case 3:
                    packageInfo = SafeParcelReader.createParcelable(parcel, readInt, PackageInfo.CREATOR);
                    break;
                case 4:
                    versionName = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    versionCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    installerName = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    stringList = SafeParcelReader.createStringList(parcel, readInt);
                    break;
                case '\b':
                    enabled = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case '\t':
                    restricted = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped using the size in their header, so extra fields do
                    // not stop parsing.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Verifies that reading stopped exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from id order: versionCode, id 5, is passed before installerName,
        // id 6.
        return new AppInfoParcel(applicationInfo, packageName, packageInfo, versionName, versionCode, installerName, stringList, enabled, restricted);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AppInfoParcel[i];
    }
}
