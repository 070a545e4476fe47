/*
 * Binds the item_view_file_header layout, whose root is a LinearLayout, to img_icon, tv_size and
 * tv_title. The inflate overloads create the tree, and bind searches it in that order. bind builds
 * the instance only if all three exist; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.ultimate.R;

public final class ItemViewFileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemViewFileHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgIcon, @NonNull AppCompatTextView tvSize,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to the constructor, which is the same view bind was given.
    return rootView;
  }

  @NonNull
  public static ItemViewFileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent is used only for layout params at this step; the tree is not attached until the
    // addView below.
    View root = inflater.inflate(R.layout.item_view_file_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFileHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, R.id.img_icon);
      if (imgIcon == null) {
        break missingId;
      }

      // tv_size is looked up only after img_icon is found, so a tree lacking both is reported as
      // missing img_icon.
      id = R.id.tv_size;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, R.id.tv_size);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, unlike the ConstraintLayout or CardView
      // roots handled elsewhere in this package.
      return new ItemViewFileHeaderBinding((LinearLayout) rootView, imgIcon, tvSize, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The stored id names the failing lookup, so the message ends with that resource's full name.
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
