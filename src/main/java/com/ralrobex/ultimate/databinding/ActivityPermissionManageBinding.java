/*
 * Binds the activity_permission_manage layout into typed fields, finding each child with
 * ViewFinder.findChildViewById. bind checks six ids in a fixed order and converts view_title into
 * an IncludeGeneralTitleBinding. It calls the private constructor only when all six were found.
 * The first id with no view produces a NullPointerException whose message ends with that id's
 * resource name. Both inflate overloads inflate the layout and pass its root to bind.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ActivityPermissionManageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain ImageView, so any ImageView subclass under img_enabled passes the cast.
     */
    @NonNull
    public final ImageView imgEnabled;

    @NonNull
    public final AppCompatTextView storagePermissionSub;

    @NonNull
    public final AppCompatTextView storagePermissionTitle;

    @NonNull
    public final AppCompatTextView tvEnable;

    @NonNull
    public final AppCompatTextView tvType;

    /**
     * Nested binding for the included title layout, built from the view found under view_title.
     */
    @NonNull
    public final IncludeGeneralTitleBinding viewTitle;

    /**
     * Private, so only bind creates instances, after all of its null checks.
     */
    private ActivityPermissionManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgEnabled, @NonNull AppCompatTextView storagePermissionSub,
            @NonNull AppCompatTextView storagePermissionTitle, @NonNull AppCompatTextView tvEnable,
            @NonNull AppCompatTextView tvType, @NonNull IncludeGeneralTitleBinding viewTitle) {
        this.rootView = rootView;
        this.imgEnabled = imgEnabled;
        this.storagePermissionSub = storagePermissionSub;
        this.storagePermissionTitle = storagePermissionTitle;
        this.tvEnable = tvEnable;
        this.tvType = tvType;
        this.viewTitle = viewTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the returned view is the layout root; attaching happens
        // below only when requested.
        View root = inflater.inflate(R.layout.activity_permission_manage, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionManageBinding bind(@NonNull View rootView) {
        // Holds the id being searched; the error path after the block reads it.
        int id;
        // Any null result breaks here and falls through to the exception; success returns from
        // inside the block.
        missingId: {
            id = R.id.img_enabled;
            ImageView imgEnabled = (ImageView) ViewFinder.findChildViewById(R.id.img_enabled, rootView);
            if (imgEnabled == null) {
                break missingId;
            }
            id = R.id.storage_permission_sub;
            AppCompatTextView storagePermissionSub = (AppCompatTextView) ViewFinder.findChildViewById(R.id.storage_permission_sub, rootView);
            if (storagePermissionSub == null) {
                break missingId;
            }
            id = R.id.storage_permission_title;
            AppCompatTextView storagePermissionTitle =
                    (AppCompatTextView) ViewFinder.findChildViewById(R.id.storage_permission_title, rootView);
            if (storagePermissionTitle == null) {
                break missingId;
            }
            id = R.id.tv_enable;
            AppCompatTextView tvEnable = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_enable, rootView);
            if (tvEnable == null) {
                break missingId;
            }
            id = R.id.tv_type;
            AppCompatTextView tvType = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_type, rootView);
            if (tvType == null) {
                break missingId;
            }
            id = R.id.view_title;
            // Left as View because IncludeGeneralTitleBinding.bind converts it rather than storing
            // it.
            View viewTitle = ViewFinder.findChildViewById(R.id.view_title, rootView);
            if (viewTitle == null) {
                break missingId;
            }
            IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

            // The root cast needs the layout's top view to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new ActivityPermissionManageBinding((ConstraintLayout) rootView, imgEnabled,
                    storagePermissionSub, storagePermissionTitle, tvEnable, tvType, binding_viewTitle
            );
        }
        // Example: if storage_permission_title is the first missing id, id equals
        // R.id.storage_permission_title and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
