/*
 * Binds the include_junk_permission_header layout, whose only bound child is imgPermission under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind returns a
 * final holder when imgPermission is found and otherwise throws a NullPointerException naming that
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

public final class IncludeJunkPermissionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgPermission;

  private IncludeJunkPermissionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgPermission) {
    this.rootView = rootView;
    this.imgPermission = imgPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeJunkPermissionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeJunkPermissionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root; with attachToParent true, parent
    // must be non-null for addView below.
    View root = inflater.inflate(R.layout.include_junk_permission_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeJunkPermissionHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id

    int id;
    missingId: {
      // With a single lookup, the only id that can reach the throw is R.id.imgPermission.
      id = R.id.imgPermission;
      AppCompatImageView imgPermission = ViewFinder.findViewById(rootView, R.id.imgPermission);
      if (imgPermission == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new IncludeJunkPermissionHeaderBinding((ConstraintLayout) rootView, imgPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.getPrefix("").concat(missingId));
  }
}
