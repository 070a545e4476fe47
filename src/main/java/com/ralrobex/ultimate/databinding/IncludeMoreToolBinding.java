/*
 * Binds the include_more_tool layout, whose root is a LinearLayout, to four CardView fields and
 * the tv_tool_title text. inflate produces the detached tree and hands it to bind. bind checks
 * card_apps, card_large_file, card_notify, card_speaker and tv_tool_title in that order. Only a
 * tree containing all five yields an instance; otherwise the first absent id is named in a
 * NullPointerException.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.ralrobex.ultimate.R;

public final class IncludeMoreToolBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the LinearLayout type rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardApps;

  @NonNull
  public final CardView cardLargeFile;

  @NonNull
  public final CardView cardNotify;

  @NonNull
  public final CardView cardSpeaker;

  @NonNull
  public final AppCompatTextView tvToolTitle;

  private IncludeMoreToolBinding(@NonNull LinearLayout rootView, @NonNull CardView cardApps,
      @NonNull CardView cardLargeFile, @NonNull CardView cardNotify, @NonNull CardView cardSpeaker,
      @NonNull AppCompatTextView tvToolTitle) {
    this.rootView = rootView;
    this.cardApps = cardApps;
    this.cardLargeFile = cardLargeFile;
    this.cardNotify = cardNotify;
    this.cardSpeaker = cardSpeaker;
    this.tvToolTitle = tvToolTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMoreToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMoreToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it is still passed, so the inflater can derive layout params for the
    // root. The false flag keeps the returned view the root itself.
    View root = inflater.inflate(R.layout.include_more_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMoreToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_apps;
      // findChildViewById searches among rootView's children and their descendants, not rootView
      // itself, so an id on the root would not be matched.
      CardView cardApps = ViewBindings.findChildViewById(rootView, R.id.card_apps);
      if (cardApps == null) {
        break missingId;
      }

      id = R.id.card_large_file;
      CardView cardLargeFile = ViewBindings.findChildViewById(rootView, R.id.card_large_file);
      if (cardLargeFile == null) {
        break missingId;
      }

      id = R.id.card_notify;
      CardView cardNotify = ViewBindings.findChildViewById(rootView, R.id.card_notify);
      if (cardNotify == null) {
        break missingId;
      }

      id = R.id.card_speaker;
      CardView cardSpeaker = ViewBindings.findChildViewById(rootView, R.id.card_speaker);
      if (cardSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_tool_title;
      AppCompatTextView tvToolTitle = ViewBindings.findChildViewById(rootView, R.id.tv_tool_title);
      if (tvToolTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout. Any other root type fails here with
      // a ClassCastException, even when all five children were found.
      return new IncludeMoreToolBinding((LinearLayout) rootView, cardApps, cardLargeFile,
          cardNotify, cardSpeaker, tvToolTitle);
    }
    // With five lookups, a missing card_notify stops at the third check. The message then names
    // card_notify, and card_speaker is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
