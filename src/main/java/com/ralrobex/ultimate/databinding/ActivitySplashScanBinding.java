/*
 * Binds the activity_splash_scan layout to a SplashProgressBar, two text views and the root
 * itself, also exposed as root. inflate creates the tree detached, optionally adds it to the
 * parent, then calls bind. bind resolves each child by id and either returns the immutable holder
 * or throws with the resource name of the first id that came back null. getRoot and root return
 * the same view.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.ui.splash.views.SplashProgressBar;

public final class ActivitySplashScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SplashProgressBar pbScan;

  /**
   * The same object as rootView, because both come from casting the view given to bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvBottomTip;

  @NonNull
  public final AppCompatTextView tvScanTip;

  private ActivitySplashScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull SplashProgressBar pbScan, @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView tvBottomTip, @NonNull AppCompatTextView tvScanTip) {
    this.rootView = rootView;
    this.pbScan = pbScan;
    this.root = root;
    this.tvBottomTip = tvBottomTip;
    this.tvScanTip = tvScanTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; when attachToParent is true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_splash_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScanBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // The block's only exits are a break into the error path or the return at its end.
    missingId: {
      id = R.id.pbScan;
      SplashProgressBar pbScan = (SplashProgressBar) ViewFinder.findViewById(rootView, id);
      if (pbScan == null) {
        break missingId;
      }

      // The root is taken directly from the bound view, so it needs no id or null check; id still
      // holds R.id.pbScan, which the next step overwrites before any break.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvBottomTip;
      AppCompatTextView tvBottomTip = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.id.tvScanTip;
      AppCompatTextView tvScanTip = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      // The cast makes a root of any other type fail with ClassCastException; root and rootView
      // become the same reference.
      return new ActivitySplashScanBinding((ConstraintLayout) rootView, pbScan, root, tvBottomTip,
          tvScanTip);
    }
    // Reached only after a break; for a missing tvScanTip the reported name ends in id/tvScanTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
