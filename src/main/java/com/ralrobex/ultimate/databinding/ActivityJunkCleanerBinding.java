/*
 * Holds typed references to the views of the activity_junk_cleaner layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves seven child ids in a fixed order and wraps three of them (header, layoutJunkList,
 * viewTitle) in their own nested binding classes. Once built, the object never changes, and
 * getRoot returns the same root that bind received. If a required id is not found, no binding is
 * created and a NullPointerException carrying the missing resource name is thrown.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;
import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ActivityJunkCleanerBinding implements ViewBinding {
  /**
   * Binding of the included header layout, made by IncludeJunkCleanHeaderBinding.bind on the view
   * found under R.id.header; the header's own views are reached through this object.
   */
  @NonNull
  public final IncludeJunkCleanHeaderBinding header;

  @NonNull
  public final RepairLottieAnimationView imgAnim;

  @NonNull
  public final ConstraintLayout layoutAnim;

  @NonNull
  public final LinearLayout layoutJunk;

  @NonNull
  public final IncludeJunkListBinding layoutJunkList;

  @NonNull
  public final AppCompatTextView tvCleanSize;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  /**
   * Root of the inflated tree, exposed through getRoot; bind casts the passed view to
   * ConstraintLayout, so a root of another type fails with ClassCastException after all children
   * are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityJunkCleanerBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeJunkCleanHeaderBinding header, @NonNull RepairLottieAnimationView imgAnim,
      @NonNull ConstraintLayout layoutAnim, @NonNull LinearLayout layoutJunk,
      @NonNull IncludeJunkListBinding layoutJunkList, @NonNull AppCompatTextView tvCleanSize,
      @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.header = header;
    this.imgAnim = imgAnim;
    this.layoutAnim = layoutAnim;
    this.layoutJunk = layoutJunk;
    this.layoutJunkList = layoutJunkList;
    this.tvCleanSize = tvCleanSize;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJunkCleanerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJunkCleanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to generate layout params for the root; attaching is left to the
    // explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_junk_cleaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJunkCleanerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewFinder.findView(R.id.header, rootView);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside the header include fails here with
      // that binding's own error before the remaining ids are checked.
      IncludeJunkCleanHeaderBinding binding_header = IncludeJunkCleanHeaderBinding.bind(header);

      id = R.id.imgAnim;
      RepairLottieAnimationView imgAnim = (RepairLottieAnimationView) ViewFinder.findView(R.id.imgAnim, rootView);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      ConstraintLayout layoutAnim = (ConstraintLayout) ViewFinder.findView(R.id.layoutAnim, rootView);
      if (layoutAnim == null) {
        break missingId;
      }

      id = R.id.layout_junk;
      LinearLayout layoutJunk = (LinearLayout) ViewFinder.findView(R.id.layout_junk, rootView);
      if (layoutJunk == null) {
        break missingId;
      }

      id = R.id.layoutJunkList;
      View layoutJunkList = ViewFinder.findView(R.id.layoutJunkList, rootView);
      if (layoutJunkList == null) {
        break missingId;
      }
      IncludeJunkListBinding binding_layoutJunkList = IncludeJunkListBinding.bind(layoutJunkList);

      id = R.id.tvCleanSize;
      AppCompatTextView tvCleanSize = (AppCompatTextView) ViewFinder.findView(R.id.tvCleanSize, rootView);
      if (tvCleanSize == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ViewFinder.findView(R.id.viewTitle, rootView);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityJunkCleanerBinding((ConstraintLayout) rootView, binding_header, imgAnim,
          layoutAnim, layoutJunk, binding_layoutJunkList, tvCleanSize, binding_viewTitle);
    }
    // Reached only through a break, while id still holds the lookup that returned null; for
    // example, if imgAnim is absent, id is R.id.imgAnim and its full resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
