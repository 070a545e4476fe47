/*
 * Holds three ad identifiers (unit id, slot and format) as an immutable Parcelable value.
 * Instances come from the three-argument constructor or from a Parcel through CREATOR.
 * writeToParcel writes the fields in the same order that the Parcel constructor reads them. equals
 * and hashCode both cover all three fields, so equal objects hash alike.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class AdInfo2 extends BaseParcelable {
    /**
     * Android looks up this static field to rebuild instances, and AdInfoCreator delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<AdInfo2> CREATOR = new AdInfoCreator();
    public final String adUnitId;
    public final String adSlot;
    public final String adFormat;

    /**
     * Requires the exact class AdInfo2 rather than an instanceof match, then compares each of the
     * three fields with ArrayUtil.equal.
     */
    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            if (other != null) {
                Class otherClass = other.getClass();
                if (AdInfo2.class == otherClass) {
                    AdInfo2 info = (AdInfo2) other;
                    if (ArrayUtil.equal(adSlot, info.adSlot) && ArrayUtil.equal(adUnitId, info.adUnitId) && ArrayUtil.equal(adFormat, info.adFormat)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Combines the field hashes as ((unitHash + 527) * 31 + slotHash) * 31 + formatHash, with null
     * counted as 0. With all three fields null the result is 527 * 31 * 31 = 506447.
     */
    @Override
    public final int hashCode() {
        int slotHash = 0;
        String unitId = adUnitId;
        int hash;
        if (unitId != null) {
            hash = unitId.hashCode();
        } else {
            hash = 0;
        }

        String slot = adSlot;
        if (slot != null) {
            slotHash = slot.hashCode();
        }

        slotHash = (hash + 527) * 31 + slotHash;
        String format = adFormat;
        if (format != null) {
            hash = format.hashCode();
        } else {
            hash = 0;
        }

        return slotHash * 31 + hash;
    }

    /**
     * Joins the encoded label, adUnitId and adSlot through Formatter.joiner; adFormat is not part
     * of the text.
     */
    @Override
    public final String toString() {
        String label = this.label;
        String unitId = adUnitId;
        String slot = adSlot;
        String text = Formatter.joiner.join("", JsEncoder.JsEncoderImpl.encode(label), unitId, "", slot);
        return text;
    }

    /**
     * The write order here must match the reads in the Parcel constructor, or the fields come back
     * swapped.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(adUnitId);
        parcel.writeString(adSlot);
        parcel.writeString(adFormat);
    }

    /**
     * Reads adUnitId, adSlot and adFormat in the order writeToParcel wrote them.
     */
    public AdInfo2(Parcel parcel) {
        super(Strings.StringDecoder.decode(""));
        String unitId = parcel.readString();
        int size = ArrayUtil.defaultSize;
        this.adUnitId = unitId;
        this.adSlot = parcel.readString();
        this.adFormat = parcel.readString();
    }

    public AdInfo2(String adUnitId, String adSlot, String adFormat) {
        super(Strings.StringDecoder.decode(""));
        this.adUnitId = adUnitId;
        this.adSlot = adSlot;
        this.adFormat = adFormat;
    }
}
