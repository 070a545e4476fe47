/*
 * Gives typed, final access to the nine child views of the activity_large_file layout and to its
 * ConstraintLayout root. Inflation goes through inflate, which always hands the root to bind. bind
 * checks the delete button, both animation views, three layouts, the RecyclerView, the tip text
 * and the title in that order. Only viewTitle is wrapped in a nested binding
 * (IncludeLargeFileTitleBinding). Construction is all-or-nothing: either every field is set to a
 * view found in the tree, or a NullPointerException naming the first missing id is thrown.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;
import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ActivityLargeFileBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final RepairLottieAnimationView imgAnim;

  /**
   * A second animation view with its own id, separate from imgAnim; both must be present for bind
   * to succeed.
   */
  @NonNull
  public final RepairLottieAnimationView imgCleanAnim;

  @NonNull
  public final ConstraintLayout layoutClean;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutScan;

  @NonNull
  public final RecyclerView rvLargeFiles;

  @NonNull
  public final AppCompatTextView tvCleanTip;

  /**
   * Nested binding for the title include; the view under R.id.viewTitle is passed to
   * IncludeLargeFileTitleBinding.bind, so that layout's children are resolved as part of this
   * bind.
   */
  @NonNull
  public final IncludeLargeFileTitleBinding viewTitle;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so instances come only from bind, which passes a found view of the declared type for
   * every argument.
   */
  private ActivityLargeFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDelete, @NonNull RepairLottieAnimationView imgAnim,
      @NonNull RepairLottieAnimationView imgCleanAnim, @NonNull ConstraintLayout layoutClean,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutScan,
      @NonNull RecyclerView rvLargeFiles, @NonNull AppCompatTextView tvCleanTip,
      @NonNull IncludeLargeFileTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imgAnim = imgAnim;
    this.imgCleanAnim = imgCleanAnim;
    this.layoutClean = layoutClean;
    this.layoutEmpty = layoutEmpty;
    this.layoutScan = layoutScan;
    this.rvLargeFiles = rvLargeFiles;
    this.tvCleanTip = tvCleanTip;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLargeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is inflated detached and then
    // added by hand, so calling with attachToParent true and a null parent reaches addView on
    // null.
    View root = inflater.inflate(R.layout.activity_large_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargeFileBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, while
    // success returns from inside it; id is set before each lookup so it always names the view
    // being sought.
    missingId: {
      id = R.id.btnDelete;
      // The cast assumes the view under this id is an AppCompatButton; a view of another type
      // raises ClassCastException rather than the missing-view error.
      AppCompatButton btnDelete = (AppCompatButton) ViewFinder.findView(R.id.btnDelete, rootView);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.imgAnim;
      RepairLottieAnimationView imgAnim = (RepairLottieAnimationView) ViewFinder.findView(R.id.imgAnim, rootView);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.imgCleanAnim;
      RepairLottieAnimationView imgCleanAnim = (RepairLottieAnimationView) ViewFinder.findView(R.id.imgCleanAnim, rootView);
      if (imgCleanAnim == null) {
        break missingId;
      }

      id = R.id.layoutClean;
      ConstraintLayout layoutClean = (ConstraintLayout) ViewFinder.findView(R.id.layoutClean, rootView);
      if (layoutClean == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ViewFinder.findView(R.id.layoutEmpty, rootView);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutScan;
      LinearLayout layoutScan = (LinearLayout) ViewFinder.findView(R.id.layoutScan, rootView);
      if (layoutScan == null) {
        break missingId;
      }

      id = R.id.rvLargeFiles;
      RecyclerView rvLargeFiles = (RecyclerView) ViewFinder.findView(R.id.rvLargeFiles, rootView);
      if (rvLargeFiles == null) {
        break missingId;
      }

      id = R.id.tvCleanTip;
      AppCompatTextView tvCleanTip = (AppCompatTextView) ViewFinder.findView(R.id.tvCleanTip, rootView);
      if (tvCleanTip == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ViewFinder.findView(R.id.viewTitle, rootView);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeLargeFileTitleBinding binding_viewTitle = IncludeLargeFileTitleBinding.bind(viewTitle);

      // The root is cast to ConstraintLayout only after every child lookup has succeeded.
      return new ActivityLargeFileBinding((ConstraintLayout) rootView, btnDelete, imgAnim,
          imgCleanAnim, layoutClean, layoutEmpty, layoutScan, rvLargeFiles, tvCleanTip,
          binding_viewTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
