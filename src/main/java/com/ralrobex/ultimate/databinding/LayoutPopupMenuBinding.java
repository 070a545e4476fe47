/*
 * Binds the popup menu layout, a LinearLayout root holding one RecyclerView. bind performs a
 * single lookup, so it needs no id tracker: it either returns the binding or throws a
 * NullPointerException naming rvMenu.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class LayoutPopupMenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvMenu;

    public static LayoutPopupMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutPopupMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is left to the explicit addView below, which runs only when z is true;
        // otherwise the parent only supplies layout parameters.
        View viewInflate = layoutInflater.inflate(R.layout.layout_popup_menu, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // binding.LayoutBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private LayoutPopupMenuBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.rvMenu = recyclerView;
    }

    public static LayoutPopupMenuBinding bind(View view) {
        // The found view is cast to RecyclerView directly, so a different widget under rvMenu
        // fails with ClassCastException.
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.rvMenu, view);
        if (recyclerView != null) {
            // The root is cast to LinearLayout only after the RecyclerView has been found.
            return new LayoutPopupMenuBinding((LinearLayout) view, recyclerView);
        }
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(view.getResources().getResourceName(R.id.rvMenu)));
    }
}
