/*
 * Holds typed references to the views of the activity_result layout, so callers reach them through
 * fields instead of repeated lookups. Both inflate overloads end in bind. bind looks up eight
 * child views by id in a fixed order, hands the view_title child to
 * IncludeGeneralTitleBinding.bind, and passes everything to the private constructor. The first
 * lookup that comes back null stops binding with a NullPointerException whose message ends with
 * that id's resource name. Every field is final, so an instance does not change once built.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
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
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;
import com.quavitec.cleanerpro.ucp.R;

import qMvl4.A_2;

public final class ActivityResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RepairLottieAnimationView imgAnim;

    @NonNull
    public final AppCompatImageView imgFinish;

    @NonNull
    public final FrameLayout layoutAds;

    @NonNull
    public final ConstraintLayout layoutAnim;

    @NonNull
    public final RecyclerView rvResult;

    @NonNull
    public final AppCompatTextView tvCleanText;

    @NonNull
    public final AppCompatTextView tvResult;

    /**
     * A nested binding for the included title layout, not a raw view, so the title's own children
     * are reached through viewTitle's fields.
     */
    @NonNull
    public final IncludeGeneralTitleBinding viewTitle;

    /**
     * Private, so instances come only from bind, which passes a view here only after its null
     * check.
     */
    private ActivityResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull RepairLottieAnimationView imgAnim, @NonNull AppCompatImageView imgFinish,
            @NonNull FrameLayout layoutAds, @NonNull ConstraintLayout layoutAnim,
            @NonNull RecyclerView rvResult, @NonNull AppCompatTextView tvCleanText,
            @NonNull AppCompatTextView tvResult, @NonNull IncludeGeneralTitleBinding viewTitle) {
        this.rootView = rootView;
        this.imgAnim = imgAnim;
        this.imgFinish = imgFinish;
        this.layoutAds = layoutAds;
        this.layoutAnim = layoutAnim;
        this.rvResult = rvResult;
        this.tvCleanText = tvCleanText;
        this.tvResult = tvResult;
        this.viewTitle = viewTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater ignores the layout root's own layout attributes until the
        // view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root rather than
        // parent, and parent only supplies layout params; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_result, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityResultBinding bind(@NonNull View rootView) {
        // Always set to the id about to be looked up, so after a break it still names the view
        // that was missing.
        int id;
        // Labeled block used as a jump target: any null lookup breaks out to the error code after
        // it, and full success returns from inside.
        missingId: {
            id = R.id.img_anim;
            // Each result is cast to the field's declared type, so a view of another class under
            // this id throws ClassCastException here rather than taking the missing-view path.
            RepairLottieAnimationView imgAnim = (RepairLottieAnimationView) A_2.SQ(R.id.img_anim, rootView);
            if (imgAnim == null) {
                break missingId;
            }
            id = R.id.img_finish;
            AppCompatImageView imgFinish = (AppCompatImageView) A_2.SQ(R.id.img_finish, rootView);
            if (imgFinish == null) {
                break missingId;
            }
            id = R.id.layout_ads;
            FrameLayout layoutAds = (FrameLayout) A_2.SQ(R.id.layout_ads, rootView);
            if (layoutAds == null) {
                break missingId;
            }
            id = R.id.layout_anim;
            ConstraintLayout layoutAnim = (ConstraintLayout) A_2.SQ(R.id.layout_anim, rootView);
            if (layoutAnim == null) {
                break missingId;
            }
            id = R.id.rv_result;
            RecyclerView rvResult = (RecyclerView) A_2.SQ(R.id.rv_result, rootView);
            if (rvResult == null) {
                break missingId;
            }
            id = R.id.tv_clean_text;
            AppCompatTextView tvCleanText = (AppCompatTextView) A_2.SQ(R.id.tv_clean_text, rootView);
            if (tvCleanText == null) {
                break missingId;
            }
            id = R.id.tv_result;
            AppCompatTextView tvResult = (AppCompatTextView) A_2.SQ(R.id.tv_result, rootView);
            if (tvResult == null) {
                break missingId;
            }
            id = R.id.view_title;
            // Kept as a plain View because it is only handed to IncludeGeneralTitleBinding.bind.
            View viewTitle = A_2.SQ(R.id.view_title, rootView);
            if (viewTitle == null) {
                break missingId;
            }
            IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

            // The root cast needs the layout's top view to be a ConstraintLayout; any other type
            // fails with ClassCastException even after every lookup succeeded.
            return new ActivityResultBinding((ConstraintLayout) rootView, imgAnim, imgFinish, layoutAds,
                    layoutAnim, rvResult, tvCleanText, tvResult,
                    binding_viewTitle);
        }
        // Example: if img_finish is the first missing id, id equals R.id.img_finish, and
        // getResourceName gives a name of the form package:id/img_finish, which is appended to the
        // text returned by StringDecoder.decode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
