/*
 * Handles a sort choice on the compress-picture screen. When the chosen value differs from the
 * stored photo sort setting, it saves the new value, re-sorts the photo fragment's list with a
 * ScanFileComparator, sends the computed differences to that fragment's adapter and then refreshes
 * the compress fragment's adapter. The activity is kept as an Object and cast on each call, so it
 * must be a CompressPictureActivity.
 */
package com.ralrobex.ultimate.ui.home.more.compress;

import app.datamatrix.BarcodeHelper;

import androidx.recyclerview.widget.DiffUtil;

import app.ui.ViewPagerAdapter;

import app.ui.list.ScanFileComparator;

import app.ui.list.ScanFileDiffCallback;

import ui.photo.CompressPhotoFragment;

import ui.photo.PhotoFragment;

import photoadapter.PhotoAdapter;

import menu.OnSortSelectedListener;

import sort.SortOption;

import com.ralrobex.ultimate.data.ConfigGetter;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;

public final class SortMenuListener implements OnSortSelectedListener {
    public final Object activity;

    @Override
    public final void onSortSelected(SortOption option) {
        CompressPictureActivity activity = (CompressPictureActivity)this.activity;
        int defaultFlag = CompressPictureActivity.defaultFlag;
        int photoSortBy = ConfigGetter.INSTANCE.get().getPhotoSortBy();
        // Picking the sort that is already stored does nothing, so no list is re-sorted or
        // refreshed.
        if (option.value != photoSortBy) {
            ConfigGetter.INSTANCE.put(builder -> {
                builder.setPhotoSortBy(option.value);
                return Unit.INSTANCE;
            });
            ViewPagerAdapter pagerAdapter = activity.pagerAdapter;
            if (pagerAdapter != null) {
                PhotoFragment photoFragment = (PhotoFragment) pagerAdapter.viewModel.findFragmentByTag(BarcodeHelper.decode("0Jg="));
                if (photoFragment != null) {
                    PhotoAdapter photoAdapter = photoFragment.adapter;
                    ArrayList items = photoAdapter.items;
                    // The order comes from the setting that was just saved, read back through the
                    // getter.
                    int sortBy = ConfigGetter.INSTANCE.get().getPhotoSortBy();
                    // 0 falls back to sort mode 1
                    if (sortBy == 0) {
                        sortBy = 1;
                    }
                    // Sorting a copy leaves the adapter's current list as it was, so the diff can
                    // compare the old order against the new one.
                    ArrayList oldList = new ArrayList(items);
                    ScanFileComparator scanFileComparator = new ScanFileComparator(sortBy);
                    Collections.sort(oldList, scanFileComparator);
                    ArrayList items2 = photoAdapter.items;
                    DiffUtil.calculateDiff(
                            new ScanFileDiffCallback(items2, oldList)).dispatchUpdatesTo(photoAdapter);
                    // items2 is the adapter's own list, so it is cleared and refilled in place
                    // rather than replaced.
                    items2.clear();
                    items2.addAll(oldList);
                }
            }
            ViewPagerAdapter pagerAdapter2 = activity.pagerAdapter;
            // Each fragment is looked up and null-checked on its own, so a missing photo fragment
            // does not stop the compress list from refreshing.
            if (pagerAdapter2 != null) {
                CompressPhotoFragment viewModel = pagerAdapter2.getViewModel();
                if (viewModel != null) {
                    viewModel.adapter.refresh();
                }
            }
        }
    }

    public SortMenuListener(Object obj) {
        this.activity = obj;
    }
}
