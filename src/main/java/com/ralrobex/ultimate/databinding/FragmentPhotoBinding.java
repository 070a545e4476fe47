/*
 * Binds the fragment_photo layout into a final holder. inflate builds the tree and passes its root
 * to bind, which looks up clEmpty, imgEmpty and rvPhoto in that order. It wraps them with the
 * root, or throws naming the first id that was not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.R;

public final class FragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final AppCompatImageView imgEmpty;

  @NonNull
  public final RecyclerView rvPhoto;

  private FragmentPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEmpty,
      @NonNull AppCompatImageView imgEmpty, @NonNull RecyclerView rvPhoto) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.imgEmpty = imgEmpty;
    this.rvPhoto = rvPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; adding the view separately keeps bind's argument the layout
    // root rather than parent.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id

    int id;
    missingId: {
      // With three lookups, id ends as one of three values; e.g. a missing rvPhoto leaves id at
      // R.id.rvPhoto after clEmpty and imgEmpty were found.
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewFinder.findViewById(rootView, R.id.clEmpty);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      AppCompatImageView imgEmpty = ViewFinder.findViewById(rootView, R.id.imgEmpty);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.rvPhoto;
      RecyclerView rvPhoto = ViewFinder.findViewById(rootView, R.id.rvPhoto);
      if (rvPhoto == null) {
        break missingId;
      }

      // Only the root is cast, so a root of another type fails here even when all three children
      // were found.
      return new FragmentPhotoBinding((ConstraintLayout) rootView, clEmpty, imgEmpty, rvPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.getPrefix("").concat(missingId));
  }
}
