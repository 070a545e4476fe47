/*
 * Binds include_junk_permission_header, a ConstraintLayout root with one image view, into a holder
 * exposing that view as a final field. Both inflate overloads inflate the layout and pass its root
 * to bind. With a single child, bind needs no labelled block: one lookup either returns the
 * binding or falls through to a NullPointerException naming img_permission.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class IncludeJunkPermissionHeaderBinding implements SXt7_2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgPermission;

    @NonNull
    public static IncludeJunkPermissionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeJunkPermissionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout root comes back for bind; adding to parent is left to the
        // check below.
        View root = inflater.inflate(R.layout.include_junk_permission_header, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private IncludeJunkPermissionHeaderBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull AppCompatImageView imgPermission) {
        this.rootView = rootView;
        this.imgPermission = imgPermission;
    }

    @NonNull
    public static IncludeJunkPermissionHeaderBinding bind(@NonNull View rootView) {
        // The child is looked up by id inside the root passed to bind.
        int id = R.id.img_permission;
        AppCompatImageView imgPermission = ViewFinder.findChildViewById(id, rootView);
        if (imgPermission != null) {
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new IncludeJunkPermissionHeaderBinding((ConstraintLayout) rootView, imgPermission);
        }
        // Reached only when the lookup gave null; the message ends with the package-qualified
        // resource name of img_permission.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(rootView.getResources().getResourceName(id)));
    }
}
