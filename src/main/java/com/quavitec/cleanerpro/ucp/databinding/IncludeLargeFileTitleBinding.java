/*
 * Binds include_large_file_title, a ConstraintLayout root holding a back image and two text views,
 * into typed final fields. Either inflate overload creates the tree and passes it to bind. bind
 * resolves img_back, tv_select_all and tv_title in that order and returns a binding only when all
 * three exist. A missing id becomes a NullPointerException whose message ends with that id's
 * resource name, and no later lookups are made.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import X.SXt7_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

/**
 * The constructor is private and takes already-resolved views, so a half-filled instance cannot be
 * built from outside bind.
 */
public final class IncludeLargeFileTitleBinding implements SXt7_2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final AppCompatTextView tvSelectAll;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public static IncludeLargeFileTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned binding's root still needs adding to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeLargeFileTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attach makes the call return this layout's root, which is what bind
        // and getRoot expect.
        View root = inflater.inflate(R.layout.include_large_file_title, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private IncludeLargeFileTitleBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AppCompatImageView imgBack,
                                         @NonNull AppCompatTextView tvSelectAll,
                                         @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.tvSelectAll = tvSelectAll;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static IncludeLargeFileTitleBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Each lookup first stores its id. If tv_select_all is absent, id is R.id.tv_select_all
        // when the block is left, the exception names it, and tv_title is never looked up.
        missingId: {
            id = R.id.img_back;
            AppCompatImageView imgBack = ViewFinder.findChildViewById(id, rootView);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.tv_select_all;
            AppCompatTextView tvSelectAll = ViewFinder.findChildViewById(id, rootView);
            if (tvSelectAll == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewFinder.findChildViewById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // Cast to ConstraintLayout; the layout's root must be of that type.
            return new IncludeLargeFileTitleBinding((ConstraintLayout) rootView, imgBack,
                    tvSelectAll, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
