/*
 * Binds the activity_splash layout, which has nine children found by id plus the root itself. bind
 * searches the ids in a fixed order and stops at the first null result with a NullPointerException
 * naming that id. Otherwise it passes every view to the private constructor. The public root field
 * and the private rootView field end up holding the same ConstraintLayout object. The inflate
 * overloads only create the view tree and then defer to bind.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.ui.splash.views.SplashProgressBar;
import com.quavitec.cleanerpro.ucp.R;

import qMvl4.A_2;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnStart;

    @NonNull
    public final AppCompatCheckBox cbSelectPrivacy;

    @NonNull
    public final AppCompatImageView imgLaunchLogo;

    @NonNull
    public final RelativeLayout layoutPrivacy;

    @NonNull
    public final ProgressBar pbLoading;

    /**
     * Typed as SplashProgressBar, so the view under pb_splash must be that class or a subclass, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final SplashProgressBar pbSplash;

    /**
     * Not looked up by id: bind sets it from the root view itself, so root and getRoot() always
     * refer to the same object.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvPrivacyText;

    @NonNull
    public final AppCompatTextView tvProgressTip;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Takes rootView and root as separate parameters, although bind passes the same object for
     * both.
     */
    private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnStart, @NonNull AppCompatCheckBox cbSelectPrivacy,
            @NonNull AppCompatImageView imgLaunchLogo, @NonNull RelativeLayout layoutPrivacy,
            @NonNull ProgressBar pbLoading, @NonNull SplashProgressBar pbSplash,
            @NonNull ConstraintLayout root, @NonNull AppCompatTextView tvPrivacyText,
            @NonNull AppCompatTextView tvProgressTip, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.cbSelectPrivacy = cbSelectPrivacy;
        this.imgLaunchLogo = imgLaunchLogo;
        this.layoutPrivacy = layoutPrivacy;
        this.pbLoading = pbLoading;
        this.pbSplash = pbSplash;
        this.root = root;
        this.tvPrivacyText = tvPrivacyText;
        this.tvProgressTip = tvProgressTip;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns the layout root; a given parent is used
        // only for layout params.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the id whose view was missing.
        int id;
        // Every null check breaks to the code after this block; only the return inside it avoids
        // the exception.
        missingId: {
            id = R.id.btn_start;
            // Lookups run in this order, and only the first missing id is reported; ids after it
            // are never searched.
            AppCompatButton btnStart = (AppCompatButton) A_2.SQ(R.id.btn_start, rootView);
            if (btnStart == null) {
                break missingId;
            }
            id = R.id.cb_select_privacy;
            AppCompatCheckBox cbSelectPrivacy = (AppCompatCheckBox) A_2.SQ(R.id.cb_select_privacy, rootView);
            if (cbSelectPrivacy == null) {
                break missingId;
            }
            id = R.id.img_launch_logo;
            AppCompatImageView imgLaunchLogo = (AppCompatImageView) A_2.SQ(R.id.img_launch_logo, rootView);
            if (imgLaunchLogo == null) {
                break missingId;
            }
            id = R.id.layout_privacy;
            RelativeLayout layoutPrivacy = (RelativeLayout) A_2.SQ(R.id.layout_privacy, rootView);
            if (layoutPrivacy == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            ProgressBar pbLoading = (ProgressBar) A_2.SQ(R.id.pb_loading, rootView);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.pb_splash;
            SplashProgressBar pbSplash = (SplashProgressBar) A_2.SQ(R.id.pb_splash, rootView);
            if (pbSplash == null) {
                break missingId;
            }
            // This cast happens before the remaining lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException even if later views are also missing.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.tv_privacy_text;
            AppCompatTextView tvPrivacyText = (AppCompatTextView) A_2.SQ(R.id.tv_privacy_text, rootView);
            if (tvPrivacyText == null) {
                break missingId;
            }
            id = R.id.tv_progress_tip;
            AppCompatTextView tvProgressTip = (AppCompatTextView) A_2.SQ(R.id.tv_progress_tip, rootView);
            if (tvProgressTip == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) A_2.SQ(R.id.tv_title, rootView);
            if (tvTitle == null) {
                break missingId;
            }
            // rootView is cast again here and is the same object as root.
            return new ActivitySplashBinding((ConstraintLayout) rootView, btnStart, cbSelectPrivacy,
                    imgLaunchLogo, layoutPrivacy, pbLoading, pbSplash,
                    root, tvPrivacyText, tvProgressTip, tvTitle);
        }
        // Example: with btn_start and cb_select_privacy present but img_launch_logo absent, id
        // equals R.id.img_launch_logo, and the message ends with its resource name in the form
        // package:id/img_launch_logo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
