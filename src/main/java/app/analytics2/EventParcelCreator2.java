/*
 * Parcelable creator that decodes an AppMetadata from a safe-parcel. It reads the object header to
 * get the end position, loops over field headers, and dispatches on each field id to read a value
 * into a local. Unknown ids are skipped, the reader is checked to have landed exactly at the end,
 * and all locals are passed to the AppMetadata constructor in one call.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class EventParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Array elements are AppMetadata, matching the type createFromParcel returns.
        return new AppMetadata[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each local keeps its default unless its field appears. For example, collectionEnabled
        // and performDeepReset default to true, apiLevel and deviceEid to empty strings, and
        // appInstallTimeMillis to Integer.MIN_VALUE widened to long.
        String appId = null;
        String appInstanceId = null;
        String gmpAppId = null;
        String firebaseInstanceId = null;
        long googleAnalyticsAtStart = 0L;
        long googleAnalyticsAtEnd = 0L;
        String appVersion = null;
        long timestampMillis = 0L;
        long rawTimestamp = 0L;
        boolean collectionEnabled = true;
        boolean weakConsent = false;
        long appInstallTimeMillis = Integer.MIN_VALUE;
        String packageName = null;
        int itemCategory = 0;
        boolean performDeepReset = true;
        boolean firstOpen = false;
        String targetSdk = null;
        Boolean measurementEnabled = null;
        long gmpVersion = 0L;
        ArrayList<String> featureFlags = null;
        String adWordsId = null;
        String apiLevel = "";
        String deviceEid = "";
        String auxiliaryId = null;

        // validateObjectHeader returns the object's end position, despite the local's name, so the
        // loop runs while the read position is before it.
        int start = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < start) {
            int field = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id; the
            // typed readers use the full header to find the size.
            switch ((char) field) {
                case 2:
                    appId = SafeParcelReader.createString(parcel, field);
                    break;
                case 3:
                    appInstanceId = SafeParcelReader.createString(parcel, field);
                    break;
                case 4:
                    gmpAppId = SafeParcelReader.createString(parcel, field);
                    break;
                case 5:
                    firebaseInstanceId = SafeParcelReader.createString(parcel, field);
                    break;
                case 6:
                    googleAnalyticsAtStart = SafeParcelReader.readLong(parcel, field);
                    break;
                case 7:
                    googleAnalyticsAtEnd = SafeParcelReader.readLong(parcel, field);
                    break;
                case 8:
                    appVersion = SafeParcelReader.createString(parcel, field);
                    break;
                case 9:
                    collectionEnabled = SafeParcelReader.readBoolean(parcel, field);
                    break;
                case 10:
                    weakConsent = SafeParcelReader.readBoolean(parcel, field);
                    break;
                case 11:
                    appInstallTimeMillis = SafeParcelReader.readLong(parcel, field);
                    break;
                case 12:
                    packageName = SafeParcelReader.createString(parcel, field);
                    break;
                case 13:
                    timestampMillis = SafeParcelReader.readLong(parcel, field);
                    break;
                case 14:
                    rawTimestamp = SafeParcelReader.readLong(parcel, field);
                    break;
                case 15:
                    itemCategory = SafeParcelReader.readInt(parcel, field);
                    break;
                case 16:
                    performDeepReset = SafeParcelReader.readBoolean(parcel, field);
                    break;
                // Ids 17 and 20 have no case and fall to the default skip, like any other id not
                // listed.
                case 18:
                    firstOpen = SafeParcelReader.readBoolean(parcel, field);
                    break;
                case 19:
                    targetSdk = SafeParcelReader.createString(parcel, field);
                    break;
                case 21:
                    // Field 21 is a nullable Boolean. A declared size of 0 yields null; otherwise
                    // NKzC3 is called with the size and 4, then one int is read, and any non-zero
                    // int means true.
                    int sParam = SafeParcelReader.readSize(parcel, field);
                    if (sParam == 0) {
                        measurementEnabled = null;
                    } else {
                        SafeParcelReader.NKzC3(parcel, sParam, 4);
                        int bVal = parcel.readInt();
                        measurementEnabled = Boolean.valueOf(bVal != 0);
                    }
                    break;
                case 22:
                    gmpVersion = SafeParcelReader.readLong(parcel, field);
                    break;
                case 23:
                    featureFlags = SafeParcelReader.createStringList(parcel, field);
                    break;
                case 24:
                    adWordsId = SafeParcelReader.createString(parcel, field);
                    break;
                case 25:
                    apiLevel = SafeParcelReader.createString(parcel, field);
                    break;
                case 26:
                    deviceEid = SafeParcelReader.createString(parcel, field);
                    break;
                case 27:
                    auxiliaryId = SafeParcelReader.createString(parcel, field);
                    break;
                default:
                    // Unknown fields are skipped by their declared size, so a parcel with extra
                    // ids still decodes.
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        // Confirms the reads ended exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, start);
        // Arguments follow field-id order from 2 to 27, not the order the locals are declared in,
        // and must line up with the constructor's parameters.
        return new AppMetadata(appId, appInstanceId, gmpAppId, firebaseInstanceId, googleAnalyticsAtStart, googleAnalyticsAtEnd, appVersion, collectionEnabled, weakConsent, appInstallTimeMillis, packageName, timestampMillis, rawTimestamp, itemCategory, performDeepReset, firstOpen, targetSdk, measurementEnabled, gmpVersion, featureFlags, adWordsId, apiLevel, deviceEid, auxiliaryId);
    }
}
