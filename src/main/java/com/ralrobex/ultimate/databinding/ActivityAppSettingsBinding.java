/*
 * Binds a layout with a RecyclerView and an included title to typed fields. bind finds the list,
 * then the title view, wraps the title in its own binding and returns the instance. inflate builds
 * the view tree first and then calls bind.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

public final class ActivityAppSettingsBinding implements ViewBinding {
    public final RecyclerView rvSettings;
    private final ConstraintLayout rootView;
    public final IncludeGeneralTitleBinding viewTitle;

    public static ActivityAppSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added to parent only when attachToParent is true, so
        // parent must then be non-null.
        View root = inflater.inflate(2131558432, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityAppSettingsBinding(ConstraintLayout rootView, RecyclerView rvSettings, IncludeGeneralTitleBinding viewTitle) {
        this.rootView = rootView;
        this.rvSettings = rvSettings;
        this.viewTitle = viewTitle;
    }

    public static ActivityAppSettingsBinding bind(View rootView) {
        // If the list is missing, the error uses this id; otherwise it is replaced by the title's
        // id before that search.
        int id = 2131362849;
        RecyclerView rvSettings = (RecyclerView) ViewFinder.findChildViewById(2131362849, rootView);
        if (rvSettings != null) {
            View titleView = ViewFinder.findChildViewById((id = 2131363379), rootView);
            if (titleView != null) {
                IncludeGeneralTitleBinding bind = IncludeGeneralTitleBinding.bind(titleView);
                // The cast fails with ClassCastException unless the root is a ConstraintLayout.
                return new ActivityAppSettingsBinding((ConstraintLayout) rootView, rvSettings, bind);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(resourceName));
    }
}
