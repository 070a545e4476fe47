/*
 * Serializes and rebuilds PayloadBuilder requests in the SafeParcel format. write_to_parcel writes
 * each request field under a numeric field id inside a length-prefixed header. createFromParcel
 * reads those ids back in any order, dispatching on each one, and rebuilds the request through its
 * constructor. The two methods must agree on every id, or a field falls silently to its default.
 * newArray supplies typed arrays for the Parcelable.Creator contract.
 */
package app.signin;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.availability.FeatureInfo;
import parcel.ParcelWriter;

public final class AuthRequestCreator implements Parcelable.Creator {
    public static void write_to_parcel(PayloadBuilder request, Parcel dest, int flags) {
        // beginHeader reserves room for the object's length and returns its position, and
        // finishHeader backfills that length from there, so every field write must sit between the
        // two calls.
        int pos = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeInt(dest, 1, request.sdkVersion);
        ParcelWriter.writeInt(dest, 2, request.serviceId);
        ParcelWriter.writeInt(dest, 3, request.useRealClientId);
        ParcelWriter.writeString(dest, 4, request.packageName);
        ParcelWriter.writeStrongBinder(dest, 5, request.oauthToken);
        ParcelWriter.writeParcelableArray(dest, 6, request.grantedScopes, flags);
        ParcelWriter.writeBundle(dest, 7, request.extras);
        ParcelWriter.writeParcelable(dest, 8, request.account, flags);
        // Ids 10 and 11 are both FeatureInfo arrays and map to extraItems and items in
        // createFromParcel; swapping the ids would swap the two arrays with no error.
        ParcelWriter.writeParcelableArray(dest, 10, request.extraItems, flags);
        ParcelWriter.writeParcelableArray(dest, 11, request.items, flags);
        ParcelWriter.writeBoolean(dest, 12, request.isDistributionChannel);
        ParcelWriter.writeInt(dest, 13, request.requestFlags);
        ParcelWriter.writeBoolean(dest, 14, request.integrationTesting);
        ParcelWriter.writeString(dest, 15, request.realClientLibraryVersion);
        ParcelWriter.finishHeader(dest, pos);
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // validateObjectHeader checks the object header and returns the offset where the object
        // ends, so despite its name start bounds the read loop below.
        int start = SafeParcelReader.validateObjectHeader(in);
        // Fields absent from the parcel keep these defaults: PayloadBuilder's default scopes and
        // features, a fresh empty Bundle, null for objects, and 0 or false for primitives. items
        // starts as the very same default array as extraItems.
        Scope[] grantedScopes = PayloadBuilder.DEFAULT_SCOPES;
        Bundle extras = new Bundle();
        FeatureInfo[] extraItems = PayloadBuilder.DEFAULT_FEATURES;
        FeatureInfo[] items = extraItems;
        String packageName = null;
        IBinder oauthToken = null;
        Account account = null;
        String realClientLibraryVersion = null;
        int sdkVersion = 0;
        int serviceId = 0;
        int useRealClientId = 0;
        boolean isDistributionChannel = false;
        int requestFlags = 0;
        boolean integrationTesting = false;
        while (in.dataPosition() < start) {
            int header = in.readInt();
            // Casting to char keeps the low 16 bits of the header, which hold the field id; the
            // char cases '\n', '\f' and '\r' are ids 10, 12 and 13.
            switch ((char) header) {
                case 1:
                    sdkVersion = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    serviceId = SafeParcelReader.readInt(in, header);
                    break;
                case 3:
                    useRealClientId = SafeParcelReader.readInt(in, header);
                    break;
                case 4:
                    packageName = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    oauthToken = SafeParcelReader.readIBinder(in, header);
                    break;
                case 6:
                    grantedScopes = SafeParcelReader.createTypedArray(in, header, Scope.CREATOR);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(in, header);
                    break;
                case 8:
                    account = SafeParcelReader.createParcelable(in, header, Account.CREATOR);
                    break;
                case '\n':
                    extraItems = SafeParcelReader.createTypedArray(in, header, FeatureInfo.CREATOR);
                    break;
                case 11:
                    items = SafeParcelReader.createTypedArray(in, header, FeatureInfo.CREATOR);
                    break;
                case '\f':
                    isDistributionChannel = SafeParcelReader.readBoolean(in, header);
                    break;
                case '\r':
                    requestFlags = SafeParcelReader.readInt(in, header);
                    break;
                case 14:
                    integrationTesting = SafeParcelReader.readBoolean(in, header);
                    break;
                case 15:
                    realClientLibraryVersion = SafeParcelReader.createString(in, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so a parcel carrying extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Throws unless reading stopped exactly at the end offset, so a length mismatch is
        // reported instead of yielding a partly read request.
        SafeParcelReader.ensureAtEnd(in, start);
        return new PayloadBuilder(sdkVersion, serviceId, useRealClientId, packageName, oauthToken,
                grantedScopes, extras, account, extraItems, items, isDistributionChannel,
                requestFlags, integrationTesting, realClientLibraryVersion);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PayloadBuilder[size];
    }
}
