/*
 * Binds the activity_wifi_test layout, gathering sixteen children of a ConstraintLayout root:
 * cards, images, an animation view, text views, inner layouts and two included sections. inflate
 * creates the tree and passes it to bind. bind looks up every child by id in a fixed order,
 * turning layout_devices and view_title into nested ViewSpeedTestDevicesBinding and
 * IncludeGeneralTitleBinding objects. Only when every lookup succeeds is a binding returned;
 * otherwise a NullPointerException names the first absent id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;
import com.ralrobex.ultimate.R;

import views.ViewFinder;

/**
 * Suppresses the lint warning raised by the single-argument inflate, which inflates with a null
 * parent.
 */
@SuppressWarnings("InflateParams")
public final class ActivityWifiTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardDown;

  @NonNull
  public final CardView cardUpload;

  @NonNull
  public final RepairLottieAnimationView imgAnim;

  @NonNull
  public final AppCompatImageView imgDevice;

  @NonNull
  public final AppCompatImageView imgDown;

  @NonNull
  public final AppCompatImageView imgHeader;

  @NonNull
  public final AppCompatImageView imgUp;

  /**
   * A direct ConstraintLayout child, distinct from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutDevice;

  /**
   * Nested binding built from the view with id layout_devices, so its inner views are reached
   * through this object rather than through this class.
   */
  @NonNull
  public final ViewSpeedTestDevicesBinding layoutDevices;

  @NonNull
  public final LinearLayout llWifiTest;

  @NonNull
  public final AppCompatTextView tvDevice;

  @NonNull
  public final AppCompatTextView tvDown;

  @NonNull
  public final AppCompatTextView tvDownTitle;

  @NonNull
  public final AppCompatTextView tvUp;

  @NonNull
  public final AppCompatTextView tvUpTitle;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  /**
   * Private, so instances come only from bind, which ensures every argument was found. Several
   * arguments share a type, so the order here must match the call at the end of bind; a swap would
   * still compile.
   */
  private ActivityWifiTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardDown, @NonNull CardView cardUpload,
      @NonNull RepairLottieAnimationView imgAnim, @NonNull AppCompatImageView imgDevice,
      @NonNull AppCompatImageView imgDown, @NonNull AppCompatImageView imgHeader,
      @NonNull AppCompatImageView imgUp, @NonNull ConstraintLayout layoutDevice,
      @NonNull ViewSpeedTestDevicesBinding layoutDevices, @NonNull LinearLayout llWifiTest,
      @NonNull AppCompatTextView tvDevice, @NonNull AppCompatTextView tvDown,
      @NonNull AppCompatTextView tvDownTitle, @NonNull AppCompatTextView tvUp,
      @NonNull AppCompatTextView tvUpTitle, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.cardDown = cardDown;
    this.cardUpload = cardUpload;
    this.imgAnim = imgAnim;
    this.imgDevice = imgDevice;
    this.imgDown = imgDown;
    this.imgHeader = imgHeader;
    this.imgUp = imgUp;
    this.layoutDevice = layoutDevice;
    this.layoutDevices = layoutDevices;
    this.llWifiTest = llWifiTest;
    this.tvDevice = tvDevice;
    this.tvDown = tvDown;
    this.tvDownTitle = tvDownTitle;
    this.tvUp = tvUp;
    this.tvUpTitle = tvUpTitle;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so the returned view is the layout's own root,
   * which bind needs. When attaching is requested, the root is added to parent afterwards, so
   * parent must then be non-null.
   */
  @NonNull
  public static ActivityWifiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wifi_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiTestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. For example, if img_up and tv_down
    // are both missing, the break happens at img_up and the message names it.
    missingId: {
      id = R.id.card_down;
      CardView cardDown = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cardDown == null) {
        break missingId;
      }

      id = R.id.card_upload;
      CardView cardUpload = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cardUpload == null) {
        break missingId;
      }

      id = R.id.img_anim;
      // The cast requires the view under img_anim to be a RepairLottieAnimationView. A view of a
      // different type fails with ClassCastException rather than the missing-view error.
      RepairLottieAnimationView imgAnim = (RepairLottieAnimationView) ViewFinder.findChildViewById(id, rootView);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.img_device;
      AppCompatImageView imgDevice = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.img_down;
      AppCompatImageView imgDown = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.img_header;
      AppCompatImageView imgHeader = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.img_up;
      AppCompatImageView imgUp = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgUp == null) {
        break missingId;
      }

      id = R.id.layout_device;
      ConstraintLayout layoutDevice = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutDevice == null) {
        break missingId;
      }

      id = R.id.layout_devices;
      // Kept as a plain View because it only feeds ViewSpeedTestDevicesBinding.bind on the next
      // lines.
      View layoutDevices = ViewFinder.findChildViewById(id, rootView);
      if (layoutDevices == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if a later view is missing, this nested binding is
      // discarded along with the rest.
      ViewSpeedTestDevicesBinding binding_layoutDevices =
          ViewSpeedTestDevicesBinding.bind(layoutDevices);

      id = R.id.ll_wifi_test;
      LinearLayout llWifiTest = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llWifiTest == null) {
        break missingId;
      }

      id = R.id.tv_device;
      AppCompatTextView tvDevice = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_down;
      AppCompatTextView tvDown = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tv_down_title;
      AppCompatTextView tvDownTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDownTitle == null) {
        break missingId;
      }

      id = R.id.tv_up;
      AppCompatTextView tvUp = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUp == null) {
        break missingId;
      }

      id = R.id.tv_up_title;
      AppCompatTextView tvUpTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUpTitle == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewFinder.findChildViewById(id, rootView);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      // Passes the nested bindings, not the raw views found for layout_devices and view_title.
      return new ActivityWifiTestBinding((ConstraintLayout) rootView, cardDown, cardUpload,
          imgAnim, imgDevice, imgDown, imgHeader, imgUp, layoutDevice, binding_layoutDevices,
          llWifiTest, tvDevice, tvDown, tvDownTitle, tvUp, tvUpTitle, binding_viewTitle);
    }
    // Reached only through a break, with id holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
