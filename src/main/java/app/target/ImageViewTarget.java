/*
 * Base target that renders load results into an ImageView. Every callback goes through
 * setResourceInternal, which lets the subclass display the resource and remembers it when it is
 * Animatable, so onStart and onStop can resume or pause it. Start, failure and clear first drop
 * the current resource, then show the drawable they are given.
 */
package app.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {

    @Nullable
    public Animatable animatable;

    /**
     * The subclass displays the resource before any animation starts, and the field is reset for a
     * null or non-animatable resource so a later onStart cannot restart an old animation.
     */
    public final void setResourceInternal(@Nullable Z resource) {
        this.setResource(resource);
        if (resource instanceof Animatable) {
            this.animatable = (Animatable) resource;
            this.animatable.start();
        } else {
            this.animatable = null;
        }

    }

    public abstract void setResource(@Nullable Z resource);

    @Override
    public final void onResourceReady(@NonNull Object resource) {
        this.setResourceInternal((Z) resource);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable drawable) {
        // The resource is cleared before the error drawable is set, so the drawable is what the
        // view ends up showing.
        this.setResourceInternal(null);
        this.setDrawable(drawable);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable drawable) {
        this.sizeDeterminer.clearCallbacks();
        if (this.animatable != null) {
            // Stopped here because setResourceInternal(null) below only drops the reference
            // without stopping it.
            this.animatable.stop();
        }

        this.setResourceInternal(null);
        this.setDrawable(drawable);
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable drawable) {
        this.setResourceInternal(null);
        this.setDrawable(drawable);
    }

    public final void onStart() {
        if (this.animatable != null) {
            this.animatable.start();
        }

    }

    public final void onStop() {
        if (this.animatable != null) {
            this.animatable.stop();
        }

    }

    public final void setDrawable(Drawable drawable) {
        ((ImageView)this.view).setImageDrawable(drawable);
    }

    public ImageViewTarget(ImageView view) {
        super(view);
    }
}
