/*
 * Shows a loaded Drawable in the wrapped ImageView; ImageViewTarget passes null on start, failure
 * and clear, which empties the view before its placeholder is set.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public final class DrawableImageViewTarget extends ImageViewTarget {

    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public final void setResource(@Nullable Object resource) {
        Drawable drawable = (Drawable) resource;
        ((ImageView) view).setImageDrawable(drawable);
    }
}
