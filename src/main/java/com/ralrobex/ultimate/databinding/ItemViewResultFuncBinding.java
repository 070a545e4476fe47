/*
 * Holds an icon and the text views tvBtn, tvSub and tvTitle from item_view_result_func. Both
 * inflate overloads go through bind, which also accepts roots inflated elsewhere. bind checks
 * img_icon, tv_btn, tv_sub and tv_title in that order and builds the holder only when none of them
 * is missing.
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

public final class ItemViewResultFuncBinding implements ViewBinding {
    public final AppCompatImageView imgIcon;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvBtn;
    public final AppCompatTextView tvSub;
    public final AppCompatTextView tvTitle;

    public static ItemViewResultFuncBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemViewResultFuncBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself, so the value it returns is the layout's own
        // root and not the parent.
        View root = inflater.inflate(R.layout.item_view_result_func, parent, false);
        // When this is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemViewResultFuncBinding(ConstraintLayout rootView, AppCompatImageView imgIcon, AppCompatTextView tvBtn, AppCompatTextView tvSub, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.tvBtn = tvBtn;
        this.tvSub = tvSub;
        this.tvTitle = tvTitle;
    }

    public static ItemViewResultFuncBinding bind(View rootView) {
        // Keeps the id of the lookup in progress. For example, if tv_sub is absent, id equals
        // R.id.tv_sub when the throw runs.
        int id = R.id.img_icon;
        AppCompatImageView imgIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_icon, rootView);
        if (imgIcon != null) {
            id = R.id.tv_btn;
            AppCompatTextView tvBtn = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_btn, rootView);
            if (tvBtn != null) {
                id = R.id.tv_sub;
                AppCompatTextView tvSub = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_sub, rootView);
                if (tvSub != null) {
                    id = R.id.tv_title;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_title, rootView);
                    if (tvTitle != null) {
                        // Every lookup succeeded. The root is cast to ConstraintLayout, which is
                        // the type getRoot returns.
                        return new ItemViewResultFuncBinding((ConstraintLayout) rootView, imgIcon, tvBtn, tvSub, tvTitle);
                    }
                }
            }
        }
        // The message joins a decoded prefix and the missing view's resource name.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(rootView.getResources().getResourceName(id)));
    }
}
