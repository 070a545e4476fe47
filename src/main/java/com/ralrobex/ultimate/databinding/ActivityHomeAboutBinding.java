/*
 * Binds a ConstraintLayout-rooted screen made of a header image, a nested header ConstraintLayout,
 * a RecyclerView, two text views and an included title bar. inflate always routes through bind.
 * bind resolves the six ids in a fixed order, wrapping the title include in
 * IncludeGeneralTitleBinding as the last step. The instance is created only after every lookup
 * succeeds; otherwise a NullPointerException names the first missing resource. Fields are final
 * and assigned once, so the references stay tied to the tree passed to bind.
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
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

public final class ActivityHomeAboutBinding implements ViewBinding {
    public final AppCompatImageView imgAbout;
    /**
     * Same type as the root but a separate child, found by id 2131362479. getRoot never returns
     * this one.
     */
    public final ConstraintLayout layoutHeader;
    /**
     * bind sets neither an adapter nor a layout manager. Callers configure the list after binding.
     */
    public final RecyclerView rvAboutList;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvProtectDays;
    public final AppCompatTextView tvTips;
    public final IncludeGeneralTitleBinding viewTitle;

    public static ActivityHomeAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHomeAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558442, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityHomeAboutBinding(ConstraintLayout rootView, AppCompatImageView imgAbout, ConstraintLayout layoutHeader, RecyclerView rvAboutList, AppCompatTextView tvProtectDays, AppCompatTextView tvTips, IncludeGeneralTitleBinding viewTitle) {
        this.rootView = rootView;
        this.imgAbout = imgAbout;
        this.layoutHeader = layoutHeader;
        this.rvAboutList = rvAboutList;
        this.tvProtectDays = tvProtectDays;
        this.tvTips = tvTips;
        this.viewTitle = viewTitle;
    }

    public static ActivityHomeAboutBinding bind(View rootView) {
        // Each id is assigned just before its lookup. If rootView has imgAbout and layoutHeader
        // but lacks rvAboutList, the exception reports 2131362838.
        int id = 2131362412;
        AppCompatImageView imgAbout = (AppCompatImageView) ViewFinder.findChild(2131362412, rootView);
        if (imgAbout != null) {
            id = 2131362479;
            ConstraintLayout layoutHeader = (ConstraintLayout) ViewFinder.findChild(2131362479, rootView);
            if (layoutHeader != null) {
                id = 2131362838;
                RecyclerView rvAboutList = (RecyclerView) ViewFinder.findChild(2131362838, rootView);
                if (rvAboutList != null) {
                    id = 2131363333;
                    AppCompatTextView tvProtectDays = (AppCompatTextView) ViewFinder.findChild(2131363333, rootView);
                    if (tvProtectDays != null) {
                        id = 2131363352;
                        AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChild(2131363352, rootView);
                        if (tvTips != null) {
                            id = 2131363379;
                            View viewTitle = ViewFinder.findChild(2131363379, rootView);
                            if (viewTitle != null) {
                                IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);
                                // The cast of rootView happens only here, after all children are
                                // found. A root of the wrong type is therefore reported as
                                // ClassCastException rather than as a missing view.
                                return new ActivityHomeAboutBinding((ConstraintLayout) rootView, imgAbout, layoutHeader, rvAboutList, tvProtectDays, tvTips, binding_viewTitle);
                            }
                        }
                    }
                }
            }
        }
        String message = StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==");
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
