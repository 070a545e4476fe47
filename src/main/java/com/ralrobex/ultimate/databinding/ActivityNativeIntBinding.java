/*
 * Wraps the activity_native_int layout, whose root is a LinearLayout, in a binding that does no
 * child lookups: bind reuses the root itself as layoutRoot, so getRoot() and layoutRoot refer to
 * the same view.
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

import com.ralrobex.ultimate.R;

public final class ActivityNativeIntBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken from a cast of the root rather than found by id.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  private ActivityNativeIntBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNativeIntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeIntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_native_int, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeIntBinding bind(@NonNull View rootView) {
    // The explicit check, despite @NonNull, rejects a null root here rather than letting it be
    // stored in both fields.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("3Nfl686c3eM="));
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout layoutRoot = (LinearLayout) rootView;

    return new ActivityNativeIntBinding((LinearLayout) rootView, layoutRoot);
  }
}
