/*
 * Binds the include_junk_clean_header layout: one LinearLayout and three text views under a
 * ConstraintLayout root. Both the inflate path and a direct call end in bind, which resolves
 * layoutJunkTips, tvJunkCleanTip, tvJunkSize and tvStatus in that order. It constructs the holder
 * only when none is null, and otherwise throws a NullPointerException naming the first missing
 * view.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

public final class IncludeJunkCleanHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutJunkTips;

  @NonNull
  public final AppCompatTextView tvJunkCleanTip;

  @NonNull
  public final AppCompatTextView tvJunkSize;

  @NonNull
  public final AppCompatTextView tvStatus;

  /**
   * Private; bind is the only caller, so all four child arguments are known non-null.
   */
  private IncludeJunkCleanHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutJunkTips, @NonNull AppCompatTextView tvJunkCleanTip,
      @NonNull AppCompatTextView tvJunkSize, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.layoutJunkTips = layoutJunkTips;
    this.tvJunkCleanTip = tvJunkCleanTip;
    this.tvJunkSize = tvJunkSize;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeJunkCleanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeJunkCleanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_junk_clean_header, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeJunkCleanHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id

    int id;
    missingId: {
      // id is assigned before each lookup so it identifies the failing view on exit; e.g. if only
      // tvJunkSize is absent, the first two lookups succeed and id is R.id.tvJunkSize at the
      // throw.
      id = R.id.layoutJunkTips;
      LinearLayout layoutJunkTips = ViewFinder.findViewById(rootView, R.id.layoutJunkTips);
      if (layoutJunkTips == null) {
        break missingId;
      }

      id = R.id.tvJunkCleanTip;
      AppCompatTextView tvJunkCleanTip = ViewFinder.findViewById(rootView, R.id.tvJunkCleanTip);
      if (tvJunkCleanTip == null) {
        break missingId;
      }

      id = R.id.tvJunkSize;
      AppCompatTextView tvJunkSize = ViewFinder.findViewById(rootView, R.id.tvJunkSize);
      if (tvJunkSize == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewFinder.findViewById(rootView, R.id.tvStatus);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException after all children were found.
      return new IncludeJunkCleanHeaderBinding((ConstraintLayout) rootView, layoutJunkTips,
          tvJunkCleanTip, tvJunkSize, tvStatus);
    }
    // Converts the numeric id into its full resource name for the message; an id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.getPrefix("").concat(missingId));
  }
}
