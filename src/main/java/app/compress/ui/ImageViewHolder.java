/*
 * RecyclerView holder whose item view is the photo-item binding's root, keeping the binding so
 * that click handlers can reach its image view.
 */
package app.compress.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewPhotoBinding;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewPhotoBinding binding;

    public ImageViewHolder(ItemViewPhotoBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
