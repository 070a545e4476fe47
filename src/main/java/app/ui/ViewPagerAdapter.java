/*
 * Supplies a two-page ViewPager2 with fragments, a PhotoFragment on the first page and a
 * CompressPhotoFragment on the second. getViewModel looks up an existing CompressPhotoFragment by
 * tag in the stored FragmentManager instead of creating one.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.datamatrix.BarcodeHelper;
import ui.photo.CompressPhotoFragment;
import ui.photo.PhotoFragment;

public final class ViewPagerAdapter extends FragmentStateAdapter {

    public final FragmentManager viewModel;

    public ViewPagerAdapter(@NonNull FragmentActivity fragment, FragmentManager viewModel) {
        super(fragment);
        this.viewModel = viewModel;
    }

    public final CompressPhotoFragment getViewModel() {
        // Returns null when no fragment carries the tag. A fragment of another type under that tag
        // fails the cast.
        return (CompressPhotoFragment) viewModel.findFragmentByTag(BarcodeHelper.decode("0Jk="));
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    // page 0: the device's images, page 1: the compressed ones
    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        return position == 0 ? new PhotoFragment() : new CompressPhotoFragment();
    }
}
