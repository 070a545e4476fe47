/*
 * Binds the include_photo layout, pairing a TabLayout with a ViewPager2 under a ConstraintLayout
 * root. inflate builds the views, and bind looks up tabLayout, then view_pager2. The instance is
 * created only when both are present; otherwise a NullPointerException names the missing id.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrobex.ultimate.R;
import com.google.android.material.tabs.TabLayout;

public final class IncludePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private IncludePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, so where getRoot() ends up is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This id is written in camel case while view_pager2 uses underscores, so the constant must
      // match the layout's id exactly as it is spelled there.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, R.id.view_pager2);
      if (viewPager2 == null) {
        break missingId;
      }

      // Both widgets are handed over as found, and nothing in this binding connects the tabs to
      // the pager.
      return new IncludePhotoBinding((ConstraintLayout) rootView, tabLayout, viewPager2);
    }
    // If tabLayout is found but view_pager2 is not, id was reassigned to R.id.view_pager2 just
    // before the failed lookup, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
