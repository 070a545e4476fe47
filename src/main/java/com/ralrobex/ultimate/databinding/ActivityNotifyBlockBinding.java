/*
 * Binds the activity_notify_block layout: a ConstraintLayout root holding a loading ProgressBar, a
 * RecyclerView, a tip text and an included general title. inflate builds the tree and hands it to
 * bind, which finds the four children in declaration order and wraps the title view in
 * IncludeGeneralTitleBinding. The resulting object is immutable and holds no other state. A
 * missing child stops bind with a NullPointerException naming that child's resource.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ActivityNotifyBlockBinding implements ViewBinding {
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvNotificationApp;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * Uses the same IncludeGeneralTitleBinding type and R.id.viewTitle id as the other screen
   * bindings; here it is bound last, after the three direct children.
   */
  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  @NonNull
  private final ConstraintLayout rootView;

  private ActivityNotifyBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvNotificationApp,
      @NonNull AppCompatTextView tvTip, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvNotificationApp = rvNotificationApp;
    this.tvTip = tvTip;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when a parent is given; attaching happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.activity_notify_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyBlockBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.pbLoading;
      // Lookups run in this order, so when several ids are absent only the first one reached,
      // starting with pbLoading, is reported.
      ProgressBar pbLoading = (ProgressBar) ViewFinder.findView(R.id.pbLoading, rootView);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvNotificationApp;
      RecyclerView rvNotificationApp = (RecyclerView) ViewFinder.findView(R.id.rvNotificationApp, rootView);
      if (rvNotificationApp == null) {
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
      // Any failure inside the title include surfaces from IncludeGeneralTitleBinding.bind, not
      // from the error path below.
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityNotifyBlockBinding((ConstraintLayout) rootView, pbLoading,
          rvNotificationApp, tvTip, binding_viewTitle);
    }
    // Reachable only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
