/*
 * Binds the include_junk_list layout's button and RecyclerView along with its ConstraintLayout
 * root. inflate builds the tree and delegates to bind, which looks up btnJunk and then rvJunkList.
 * bind returns a final holder, or throws a NullPointerException naming the first view not found.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.R;

public final class IncludeJunkListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnJunk;

  @NonNull
  public final RecyclerView rvJunkList;

  private IncludeJunkListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnJunk, @NonNull RecyclerView rvJunkList) {
    this.rootView = rootView;
    this.btnJunk = btnJunk;
    this.rvJunkList = rvJunkList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeJunkListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params are taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeJunkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own root; addView below does the attaching
    // when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.include_junk_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeJunkListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id

    int id;
    missingId: {
      // There are two possible failures: a missing btnJunk exits with id R.id.btnJunk before
      // rvJunkList is searched; otherwise a missing rvJunkList leaves id at R.id.rvJunkList.
      id = R.id.btnJunk;
      AppCompatButton btnJunk = ViewFinder.findViewById(rootView, R.id.btnJunk);
      if (btnJunk == null) {
        break missingId;
      }

      id = R.id.rvJunkList;
      RecyclerView rvJunkList = ViewFinder.findViewById(rootView, R.id.rvJunkList);
      if (rvJunkList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new IncludeJunkListBinding((ConstraintLayout) rootView, btnJunk, rvJunkList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.getPrefix("").concat(missingId));
  }
}
