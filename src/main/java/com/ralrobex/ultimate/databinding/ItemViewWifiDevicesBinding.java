/*
 * Binds a list row made of a ConstraintLayout root, an icon, two text views and a plain View. bind
 * checks the four children in order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first id it could not resolve.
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

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewWifiDevicesBinding implements ViewBinding {
    public final AppCompatImageView imgIcon;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvIp;
    public final AppCompatTextView tvName;
    public final View viewLine;

    public static ItemViewWifiDevicesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemViewWifiDevicesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attach is forced to false here, so attaching happens only through the explicit addView
        // below, and only when z is true.
        View viewInflate = layoutInflater.inflate(R.layout.item_view_wifi_devices, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // binding.LayoutBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemViewWifiDevicesBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, View view) {
        this.rootView = constraintLayout;
        this.imgIcon = appCompatImageView;
        this.tvIp = appCompatTextView;
        this.tvName = appCompatTextView2;
        this.viewLine = view;
    }

    public static ItemViewWifiDevicesBinding bind(View view) {
        // The order of lookups fixes which id is reported: if both tv_ip and view_line were
        // missing, the error would name tv_ip because i stops advancing at the first null.
        int i = R.id.img_icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_icon, view);
        if (appCompatImageView != null) {
            i = R.id.tv_ip;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_ip, view);
            if (appCompatTextView != null) {
                i = R.id.tv_name;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_name, view);
                if (appCompatTextView2 != null) {
                    i = R.id.view_line;
                    // view_line is kept as a plain View with no cast, so any widget type under
                    // that id is accepted.
                    View lineView = ViewFinder.findChildViewById(R.id.view_line, view);
                    if (lineView != null) {
                        // The root itself is cast to ConstraintLayout only here, after all the
                        // child lookups have succeeded.
                        return new ItemViewWifiDevicesBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView, appCompatTextView2, lineView);
                    }
                }
            }
        }
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(view.getResources().getResourceName(i)));
    }
}
