/*
 * Holds direct references to the children of a layout with a RelativeLayout root, for code that
 * fills in its texts and images. inflate builds the tree and calls bind. bind requires btn_do,
 * line, tv_left_text, tv_left_title, tv_right_text and tv_right_title, and stores the image views
 * and view_text even when they are null. The root is exposed twice: privately through getRoot as
 * rootView_, and publicly as rootView. When a required view is absent, bind throws a
 * NullPointerException naming that view's resource.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class RemoteChargeBinding implements ViewBinding {

    public final TextView btnDo;

    public final ImageView imageViewLauncherLogo;

    public final ImageView imgClose;

    public final ImageView imgIcon;

    public final ImageView imgLauncherLogo;

    public final TextView line;

    /**
     * This holds the same RelativeLayout as the public rootView field, and getRoot returns it.
     */
    private final RelativeLayout rootView_;

    public final RelativeLayout rootView;

    public final TextView tvLeftText;

    public final TextView tvLeftTitle;

    public final TextView tvRightText;

    public final TextView tvRightTitle;

    /**
     * Can be null: view_text is looked up only after all required checks pass, and it is never
     * checked itself.
     */
    public final RelativeLayout viewText;

    public static RemoteChargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * The inflater gets parent only for layout params, because attachToRoot is false. The explicit
     * addView then attaches the root, which needs a non-null parent.
     */
    public static RemoteChargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558757, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView_;
    }

    private RemoteChargeBinding(RelativeLayout rootView_, TextView btnDo, ImageView imageViewLauncherLogo, ImageView imgClose, ImageView imgIcon, ImageView imgLauncherLogo, TextView line, RelativeLayout rootView, TextView tvLeftText, TextView tvLeftTitle, TextView tvRightText, TextView tvRightTitle, RelativeLayout viewText) {
        this.rootView_ = rootView_;
        this.btnDo = btnDo;
        this.imageViewLauncherLogo = imageViewLauncherLogo;
        this.imgClose = imgClose;
        this.imgIcon = imgIcon;
        this.imgLauncherLogo = imgLauncherLogo;
        this.line = line;
        this.rootView = rootView;
        this.tvLeftText = tvLeftText;
        this.tvLeftTitle = tvLeftTitle;
        this.tvRightText = tvRightText;
        this.tvRightTitle = tvRightTitle;
        this.viewText = viewText;
    }

    /**
     * id tracks the required view currently being checked, so whichever check fails leaves its id
     * for the error message. For example, if btn_do, line and tv_left_text resolve but
     * tv_left_title does not, control reaches the throw with id equal to R.id.tv_left_title.
     */
    public static RemoteChargeBinding bind(View rootView) {
        TextView btnDo = null;
        ImageView imageViewLauncherLogo = null;
        ImageView imgClose = null;
        ImageView imgIcon = null;
        ImageView imgLauncherLogo = null;
        TextView line = null;
        RelativeLayout viewText = null;
        TextView tvLeftText = null;
        TextView tvLeftTitle = null;
        TextView tvRightText = null;
        TextView tvRightTitle = null;
        int id = R.id.btn_do;
        btnDo = (TextView)ViewFinder.findChildView(R.id.btn_do, rootView);
        if (btnDo != null) {
            // These views may be absent from the layout, so they are not null-checked
            imageViewLauncherLogo = (ImageView)ViewFinder.findChildView(R.id.image_view_launcher_logo, rootView);
            imgClose = (ImageView)ViewFinder.findChildView(R.id.img_close, rootView);
            imgIcon = (ImageView)ViewFinder.findChildView(R.id.img_icon, rootView);
            imgLauncherLogo = (ImageView)ViewFinder.findChildView(R.id.img_launcher_logo, rootView);
            id = R.id.line;
            line = (TextView)ViewFinder.findChildView(R.id.line, rootView);
            if (line != null) {
                // The root is cast once line has been found, before the four text views are
                // checked. A root that is not a RelativeLayout therefore throws ClassCastException
                // at this point, not a missing-view error.
                RelativeLayout rootLayout = (RelativeLayout)rootView;
                id = R.id.tv_left_text;
                tvLeftText = (TextView)ViewFinder.findChildView(R.id.tv_left_text, rootView);
                if (tvLeftText != null) {
                    id = R.id.tv_left_title;
                    tvLeftTitle = (TextView)ViewFinder.findChildView(R.id.tv_left_title, rootView);
                    if (tvLeftTitle != null) {
                        id = R.id.tv_right_text;
                        tvRightText = (TextView)ViewFinder.findChildView(R.id.tv_right_text, rootView);
                        if (tvRightText != null) {
                            id = R.id.tv_right_title;
                            tvRightTitle = (TextView)ViewFinder.findChildView(R.id.tv_right_title, rootView);
                            if (tvRightTitle != null) {
                                viewText = (RelativeLayout)ViewFinder.findChildView(R.id.view_text, rootView);
                                // rootLayout is passed for both rootView_ and rootView, so the two
                                // fields always refer to the same view.
                                return new RemoteChargeBinding(rootLayout, btnDo, imageViewLauncherLogo, imgClose, imgIcon, imgLauncherLogo, line, rootLayout, tvLeftText, tvLeftTitle, tvRightText, tvRightTitle, viewText);
                            }
                        }
                    }
                }
            }
        }
        // The missing id is resolved to its resource name and appended to the decoded prefix to
        // form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
