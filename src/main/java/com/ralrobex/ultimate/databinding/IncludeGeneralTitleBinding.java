/*
 * Binds the include_general_title layout, holding three image views and one text view beside the
 * root. inflate creates the tree and passes its root to bind. bind resolves imgBack,
 * imgPermission, imgSettings and tvTitle in that order and returns a final holder only if all four
 * are present. The first absent view aborts the bind with a NullPointerException naming its
 * resource.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

public final class IncludeGeneralTitleBinding implements ViewBinding {
  /**
   * Held privately so the root is only exposed through the ViewBinding getRoot contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgPermission;

  @NonNull
  public final AppCompatImageView imgSettings;

  @NonNull
  public final AppCompatTextView tvTitle;

  private IncludeGeneralTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgPermission,
      @NonNull AppCompatImageView imgSettings, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgPermission = imgPermission;
    this.imgSettings = imgSettings;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeGeneralTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree; parent-based layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeGeneralTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return parent instead of the inflated root, so
    // attachment happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_general_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGeneralTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id

    int id;
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewFinder.findViewById(rootView, R.id.imgBack);
      if (imgBack == null) {
        break missingId;
      }

      // A missing imgPermission leaves id at R.id.imgPermission with only imgBack found, and the
      // throw names it.
      id = R.id.imgPermission;
      AppCompatImageView imgPermission = ViewFinder.findViewById(rootView, R.id.imgPermission);
      if (imgPermission == null) {
        break missingId;
      }

      id = R.id.imgSettings;
      AppCompatImageView imgSettings = ViewFinder.findViewById(rootView, R.id.imgSettings);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewFinder.findViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The four found views are passed in lookup order; the cast fails with ClassCastException on
      // a non-ConstraintLayout root.
      return new IncludeGeneralTitleBinding((ConstraintLayout) rootView, imgBack, imgPermission,
          imgSettings, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.getPrefix("").concat(missingId));
  }
}
