/*
 * Holds immutable metadata for one media track: type and subtype, timing in microseconds, format
 * flags, an optional array of TagInfo entries and optional offset and size arrays. Every field is
 * set once in the constructor, and arrays are stored by reference.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class MediaTrackInfo {
    public final FormatFlags format;

    @Nullable
    public final TagInfo[] tracks;
    public final int type;

    @Nullable
    public final long[] offsets;

    @Nullable
    public final long[] sizes;
    public final int subtype;
    public final long endUs;
    public final long startUs;
    public final long durationUs;
    public final int count;
    public final int flags;

    public MediaTrackInfo(
            int type, int subtype, long timeUs, long durationUs, long endUs, FormatFlags format,
            int count, @Nullable TagInfo[] tracks, int flags, @Nullable long[] offsets,
            @Nullable long[] sizes) {
        this.type = type;
        this.subtype = subtype;
        // The timeUs argument is stored as startUs.
        this.startUs = timeUs;
        this.durationUs = durationUs;
        this.endUs = endUs;
        this.format = format;
        this.count = count;
        this.tracks = tracks;
        this.flags = flags;
        this.offsets = offsets;
        this.sizes = sizes;
    }

    /**
     * @param index Index of the track
     * @return Returns a specific track at the specified index, or null when there are no tracks.
     */
    @Nullable
    public final TagInfo getTrack(int index) {
        // Returns null only when the array itself is null; with a non-null array, an index outside
        // its range throws ArrayIndexOutOfBoundsException.
        return tracks == null ? null : tracks[index];
    }
}
