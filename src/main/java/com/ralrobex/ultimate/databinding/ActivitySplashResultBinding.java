/*
 * Binds the activity_splash_result layout to a boost button and three text views. inflate builds
 * the view tree detached, attaches it to the parent if asked, and passes it to bind. bind looks up
 * the four children in a fixed order and either builds the immutable holder or throws with the
 * resource name of the first id that came back null. getRoot returns the bound view as a
 * ConstraintLayout.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

public final class ActivitySplashResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBoost;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTipsSub;

  private ActivitySplashResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBoost, @NonNull AppCompatTextView tvClose,
      @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvTipsSub) {
    this.rootView = rootView;
    this.btnBoost = btnBoost;
    this.tvClose = tvClose;
    this.tvTips = tvTips;
    this.tvTipsSub = tvTipsSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_splash_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashResultBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Every null check exits this block to the shared error path; without a break the block
    // returns, so the lines after it run only on failure.
    missingId: {
      // id is set before each lookup so that after a break it names the child that was missing.
      id = R.id.btnBoost;
      AppCompatButton btnBoost = (AppCompatButton) ViewFinder.findViewById(rootView, id);
      if (btnBoost == null) {
        break missingId;
      }

      id = R.id.tvClose;
      AppCompatTextView tvClose = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTipsSub;
      AppCompatTextView tvTipsSub = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvTipsSub == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // when all four children exist.
      return new ActivitySplashResultBinding((ConstraintLayout) rootView, btnBoost, tvClose, tvTips,
          tvTipsSub);
    }
    // getResourceName turns the failing id into its full name, for example one ending in
    // id/tvTipsSub when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix joined to that name, thrown as NullPointerException.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
