/*
 * Inflates the photo layout and attaches a PhotoAdapter built around its RecyclerView once the
 * view is first created.
 */
package ui.photo;

import app.base.BaseBindingFragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrobex.ultimate.databinding.FragmentPhotoBinding;

import photoadapter.PhotoAdapter;


public class PhotoFragment extends BaseBindingFragment<FragmentPhotoBinding> {
    public PhotoAdapter adapter;

    @Override
    public final FragmentPhotoBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentPhotoBinding.inflate(inflater, parent, false);
    }

    @Override
    public final void onFirstViewCreated() {
        // The adapter stays null until this runs.
        adapter = new PhotoAdapter(binding.rvPhoto);
        binding.rvPhoto.setAdapter(adapter);
    }
}
