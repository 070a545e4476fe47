/*
 * Holds typed references to the four child views of item_view_junk_new, created either through
 * inflate or by binding an existing root. bind checks the children in the order img_cb, img_icon,
 * tv_junk_size, tv_title. It throws at the first one it cannot find, so a returned holder never
 * has a null child field.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewJunkNewBinding implements ViewBinding {
    public final AppCompatImageView imgCb;
    public final AppCompatImageView imgIcon;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvJunkSize;
    public final AppCompatTextView tvTitle;

    public static ItemViewJunkNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemViewJunkNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given, but the root is attached, if at all,
        // only by the explicit addView below.
        View root = inflater.inflate(R.layout.item_view_junk_new, parent, false);
        if (attachToParent) {
            // parent cannot be null when attachToParent is true, or the addView call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemViewJunkNewBinding(ConstraintLayout rootView, AppCompatImageView imgCb, AppCompatImageView imgIcon, AppCompatTextView tvJunkSize, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.imgCb = imgCb;
        this.imgIcon = imgIcon;
        this.tvJunkSize = tvJunkSize;
        this.tvTitle = tvTitle;
    }

    public static ItemViewJunkNewBinding bind(View rootView) {
        // Updated before each lookup so the failure message names the view that was missing, such
        // as tv_title when the first three were found.
        int id = R.id.img_cb;
        AppCompatImageView imgCb = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_cb, rootView);
        if (imgCb != null) {
            id = R.id.img_icon;
            AppCompatImageView imgIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_icon, rootView);
            if (imgIcon != null) {
                id = R.id.tv_junk_size;
                AppCompatTextView tvJunkSize = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_junk_size, rootView);
                if (tvJunkSize != null) {
                    id = R.id.tv_title;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_title, rootView);
                    if (tvTitle != null) {
                        // The root cast assumes the top of the layout is a ConstraintLayout.
                        return new ItemViewJunkNewBinding((ConstraintLayout) rootView, imgCb, imgIcon, tvJunkSize, tvTitle);
                    }
                }
            }
        }
        // Builds the message from a decoded prefix plus rootView's resource name for id.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(rootView.getResources().getResourceName(id)));
    }
}
