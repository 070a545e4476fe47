/*
 * Binds a layout to typed fields: a button, a progress indicator, a list, two text views and two
 * included layouts. inflate turns the layout resource into views and calls bind. bind searches the
 * children by id one after another and wraps each included layout in its own binding. It throws as
 * soon as one child is missing.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import viewutils.ViewFinder;

public final class ActivityAppProcessBinding implements ViewBinding {
    public final Button btnOk;
    /**
     * Binding of an included layout, built from the child view found by id rather than held as a
     * plain view.
     */
    public final IncludeLoadingBinding layoutAnim;
    public final LinearProgressIndicator progressRam;
    public final RecyclerView rvAppList;
    private final ConstraintLayout rootView;
    public final TextView tvRamStat;
    public final TextView tvRamUsed;
    public final IncludeGeneralTitleBinding viewTitle;

    public static ActivityAppProcessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppProcessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is passed as false, so the parent only lends layout params; the root is added to
        // it afterwards when asked, which needs a non-null parent.
        View root = inflater.inflate(2131558431, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityAppProcessBinding(ConstraintLayout rootView, Button btnOk, IncludeLoadingBinding layoutAnim, LinearProgressIndicator progressRam, RecyclerView rvAppList, TextView tvRamStat, TextView tvRamUsed, IncludeGeneralTitleBinding viewTitle) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.layoutAnim = layoutAnim;
        this.progressRam = progressRam;
        this.rvAppList = rvAppList;
        this.tvRamStat = tvRamStat;
        this.tvRamUsed = tvRamUsed;
        this.viewTitle = viewTitle;
    }

    public static ActivityAppProcessBinding bind(View rootView) {
        // Holds the id being searched; on a null result, control falls to the throw with this
        // value.
        int id = 2131362234;
        Button btnOk = (Button) ViewFinder.findChildViewById(2131362234, rootView);
        if (btnOk != null) {
            View loadingView = ViewFinder.findChildViewById((id = 2131362471), rootView);
            if (loadingView != null) {
                // The loading binding is created before the remaining lookups; if one of them
                // fails, it is discarded along with the exception.
                IncludeLoadingBinding bind = IncludeLoadingBinding.bind(loadingView);
                LinearProgressIndicator progressRam = (LinearProgressIndicator) ViewFinder.findChildViewById((id = 2131362817), rootView);
                if (progressRam != null) {
                    RecyclerView rvAppList = (RecyclerView) ViewFinder.findChildViewById((id = 2131362839), rootView);
                    if (rvAppList != null) {
                        TextView tvRamStat = (TextView) ViewFinder.findChildViewById((id = 2131363334), rootView);
                        if (tvRamStat != null) {
                            TextView tvRamUsed = (TextView) ViewFinder.findChildViewById((id = 2131363335), rootView);
                            if (tvRamUsed != null) {
                                View titleView = ViewFinder.findChildViewById((id = 2131363379), rootView);
                                if (titleView != null) {
                                    // Named bind2 because bind already holds the loading binding;
                                    // the constructor takes them in the viewTitle and layoutAnim
                                    // slots.
                                    IncludeGeneralTitleBinding bind2 = IncludeGeneralTitleBinding.bind(titleView);
                                    return new ActivityAppProcessBinding((ConstraintLayout) rootView, btnOk, bind, progressRam, rvAppList, tvRamStat, tvRamUsed, bind2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if progressRam is absent, id is 2131362817 and that resource's name
        // completes the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(resourceName));
    }
}
