/*
 * Binds the activity_permission_guide layout, finding views through ViewFinder.findChildViewById.
 * bind searches img_anim, layout_anim, tv_permission, tv_permission_tip and view_card in that
 * order and casts each to its field type. It builds the instance only when none of them is null;
 * the first null ends binding with a NullPointerException naming that id. layoutRoot is the root
 * view itself, so it and getRoot return the same object.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;
import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ActivityPermissionGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Must be a RepairLottieAnimationView or a subclass; another class under img_anim makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final RepairLottieAnimationView imgAnim;

    @NonNull
    public final LinearLayout layoutAnim;

    /**
     * Not found by id: bind fills it with the root view, the same object held in rootView.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final AppCompatTextView tvPermission;

    @NonNull
    public final AppCompatTextView tvPermissionTip;

    @NonNull
    public final CardView viewCard;

    /**
     * Only bind constructs instances, so every argument has already passed its null check.
     */
    private ActivityPermissionGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull RepairLottieAnimationView imgAnim, @NonNull LinearLayout layoutAnim,
            @NonNull ConstraintLayout layoutRoot, @NonNull AppCompatTextView tvPermission,
            @NonNull AppCompatTextView tvPermissionTip, @NonNull CardView viewCard) {
        this.rootView = rootView;
        this.imgAnim = imgAnim;
        this.layoutAnim = layoutAnim;
        this.layoutRoot = layoutRoot;
        this.tvPermission = tvPermission;
        this.tvPermissionTip = tvPermissionTip;
        this.viewCard = viewCard;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root; a given parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.activity_permission_guide, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionGuideBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the missing view.
        int id;
        // Any null result breaks to the code after this block; success returns from inside it.
        missingId: {
            id = R.id.img_anim;
            RepairLottieAnimationView imgAnim = (RepairLottieAnimationView) ViewFinder.findChildViewById(R.id.img_anim, rootView);
            if (imgAnim == null) {
                break missingId;
            }
            id = R.id.layout_anim;
            LinearLayout layoutAnim = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_anim, rootView);
            if (layoutAnim == null) {
                break missingId;
            }
            // The cast comes before tv_permission is searched, so a root of another type throws
            // ClassCastException before the later ids are checked.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
            id = R.id.tv_permission;
            AppCompatTextView tvPermission = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_permission, rootView);
            if (tvPermission == null) {
                break missingId;
            }
            id = R.id.tv_permission_tip;
            AppCompatTextView tvPermissionTip = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_permission_tip, rootView);
            if (tvPermissionTip == null) {
                break missingId;
            }
            id = R.id.view_card;
            CardView viewCard = (CardView) ViewFinder.findChildViewById(R.id.view_card, rootView);
            if (viewCard == null) {
                break missingId;
            }
            return new ActivityPermissionGuideBinding((ConstraintLayout) rootView, imgAnim, layoutAnim,
                    layoutRoot, tvPermission, tvPermissionTip, viewCard);
        }
        // Example: a layout lacking view_card passes the first four checks, breaks with id equal
        // to R.id.view_card, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
