/*
 * Wraps the activity_permission layout: a grant button, an image view, a tips text and an included
 * general title inside a ConstraintLayout root. inflate builds the view tree and passes it to
 * bind, which resolves the four children in a fixed order and nests the title in
 * IncludeGeneralTitleBinding. The binding is final and stateless beyond these references. If a
 * child is missing, bind throws a NullPointerException carrying that child's resource name and
 * returns nothing.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton btnGrant;

  /**
   * Image view under R.id.imgPermission; bind casts it to AppCompatImageView, so a plain ImageView
   * there would fail the cast.
   */
  @NonNull
  public final AppCompatImageView imgPermission;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so instances exist only through bind, after every argument has been found and cast.
   */
  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnGrant, @NonNull AppCompatImageView imgPermission,
      @NonNull AppCompatTextView tvTips, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnGrant = btnGrant;
    this.imgPermission = imgPermission;
    this.tvTips = tvTips;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the root joins the parent only through the addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnGrant;
      AppCompatButton btnGrant = (AppCompatButton) ViewFinder.findView(R.id.btnGrant, rootView);
      if (btnGrant == null) {
        break missingId;
      }

      id = R.id.imgPermission;
      // Checked after btnGrant, so if both are absent, only btnGrant is reported.
      AppCompatImageView imgPermission = (AppCompatImageView) ViewFinder.findView(R.id.imgPermission, rootView);
      if (imgPermission == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findView(R.id.tvTips, rootView);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ViewFinder.findView(R.id.viewTitle, rootView);
      if (viewTitle == null) {
        break missingId;
      }
      // A failure inside the title layout comes from IncludeGeneralTitleBinding.bind, not from the
      // message below.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityPermissionBinding((ConstraintLayout) rootView, btnGrant, imgPermission,
          tvTips, binding_viewTitle);
    }
    // id holds the id of the lookup that returned null; its resource name is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
