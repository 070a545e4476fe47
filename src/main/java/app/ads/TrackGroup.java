/*
 * Models a tree node that holds a start time plus two lists, one of Track entries and one of
 * nested TrackGroup children. Both lookups scan their list in insertion order and return the first
 * element whose id equals the argument, or null when none matches, so with duplicate ids only the
 * earliest added is found. toString joins the description of the node's id with the printed
 * contents of both lists.
 */
package app.ads;

import androidx.annotation.Nullable;

import app.ads.JsEncoderImpl;
import app.ads.Formatter;

import java.util.ArrayList;
import java.util.Arrays;

public final class TrackGroup extends Node {

    public final long startTimeUs;
    /**
     * These are raw lists, and the lookups cast each element they pass, so tracks must hold only
     * Track objects and childGroups only TrackGroup objects, or a ClassCastException is thrown
     * during the scan.
     */
    public final ArrayList tracks;
    public final ArrayList childGroups;

    public TrackGroup(int id, long startTimeUs) {
        super(id);
        this.startTimeUs = startTimeUs;
        tracks = new ArrayList();
        childGroups = new ArrayList();
    }

    @Nullable
    public final Track getTrack(int id) {
        int size = tracks.size();
        for (int i = 0; i < size; i++) {
            var track = (Track) tracks.get(i);
            if (track.id == id) {
                return track;
            }
        }
        return null;
    }

    @Nullable
    public final TrackGroup findChildGroup(int id) {
        int size = childGroups.size();
        for (int i = 0; i < size; i++) {
            var group = (TrackGroup) childGroups.get(i);
            if (group.id == id) {
                return group;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        String mimeType = Node.describe(id);
        String tracksString = Arrays.toString(tracks.toArray());
        String childGroupsString = Arrays.toString(childGroups.toArray());
        return Formatter.formatParts("itTb2O6Y66ZX",
                JsEncoderImpl.encode(mimeType),
                tracksString,
                "isvl5eyU4dqc5dyimA==",
                childGroupsString);
    }
}
