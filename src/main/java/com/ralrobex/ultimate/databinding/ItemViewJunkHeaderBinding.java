/*
 * Binds the views of the item_view_junk_header layout into one holder whose public fields give
 * typed access to its eight child views. Callers either use an inflate overload, which inflates
 * the layout and then calls bind, or pass an already inflated root straight to bind. bind looks
 * each child up by id in a fixed order. It builds the holder only when all eight lookups return a
 * view, and otherwise throws an exception naming the first id that came back null.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewJunkHeaderBinding implements ViewBinding {
    public final ConstraintLayout clExpand;
    public final AppCompatImageView imgCb;
    public final AppCompatImageView imgExpand;
    public final AppCompatImageView imgIcon;
    public final LinearLayout layoutPermission;
    public final ProgressBar pbLoading;
    /**
     * The root of the inflated layout, kept private and exposed through getRoot with its
     * ConstraintLayout type.
     */
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvJunkSize;
    public final AppCompatTextView tvTitle;

    public static ItemViewJunkHeaderBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the root gets no layout params from a parent
        // and is left detached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemViewJunkHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root's layout params can be generated
        // from it. Attaching is left to the step below, so bind receives the inflated root
        // whichever flag is passed.
        View root = inflater.inflate(R.layout.item_view_junk_header, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemViewJunkHeaderBinding(ConstraintLayout rootView, ConstraintLayout clExpand, AppCompatImageView imgCb, AppCompatImageView imgExpand, AppCompatImageView imgIcon, LinearLayout layoutPermission, ProgressBar pbLoading, AppCompatTextView tvJunkSize, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.clExpand = clExpand;
        this.imgCb = imgCb;
        this.imgExpand = imgExpand;
        this.imgIcon = imgIcon;
        this.layoutPermission = layoutPermission;
        this.pbLoading = pbLoading;
        this.tvJunkSize = tvJunkSize;
        this.tvTitle = tvTitle;
    }

    public static ItemViewJunkHeaderBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so when a check fails and control
        // falls through to the throw, the message names that view. For example, if img_cb is
        // absent, id is still R.id.img_cb.
        int id = R.id.cl_expand;
        ConstraintLayout clExpand = (ConstraintLayout) ViewFinder.findChildViewById(R.id.cl_expand, rootView);
        if (clExpand != null) {
            id = R.id.img_cb;
            AppCompatImageView imgCb = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_cb, rootView);
            if (imgCb != null) {
                id = R.id.img_expand;
                AppCompatImageView imgExpand = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_expand, rootView);
                if (imgExpand != null) {
                    id = R.id.img_icon;
                    AppCompatImageView imgIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_icon, rootView);
                    if (imgIcon != null) {
                        id = R.id.layout_permission;
                        LinearLayout layoutPermission = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_permission, rootView);
                        if (layoutPermission != null) {
                            id = R.id.pb_loading;
                            ProgressBar pbLoading = (ProgressBar) ViewFinder.findChildViewById(R.id.pb_loading, rootView);
                            if (pbLoading != null) {
                                id = R.id.tv_junk_size;
                                AppCompatTextView tvJunkSize = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_junk_size, rootView);
                                if (tvJunkSize != null) {
                                    id = R.id.tv_title;
                                    AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_title, rootView);
                                    if (tvTitle != null) {
                                        // This point is reached only when all eight lookups were
                                        // non-null. The cast requires the layout's root to be a
                                        // ConstraintLayout; otherwise a ClassCastException is
                                        // thrown.
                                        return new ItemViewJunkHeaderBinding((ConstraintLayout) rootView, clExpand, imgCb, imgExpand, imgIcon, layoutPermission, pbLoading, tvJunkSize, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The exception message is a decoded fixed prefix followed by the full resource name of
        // the missing id, taken from rootView's resources.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(rootView.getResources().getResourceName(id)));
    }
}
