/*
 * Holds a height and width pair and passes it to setSize on the SizeSink it is given.
 */
package app.ads;

public final class PairConsumer implements ValueConsumer {
    public final int height;
    public final int width;

    public PairConsumer(int height, int width) {
        this.height = height;
        this.width = width;
    }

    @Override // app.ads.ValueConsumer
    public final void accept(java.lang.Object obj) {
        int height = this.height;
        int width = this.width;
        // Any argument of another type fails here with ClassCastException.
        SizeSink sink = (SizeSink) obj;
        int ignored = com.google.android.gms.internal.ads.vQjtO_2.P;
        sink.setSize(height, width);
    }
}
