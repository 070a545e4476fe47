/*
 * Binds the activity_wifi_devices layout: a RecyclerView and an included title section under a
 * ConstraintLayout root. inflate creates the view tree and hands it to bind. bind checks both
 * children by id and wraps the title section in its own IncludeGeneralTitleBinding. It then
 * returns the result, or throws naming the first missing id.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

@SuppressWarnings("InflateParams")
public final class ActivityWifiDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityWifiDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDevice, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.rvDevice = rvDevice;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false even when attaching was requested, so bind receives the
   * inflated root rather than the parent. The root is then added to parent with addView.
   */
  @NonNull
  public static ActivityWifiDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wifi_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiDevicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_device;
      RecyclerView rvDevice = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvDevice == null) {
        break missingId;
      }

      // The RecyclerView is checked first, so if both children are missing, the message names
      // rv_device.
      id = R.id.view_title;
      View viewTitle = ViewFinder.findChildViewById(id, rootView);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityWifiDevicesBinding((ConstraintLayout) rootView, rvDevice, binding_viewTitle
          );
    }
    // id is the last value written before the break, so it names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
