/*
 * Version descriptor that can be written into a Parcel. It carries a version name, major and minor
 * numbers, and debug and strict flags. The five-argument numeric constructor builds the name from
 * the two numbers and the debug flag, while the string constructor takes a ready-made name.
 * writeToParcel writes each field under its own numbered tag inside a header block.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableVersion extends ParcelHelpers.ParcelableBase {
    public static final Parcelable.Creator<ParcelableVersion> CREATOR = new ParcelableVersionCreator();
    public int majorVersion;
    public String versionName;
    public int minorVersion;
    public boolean debug;
    public boolean strict;

    public ParcelableVersion(int minorVersion, boolean strict) {
        // Fixes the major number at 230500000 and turns debug on, so only the minor number and the
        // strict flag vary.
        this(230500000, minorVersion, true, false, strict);
    }

    public static ParcelableVersion current() {
        // Uses the same number for major and minor, with debug on and strict off.
        return new ParcelableVersion(12451000, 12451000, true, false, false);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start offset must be handed to finishHeader once every field has been
        // written.
        int headerStart = ParcelHelpers.ParcelWriter.beginHeader(parcel, 20293);
        // Tags run from 2 to 6, one per field. A reader must map each tag back to the same field.
        ParcelHelpers.ParcelWriter.writeString(parcel, 2, this.versionName);
        ParcelHelpers.ParcelWriter.writeInt(parcel, 3, this.majorVersion);
        ParcelHelpers.ParcelWriter.writeInt(parcel, 4, this.minorVersion);
        ParcelHelpers.ParcelWriter.writeBoolean(parcel, 5, this.debug);
        ParcelHelpers.ParcelWriter.writeBoolean(parcel, 6, this.strict);
        ParcelHelpers.ParcelWriter.finishHeader(parcel, headerStart);
    }

    public ParcelableVersion(int majorVersion, int minor, boolean debug, boolean reserved, boolean strict) {
        // The only part of the name that varies apart from the two numbers, and it depends solely
        // on the debug flag.
        String debugString = debug ? Strings.StringDecoder.decode("") : Strings.StringDecoder.decode("");
        String str = Strings.StringDecoder.decode("") + majorVersion + Strings.StringDecoder.decode("") + minor + Strings.StringDecoder.decode("") + debugString;
        this.versionName = str;
        this.majorVersion = majorVersion;
        this.minorVersion = minor;
        this.debug = debug;
        this.strict = strict;
    }

    public ParcelableVersion(String str, int i, int i2, boolean z, boolean z2) {
        this.versionName = str;
        this.majorVersion = i;
        this.minorVersion = i2;
        this.debug = z;
        this.strict = z2;
    }
}
