/*
 * Binds the item_view_file_audio_document layout, collecting img_icon, switch_selected,
 * tv_file_info and tv_file_name under a ConstraintLayout root. inflate builds the views and bind
 * searches for each in that order, so a returned instance holds all four. A tree missing any of
 * them produces a NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

public final class ItemViewFileAudioDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  /**
   * Typed as SwitchCompat, so the view with id switch_selected must be that class or a subclass
   * for bind to assign it.
   */
  @NonNull
  public final SwitchCompat switchSelected;

  @NonNull
  public final AppCompatTextView tvFileInfo;

  @NonNull
  public final AppCompatTextView tvFileName;

  private ItemViewFileAudioDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgIcon, @NonNull SwitchCompat switchSelected,
      @NonNull AppCompatTextView tvFileInfo, @NonNull AppCompatTextView tvFileName) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.switchSelected = switchSelected;
    this.tvFileInfo = tvFileInfo;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFileAudioDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFileAudioDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root, which bind searches whether or not
    // it is then added to parent.
    View root = inflater.inflate(R.layout.item_view_file_audio_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFileAudioDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, R.id.img_icon);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.switch_selected;
      // Reached only after img_icon was found; if this lookup fails, id already names
      // switch_selected for the message below.
      SwitchCompat switchSelected = ViewBindings.findChildViewById(rootView, R.id.switch_selected);
      if (switchSelected == null) {
        break missingId;
      }

      id = R.id.tv_file_info;
      AppCompatTextView tvFileInfo = ViewBindings.findChildViewById(rootView, R.id.tv_file_info);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, R.id.tv_file_name);
      if (tvFileName == null) {
        break missingId;
      }

      // Every argument here has passed its null check, so the @NonNull fields hold real views from
      // this tree.
      return new ItemViewFileAudioDocumentBinding((ConstraintLayout) rootView, imgIcon,
          switchSelected, tvFileInfo, tvFileName);
    }
    // If, say, only tv_file_name is absent, the first three checks pass and the message ends with
    // the package:id/tv_file_name name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
