/*
 * Binds the view_speed_test_upload layout, a LinearLayout root holding a ContentLoadingProgressBar
 * and an AppCompatTextView. Inflating goes through either inflate overload and then bind. bind
 * resolves the bar and then the text view, and builds the binding only when both exist. Otherwise
 * it throws with the name of the first one absent.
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
import androidx.core.widget.ContentLoadingProgressBar;

import com.ralrobex.ultimate.R;

/**
 * A view containing a progress bar and a text view for the upload.
 */
public final class ViewSpeedTestUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar pbUpload;

  @NonNull
  public final AppCompatTextView tvUpload;

  private ViewSpeedTestUploadBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar pbUpload, @NonNull AppCompatTextView tvUpload) {
    this.rootView = rootView;
    this.pbUpload = pbUpload;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedTestUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedTestUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to derive layout params. Attachment happens in the addView below,
    // so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_speed_test_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedTestUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.pb_upload;
      // The progress bar is resolved first, so it is the one reported when neither child exists.
      ContentLoadingProgressBar pbUpload =
          (ContentLoadingProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (pbUpload == null) {
        break missingId;
      }

      // After this assignment a failed lookup leaves id as tv_upload. So a tree that has the bar
      // but lacks the text produces an error naming tv_upload.
      id = R.id.tv_upload;
      AppCompatTextView tvUpload =
          (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new ViewSpeedTestUploadBinding((LinearLayout) rootView, pbUpload, tvUpload);
    }
    // Entered only via break. The missing child's full resource name is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
