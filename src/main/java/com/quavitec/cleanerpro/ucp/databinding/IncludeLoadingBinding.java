/*
 * Binds include_loading, a ConstraintLayout root with an animation view and three text views, and
 * exposes them as final fields. inflate creates the tree and hands it to bind, or callers can bind
 * a view they already have. bind resolves img_anim, tv_bottomTips, tv_clean and tv_sub in order
 * and returns a binding only after all four are found. Otherwise it throws NullPointerException
 * carrying the resource name of the first id that was not found.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import X.SXt7_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;
import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

/**
 * The four child references are fixed at construction and point into the tree returned by getRoot.
 */
public final class IncludeLoadingBinding implements SXt7_2 {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as RepairLottieAnimationView, so the element with id img_anim must be that class or
     * a subclass for the lookup's result to fit this type.
     */
    @NonNull
    public final RepairLottieAnimationView imgAnim;

    @NonNull
    public final AppCompatTextView tvBottomTips;

    @NonNull
    public final AppCompatTextView tvClean;

    @NonNull
    public final AppCompatTextView tvSub;

    @NonNull
    public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent with no attach; the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the layout's root. The parent, when non-null,
        // still shapes its layout params.
        View root = inflater.inflate(R.layout.include_loading, parent, false);
        if (attachToParent) {
            // This path requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private IncludeLoadingBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull RepairLottieAnimationView imgAnim,
                                  @NonNull AppCompatTextView tvBottomTips,
                                  @NonNull AppCompatTextView tvClean,
                                  @NonNull AppCompatTextView tvSub) {
        this.rootView = rootView;
        this.imgAnim = imgAnim;
        this.tvBottomTips = tvBottomTips;
        this.tvClean = tvClean;
        this.tvSub = tvSub;
    }

    @NonNull
    public static IncludeLoadingBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // id is overwritten right before each lookup, so after a break it names the failing child.
        // With img_anim and tv_bottomTips found but tv_clean missing, the message ends with
        // tv_clean's name and tv_sub is skipped.
        missingId: {
            id = R.id.img_anim;
            RepairLottieAnimationView imgAnim = ViewFinder.findChildViewById(id, rootView);
            if (imgAnim == null) {
                break missingId;
            }

            id = R.id.tv_bottomTips;
            AppCompatTextView tvBottomTips = ViewFinder.findChildViewById(id, rootView);
            if (tvBottomTips == null) {
                break missingId;
            }

            id = R.id.tv_clean;
            AppCompatTextView tvClean = ViewFinder.findChildViewById(id, rootView);
            if (tvClean == null) {
                break missingId;
            }

            id = R.id.tv_sub;
            AppCompatTextView tvSub = ViewFinder.findChildViewById(id, rootView);
            if (tvSub == null) {
                break missingId;
            }

            // Reached only with all four children non-null. The root must be a ConstraintLayout
            // for the cast.
            return new IncludeLoadingBinding((ConstraintLayout) rootView, imgAnim,
                    tvBottomTips, tvClean, tvSub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
