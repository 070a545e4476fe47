/*
 * Binds the view_toast layout, whose root view is itself the AppCompatTextView. Both inflate
 * overloads route through bind, which does no child lookup. bind only rejects a null root and
 * casts it, so the root and tvToast fields always hold the same view.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.ultimate.R;

/**
 * The view used for toast.
 */
public final class ViewToastBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvToast;

  private ViewToastBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView tvToast) {
    this.rootView = rootView;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The manual addView needs parent non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null root would produce a binding with
    // two null fields despite their annotations.
    if (rootView == null) {
      throw new NullPointerException(BarcodeHelper.decode(""));
    }

    // The same object fills both fields, so getRoot() and tvToast can be used interchangeably. A
    // root that is not an AppCompatTextView throws ClassCastException here.
    return new ViewToastBinding((AppCompatTextView) rootView, (AppCompatTextView) rootView);
  }
}
