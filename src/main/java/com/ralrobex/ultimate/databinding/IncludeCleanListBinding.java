/*
 * Binds the include_clean_list layout, with its five CardViews, five image views and five text
 * views, into one final holder. The inflate overloads create the tree from that layout and
 * delegate to bind. bind resolves the fifteen children by id in a fixed order: images first, then
 * cards, then texts. It builds the holder only after every lookup returned non-null. A failure at
 * any step throws a NullPointerException whose message ends with the resource name of the first
 * missing view, and later views are not looked up.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

public final class IncludeCleanListBinding implements ViewBinding {
  /**
   * Root of the tree returned from inflation or passed to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBatteryinfo;

  @NonNull
  public final AppCompatImageView imgJunk;

  @NonNull
  public final AppCompatImageView imgPhoto;

  @NonNull
  public final AppCompatImageView imgProcess;

  @NonNull
  public final AppCompatImageView imgSecurity;

  @NonNull
  public final CardView layoutBatteryinfo;

  @NonNull
  public final CardView layoutJunk;

  @NonNull
  public final CardView layoutPhoto;

  @NonNull
  public final CardView layoutProcess;

  @NonNull
  public final CardView layoutSecurity;

  @NonNull
  public final AppCompatTextView tvBatteryinfo;

  @NonNull
  public final AppCompatTextView tvJunk;

  @NonNull
  public final AppCompatTextView tvPhoto;

  @NonNull
  public final AppCompatTextView tvProcess;

  @NonNull
  public final AppCompatTextView tvSecurity;

  /**
   * Takes the fifteen views in the same order bind resolves them; adding a view means changing
   * this signature, the fields and bind together.
   */
  private IncludeCleanListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBatteryinfo, @NonNull AppCompatImageView imgJunk,
      @NonNull AppCompatImageView imgPhoto, @NonNull AppCompatImageView imgProcess,
      @NonNull AppCompatImageView imgSecurity, @NonNull CardView layoutBatteryinfo,
      @NonNull CardView layoutJunk, @NonNull CardView layoutPhoto, @NonNull CardView layoutProcess,
      @NonNull CardView layoutSecurity, @NonNull AppCompatTextView tvBatteryinfo,
      @NonNull AppCompatTextView tvJunk, @NonNull AppCompatTextView tvPhoto,
      @NonNull AppCompatTextView tvProcess, @NonNull AppCompatTextView tvSecurity) {
    this.rootView = rootView;
    this.imgBatteryinfo = imgBatteryinfo;
    this.imgJunk = imgJunk;
    this.imgPhoto = imgPhoto;
    this.imgProcess = imgProcess;
    this.imgSecurity = imgSecurity;
    this.layoutBatteryinfo = layoutBatteryinfo;
    this.layoutJunk = layoutJunk;
    this.layoutPhoto = layoutPhoto;
    this.layoutProcess = layoutProcess;
    this.layoutSecurity = layoutSecurity;
    this.tvBatteryinfo = tvBatteryinfo;
    this.tvJunk = tvJunk;
    this.tvPhoto = tvPhoto;
    this.tvProcess = tvProcess;
    this.tvSecurity = tvSecurity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCleanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCleanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.include_clean_list, parent, false);
    // Callers passing true must supply a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCleanListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id

    int id;
    missingId: {
      // Images are resolved first, so a missing imgBatteryinfo exits on the first step with id
      // still R.id.imgBatteryinfo and no other view is searched.
      id = R.id.imgBatteryinfo;
      AppCompatImageView imgBatteryinfo = ViewFinder.findViewById(rootView, R.id.imgBatteryinfo);
      if (imgBatteryinfo == null) {
        break missingId;
      }

      id = R.id.imgJunk;
      AppCompatImageView imgJunk = ViewFinder.findViewById(rootView, R.id.imgJunk);
      if (imgJunk == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      AppCompatImageView imgPhoto = ViewFinder.findViewById(rootView, R.id.imgPhoto);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.imgProcess;
      AppCompatImageView imgProcess = ViewFinder.findViewById(rootView, R.id.imgProcess);
      if (imgProcess == null) {
        break missingId;
      }

      id = R.id.imgSecurity;
      AppCompatImageView imgSecurity = ViewFinder.findViewById(rootView, R.id.imgSecurity);
      if (imgSecurity == null) {
        break missingId;
      }

      // Cards come after all five images; if every image exists but layoutJunk is missing, six
      // lookups succeed and the exception names layoutJunk.
      id = R.id.layoutBatteryinfo;
      CardView layoutBatteryinfo = ViewFinder.findViewById(rootView, R.id.layoutBatteryinfo);
      if (layoutBatteryinfo == null) {
        break missingId;
      }

      id = R.id.layoutJunk;
      CardView layoutJunk = ViewFinder.findViewById(rootView, R.id.layoutJunk);
      if (layoutJunk == null) {
        break missingId;
      }

      id = R.id.layoutPhoto;
      CardView layoutPhoto = ViewFinder.findViewById(rootView, R.id.layoutPhoto);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.layoutProcess;
      CardView layoutProcess = ViewFinder.findViewById(rootView, R.id.layoutProcess);
      if (layoutProcess == null) {
        break missingId;
      }

      id = R.id.layoutSecurity;
      CardView layoutSecurity = ViewFinder.findViewById(rootView, R.id.layoutSecurity);
      if (layoutSecurity == null) {
        break missingId;
      }

      // Texts are resolved last; reaching here means all ten images and cards were found.
      id = R.id.tvBatteryinfo;
      AppCompatTextView tvBatteryinfo = ViewFinder.findViewById(rootView, R.id.tvBatteryinfo);
      if (tvBatteryinfo == null) {
        break missingId;
      }

      id = R.id.tvJunk;
      AppCompatTextView tvJunk = ViewFinder.findViewById(rootView, R.id.tvJunk);
      if (tvJunk == null) {
        break missingId;
      }

      id = R.id.tvPhoto;
      AppCompatTextView tvPhoto = ViewFinder.findViewById(rootView, R.id.tvPhoto);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tvProcess;
      AppCompatTextView tvProcess = ViewFinder.findViewById(rootView, R.id.tvProcess);
      if (tvProcess == null) {
        break missingId;
      }

      id = R.id.tvSecurity;
      AppCompatTextView tvSecurity = ViewFinder.findViewById(rootView, R.id.tvSecurity);
      if (tvSecurity == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; the root cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new IncludeCleanListBinding((ConstraintLayout) rootView, imgBatteryinfo, imgJunk,
          imgPhoto, imgProcess, imgSecurity, layoutBatteryinfo, layoutJunk, layoutPhoto,
          layoutProcess, layoutSecurity, tvBatteryinfo, tvJunk, tvPhoto, tvProcess, tvSecurity);
    }
    // id still holds the value assigned just before the failing lookup; getResourceName throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the resource name appended to what BarcodeHelper.getPrefix returns.
    throw new NullPointerException(BarcodeHelper.getPrefix("").concat(missingId));
  }
}
