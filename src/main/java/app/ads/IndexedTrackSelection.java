/*
 * Represents a fixed selection of formats from one track group, chosen by index. The constructor
 * copies the chosen formats and sorts them with FormatOrder.COMPARATOR. It then records each
 * sorted format's position in the group, so tracks and rankings stay parallel arrays. Equality and
 * the hash depend on group identity and that ranking array.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public class IndexedTrackSelection implements RenderMarker {
    public int cachedHashCode;
    public final int[] rankings;
    public final int length;
    public final BaseComponent[] tracks;
    public final TrackGroup2 trackGroup;

    /**
     * Needs at least one index, and each index must lie within the group's formats or array access
     * throws; duplicate indices give duplicate entries.
     */
    public IndexedTrackSelection(TrackGroup2 trackGroup2, int[] iArr) {
        Assertions.checkArgument(iArr.length > 0);
        Objects.requireNonNull(trackGroup2);
        this.trackGroup = trackGroup2;
        int length2 = iArr.length;
        this.length = length2;
        this.tracks = new BaseComponent[length2];
        for (int i = 0; i < iArr.length; i++) {
            this.tracks[i] = trackGroup2.formats[iArr[i]];
        }
        Arrays.sort(this.tracks, FormatOrder.COMPARATOR);
        this.rankings = new int[this.length];
        for (int i2 = 0; i2 < this.length; i2++) {
            BaseComponent track = this.tracks[i2];
            // Position of the format in the group, or -1 if it is not there
            int index = 0;
            while (true) {
                if (index >= trackGroup2.formats.length) {
                    index = -1;
                    break;
                }
                // Compares by reference, so a format object listed twice in the group maps to its
                // first position.
                if (track == trackGroup2.formats[index]) {
                    break;
                }
                index++;
            }
            this.rankings[i2] = index;
        }
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IndexedTrackSelection indexedTrackSelection = (IndexedTrackSelection) obj;
        // The group is compared by reference, matching the identity hash used in hashCode.
        return this.trackGroup == indexedTrackSelection.trackGroup && Arrays.equals(this.rankings, indexedTrackSelection.rankings);
    }

    @Override
    public final BaseComponent getFormat(int i) {
        return this.tracks[i];
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        // The first ranking after sorting: the group index of the format that sorts first under
        // FormatOrder.COMPARATOR.
        return this.rankings[0];
    }

    @Override
    public final TrackGroup2 getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final int hashCode() {
        // Zero means not computed yet; if the real hash is zero it is simply recomputed on every
        // call.
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = Arrays.hashCode(this.rankings) + (System.identityHashCode(this.trackGroup) * 31);
        }
        return this.cachedHashCode;
    }

    /**
     * Linear search for the position in the sorted selection of group index i, or -1; with
     * rankings {3, 0}, indexOf(0) returns 1.
     */
    @Override
    public final int indexOf(int i) {
        for (int i2 = 0; i2 < this.length; i2++) {
            if (this.rankings[i2] == i) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final int length() {
        return this.rankings.length;
    }
}
