/*
 * Binds the activity_ump_router layout to a logo image, a progress bar, a title text view and the
 * root itself, also exposed as root. inflate builds the tree detached, attaches it when asked, and
 * passes it to bind. bind resolves the three children by id and either returns the immutable
 * holder or throws with the resource name of the first absent id. getRoot and root refer to the
 * same view.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

public final class ActivityUmpRouterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgLaunchLogo;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The same view as rootView, taken from the cast of the view passed to bind, but public.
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
    // With no parent, the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUmpRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; attachToParent true needs a non-null parent so
    // that addView does not throw.
    View root = inflater.inflate(R.layout.activity_ump_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUmpRouterBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // A break from any null check lands after this block; a successful pass returns from inside
    // it.
    missingId: {
      id = R.id.imgLaunchLogo;
      AppCompatImageView imgLaunchLogo = (AppCompatImageView) ViewFinder.findViewById(rootView, id);
      if (imgLaunchLogo == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewFinder.findViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // No lookup is needed because this is the bound view itself; id still holds R.id.pbLoading,
      // but tvTitle reassigns it before its own check.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, even after
      // all lookups succeed.
      return new ActivityUmpRouterBinding((ConstraintLayout) rootView, imgLaunchLogo, pbLoading,
          root, tvTitle);
    }
    // id holds the value whose lookup returned null, so a missing tvTitle yields a name ending in
    // id/tvTitle, appended to the decoded prefix in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
