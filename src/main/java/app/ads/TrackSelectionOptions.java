/*
 * Holds track selection settings copied from a TrackSelectionOptionsBuilder on top of
 * TrackSelectionBase: six flags, per-renderer selection overrides and renderer-disabled flags.
 * equals compares the base state, the flags, the keys of the disabled flags and each renderer's
 * override map. hashCode mixes only the base hash with the six flags, so equal objects still hash
 * alike. A static block builds one instance from a fresh builder and calls ArrayUtil.fieldKey for
 * 1000 through 1016, keeping none of the results.
 */
package app.ads;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

public final class TrackSelectionOptions extends TrackSelectionBase {
    public static final int FIELD_VERSION = 0;

    public final boolean forceHighestSupportedBitrate;
    public final boolean forceLowestBitrate;
    public final boolean allowVideoNonSeamlessAdaptiveness;
    public final boolean allowAudioMixedMimeTypeAdaptiveness;
    public final boolean allowVideoMixedMimeTypeAdaptiveness;
    public final boolean allowMultipleAdaptiveSelections;
    /**
     * The override and disabled-flag arrays are the builder's own objects, not copies, so later
     * changes made through the builder show through here.
     */
    public final SparseArray selectionOverrides;
    public final SparseBooleanArray rendererDisabledFlags;

    public TrackSelectionOptions(TrackSelectionOptionsBuilder builder) {
        super(builder);

        forceHighestSupportedBitrate = builder.forceHighestSupportedBitrate;
        forceLowestBitrate = builder.forceLowestBitrate;
        allowVideoNonSeamlessAdaptiveness = builder.allowVideoNonSeamlessAdaptiveness;
        allowAudioMixedMimeTypeAdaptiveness = builder.allowAudioMixedMimeTypeAdaptiveness;
        allowVideoMixedMimeTypeAdaptiveness = builder.allowVideoMixedMimeTypeAdaptiveness;
        allowMultipleAdaptiveSelections = builder.allowMultipleAdaptiveSelections;
        selectionOverrides = builder.selectionOverrides;
        rendererDisabledFlags = builder.rendererDisabledFlags;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        // A null or an object of any other class is never equal.
        if (obj == null || TrackSelectionOptions.class != obj.getClass()) {
            return false;
        }

        TrackSelectionOptions other = (TrackSelectionOptions) obj;
        return super.equals(other) &&
                forceHighestSupportedBitrate == other.forceHighestSupportedBitrate &&
                forceLowestBitrate == other.forceLowestBitrate &&
                allowVideoNonSeamlessAdaptiveness == other.allowVideoNonSeamlessAdaptiveness &&
                allowAudioMixedMimeTypeAdaptiveness == other.allowAudioMixedMimeTypeAdaptiveness &&
                allowVideoMixedMimeTypeAdaptiveness == other.allowVideoMixedMimeTypeAdaptiveness &&
                allowMultipleAdaptiveSelections == other.allowMultipleAdaptiveSelections &&
                areRendererDisabledFlagsEqual(this.rendererDisabledFlags, other.rendererDisabledFlags) &&
                areSelectionOverridesEqual(this.selectionOverrides, other.selectionOverrides);
    }

    @Override
    public final int hashCode() {
        // The multipliers are powers of 31 (961 is 31 squared, 28629151 is 31 to the fifth), and
        // int overflow wraps. The two arrays are left out, which still satisfies equals because
        // equal objects agree on every term used here.
        int result = super.hashCode() + 31;
        result = 31 * result + (forceHighestSupportedBitrate ? 1 : 0);
        result = 961 * result + (forceLowestBitrate ? 1 : 0);
        result = 961 * result + (allowVideoNonSeamlessAdaptiveness ? 1 : 0);
        result = 28629151 * result + (allowAudioMixedMimeTypeAdaptiveness ? 1 : 0);
        result = 31 * result + (allowVideoMixedMimeTypeAdaptiveness ? 1 : 0);
        result = 961 * result + (allowMultipleAdaptiveSelections ? 1 : 0);
        return result;
    }

    /**
     * Only keys are compared, not the stored booleans, so {2: true} and {2: false} count as equal.
     * Equal sizes plus every key of first being found in second means both arrays hold the same
     * key set.
     */
    private static boolean areRendererDisabledFlagsEqual(SparseBooleanArray first, SparseBooleanArray second) {
        int firstSize = first.size();
        if (second.size() != firstSize) {
            return false;
        }

        for (int indexInFirst = 0; indexInFirst < firstSize; indexInFirst++) {
            if (second.indexOfKey(first.keyAt(indexInFirst)) < 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean areSelectionOverridesEqual(SparseArray first, SparseArray second) {
        int firstSize = first.size();
        if (second.size() != firstSize) {
            return false;
        }

        for (int indexInFirst = 0; indexInFirst < firstSize; indexInFirst++) {
            // Each key of first is looked up in second; a missing key ends the comparison with
            // false.
            int indexInSecond = second.indexOfKey(first.keyAt(indexInFirst));
            if (indexInSecond < 0) {
                return false;
            }
            // Values must be Maps keyed by cYIQhy; any other type stored in the array throws
            // ClassCastException here.
            Map firstOverride = (Map) first.valueAt(indexInFirst);
            Map secondOverride = (Map) second.valueAt(indexInSecond);

            int firstNumSelections = firstOverride.size();
            if (secondOverride.size() != firstNumSelections) {
                return false;
            }

            // The maps already have equal sizes, so if every group in the first map is in the
            // second with a value ArrayUtil.areEqual accepts, both maps hold the same entries.
            for (Map.Entry entry : (Set<Map.Entry>) firstOverride.entrySet()) {
                com.google.android.gms.internal.ads.cYIQhy group = (com.google.android.gms.internal.ads.cYIQhy) entry.getKey();
                if (!secondOverride.containsKey(group) ||
                        !ArrayUtil.areEqual(entry.getValue(), secondOverride.get(group))) {
                    return false;
                }
            }
        }
        return true;
    }

    static {
        // Runs once when the class is loaded; the built instance and the fieldKey results are
        // discarded.
        TrackSelectionOptionsBuilder builder = new TrackSelectionOptionsBuilder();

        new TrackSelectionOptions(builder);
        ArrayUtil.fieldKey(1000);
        ArrayUtil.fieldKey(1001);
        ArrayUtil.fieldKey(1002);
        ArrayUtil.fieldKey(1003);
        ArrayUtil.fieldKey(1004);
        ArrayUtil.fieldKey(1005);
        ArrayUtil.fieldKey(1006);
        ArrayUtil.fieldKey(1007);
        ArrayUtil.fieldKey(1008);
        ArrayUtil.fieldKey(1009);
        ArrayUtil.fieldKey(1010);
        ArrayUtil.fieldKey(1011);
        ArrayUtil.fieldKey(1012);
        ArrayUtil.fieldKey(1013);
        ArrayUtil.fieldKey(1014);
        ArrayUtil.fieldKey(1015);
        ArrayUtil.fieldKey(1016);
    }
}
