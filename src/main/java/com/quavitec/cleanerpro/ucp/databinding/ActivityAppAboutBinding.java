/*
 * Binds an inflated layout's child views to typed fields under a ConstraintLayout root. inflate
 * builds the view tree from a layout resource and hands it to bind. bind looks up each child by
 * id, wraps the included title view in its own binding, and then builds the instance. The
 * constructor is private, so instances come only from bind. A missing child stops binding with an
 * exception that names its resource.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewutils.ViewFinder;

public final class ActivityAppAboutBinding implements ViewBinding {
    public final AppCompatImageView imgLaunchLogo;
    public final View line;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvAppName;
    public final AppCompatTextView tvPrivacy;
    public final AppCompatTextView tvTerms;
    public final AppCompatTextView tvVersion;
    public final IncludeGeneralTitleBinding viewTitle;

    public static ActivityAppAboutBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static ActivityAppAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; when attachToParent is set, the root is added afterwards,
        // which needs a non-null parent.
        View root = inflater.inflate(2131558429, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityAppAboutBinding(ConstraintLayout rootView, AppCompatImageView imgLaunchLogo, View line, AppCompatTextView tvAppName, AppCompatTextView tvPrivacy, AppCompatTextView tvTerms, AppCompatTextView tvVersion, IncludeGeneralTitleBinding viewTitle) {
        this.rootView = rootView;
        this.imgLaunchLogo = imgLaunchLogo;
        this.line = line;
        this.tvAppName = tvAppName;
        this.tvPrivacy = tvPrivacy;
        this.tvTerms = tvTerms;
        this.tvVersion = tvVersion;
        this.viewTitle = viewTitle;
    }

    public static ActivityAppAboutBinding bind(View rootView) {
        // id tracks the lookup in progress; each later lookup assigns it before searching, so on
        // failure it names the first child that was missing.
        int id = 2131362435;
        AppCompatImageView imgLaunchLogo = (AppCompatImageView) ViewFinder.findChildViewById(2131362435, rootView);
        if (imgLaunchLogo != null) {
            View line = ViewFinder.findChildViewById((id = 2131362499), rootView);
            if (line != null) {
                AppCompatTextView tvAppName = (AppCompatTextView) ViewFinder.findChildViewById((id = 2131363290), rootView);
                if (tvAppName != null) {
                    AppCompatTextView tvPrivacy = (AppCompatTextView) ViewFinder.findChildViewById((id = 2131363329), rootView);
                    if (tvPrivacy != null) {
                        AppCompatTextView tvTerms = (AppCompatTextView) ViewFinder.findChildViewById((id = 2131363349), rootView);
                        if (tvTerms != null) {
                            AppCompatTextView tvVersion = (AppCompatTextView) ViewFinder.findChildViewById((id = 2131363362), rootView);
                            if (tvVersion != null) {
                                View titleView = ViewFinder.findChildViewById((id = 2131363379), rootView);
                                if (titleView != null) {
                                    // The included title layout is bound through its own binding
                                    // class and exposed as viewTitle.
                                    IncludeGeneralTitleBinding bind = IncludeGeneralTitleBinding.bind(titleView);
                                    // The cast needs the root to be a ConstraintLayout; otherwise
                                    // it throws ClassCastException.
                                    return new ActivityAppAboutBinding((ConstraintLayout) rootView, imgLaunchLogo, line, tvAppName, tvPrivacy, tvTerms, tvVersion, bind);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if the logo is found but line is
        // not, id holds line's id and its resource name ends the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(resourceName));
    }
}
