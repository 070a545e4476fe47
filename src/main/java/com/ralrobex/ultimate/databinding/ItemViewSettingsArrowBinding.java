/*
 * Holds the two image views and two text views of item_view_settings_arrow, reached either by
 * inflating the layout or by binding an existing root. bind resolves img_arrow, img_icon, tv_sub
 * and tv_title in that order. Any absent view ends binding with an exception naming it, so a
 * returned holder has every child field set.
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

public final class ItemViewSettingsArrowBinding implements ViewBinding {
    public final AppCompatImageView imgArrow;
    public final AppCompatImageView imgIcon;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvSub;
    public final AppCompatTextView tvTitle;

    public static ItemViewSettingsArrowBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no parent layout params and is not attached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemViewSettingsArrowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_view_settings_arrow, parent, false);
        // parent must be non-null when this flag is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemViewSettingsArrowBinding(ConstraintLayout rootView, AppCompatImageView imgArrow, AppCompatImageView imgIcon, AppCompatTextView tvSub, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.imgArrow = imgArrow;
        this.imgIcon = imgIcon;
        this.tvSub = tvSub;
        this.tvTitle = tvTitle;
    }

    public static ItemViewSettingsArrowBinding bind(View rootView) {
        // Reset before each lookup. If tv_title alone is missing, id ends as R.id.tv_title and the
        // message names it.
        int id = R.id.img_arrow;
        AppCompatImageView imgArrow = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_arrow, rootView);
        if (imgArrow != null) {
            id = R.id.img_icon;
            AppCompatImageView imgIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_icon, rootView);
            if (imgIcon != null) {
                id = R.id.tv_sub;
                AppCompatTextView tvSub = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_sub, rootView);
                if (tvSub != null) {
                    id = R.id.tv_title;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_title, rootView);
                    if (tvTitle != null) {
                        // All four lookups returned views. The cast needs the root to be a
                        // ConstraintLayout.
                        return new ItemViewSettingsArrowBinding((ConstraintLayout) rootView, imgArrow, imgIcon, tvSub, tvTitle);
                    }
                }
            }
        }
        // The message is a decoded prefix plus rootView's resource name for id.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(rootView.getResources().getResourceName(id)));
    }
}
