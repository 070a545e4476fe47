/*
 * Wraps the views of the activity_ump_router layout. inflate builds the view tree from that layout
 * and hands it to bind, which looks up a logo image, a progress bar and a title text by id and
 * keeps them in final fields. Callers use getRoot for the top-level view and the public fields for
 * its children. If any required child is missing, bind throws instead of returning a partial
 * binding.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

@SuppressWarnings("InflateParams")
public final class ActivityUmpRouterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgLaunchLogo;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Holds the same object as rootView, because bind casts the passed root to ConstraintLayout and
   * stores that one view in both fields.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityUmpRouterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgLaunchLogo, @NonNull ProgressBar pbLoading,
      @NonNull ConstraintLayout root, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgLaunchLogo = imgLaunchLogo;
    this.pbLoading = pbLoading;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUmpRouterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only supplies layout parameters, and then adds the
   * view itself when asked. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityUmpRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ump_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUmpRouterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so a break leaves id naming the first view not found. For
    // example, a missing pb_loading leaves id at R.id.pb_loading for the message below.
    missingId: {
      id = R.id.img_launch_logo;
      AppCompatImageView imgLaunchLogo = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgLaunchLogo == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (pbLoading == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityUmpRouterBinding((ConstraintLayout) rootView, imgLaunchLogo, pbLoading,
          root, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
