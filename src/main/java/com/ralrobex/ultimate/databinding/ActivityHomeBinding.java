/*
 * Binds the ConstraintLayout-rooted home screen: an animation view, a background image, two text
 * views and three included sections for a list, a tool area and the title. The inflate overloads
 * inflate the layout, optionally attach it, then call bind. bind resolves seven ids in a fixed
 * order and turns each include into its own binding class as soon as it is found. A fully built
 * instance is returned only when all seven are present; the first absent id ends the method with a
 * NullPointerException naming that resource.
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

public final class ActivityHomeBinding implements ViewBinding {
    public final RepairLottieAnimationView imgAnim;
    public final AppCompatImageView imgBg;
    /**
     * Holds a nested binding rather than a view. The include's own bind builds it from the view
     * found under id 2131362484.
     */
    public final IncludeCleanListBinding layoutList;
    public final IncludeMoreToolBinding layoutMoreTool;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvClean;
    public final AppCompatTextView tvTips;
    /**
     * Uses IncludeHomeTitleBinding, whereas other screens in this package bind the same title id
     * 2131363379 with IncludeGeneralTitleBinding or IncludeTitleCompressBinding.
     */
    public final IncludeHomeTitleBinding viewTitle;

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558441, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityHomeBinding(ConstraintLayout rootView, RepairLottieAnimationView imgAnim, AppCompatImageView imgBg, IncludeCleanListBinding layoutList, IncludeMoreToolBinding layoutMoreTool, AppCompatTextView tvClean, AppCompatTextView tvTips, IncludeHomeTitleBinding viewTitle) {
        this.rootView = rootView;
        this.imgAnim = imgAnim;
        this.imgBg = imgBg;
        this.layoutList = layoutList;
        this.layoutMoreTool = layoutMoreTool;
        this.tvClean = tvClean;
        this.tvTips = tvTips;
        this.viewTitle = viewTitle;
    }

    public static ActivityHomeBinding bind(View rootView) {
        int id = 2131362415;
        // Id 2131362415 is also the animation view id in ActivityBoosterBinding, and both bindings
        // cast it to RepairLottieAnimationView.
        RepairLottieAnimationView imgAnim = (RepairLottieAnimationView) ViewFinder.findChild(2131362415, rootView);
        if (imgAnim != null) {
            id = 2131362421;
            AppCompatImageView imgBg = (AppCompatImageView) ViewFinder.findChild(2131362421, rootView);
            if (imgBg != null) {
                id = 2131362484;
                View layoutList = ViewFinder.findChild(2131362484, rootView);
                if (layoutList != null) {
                    // Nested binds run in the same order as the lookups, so
                    // IncludeCleanListBinding.bind finishes before the tool area is searched for.
                    IncludeCleanListBinding binding_layoutList = IncludeCleanListBinding.bind(layoutList);
                    id = 2131362486;
                    View layoutMoreTool = ViewFinder.findChild(2131362486, rootView);
                    if (layoutMoreTool != null) {
                        IncludeMoreToolBinding binding_layoutMoreTool = IncludeMoreToolBinding.bind(layoutMoreTool);
                        id = 2131363298;
                        AppCompatTextView tvClean = (AppCompatTextView) ViewFinder.findChild(2131363298, rootView);
                        if (tvClean != null) {
                            id = 2131363352;
                            AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChild(2131363352, rootView);
                            if (tvTips != null) {
                                id = 2131363379;
                                View viewTitle = ViewFinder.findChild(2131363379, rootView);
                                if (viewTitle != null) {
                                    IncludeHomeTitleBinding binding_viewTitle = IncludeHomeTitleBinding.bind(viewTitle);
                                    return new ActivityHomeBinding((ConstraintLayout) rootView, imgAnim, imgBg, binding_layoutList, binding_layoutMoreTool, tvClean, tvTips, binding_viewTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with all views present except tvClean, the nesting falls through after id was
        // set to 2131363298. That resource's name is appended to the decoded text.
        String message = StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==");
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
