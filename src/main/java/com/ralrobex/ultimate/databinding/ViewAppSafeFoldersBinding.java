/*
 * Binds the view_app_safe_folders layout, a LinearLayout root holding one
 * ContentLoadingProgressBar, so callers reach the bar through a typed field rather than an id
 * lookup. Both inflate overloads build the tree and pass it to bind, which checks the bar is
 * present before calling the private constructor.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.ralrobex.ultimate.R;

/**
 * A view containing a progress bar for loading folders.
 */
public final class ViewAppSafeFoldersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar pbFolders;

  private ViewAppSafeFoldersBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar pbFolders) {
    this.rootView = rootView;
    this.pbFolders = pbFolders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppSafeFoldersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppSafeFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Attaching is done
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_app_safe_folders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppSafeFoldersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.pb_folders;
      // A null result is treated as the bar being absent from the tree under rootView.
      ContentLoadingProgressBar pbFolders =
          (ContentLoadingProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (pbFolders == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewAppSafeFoldersBinding((LinearLayout) rootView, pbFolders);
    }
    // Reached only through the break. The exception message ends with the full resource name of
    // the missing id, which here is always pb_folders.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
