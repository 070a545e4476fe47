/*
 * Abstract base for track selection: subclasses choose tracks for an array of renderers and
 * receive selection data, while isReady and onOutputFormatChanged throw NullPointerException
 * unless overridden.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzhj;

public abstract class MediaRenderer {
    @Nullable
    public EmptyMarker listener;
    @Nullable
    public Marker8 parent;

    public boolean isReady() {
        throw null;
    }

    public void onOutputFormatChanged(AudioHolder holder) {
        throw null;
    }

    public abstract void onSelectionData(@Nullable Object obj);

    public abstract TrackSelectionResult selectTracks(RendererInfo[] renderers, com.google.android.gms.internal.ads.cYIQhy selectionInput) throws zzhj;

    /**
     * Drops both nullable references, leaving the object as it was before they were set.
     */
    public void reset() {
        this.parent = null;
        this.listener = null;
    }
}
