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
import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;

/** Binding for R.layout.activity_virus: the scan animation and its tip, as CleanVirusActivity uses them. */
public final class ActivityVirusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RepairLottieAnimationView imgAnim;

  @NonNull
  public final AppCompatTextView tvScanTip;

  private ActivityVirusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RepairLottieAnimationView imgAnim, @NonNull AppCompatTextView tvScanTip) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.tvScanTip = tvScanTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_virus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgAnim;
      RepairLottieAnimationView imgAnim = ViewFinder.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.tvScanTip;
      AppCompatTextView tvScanTip = ViewFinder.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      return new ActivityVirusBinding((ConstraintLayout) rootView, imgAnim, tvScanTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
