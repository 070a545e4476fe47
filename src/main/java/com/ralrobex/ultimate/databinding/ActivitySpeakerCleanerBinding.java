/*
 * Binds the activity_speaker_cleaner layout to typed references for a clean button, a speaker
 * image and two text views. It also wraps two included sections, loading and title, in their own
 * bindings. inflate builds the tree detached, attaches it on request and hands it to bind. bind
 * looks the children up in a fixed order and either returns the holder or throws with the resource
 * name of the first absent id. getRoot returns the bound root as a ConstraintLayout.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

public final class ActivitySpeakerCleanerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClean;

  @NonNull
  public final AppCompatImageView imgSpeaker;

  /**
   * Holds the binding of the included loading layout rather than a View, so its inner views are
   * reached through IncludeLoadingBinding.
   */
  @NonNull
  public final IncludeLoadingBinding layoutAnim;

  @NonNull
  public final AppCompatTextView tvSpeakerSub;

  @NonNull
  public final AppCompatTextView tvSpeakerTitle;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivitySpeakerCleanerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnClean, @NonNull AppCompatImageView imgSpeaker,
      @NonNull IncludeLoadingBinding layoutAnim, @NonNull AppCompatTextView tvSpeakerSub,
      @NonNull AppCompatTextView tvSpeakerTitle, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.imgSpeaker = imgSpeaker;
    this.layoutAnim = layoutAnim;
    this.tvSpeakerSub = tvSpeakerSub;
    this.tvSpeakerTitle = tvSpeakerTitle;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakerCleanerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakerCleanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_speaker_cleaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakerCleanerBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Each null check breaks out of this labeled block into the single error path below; code
    // after the block runs only after a break.
    missingId: {
      id = R.id.btnClean;
      AppCompatButton btnClean = (AppCompatButton) ViewFinder.findViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.imgSpeaker;
      AppCompatImageView imgSpeaker = (AppCompatImageView) ViewFinder.findViewById(rootView, id);
      if (imgSpeaker == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      View layoutAnim = ViewFinder.findViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }
      // The include is bound right after its lookup, before the later children are checked, so if
      // IncludeLoadingBinding.bind throws, tvSpeakerSub and the rest are never looked up.
      IncludeLoadingBinding bindingLayoutAnim = IncludeLoadingBinding.bind(layoutAnim);

      id = R.id.tvSpeakerSub;
      AppCompatTextView tvSpeakerSub = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvSpeakerSub == null) {
        break missingId;
      }

      id = R.id.tvSpeakerTitle;
      AppCompatTextView tvSpeakerTitle = (AppCompatTextView) ViewFinder.findViewById(rootView, id);
      if (tvSpeakerTitle == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ViewFinder.findViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // Only a null viewTitle breaks out here; failures inside the included title layout come from
      // its own bind call.
      IncludeGeneralTitleBinding bindingViewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      // Casting the root means a layout whose top view is not a ConstraintLayout fails with
      // ClassCastException after all lookups succeed.
      return new ActivitySpeakerCleanerBinding((ConstraintLayout) rootView, btnClean, imgSpeaker,
          bindingLayoutAnim, tvSpeakerSub, tvSpeakerTitle, bindingViewTitle);
    }
    // id still holds the id whose lookup returned null, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
