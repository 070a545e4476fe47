/*
 * A track selection holding exactly one track of a group, given by its index.
 */
package app.ads;

public final class SingleIntArrayBuffer extends IndexedTrackSelection {
    public SingleIntArrayBuffer(TrackGroup2 group, int index) {
        super(group, new int[]{index});
    }
}
