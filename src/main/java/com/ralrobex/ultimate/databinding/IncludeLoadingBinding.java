/*
 * Binds the include_loading layout. inflate builds its views, and bind collects img_anim,
 * tv_bottom_tips, tv_clean and tv_sub under the ConstraintLayout root. An instance exists only
 * after all four lookups succeed, which is why every public field can carry @NonNull.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;

public final class IncludeLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RepairLottieAnimationView imgAnim;

  @NonNull
  public final AppCompatTextView tvBottomTips;

  @NonNull
  public final AppCompatTextView tvClean;

  @NonNull
  public final AppCompatTextView tvSub;

  private IncludeLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RepairLottieAnimationView imgAnim, @NonNull AppCompatTextView tvBottomTips,
      @NonNull AppCompatTextView tvClean, @NonNull AppCompatTextView tvSub) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.tvBottomTips = tvBottomTips;
    this.tvClean = tvClean;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets a detached view tree and
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_loading, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, rather than inside the inflater, so both cases
      // feed the same detached root to bind. parent must be non-null whenever attachToParent is
      // true, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the code after this labeled block, so reaching the lines
    // below always means one of the lookups returned null.
    missingId: {
      id = R.id.img_anim;
      // The generic result of findChildViewById is assigned straight to the declared widget type,
      // so the view with this id must be a RepairLottieAnimationView or a subclass of it.
      RepairLottieAnimationView imgAnim = ViewBindings.findChildViewById(rootView, R.id.img_anim);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      AppCompatTextView tvBottomTips = ViewBindings.findChildViewById(rootView, R.id.tv_bottom_tips);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      AppCompatTextView tvClean = ViewBindings.findChildViewById(rootView, R.id.tv_clean);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      AppCompatTextView tvSub = ViewBindings.findChildViewById(rootView, R.id.tv_sub);
      if (tvSub == null) {
        break missingId;
      }

      return new IncludeLoadingBinding((ConstraintLayout) rootView, imgAnim, tvBottomTips, tvClean,
          tvSub);
    }
    // id holds whichever lookup failed. A missing tv_clean, for example, leaves R.id.tv_clean
    // here, and tv_sub is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
