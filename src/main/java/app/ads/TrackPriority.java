package app.ads;

/**
 * Ordering key for tracks: support is compared first, and the primary flag is used only when
 * support is equal. isPrimary reads bit 0 of the component's flags.
 */
public final class TrackPriority implements Comparable {
    public final boolean isPrimary;
    public final boolean isSupported;

    public TrackPriority(BaseComponent baseComponent, int i) {
        this.isPrimary = 1 == (baseComponent.flags & 1);
        this.isSupported = com.google.android.gms.internal.ads.a3.Sbp8V(i, false);
    }

    public final int compareWith(TrackPriority trackPriority) {
        return Ordering.NATURAL.compareBooleans(this.isSupported, trackPriority.isSupported).compareBooleans(this.isPrimary, trackPriority.isPrimary).getSortKind();
    }

    @Override
    public final int compareTo(Object obj) {
        // Objects that are not a TrackPriority cause a ClassCastException.
        return compareWith((TrackPriority) obj);
    }
}
