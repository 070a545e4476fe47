/*
 * Binds the ad_medium layout: a ConstraintLayout root plus containers, a label image and text
 * views found by id. inflate creates the tree from the layout and hands it to bind. bind checks
 * the children one at a time in a fixed order. It either returns a binding holding all of them or
 * throws, naming the first absent id. The fields are final, so an instance always points at the
 * same views for its lifetime.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

/**
 * Suppresses the lint warning raised by the single-argument inflate, which passes null as the
 * parent.
 */
@SuppressWarnings("InflateParams")
public final class AdMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdBody;

  @NonNull
  public final FrameLayout flAdIcon;

  @NonNull
  public final FrameLayout flAdLogo;

  @NonNull
  public final AppCompatImageView imgAdLabel;

  @NonNull
  public final AppCompatTextView tvAdCall;

  @NonNull
  public final AppCompatTextView tvAdText;

  @NonNull
  public final AppCompatTextView tvAdTitle;

  private AdMediumBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAdBody,
      @NonNull FrameLayout flAdIcon, @NonNull FrameLayout flAdLogo,
      @NonNull AppCompatImageView imgAdLabel, @NonNull AppCompatTextView tvAdCall,
      @NonNull AppCompatTextView tvAdText, @NonNull AppCompatTextView tvAdTitle) {
    this.rootView = rootView;
    this.flAdBody = flAdBody;
    this.flAdIcon = flAdIcon;
    this.flAdLogo = flAdLogo;
    this.imgAdLabel = imgAdLabel;
    this.tvAdCall = tvAdCall;
    this.tvAdText = tvAdText;
    this.tvAdTitle = tvAdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static AdMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_medium, parent, false);
    // addView is called directly on parent, so this branch needs parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdMediumBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below. id is
    // assigned before each lookup, so after a break it names the view that failed.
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

      // Reached only when all seven lookups succeed. Casting rootView to ConstraintLayout fails
      // with ClassCastException if the layout's root is another type.
      return new AdMediumBinding((ConstraintLayout) rootView, flAdBody, flAdIcon, flAdLogo,
          imgAdLabel, tvAdCall, tvAdText, tvAdTitle);
    }
    // Turns the numeric id into its resource name; a missing tv_ad_call, for example, gives a name
    // ending in tv_ad_call. That name is appended to the text from StringDecoder.decode to form
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
  }
}
