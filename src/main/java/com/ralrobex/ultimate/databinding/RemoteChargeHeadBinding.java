/*
 * Gives field access to the views of a layout that shares its child ids with the charge layout,
 * but keeps the root as a plain View. Because the root is never cast, a root of any type is
 * accepted. inflate builds the tree and passes it to bind. bind demands btn_do, line and four text
 * views, and stores the image views and view_text without checking them. If a required view is
 * missing, bind throws a NullPointerException carrying the resource name of the first one absent.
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

public final class RemoteChargeHeadBinding implements ViewBinding {
    public final TextView btnDo;
    public final ImageView imageViewLauncherLogo;
    public final ImageView imgClose;
    public final ImageView imgIcon;
    public final ImageView imgLauncherLogo;
    public final TextView line;
    /**
     * This is the same object as rootView. getRoot returns it typed as View, not as a layout
     * subclass.
     */
    private final View rootView_;
    public final View rootView;
    public final TextView tvLeftText;
    public final TextView tvLeftTitle;
    public final TextView tvRightText;
    public final TextView tvRightTitle;
    /**
     * Can be null, because bind never checks the view_text lookup.
     */
    public final RelativeLayout viewText;

    public static RemoteChargeHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated without attaching so the parent only shapes its layout params, then
     * added explicitly. A null parent with attachToParent set to true makes addView throw.
     */
    public static RemoteChargeHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558758, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private RemoteChargeHeadBinding(View rootView_, TextView btnDo, ImageView imageViewLauncherLogo, ImageView imgClose, ImageView imgIcon, ImageView imgLauncherLogo, TextView line, View rootView, TextView tvLeftText, TextView tvLeftTitle, TextView tvRightText, TextView tvRightTitle, RelativeLayout viewText) {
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

    @Override
    public View getRoot() {
        return this.rootView_;
    }

    /**
     * Locals are declared where each lookup happens. id alone carries state toward the throw,
     * holding whichever required id was checked last. If everything resolves up to tv_right_title
     * and only that view is absent, the message names tv_right_title.
     */
    public static RemoteChargeHeadBinding bind(View rootView) {
        int id = R.id.btn_do;
        TextView btnDo = (TextView) ViewFinder.findChildView(R.id.btn_do, rootView);
        if (btnDo != null) {
            // These views may be absent from the layout, so they are not null-checked
            ImageView imageViewLauncherLogo = (ImageView) ViewFinder.findChildView(R.id.image_view_launcher_logo, rootView);
            ImageView imgClose = (ImageView) ViewFinder.findChildView(R.id.img_close, rootView);
            ImageView imgIcon = (ImageView) ViewFinder.findChildView(R.id.img_icon, rootView);
            ImageView imgLauncherLogo = (ImageView) ViewFinder.findChildView(R.id.img_launcher_logo, rootView);
            id = R.id.line;
            TextView line = (TextView) ViewFinder.findChildView(R.id.line, rootView);
            if (line != null) {
                // The root is kept uncast, so no ClassCastException can arise here whatever the
                // root's type.
                View view = rootView;
                id = R.id.tv_left_text;
                TextView tvLeftText = (TextView) ViewFinder.findChildView(R.id.tv_left_text, rootView);
                if (tvLeftText != null) {
                    id = R.id.tv_left_title;
                    TextView tvLeftTitle = (TextView) ViewFinder.findChildView(R.id.tv_left_title, rootView);
                    if (tvLeftTitle != null) {
                        id = R.id.tv_right_text;
                        TextView tvRightText = (TextView) ViewFinder.findChildView(R.id.tv_right_text, rootView);
                        if (tvRightText != null) {
                            id = R.id.tv_right_title;
                            TextView tvRightTitle = (TextView) ViewFinder.findChildView(R.id.tv_right_title, rootView);
                            if (tvRightTitle != null) {
                                RelativeLayout viewText = (RelativeLayout) ViewFinder.findChildView(R.id.view_text, rootView);
                                // The same root object is passed as both rootView_ and rootView.
                                return new RemoteChargeHeadBinding(rootView, btnDo, imageViewLauncherLogo, imgClose, imgIcon, imgLauncherLogo, line, view, tvLeftText, tvLeftTitle, tvRightText, tvRightTitle, viewText);
                            }
                        }
                    }
                }
            }
        }
        // The missing id is resolved to its full resource name and appended to the decoded prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
