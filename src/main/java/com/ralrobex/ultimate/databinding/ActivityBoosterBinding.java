/*
 * Binds an inflated layout whose root is a ConstraintLayout to typed references for its animation
 * view, image view and tip text. Callers either use one of the two inflate overloads, which both
 * end in bind, or pass an already inflated root straight to bind. bind looks up each child by
 * resource id in a fixed order and stops at the first one it cannot find, throwing with that
 * resource's name. Otherwise it builds the binding through the private constructor.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;

import views.ViewFinder;

public final class ActivityBoosterBinding implements ViewBinding {
    public final RepairLottieAnimationView imgAnim;
    public final AppCompatImageView imgApp;
    public final AppCompatTextView tvTip;
    private final ConstraintLayout rootView;

    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
     * itself.
     */
    public static ActivityBoosterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated unattached and, when requested, added afterwards with addView.
     * parent must be non-null when attachToParent is true.
     */
    public static ActivityBoosterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558435, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityBoosterBinding(ConstraintLayout rootView, RepairLottieAnimationView imgAnim, AppCompatImageView imgApp, AppCompatTextView tvTip) {
        this.rootView = rootView;
        this.imgAnim = imgAnim;
        this.imgApp = imgApp;
        this.tvTip = tvTip;
    }

    public static ActivityBoosterBinding bind(View rootView) {
        // id tracks the lookup in progress, so the exception below can name the first view that
        // came back null.
        int id = 2131362415;
        RepairLottieAnimationView imgAnim = (RepairLottieAnimationView) ViewFinder.findChild(2131362415, rootView);
        if (imgAnim != null) {
            id = 2131362416;
            AppCompatImageView imgApp = (AppCompatImageView) ViewFinder.findChild(2131362416, rootView);
            if (imgApp != null) {
                id = 2131363351;
                AppCompatTextView tvTip = (AppCompatTextView) ViewFinder.findChild(2131363351, rootView);
                if (tvTip != null) {
                    return new ActivityBoosterBinding((ConstraintLayout) rootView, imgAnim, imgApp, tvTip);
                }
            }
        }
        String message = StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==");
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
