/*
 * Collects the views of the activity_notify_cleaner layout into one immutable object: a clean-all
 * button, an animation view, an empty-state layout, a loading ProgressBar, a RecyclerView, two
 * text views and an included title. inflate creates the tree and defers to bind, which looks up
 * the eight children one by one in the order the fields are declared. Only the title is wrapped in
 * a nested binding; the rest are stored as found after a cast to their declared types. The first
 * missing child ends bind with a NullPointerException that carries its resource name, and nothing
 * is constructed.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;
import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ActivityNotifyCleanerBinding implements ViewBinding {
  /**
   * Button found under R.id.btnCleanAll; bind fails before any other lookup if it is absent.
   */
  @NonNull
  public final AppCompatButton btnCleanAll;

  @NonNull
  public final RepairLottieAnimationView imgAnim;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvNotify;

  @NonNull
  public final AppCompatTextView tvCleanTip;

  /**
   * A second text view, separate from tvCleanTip; each id must resolve on its own.
   */
  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, and only called from bind after every lookup has returned a view.
   */
  private ActivityNotifyCleanerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCleanAll, @NonNull RepairLottieAnimationView imgAnim,
      @NonNull LinearLayout layoutEmpty, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvNotify, @NonNull AppCompatTextView tvCleanTip,
      @NonNull AppCompatTextView tvTip, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnCleanAll = btnCleanAll;
    this.imgAnim = imgAnim;
    this.layoutEmpty = layoutEmpty;
    this.pbLoading = pbLoading;
    this.rvNotify = rvNotify;
    this.tvCleanTip = tvCleanTip;
    this.tvTip = tvTip;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyCleanerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyCleanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and defers attaching to addView, so the root is added at most once and
    // only when attachToParent is true; a true flag with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.activity_notify_cleaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyCleanerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // id is reassigned before each lookup, so on any break it names exactly the view that was not
    // found; for example, a missing rvNotify leaves id equal to R.id.rvNotify.
    missingId: {
      id = R.id.btnCleanAll;
      AppCompatButton btnCleanAll = (AppCompatButton) ViewFinder.findView(R.id.btnCleanAll, rootView);
      if (btnCleanAll == null) {
        break missingId;
      }

      id = R.id.imgAnim;
      // The cast assumes a RepairLottieAnimationView under this id; any other view type fails with
      // ClassCastException instead of the missing-view error.
      RepairLottieAnimationView imgAnim = (RepairLottieAnimationView) ViewFinder.findView(R.id.imgAnim, rootView);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ViewFinder.findView(R.id.layoutEmpty, rootView);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewFinder.findView(R.id.pbLoading, rootView);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvNotify;
      RecyclerView rvNotify = (RecyclerView) ViewFinder.findView(R.id.rvNotify, rootView);
      if (rvNotify == null) {
        break missingId;
      }

      id = R.id.tvCleanTip;
      AppCompatTextView tvCleanTip = (AppCompatTextView) ViewFinder.findView(R.id.tvCleanTip, rootView);
      if (tvCleanTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = (AppCompatTextView) ViewFinder.findView(R.id.tvTip, rootView);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      // Kept as a plain View because only the nested binding below needs it.
      View viewTitle = ViewFinder.findView(R.id.viewTitle, rootView);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      // The root is cast to ConstraintLayout here, after all children have been found.
      return new ActivityNotifyCleanerBinding((ConstraintLayout) rootView, btnCleanAll, imgAnim,
          layoutEmpty, pbLoading, rvNotify, tvCleanTip, tvTip, binding_viewTitle);
    }
    // Converts the failing numeric id to its resource name and appends it to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
