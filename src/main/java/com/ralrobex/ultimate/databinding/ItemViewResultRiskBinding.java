/*
 * Binds item_view_result_risk to a holder whose btnUninstall is an AppCompatTextView, alongside an
 * icon and two more text views. Both inflate overloads end in bind. bind resolves the four
 * children by id, starting from btn_uninstall, and throws at the first null lookup, so the holder
 * is built only when every child is found.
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

public final class ItemViewResultRiskBinding implements ViewBinding {
    /**
     * Declared as AppCompatTextView, so the view with id btn_uninstall must be of that type or the
     * cast in bind fails.
     */
    public final AppCompatTextView btnUninstall;
    public final AppCompatImageView imgIcon;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvSub;
    public final AppCompatTextView tvTitle;

    public static ItemViewResultRiskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemViewResultRiskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. attachToRoot stays false so bind receives the
        // inflated root.
        View root = inflater.inflate(R.layout.item_view_result_risk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemViewResultRiskBinding(ConstraintLayout rootView, AppCompatTextView btnUninstall, AppCompatImageView imgIcon, AppCompatTextView tvSub, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnUninstall = btnUninstall;
        this.imgIcon = imgIcon;
        this.tvSub = tvSub;
        this.tvTitle = tvTitle;
    }

    public static ItemViewResultRiskBinding bind(View rootView) {
        // Each reassignment marks the next lookup, so a failure leaves id at the view that was not
        // found.
        int id = R.id.btn_uninstall;
        AppCompatTextView btnUninstall = (AppCompatTextView) ViewFinder.findChildViewById(R.id.btn_uninstall, rootView);
        if (btnUninstall != null) {
            id = R.id.img_icon;
            AppCompatImageView imgIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_icon, rootView);
            if (imgIcon != null) {
                id = R.id.tv_sub;
                AppCompatTextView tvSub = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_sub, rootView);
                if (tvSub != null) {
                    id = R.id.tv_title;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_title, rootView);
                    if (tvTitle != null) {
                        // Requires a ConstraintLayout root for the cast to succeed.
                        return new ItemViewResultRiskBinding((ConstraintLayout) rootView, btnUninstall, imgIcon, tvSub, tvTitle);
                    }
                }
            }
        }
        // Prefix decoded from a fixed string, then the resource name of the missing id.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(rootView.getResources().getResourceName(id)));
    }
}
