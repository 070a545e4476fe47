/*
 * Groups one or more formats under an id and derives a track type from the first format. Equality
 * uses the id and the format array, and the hash is computed lazily and cached.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public final class TrackGroup2 {
    public final String trackGroupId;

    public final int trackType;

    public int hashCodeCache;

    public final FormatFlags[] formats;

    static {
        KeyUtil.toKey(0);
        KeyUtil.toKey(1);
    }

    /**
     * At least one format is required, because an empty argument list throws at index 0. The array
     * is stored as passed, without copying.
     */
    public TrackGroup2(String trackGroupId, FormatFlags... formatFlagsArr) {
        this.trackGroupId = trackGroupId;
        this.formats = formatFlagsArr;
        int trackType = PathUtils.classify(formatFlagsArr[0].primaryType);
        // If classifying the primary type gives -1, the fallback type is classified instead, and
        // that result may itself be -1.
        this.trackType = trackType == -1 ? PathUtils.classify(formatFlagsArr[0].fallbackType) : trackType;
        String str = formatFlagsArr[0].code;
        if (str != null && str.equals(Strings.StringDecoder.decode("39ba"))) {
        }
        Objects.requireNonNull(formatFlagsArr[0]);
    }


    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact class is compared, so even a subclass instance with the same data is not
        // equal.
        if (obj == null || TrackGroup2.class != obj.getClass()) {
            return false;
        }
        TrackGroup2 trackGroup = (TrackGroup2) obj;

        return this.trackGroupId.equals(trackGroup.trackGroupId) && Arrays.equals(this.formats, trackGroup.formats);
    }

    public int hashCode() {
        // Zero means the hash has not been computed yet, so a hash that really equals 0 is
        // recomputed on every call. The value is 31 times (id hash + 527), plus the format array
        // hash.
        if (this.hashCodeCache == 0) {
            this.hashCodeCache = Arrays.hashCode(this.formats) + ((trackGroupId.hashCode() + 527) * 31);

        }
        return this.hashCodeCache;
    }
}
