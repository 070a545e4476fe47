/*
 * Hosts a RecyclerView of compressed images and keeps it current through upsertImage, which adds
 * or replaces one image and then switches between the list and the empty view.
 */
package ui.photo;

import app.base.BaseBindingFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.ultimate.databinding.FragmentPhotoBinding;
import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;

import compressadapter.CompressPhotoAdapter;


public class CompressPhotoFragment extends BaseBindingFragment<FragmentPhotoBinding> {

    /**
     * Created in onFirstViewCreated; upsertImage and updateEmptyState need it set first.
     */
    public CompressPhotoAdapter adapter;

    @Override
    public final FragmentPhotoBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentPhotoBinding.inflate(inflater, parent, false);
    }

    @Override
    public final void onFirstViewCreated() {
        adapter = new CompressPhotoAdapter(binding.rvPhoto);
        binding.rvPhoto.setAdapter(adapter);
    }

    public final void upsertImage(CompressImage image) {
        // Replace the image if it is already listed, otherwise append it.
        int index = adapter.items.indexOf(image);
        // Matching uses CompressImage.equals. Example: with three listed images, a new one is
        // appended and reported as inserted at index 3.
        if (index == -1) {
            adapter.items.add(image);
            adapter.notifyItemInserted(adapter.items.indexOf(image));
        } else {
            adapter.items.set(index, image);
            adapter.notifyItemChanged(index);
        }
        adapter.onItemsChanged();
        updateEmptyState();
    }

    public final void updateEmptyState() {
        // Exactly one of the list and the empty layout is visible: the list when the adapter has
        // at least one item.
        binding.rvPhoto.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        binding.clEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
