/*
 * Click handler for one compressed-image list item, created with its holder, callback and image.
 * On a click it passes the stored image to the callback, or passes null when the item's icon has
 * no drawable.
 */
package app.compress.ui;

import android.view.View;

import listener.CompressCallback;

import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;

public final class ImageClickListener implements View.OnClickListener {
    public final ImageViewHolder holder;
    public final CompressCallback callback;
    public final CompressImage image;

    @Override
    public final void onClick(View view) {
        ImageViewHolder holder2 = this.holder;
        CompressCallback compressCallback = this.callback;
        CompressImage image2 = this.image;
        // An icon with no drawable makes the callback receive null instead of the stored image.
        if (holder2.binding.imgIcon.getDrawable() == null) {
            holder2.getAdapterPosition();
            compressCallback.onImage((CompressImage) null);
            return;
        }
        holder2.getAdapterPosition();
        compressCallback.onImage(image2);
    }

    public ImageClickListener(ImageViewHolder imageViewHolder, CompressCallback compressCallback, CompressImage compressImage) {
        this.holder = imageViewHolder;
        this.callback = compressCallback;
        this.image = compressImage;
    }
}
