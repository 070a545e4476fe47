/*
 * Identity transform: casts the input to MediaTrackInfo and returns it unchanged, throwing
 * ClassCastException for other types.
 */
package app.ads;

public final class PassThroughFunction implements Transformer {
    public static final PassThroughFunction INSTANCE = new PassThroughFunction();

    @Override
    public final Object apply(Object obj) {
        MediaTrackInfo mediaTrackInfo = (MediaTrackInfo) obj;
        int i = ArrayUtil.INT_CONSTANT;
        return mediaTrackInfo;
    }
}
