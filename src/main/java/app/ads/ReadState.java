/*
 * Mutable read progress around an LqLQv_2 reader, holding flags, an offset and counters.
 */
package app.ads;

public final class ReadState {
    public com.google.android.gms.internal.ads.LqLQv_2 reader;
    public boolean ended;
    public boolean active;
    public boolean finished;
    public int offset;
    public int count;
    public int bytesRead;

    public ReadState(com.google.android.gms.internal.ads.LqLQv_2 reader) {
        this.reader = reader;
    }

    public final void accumulate(int i) {
        // accumulate(1) sets active, accumulate(0) keeps it, and any other value clears it. count
        // adds i in every case.
        this.active = 1 == (i | (true == this.active ? 1 : 0));
        this.count += i;
    }
}
