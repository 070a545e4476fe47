/*
 * Holds typed references to the include_general_title layout: three image views and a title text
 * view under a ConstraintLayout root. inflate builds the view tree and passes it straight to bind,
 * while bind can also be called alone on a view that already contains this layout. Either path
 * resolves the four ids in order (back, permission, settings, title) and stops at the first one
 * that cannot be found, throwing NullPointerException with that id's resource name instead of
 * returning a partly filled binding.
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
 * The public fields are final and non-null once built, so holders can read them directly without
 * further null checks.
 */
public final class IncludeGeneralTitleBinding implements SXt7_2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final AppCompatImageView imgPermission;

    @NonNull
    public final AppCompatImageView imgSettings;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public static IncludeGeneralTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload uses no parent, so the root is created without parent-derived layout
        // params and is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeGeneralTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the root view itself, which bind needs. Passing
        // parent still lets its layout params apply to the root.
        View root = inflater.inflate(R.layout.include_general_title, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private IncludeGeneralTitleBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatImageView imgBack,
                                       @NonNull AppCompatImageView imgPermission,
                                       @NonNull AppCompatImageView imgSettings,
                                       @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.imgPermission = imgPermission;
        this.imgSettings = imgSettings;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static IncludeGeneralTitleBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // id always tracks the lookup in progress. For example, if img_back and img_permission
        // resolve but img_settings does not, the break leaves id equal to R.id.img_settings and
        // tv_title is skipped.
        missingId: {
            id = R.id.img_back;
            AppCompatImageView imgBack = ViewFinder.findChildViewById(id, rootView);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_permission;
            AppCompatImageView imgPermission = ViewFinder.findChildViewById(id, rootView);
            if (imgPermission == null) {
                break missingId;
            }

            id = R.id.img_settings;
            AppCompatImageView imgSettings = ViewFinder.findChildViewById(id, rootView);
            if (imgSettings == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewFinder.findChildViewById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new IncludeGeneralTitleBinding((ConstraintLayout) rootView, imgBack,
                    imgPermission, imgSettings, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
