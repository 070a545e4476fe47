/*
 * Binds the uninstall list row: a ConstraintLayout root with an uninstall button, an app icon and
 * two text views. bind resolves the four children by id in the same order the private constructor
 * takes them, and returns a binding only after every lookup has produced a view. The first null
 * lookup ends in a NullPointerException carrying that id's resource name.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewUninstallBinding implements ViewBinding {
    public final AppCompatButton btnUninstall;
    public final AppCompatImageView imgAppIcon;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvAppInfo;
    public final AppCompatTextView tvAppName;

    public static ItemViewUninstallBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemViewUninstallBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation never attaches by itself; the addView call below is the only place the row
        // joins viewGroup, and it runs only when z is true.
        View viewInflate = layoutInflater.inflate(R.layout.item_view_uninstall, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // binding.LayoutBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemViewUninstallBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.btnUninstall = appCompatButton;
        this.imgAppIcon = appCompatImageView;
        this.tvAppInfo = appCompatTextView;
        this.tvAppName = appCompatTextView2;
    }

    public static ItemViewUninstallBinding bind(View view) {
        // i is reassigned before each lookup so the throw at the end reports whichever id failed
        // first; with btnUninstall and imgAppIcon present but tvAppInfo absent, the message ends
        // with tvAppInfo's resource name.
        int i = R.id.btnUninstall;
        AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildViewById(R.id.btnUninstall, view);
        if (appCompatButton != null) {
            i = R.id.imgAppIcon;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.imgAppIcon, view);
            if (appCompatImageView != null) {
                i = R.id.tvAppInfo;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tvAppInfo, view);
                if (appCompatTextView != null) {
                    i = R.id.tvAppName;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tvAppName, view);
                    if (appCompatTextView2 != null) {
                        // tvAppInfo and tvAppName share a type, so only argument position keeps
                        // them apart: the third and fourth constructor arguments must stay in this
                        // order.
                        return new ItemViewUninstallBinding((ConstraintLayout) view, appCompatButton, appCompatImageView, appCompatTextView, appCompatTextView2);
                    }
                }
            }
        }
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(view.getResources().getResourceName(i)));
    }
}
