/*
 * Wraps one inflated layout whose root is a RelativeLayout and exposes its child views as final
 * fields, so callers look each view up only once. Both inflate overloads build the view tree and
 * hand it to bind. bind requires btn_type, tv_type and tv_type_sub to be present and throws a
 * NullPointerException naming the first of these it cannot find. The root is held twice: privately
 * for getRoot and publicly as viewRoot.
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

public final class RemoteAppMonitorBinding implements ViewBinding {

    public final TextView btnType;

    /**
     * Can be null when the layout has no img_close view. The same is true of imgLaunchLogo and
     * imgType.
     */
    public final ImageView imgClose;

    public final ImageView imgLaunchLogo;

    public final ImageView imgType;

    private final RelativeLayout rootView;

    public final TextView tvType;

    public final TextView tvTypeSub;

    /**
     * This is the same object as rootView, because bind passes the cast root for both.
     */
    public final RelativeLayout viewRoot;

    public static RemoteAppMonitorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * The layout is inflated with attachToRoot set to false and then added by hand, so the parent
     * only supplies layout params. When attachToParent is true, parent must be non-null or addView
     * throws.
     */
    public static RemoteAppMonitorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558755, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private RemoteAppMonitorBinding(RelativeLayout rootView, TextView btnType,ImageView imgClose, ImageView imgLaunchLogo, ImageView imgType, TextView tvType, TextView tvTypeSub, RelativeLayout viewRoot) {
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
     * id is moved forward before each required lookup, so at the throw it holds the first missing
     * id. For example, if btn_type and tv_type are found but tv_type_sub is not, id is
     * R.id.tv_type_sub.
     */
    public static RemoteAppMonitorBinding bind(View rootView) {
        TextView btnType = null;
        ImageView imgClose = null;
        ImageView imgLaunchLogo = null;
        ImageView imgType = null;
        TextView tvType = null;
        TextView tvTypeSub = null;
        RelativeLayout viewRoot = null;
        int id = R.id.btn_type;
        btnType = (TextView)ViewFinder.findChildView(R.id.btn_type, rootView);
        if (btnType != null) {
            // These views may be absent from the layout, so they are not null-checked
            imgClose = (ImageView)ViewFinder.findChildView(R.id.img_close, rootView);
            imgLaunchLogo = (ImageView)ViewFinder.findChildView(R.id.img_launch_logo, rootView);
            imgType = (ImageView)ViewFinder.findChildView(R.id.img_type, rootView);
            id = R.id.tv_type;
            tvType = (TextView)ViewFinder.findChildView(R.id.tv_type, rootView);
            if (tvType != null) {
                id = R.id.tv_type_sub;
                tvTypeSub = (TextView)ViewFinder.findChildView(R.id.tv_type_sub, rootView);
                if (tvTypeSub != null) {
                    // The cast throws ClassCastException if the root is not a RelativeLayout.
                    viewRoot = (RelativeLayout)rootView;
                    return new RemoteAppMonitorBinding((RelativeLayout)rootView, btnType, imgClose, imgLaunchLogo, imgType, tvType, tvTypeSub, viewRoot);
                }
            }
        }
        // The missing id is turned into its full resource name, which is appended to the decoded
        // message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
