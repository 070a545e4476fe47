/*
 * Binds the activity_uninstall layout: an image view, a progress bar, a RecyclerView and an
 * included title section. inflate builds the view tree and passes it to bind, which finds each
 * child by id in a fixed order. The included section is wrapped in its own
 * IncludeGeneralTitleBinding, so its inner views are reached through that object. A missing child
 * stops bind with a NullPointerException that names it.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

@SuppressWarnings("InflateParams")
public final class ActivityUninstallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgEmpty;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvApps;

  /**
   * Holds a nested binding built from the view found under view_title, not the raw view itself.
   */
  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityUninstallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgEmpty, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvApps, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.imgEmpty = imgEmpty;
    this.pbLoading = pbLoading;
    this.rvApps = rvApps;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout parameters and adds the view by hand when
   * attachToParent is true. That case needs a non-null parent.
   */
  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uninstall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUninstallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_empty;
      AppCompatImageView imgEmpty = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_apps;
      RecyclerView rvApps = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.view_title;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View viewTitle = ViewFinder.findChildViewById(id, rootView);
      if (viewTitle == null) {
        break missingId;
      }
      // Runs only after the null check, so IncludeGeneralTitleBinding.bind always receives a view
      // that was found.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityUninstallBinding((ConstraintLayout) rootView, imgEmpty, pbLoading, rvApps,
          binding_viewTitle);
    }
    // Reached only through a break, where id still holds the id of the first lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
