/*
 * Binds the activity_result layout to typed references: an animation view, a finish image, an ad
 * container, an animation container, a result RecyclerView, two text views and an included title
 * section. inflate builds the view tree without attaching it, adds it to the parent if asked, and
 * passes it to bind. bind resolves each child by id and either builds the immutable holder or
 * throws, naming the first id that came back null. getRoot returns the same view that bind
 * received, cast to ConstraintLayout.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;

/**
 * The constructor is private, so instances come only from bind, and every field is final; a
 * binding keeps exactly the views found when it was bound.
 */
public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RepairLottieAnimationView imgAnim;

  @NonNull
  public final AppCompatImageView imgFinish;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final ConstraintLayout layoutAnim;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final AppCompatTextView tvCleanText;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RepairLottieAnimationView imgAnim, @NonNull AppCompatImageView imgFinish,
      @NonNull FrameLayout layoutAds, @NonNull ConstraintLayout layoutAnim,
      @NonNull RecyclerView rvResult, @NonNull AppCompatTextView tvCleanText,
      @NonNull AppCompatTextView tvResult, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.imgFinish = imgFinish;
    this.layoutAds = layoutAds;
    this.layoutAnim = layoutAnim;
    this.rvResult = rvResult;
    this.tvCleanText = tvCleanText;
    this.tvResult = tvResult;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated without any parent's layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can use the parent's layout
    // parameters while attaching is left to addView below; attachToParent true therefore needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a child is missing the exception is thrown while
    // the root is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that came back
      // null, which is what the error path names; any new child lookup must keep this order.
      id = R.id.imgAnim;
      RepairLottieAnimationView imgAnim = (RepairLottieAnimationView) ViewFinder.findViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.imgFinish;
      AppCompatImageView imgFinish = (AppCompatImageView) ViewFinder.findViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      FrameLayout layoutAds = (FrameLayout) ViewFinder.findViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      ConstraintLayout layoutAnim = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = (RecyclerView) ViewFinder.findViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tvCleanText;
      AppCompatTextView tvCleanText = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvCleanText == null) {
        break missingId;
      }

      id = R.id.tvResult;
      AppCompatTextView tvResult = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      // The included title is found as a plain View and then wrapped by its own binding; only a
      // null here breaks out, so problems inside the include come from
      // IncludeGeneralTitleBinding.bind, not through this block.
      View viewTitle = ViewFinder.findViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding bindingViewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException even if every child was found.
      return new ActivityResultBinding((ConstraintLayout) rootView, imgAnim, imgFinish, layoutAds,
          layoutAnim, rvResult, tvCleanText, tvResult, bindingViewTitle);
    }
    // Reached only by a break, because the block otherwise ends in return; getResourceName turns
    // the numeric id into its full name, so a missing tvResult is reported with a name ending in
    // id/tvResult.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the resource name, thrown as
    // NullPointerException, which is the type a caller must catch for a missing view.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
