/*
 * Consumer holding an EventToken, an index and two Branch values; zza treats its argument as a
 * MediaEventListener and reports only the stored index through onRepeatMode.
 */
package app.ads;

public final class IndexedConsumer implements Consumer {
    public final EventToken owner;
    public final int index;
    public final Branch left;
    public final Branch right;

    public IndexedConsumer(EventToken owner, int index, Branch left, Branch right) {
        this.owner = owner;
        this.index = index;
        this.left = left;
        this.right = right;
    }

    @Override
    public final void zza(Object obj) {
        ((MediaEventListener) obj).onRepeatMode(this.index);
    }
}
