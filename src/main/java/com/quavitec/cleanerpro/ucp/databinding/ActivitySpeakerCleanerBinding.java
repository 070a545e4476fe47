/*
 * Binds the activity_speaker_cleaner layout to typed fields. bind finds six children by id in a
 * fixed order, wrapping layout_anim in an IncludeLoadingBinding and view_title in an
 * IncludeGeneralTitleBinding. The private constructor stores them together with the root. Both
 * inflate overloads inflate the layout and route the result through bind, and a missing view ends
 * binding early with a NullPointerException naming the first id not found.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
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

import com.quavitec.cleanerpro.ucp.R;

import qMvl4.A_2;

public final class ActivitySpeakerCleanerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnClean;

    @NonNull
    public final AppCompatImageView imgSpeaker;

    /**
     * Wraps the included loading layout, so callers reach its children through this nested binding
     * instead of a raw View.
     */
    @NonNull
    public final IncludeLoadingBinding layoutAnim;

    @NonNull
    public final AppCompatTextView tvSpeakerSub;

    @NonNull
    public final AppCompatTextView tvSpeakerTitle;

    @NonNull
    public final IncludeGeneralTitleBinding viewTitle;

    /**
     * Only bind calls this, and only once every lookup has returned non-null.
     */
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

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeakerCleanerBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeakerCleanerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new root, not parent; a given parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_speaker_cleaner, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeakerCleanerBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up; after a break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.btn_clean;
            AppCompatButton btnClean = (AppCompatButton) A_2.SQ(R.id.btn_clean, rootView);
            if (btnClean == null) {
                break missingId;
            }
            id = R.id.img_speaker;
            AppCompatImageView imgSpeaker = (AppCompatImageView) A_2.SQ(R.id.img_speaker, rootView);
            if (imgSpeaker == null) {
                break missingId;
            }
            id = R.id.layout_anim;
            // Left untyped because it is handed to IncludeLoadingBinding.bind instead of being
            // stored directly.
            View layoutAnim = A_2.SQ(R.id.layout_anim, rootView);
            if (layoutAnim == null) {
                break missingId;
            }
            // This binding is created before the remaining lookups run, so if tv_speaker_sub or a
            // later id is missing, it is built and then dropped when the exception is thrown.
            IncludeLoadingBinding binding_layoutAnim = IncludeLoadingBinding.bind(layoutAnim);
            id = R.id.tv_speaker_sub;
            AppCompatTextView tvSpeakerSub = (AppCompatTextView) A_2.SQ(R.id.tv_speaker_sub, rootView);
            if (tvSpeakerSub == null) {
                break missingId;
            }
            id = R.id.tv_speaker_title;
            AppCompatTextView tvSpeakerTitle = (AppCompatTextView) A_2.SQ(R.id.tv_speaker_title, rootView);
            if (tvSpeakerTitle == null) {
                break missingId;
            }
            id = R.id.view_title;
            View viewTitle = A_2.SQ(R.id.view_title, rootView);
            if (viewTitle == null) {
                break missingId;
            }
            IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

            // Reached only when all six lookups were non-null; the root cast needs the layout's
            // top view to be a ConstraintLayout.
            return new ActivitySpeakerCleanerBinding((ConstraintLayout) rootView, btnClean, imgSpeaker,
                    binding_layoutAnim, tvSpeakerSub, tvSpeakerTitle,
                    binding_viewTitle);
        }
        // Turns the failing id into its full resource name, for example package:id/btn_clean when
        // btn_clean was the first one absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
