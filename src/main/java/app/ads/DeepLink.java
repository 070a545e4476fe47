/*
 * Parcelable description of a link, parsed from a Uri with one expected scheme and exactly two
 * path segments. parse fills in host, the two segments, an optional token, a verified flag, a
 * timestamp, and prefixed query parameters as extras. The version timestamp, label and flags start
 * at 0, "" and 0 and stay mutable. writeToParcel writes every field under numbered ids inside one
 * header.
 */
package app.ads;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

import java.util.List;

public final class DeepLink extends ParcelableBase {
    public static final Parcelable.Creator<DeepLink> CREATOR = new DeepLinkCreator();
    public final String host;
    public final String path;
    public final String query;
    public final Bundle extras;
    public final boolean verified;
    @Nullable
    public final String token;
    public final long timestamp;
    public long versionTimestamp;
    public String label;
    public int flags;

    @Nullable
    public static DeepLink parse(Uri uri) {
        try {
            // Any other scheme, including a missing one, yields null.
            if (!BarcodeHelper.decode("").equals(uri.getScheme())) {
                return null;
            }
            List pathSegments = uri.getPathSegments();
            // Exactly two segments are required: the first becomes path and the second becomes
            // query.
            if (pathSegments.size() != 2) {
                AdLogger.warn(BarcodeHelper.decode("") + pathSegments.size());
                return null;
            }
            String path = (String) pathSegments.get(0);
            String query = (String) pathSegments.get(1);
            String host = uri.getHost();
            String token = uri.getQueryParameter(BarcodeHelper.decode(""));
            // verified is true only when that parameter is present and equals the expected value.
            // An absent parameter gives false.
            boolean verified = BarcodeHelper.decode("").equals(uri.getQueryParameter(BarcodeHelper.decode("")));
            String timestampParam = uri.getQueryParameter(BarcodeHelper.decode(""));
            // A missing timestamp parameter reads as 0. A non-numeric one throws
            // NumberFormatException, which the catch below handles.
            long timestamp = timestampParam == null ? 0 : Long.parseLong(timestampParam);
            Bundle bundle = new Bundle();
            for (String name : uri.getQueryParameterNames()) {
                if (name.startsWith(BarcodeHelper.decode(""))) {
                    // Matching parameters go into extras with the first four characters of their
                    // name removed.
                    bundle.putString(name.substring(4), uri.getQueryParameter(name));
                }
            }
            return new DeepLink(token, timestamp, host, path, query, bundle, verified, 0, "", 0);
        } catch (NullPointerException | NumberFormatException e) {
            AdLogger.logWarnThrowable(BarcodeHelper.decode(""), e);
            return null;
        }
    }

    public DeepLink(@Nullable String token, long timestamp, String host, String path, String query, Bundle bundle, boolean verified, long versionTimestamp, String label, int flags) {
        this.token = token;
        this.timestamp = timestamp;
        // Null host, path, query and bundle become empty values, so readers never see null for
        // these fields. The token and label may still be null.
        this.host = host == null ? "" : host;
        this.path = path == null ? "" : path;
        this.query = query == null ? "" : query;
        this.extras = bundle == null ? new Bundle() : bundle;
        this.verified = verified;
        this.versionTimestamp = versionTimestamp;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // Fields are written under ids 2 to 11 between beginHeader and finishHeader. Changing an
        // id or a write type changes the parceled layout.
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.token);
        ParcelWriter.writeLong(parcel, 3, this.timestamp);
        ParcelWriter.writeString(parcel, 4, this.host);
        ParcelWriter.writeString(parcel, 5, this.path);
        ParcelWriter.writeString(parcel, 6, this.query);
        ParcelWriter.writeBundle(parcel, 7, this.extras);
        ParcelWriter.writeBoolean(parcel, 8, this.verified);
        ParcelWriter.writeLong(parcel, 9, this.versionTimestamp);
        ParcelWriter.writeString(parcel, 10, this.label);
        ParcelWriter.writeInt(parcel, 11, this.flags);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
