/*
 * Turns a decoded Bitmap into an ImageAssetInfo by wrapping it in a BitmapDrawable and pairing it
 * with the parsed uri, scale, width and height fixed at construction.
 */
package app.ads;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public final class ImageResultMapper implements Transformer2 {
    public final String uri;
    public final double scale;
    public final int width;
    public final int height;

    public ImageResultMapper(String uri, double scale, int width, int height) {
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public Object apply(Object bitmap) {
        String str = uri;
        double d = scale;
        int i = width;
        int i2 = height;
        final Bitmap bitmap2 = (Bitmap) bitmap;
        // The drawable is built with Resources.getSystem, so its density comes from the system
        // resources rather than from any app context.
        return new ImageAssetInfo(new BitmapDrawable(Resources.getSystem(), bitmap2), Uri.parse(str), d, i, i2);
    }
}
