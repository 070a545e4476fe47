/*
 * Binds the view_app_safe_potentials layout, a LinearLayout root holding one
 * ContentLoadingProgressBar, and exposes that bar as a typed field. Either inflate overload
 * inflates the layout and passes the result to bind. bind looks the bar up by id and builds the
 * binding only when it is found, so every instance holds a non-null bar.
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
import androidx.core.widget.ContentLoadingProgressBar;

import com.ralrobex.ultimate.R;

/**
 * A view containing a progress bar for loading potentials.
 */
public final class ViewAppSafePotentialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar pbPotentials;

  private ViewAppSafePotentialsBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar pbPotentials) {
    this.rootView = rootView;
    this.pbPotentials = pbPotentials;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppSafePotentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppSafePotentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout params
    // without adding the view. The manual addView then needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_app_safe_potentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppSafePotentialsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.pb_potentials;
      // A null result means no view with this id was found under rootView.
      ContentLoadingProgressBar pbPotentials =
          (ContentLoadingProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (pbPotentials == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewAppSafePotentialsBinding((LinearLayout) rootView, pbPotentials);
    }
    // Only the break reaches here, with id still set to pb_potentials. The message is completed
    // with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(BarcodeHelper.decode("").concat(missingId));
  }
}
