package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.hscMB_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.datamatrix.BarcodeHelper;
import ui.photo.CompressPhotoFragment;

public final class ViewPagerAdapter extends FragmentStateAdapter {

    public final FragmentManager viewModel;

    public ViewPagerAdapter(@NonNull hscMB_2 fragment, FragmentManager viewModel) {
        super(fragment);
        this.viewModel = viewModel;
    }

    public final CompressPhotoFragment getViewModel() {
        return (CompressPhotoFragment) viewModel.findFragmentByTag(BarcodeHelper.decode("0Jk="));
    }

    @Override
    public final int getItemCount() {
        return 2;
    }
}
