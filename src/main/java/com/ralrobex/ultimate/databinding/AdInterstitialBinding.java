/*
 * Binds the ad_interstitial layout, whose root is a RelativeLayout rather than a ConstraintLayout.
 * inflate builds the tree and passes it to bind. bind checks each child by id in a fixed order and
 * returns a binding holding all eight, or throws a NullPointerException naming the first missing
 * id. The root type shows in getRoot's return type and in the cast bind applies.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

@SuppressWarnings("InflateParams")
public final class AdInterstitialBinding implements ViewBinding {
  /**
   * The same object getRoot returns, typed as RelativeLayout so callers get that type without a
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAdBody;

  @NonNull
  public final FrameLayout flAdIcon;

  @NonNull
  public final FrameLayout flAdLogo;

  @NonNull
  public final AppCompatImageView imgAdClose;

  @NonNull
  public final AppCompatImageView imgAdLabel;

  @NonNull
  public final AppCompatTextView tvAdCall;

  @NonNull
  public final AppCompatTextView tvAdText;

  @NonNull
  public final AppCompatTextView tvAdTitle;

  /**
   * Private, so only bind creates instances, after all its checks. Several arguments share a type,
   * so their order must match the call in bind.
   */
  private AdInterstitialBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flAdBody,
      @NonNull FrameLayout flAdIcon, @NonNull FrameLayout flAdLogo,
      @NonNull AppCompatImageView imgAdClose, @NonNull AppCompatImageView imgAdLabel,
      @NonNull AppCompatTextView tvAdCall, @NonNull AppCompatTextView tvAdText,
      @NonNull AppCompatTextView tvAdTitle) {
    this.rootView = rootView;
    this.flAdBody = flAdBody;
    this.flAdIcon = flAdIcon;
    this.flAdLogo = flAdLogo;
    this.imgAdClose = imgAdClose;
    this.imgAdLabel = imgAdLabel;
    this.tvAdCall = tvAdCall;
    this.tvAdText = tvAdText;
    this.tvAdTitle = tvAdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the inflated root receives no layout parameters from any container.
   */
  @NonNull
  public static AdInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own root, which bind requires.
    // Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdInterstitialBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so the shared throw after the block can report which view
    // was absent.
    missingId: {
      id = R.id.fl_ad_body;
      FrameLayout flAdBody = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flAdBody == null) {
        break missingId;
      }

      id = R.id.fl_ad_icon;
      FrameLayout flAdIcon = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flAdIcon == null) {
        break missingId;
      }

      id = R.id.fl_ad_logo;
      FrameLayout flAdLogo = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flAdLogo == null) {
        break missingId;
      }

      id = R.id.img_ad_close;
      AppCompatImageView imgAdClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgAdClose == null) {
        break missingId;
      }

      id = R.id.img_ad_label;
      AppCompatImageView imgAdLabel = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgAdLabel == null) {
        break missingId;
      }

      id = R.id.tv_ad_call;
      AppCompatTextView tvAdCall = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAdCall == null) {
        break missingId;
      }

      id = R.id.tv_ad_text;
      AppCompatTextView tvAdText = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAdText == null) {
        break missingId;
      }

      id = R.id.tv_ad_title;
      AppCompatTextView tvAdTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAdTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null. Casting rootView to RelativeLayout
      // fails with ClassCastException if the layout's root changes type.
      return new AdInterstitialBinding((RelativeLayout) rootView, flAdBody, flAdIcon, flAdLogo,
          imgAdClose, imgAdLabel, tvAdCall, tvAdText, tvAdTitle);
    }
    // For example, a missing img_ad_close leaves id at R.id.img_ad_close. Its resource name
    // follows the text from StringDecoder.decode in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
