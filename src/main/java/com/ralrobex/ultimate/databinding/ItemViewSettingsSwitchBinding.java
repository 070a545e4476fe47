/*
 * Binds the settings switch row: a ConstraintLayout root holding an icon, a switch and two text
 * views, exposed as public final fields. inflate builds the layout and defers to bind, which looks
 * up each child by id in a fixed order and constructs the binding only when all four are found. If
 * any lookup returns null, bind throws a NullPointerException naming the resource of the first
 * missing id.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewSettingsSwitchBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView imgIcon;
    public final SwitchCompat switchSettings;
    public final AppCompatTextView tvSub;
    public final AppCompatTextView tvTitle;

    public static ItemViewSettingsSwitchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemViewSettingsSwitchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false so the parent only lends layout parameters; the view is
        // added to it only when z is true.
        View viewInflate = layoutInflater.inflate(R.layout.item_view_settings_switch, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // binding.LayoutBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemViewSettingsSwitchBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, SwitchCompat switchCompat, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.imgIcon = appCompatImageView;
        this.switchSettings = switchCompat;
        this.tvSub = appCompatTextView;
        this.tvTitle = appCompatTextView2;
    }

    public static ItemViewSettingsSwitchBinding bind(View view) {
        // i always holds the id being looked up, so a failed lookup can be named; e.g. if img_icon
        // and switch_settings are found but tv_sub is not, i is R.id.tv_sub at the throw.
        int i = R.id.img_icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_icon, view);
        if (appCompatImageView != null) {
            i = R.id.switch_settings;
            SwitchCompat switchCompat = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_settings, view);
            if (switchCompat != null) {
                i = R.id.tv_sub;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_sub, view);
                if (appCompatTextView != null) {
                    i = R.id.tv_title;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_title, view);
                    if (appCompatTextView2 != null) {
                        // The root is cast without a check, so a layout whose root is not a
                        // ConstraintLayout fails here with ClassCastException rather than with the
                        // NullPointerException below.
                        return new ItemViewSettingsSwitchBinding((ConstraintLayout) view, appCompatImageView, switchCompat, appCompatTextView, appCompatTextView2);
                    }
                }
            }
        }
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(view.getResources().getResourceName(i)));
    }
}
