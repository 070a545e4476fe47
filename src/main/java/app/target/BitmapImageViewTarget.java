/*
 * Shows a loaded Bitmap in the wrapped ImageView; null clears it and a non-Bitmap argument fails
 * the cast.
 */
package app.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapImageViewTarget extends ImageViewTarget {

    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public final void setResource(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        ((ImageView) view).setImageBitmap(bitmap);
    }
}
