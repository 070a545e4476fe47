/*
 * Binds the view_speed_test_devices layout, a LinearLayout root holding a
 * ContentLoadingProgressBar and an AppCompatTextView. Both inflate overloads inflate the layout
 * and call bind. bind looks the two children up in a fixed order and constructs the binding only
 * when both are present, so neither public field is ever null.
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
 * A view containing a progress bar and a text view for devices.
 */
public final class ViewSpeedTestDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar pbDevices;

  @NonNull
  public final AppCompatTextView tvDevices;

  private ViewSpeedTestDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar pbDevices, @NonNull AppCompatTextView tvDevices) {
    this.rootView = rootView;
    this.pbDevices = pbDevices;
    this.tvDevices = tvDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedTestDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedTestDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater uses parent only for layout params. The manual
    // addView below means parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_speed_test_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedTestDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.pb_devices;
      // The bar is checked first, so if both children are missing the error names pb_devices.
      ContentLoadingProgressBar pbDevices =
          (ContentLoadingProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (pbDevices == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that, after a break, it names the child that
      // failed. For example, if the bar exists but this text view does not, the message names
      // tv_devices.
      id = R.id.tv_devices;
      AppCompatTextView tvDevices =
          (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDevices == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ViewSpeedTestDevicesBinding((LinearLayout) rootView, pbDevices, tvDevices);
    }
    // This point is reached only through a break. getResourceName turns the failing id into its
    // full resource name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
