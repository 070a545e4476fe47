/*
 * Binds include_home_title, a LinearLayoutCompat root holding two image views and a title text
 * view, to typed final fields. Unlike the other holders in this document, it implements the
 * androidx ViewBinding interface and uses the R class of its own package. inflate creates the tree
 * and forwards its root to bind. bind resolves img_permission, img_settings and tv_title in that
 * order and either returns the binding or throws NullPointerException naming the first id not
 * found.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

/**
 * getRoot satisfies ViewBinding's contract and returns the LinearLayoutCompat that bind received.
 */
public final class IncludeHomeTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView imgPermission;

    @NonNull
    public final AppCompatImageView imgSettings;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public static IncludeHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeHomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so the returned view is its root. The optional
        // add to parent follows.
        View root = inflater.inflate(R.layout.include_home_title, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private IncludeHomeTitleBinding(@NonNull LinearLayoutCompat rootView,
                                    @NonNull AppCompatImageView imgPermission,
                                    @NonNull AppCompatImageView imgSettings,
                                    @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.imgPermission = imgPermission;
        this.imgSettings = imgSettings;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static IncludeHomeTitleBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // A break leaves id on the lookup that returned null. For example, if img_permission
        // resolves but img_settings does not, the exception reports img_settings and tv_title is
        // not looked up.
        missingId: {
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

            // The root must be a LinearLayoutCompat here, or the cast throws ClassCastException.
            return new IncludeHomeTitleBinding((LinearLayoutCompat) rootView, imgPermission,
                    imgSettings, tvTitle);
        }
        // getResourceName returns the package:id/entry form, so the message identifies the missing
        // child by its full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
