/*
 * Binds a layout's seven child views to typed fields under a LinearLayout root. Both inflate
 * methods end in bind, which finds each child by id in field order. When every child is found,
 * bind builds the instance through the private constructor; if any child is missing, it throws
 * instead.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import viewutils.ViewFinder;

public final class ActivityAppMonitorBinding implements ViewBinding {
    public final TextView btnType;
    public final ImageView imgClose;
    public final ImageView imgLaunchLogo;
    public final ImageView imgType;
    private final LinearLayout rootView;
    public final TextView tvType;
    public final TextView tvTypeSub;
    /**
     * viewRoot is a child RelativeLayout found by id, separate from the root returned by getRoot.
     */
    public final RelativeLayout viewRoot;

    public static ActivityAppMonitorBinding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    public static ActivityAppMonitorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so the parent only supplies layout params; the later addView
        // attaches the root and needs a non-null parent.
        View root = inflater.inflate(2131558430, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ActivityAppMonitorBinding(LinearLayout rootView, TextView btnType, ImageView imgClose, ImageView imgLaunchLogo, ImageView imgType, TextView tvType, TextView tvTypeSub, RelativeLayout viewRoot) {
        this.rootView = rootView;
        this.btnType = btnType;
        this.imgClose = imgClose;
        this.imgLaunchLogo = imgLaunchLogo;
        this.imgType = imgType;
        this.tvType = tvType;
        this.tvTypeSub = tvTypeSub;
        this.viewRoot = viewRoot;
    }

    public static ActivityAppMonitorBinding bind(View rootView) {
        // Starts at the first lookup's id; each later lookup reassigns it first, so the error
        // names the child that was absent.
        int id = 2131362237;
        TextView btnType = (TextView) ViewFinder.findChildViewById(2131362237, rootView);
        if (btnType != null) {
            ImageView imgClose = (ImageView) ViewFinder.findChildViewById((id = 2131362425), rootView);
            if (imgClose != null) {
                ImageView imgLaunchLogo = (ImageView) ViewFinder.findChildViewById((id = 2131362435), rootView);
                if (imgLaunchLogo != null) {
                    ImageView imgType = (ImageView) ViewFinder.findChildViewById((id = 2131362450), rootView);
                    if (imgType != null) {
                        TextView tvType = (TextView) ViewFinder.findChildViewById((id = 2131363357), rootView);
                        if (tvType != null) {
                            TextView tvTypeSub = (TextView) ViewFinder.findChildViewById((id = 2131363358), rootView);
                            if (tvTypeSub != null) {
                                RelativeLayout viewRoot = (RelativeLayout) ViewFinder.findChildViewById((id = 2131363377), rootView);
                                if (viewRoot != null) {
                                    // The root must be a LinearLayout for this cast to succeed.
                                    return new ActivityAppMonitorBinding((LinearLayout) rootView, btnType, imgClose, imgLaunchLogo, imgType, tvType, tvTypeSub, viewRoot);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with btnType and imgClose present but imgLaunchLogo null, id is 2131362435, and
        // that id's resource name is appended to the fixed message prefix.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(resourceName));
    }
}
