/*
 * Binds the seven child views of the ad_medium layout into one immutable holder. The inflate
 * overloads build the view tree from that layout and pass its root to bind. bind looks each child
 * up by id and constructs the holder only when every lookup returns non-null; otherwise it throws
 * a NullPointerException naming the missing resource.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

public final class AdMediumBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot.
   */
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

  /**
   * Private, so every instance comes from bind after all seven views were found.
   */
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

  @NonNull
  public static AdMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view, so bind always receives the layout's own root; attaching is done
    // just below.
    View root = inflater.inflate(R.layout.ad_medium, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdMediumBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id

    int id;
    missingId: {
      // id is updated before each lookup so that, when the block is left early, it names the view
      // that failed; if flAdLogo is absent, id is R.id.flAdLogo at the throw.
      id = R.id.flAdBody;
      FrameLayout flAdBody = ViewFinder.findViewById(rootView, R.id.flAdBody);
      if (flAdBody == null) {
        break missingId;
      }

      id = R.id.flAdIcon;
      FrameLayout flAdIcon = ViewFinder.findViewById(rootView, R.id.flAdIcon);
      if (flAdIcon == null) {
        break missingId;
      }

      id = R.id.flAdLogo;
      FrameLayout flAdLogo = ViewFinder.findViewById(rootView, R.id.flAdLogo);
      if (flAdLogo == null) {
        break missingId;
      }

      id = R.id.imgAdLabel;
      AppCompatImageView imgAdLabel = ViewFinder.findViewById(rootView, R.id.imgAdLabel);
      if (imgAdLabel == null) {
        break missingId;
      }

      id = R.id.tvAdCall;
      AppCompatTextView tvAdCall = ViewFinder.findViewById(rootView, R.id.tvAdCall);
      if (tvAdCall == null) {
        break missingId;
      }

      id = R.id.tvAdText;
      AppCompatTextView tvAdText = ViewFinder.findViewById(rootView, R.id.tvAdText);
      if (tvAdText == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      AppCompatTextView tvAdTitle = ViewFinder.findViewById(rootView, R.id.tvAdTitle);
      if (tvAdTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout.
      return new AdMediumBinding((ConstraintLayout) rootView, flAdBody, flAdIcon, flAdLogo,
          imgAdLabel, tvAdCall, tvAdText, tvAdTitle);
    }
    // getResourceName throws Resources.NotFoundException if id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.getPrefix("").concat(missingId));
  }
}
