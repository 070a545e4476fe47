/*
 * Binds the item_view_file_image_video layout, whose root is a CardView, to img_icon, img_play,
 * switch_selected and tv_size. inflate produces the tree and bind searches it in that fixed order,
 * returning an instance only when all four are present. The first missing view ends the search and
 * is named in a NullPointerException built from its resource name.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.ralrobex.ultimate.R;

public final class ItemViewFileImageVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatImageView imgPlay;

  @NonNull
  public final SwitchCompat switchSelected;

  @NonNull
  public final AppCompatTextView tvSize;

  private ItemViewFileImageVideoBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imgIcon, @NonNull AppCompatImageView imgPlay,
      @NonNull SwitchCompat switchSelected, @NonNull AppCompatTextView tvSize) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgPlay = imgPlay;
    this.switchSelected = switchSelected;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView type, so card-specific methods are available on the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ItemViewFileImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The detached tree returned here must be added to a hierarchy by the caller before it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFileImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_file_image_video, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFileImageVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, R.id.img_icon);
      if (imgIcon == null) {
        break missingId;
      }

      // img_play is a second AppCompatImageView alongside img_icon; it is searched only after
      // img_icon succeeds.
      id = R.id.img_play;
      AppCompatImageView imgPlay = ViewBindings.findChildViewById(rootView, R.id.img_play);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.switch_selected;
      SwitchCompat switchSelected = ViewBindings.findChildViewById(rootView, R.id.switch_selected);
      if (switchSelected == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, R.id.tv_size);
      if (tvSize == null) {
        break missingId;
      }

      // Casting to CardView ties this binding to a layout whose root element is a CardView.
      return new ItemViewFileImageVideoBinding((CardView) rootView, imgIcon, imgPlay,
          switchSelected, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If img_icon, img_play and switch_selected are found but tv_size is not, id holds
    // R.id.tv_size and the message ends with its package:id/tv_size name.
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
