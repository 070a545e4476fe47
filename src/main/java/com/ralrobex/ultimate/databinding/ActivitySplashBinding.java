/*
 * Binds the activity_splash layout to typed references: a start button, a privacy checkbox, a logo
 * image, a privacy container, two progress bars (one a project SplashProgressBar), three text
 * views, and the root itself exposed as root. inflate builds the tree detached, attaches it on
 * request and calls bind. bind checks every child in layout order and either returns the immutable
 * holder or throws with the resource name of the first missing id. getRoot and the root field both
 * return the view bind received.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.ui.splash.views.SplashProgressBar;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final AppCompatCheckBox cbSelectPrivacy;

  @NonNull
  public final AppCompatImageView imgLaunchLogo;

  @NonNull
  public final RelativeLayout layoutPrivacy;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SplashProgressBar pbSplash;

  /**
   * Holds the same object as rootView, since both come from casting the view passed to bind; it is
   * public, unlike rootView, which is reached only through getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvPrivacyText;

  @NonNull
  public final AppCompatTextView tvProgressTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnStart, @NonNull AppCompatCheckBox cbSelectPrivacy,
      @NonNull AppCompatImageView imgLaunchLogo, @NonNull RelativeLayout layoutPrivacy,
      @NonNull ProgressBar pbLoading, @NonNull SplashProgressBar pbSplash,
      @NonNull ConstraintLayout root, @NonNull AppCompatTextView tvPrivacyText,
      @NonNull AppCompatTextView tvProgressTip, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cbSelectPrivacy = cbSelectPrivacy;
    this.imgLaunchLogo = imgLaunchLogo;
    this.layoutPrivacy = layoutPrivacy;
    this.pbLoading = pbLoading;
    this.pbSplash = pbSplash;
    this.root = root;
    this.tvPrivacyText = tvPrivacyText;
    this.tvProgressTip = tvProgressTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; if attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so a missing child throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block gives all ten checks one shared exit; the return at its end means the code
    // after it runs only after a break.
    missingId: {
      // id is assigned before each lookup so the error path can name whichever view was null; keep
      // that order when adding views.
      id = R.id.btnStart;
      AppCompatButton btnStart = (AppCompatButton) ViewFinder.findViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cbSelectPrivacy;
      AppCompatCheckBox cbSelectPrivacy = (AppCompatCheckBox) ViewFinder.findViewById(rootView, id);
      if (cbSelectPrivacy == null) {
        break missingId;
      }

      id = R.id.imgLaunchLogo;
      AppCompatImageView imgLaunchLogo = (AppCompatImageView) ViewFinder.findViewById(rootView, id);
      if (imgLaunchLogo == null) {
        break missingId;
      }

      id = R.id.layoutPrivacy;
      RelativeLayout layoutPrivacy = (RelativeLayout) ViewFinder.findViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewFinder.findViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pbSplash;
      // The cast requires the layout's pbSplash to be a SplashProgressBar; any other class throws
      // ClassCastException rather than reaching the null check.
      SplashProgressBar pbSplash = (SplashProgressBar) ViewFinder.findViewById(rootView, id);
      if (pbSplash == null) {
        break missingId;
      }

      // The root needs no lookup or null check because it is the bound view itself. id still holds
      // R.id.pbSplash at this point, which is harmless because every later break is preceded by a
      // new id assignment.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvPrivacyText;
      AppCompatTextView tvPrivacyText = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvPrivacyText == null) {
        break missingId;
      }

      id = R.id.tvProgressTip;
      AppCompatTextView tvProgressTip = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvProgressTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here, so rootView and root end up referring to the same
      // ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, btnStart, cbSelectPrivacy,
          imgLaunchLogo, layoutPrivacy, pbLoading, pbSplash, root, tvPrivacyText, tvProgressTip,
          tvTitle);
    }
    // Reached only through a break; getResourceName converts the stored id into its full resource
    // name, for example one ending in id/tvTitle if tvTitle was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the decoded prefix followed by that name.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
