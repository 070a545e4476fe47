/*
 * Binds the activity_notify_permission layout, which has an enable button, a tip text and an
 * included general title under a ConstraintLayout root. inflate builds the tree and always ends in
 * bind; bind looks up the three children in order and wraps the title in
 * IncludeGeneralTitleBinding. The first missing child stops construction with a
 * NullPointerException naming its resource.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ActivityNotifyPermissionBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton btnEnable;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * Nested title binding, built from the view under R.id.viewTitle by
   * IncludeGeneralTitleBinding.bind.
   */
  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  @NonNull
  private final ConstraintLayout rootView;

  private ActivityNotifyPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnEnable, @NonNull AppCompatTextView tvTip,
      @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnEnable = btnEnable;
    this.tvTip = tvTip;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notify_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyPermissionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnEnable;
      // A null lookup result is taken as the view being absent and ends the block through the
      // break.
      AppCompatButton btnEnable = (AppCompatButton) ViewFinder.findView(R.id.btnEnable, rootView);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = (AppCompatTextView) ViewFinder.findView(R.id.tvTip, rootView);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ViewFinder.findView(R.id.viewTitle, rootView);
      if (viewTitle == null) {
        break missingId;
      }
      // The title include is bound last, so its own failures appear only after both direct
      // children are found.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityNotifyPermissionBinding((ConstraintLayout) rootView, btnEnable, tvTip,
          binding_viewTitle);
    }
    // Reached only by a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
