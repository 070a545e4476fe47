/*
 * Binds the child views of a layout with a RelativeLayout root to public final fields, so later
 * code skips repeated lookups. inflate creates the tree and delegates to bind, which returns a
 * binding only when btn_type and tv_type_sub are found. Otherwise bind throws a
 * NullPointerException that carries the resource name of the missing view. getRoot and viewRoot
 * refer to the same root object.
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

public final class RemoteAppMonitorHeadBinding implements ViewBinding {

    public final TextView btnType;

    public final ImageView imgClose;

    public final ImageView imgLaunchLogo;

    public final ImageView imgType;

    private final RelativeLayout rootView;

    /**
     * Can be null, because bind stores this view without checking it.
     */
    public final TextView tvType;

    public final TextView tvTypeSub;

    public final RelativeLayout viewRoot;

    public static RemoteAppMonitorHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static RemoteAppMonitorHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params without attaching.
        // Attaching happens below only on request, and in that case parent must not be null.
        View root = inflater.inflate(2131558756, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private RemoteAppMonitorHeadBinding(RelativeLayout rootView, TextView btnType,ImageView imgClose, ImageView imgLaunchLogo, ImageView imgType, TextView tvType, TextView tvTypeSub, RelativeLayout viewRoot) {
        this.rootView = rootView;
        this.btnType = btnType;
        this.imgClose = imgClose;
        this.imgLaunchLogo = imgLaunchLogo;
        this.imgType = imgType;
        this.tvType = tvType;
        this.tvTypeSub = tvTypeSub;
        this.viewRoot = viewRoot;
    }

    /**
     * Each required lookup first sets id, so the exception reports the id that actually failed. If
     * btn_type is present but tv_type_sub is absent, the message ends with the name of
     * tv_type_sub.
     */
    public static RemoteAppMonitorHeadBinding bind(View rootView) {
        TextView btnType = null;
        ImageView imgClose = null;
        ImageView imgLaunchLogo = null;
        ImageView imgType = null;
        TextView tvType = null;
        TextView tvTypeSub = null;
        RelativeLayout viewRoot = null;
        int id = R.id.btn_type;
        btnType =(TextView) ViewFinder.findChildView(R.id.btn_type, rootView);
        if (btnType != null) {
            // These views may be absent from the layout, so they are not null-checked
            imgClose = (ImageView)ViewFinder.findChildView(R.id.img_close, rootView);
            imgLaunchLogo = (ImageView)ViewFinder.findChildView(R.id.img_launch_logo, rootView);
            imgType = (ImageView)ViewFinder.findChildView(R.id.img_type, rootView);
            // Unlike the other text views, tvType gets no null check here, and id goes straight
            // from btn_type to tv_type_sub.
            tvType = (TextView)ViewFinder.findChildView(R.id.tv_type, rootView);
            id = R.id.tv_type_sub;
            tvTypeSub = (TextView)ViewFinder.findChildView(R.id.tv_type_sub, rootView);
            if (tvTypeSub != null) {
                // A root that is not a RelativeLayout makes this cast throw ClassCastException.
                viewRoot = (RelativeLayout)rootView;
                return new RemoteAppMonitorHeadBinding((RelativeLayout)rootView, btnType, imgClose, imgLaunchLogo, imgType, tvType, tvTypeSub, viewRoot);
            }
        }
        // getResourceName gives the package-qualified name of the id that failed, so the error
        // points at the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
