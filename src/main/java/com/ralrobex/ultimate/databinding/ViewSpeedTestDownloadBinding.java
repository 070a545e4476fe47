/*
 * Binds the view_speed_test_download layout, a LinearLayout root with a ContentLoadingProgressBar
 * and an AppCompatTextView. The inflate overloads build the tree and delegate to bind. bind checks
 * the children one at a time and reports the first one missing. A binding therefore exists only
 * when both views were found, and callers use its fields instead of searching by id.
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
 * A view containing a progress bar and a text view for the download.
 */
public final class ViewSpeedTestDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar pbDownload;

  @NonNull
  public final AppCompatTextView tvDownload;

  private ViewSpeedTestDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar pbDownload, @NonNull AppCompatTextView tvDownload) {
    this.rootView = rootView;
    this.pbDownload = pbDownload;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedTestDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedTestDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but the view is not attached here. The addView that follows
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_speed_test_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedTestDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.pb_download;
      // Lookup order matters: the bar is tried before the text, and the first failure decides
      // which id the error reports.
      ContentLoadingProgressBar pbDownload =
          (ContentLoadingProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      // Overwriting id here means a break below reports tv_download. If the bar is present but
      // this view is absent, the message ends with the tv_download resource name.
      id = R.id.tv_download;
      AppCompatTextView tvDownload =
          (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewSpeedTestDownloadBinding((LinearLayout) rootView, pbDownload, tvDownload);
    }
    // Only a break reaches this line. The NullPointerException message ends with the resource name
    // of the last id assigned, which is the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
