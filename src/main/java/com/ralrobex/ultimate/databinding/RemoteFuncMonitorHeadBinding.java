/*
 * Binds the children of a layout with a RelativeLayout root to public final fields. inflate builds
 * the tree, and bind looks each view up by id. Only tv_btn and tv_title are required; img_close,
 * img_icon and img_type are stored even if null. A missing required view ends in a
 * NullPointerException naming its resource. getRoot and viewRoot return the same root.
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

public final class RemoteFuncMonitorHeadBinding implements ViewBinding {

    public final ImageView imgClose;

    public final ImageView imgIcon;

    /**
     * Unlike in the non-head function monitor binding, this view is optional here and may be null.
     */
    public final ImageView imgType;

    private final RelativeLayout rootView;

    public final TextView tvBtn;

    public final TextView tvTitle;

    public final RelativeLayout viewRoot;

    public static RemoteFuncMonitorHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * The inflater attaches nothing itself. The root is added to parent only when attachToParent
     * is true, and then parent must be non-null.
     */
    public static RemoteFuncMonitorHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558760, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private RemoteFuncMonitorHeadBinding(RelativeLayout rootView, ImageView imgClose, ImageView imgIcon, ImageView imgType, TextView tvBtn, TextView tvTitle, RelativeLayout viewRoot) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.imgIcon = imgIcon;
        this.imgType = imgType;
        this.tvBtn = tvBtn;
        this.tvTitle = tvTitle;
        this.viewRoot = viewRoot;
    }

    /**
     * id starts at tv_btn because that is the first required view. If tv_btn resolves but tv_title
     * does not, id has already moved on, so the message names tv_title.
     */
    public static RemoteFuncMonitorHeadBinding bind(View rootView) {
        ImageView imgClose = null;
        ImageView imgIcon = null;
        ImageView imgType = null;
        TextView tvBtn = null;
        TextView tvTitle = null;
        RelativeLayout viewRoot = null;
        // These views may be absent from the layout, so they are not null-checked
        imgClose = (ImageView)ViewFinder.findChildView(R.id.img_close, rootView);
        imgIcon = (ImageView)ViewFinder.findChildView(R.id.img_icon, rootView);
        imgType = (ImageView)ViewFinder.findChildView(R.id.img_type, rootView);
        int id = R.id.tv_btn;
        tvBtn = (TextView)ViewFinder.findChildView(R.id.tv_btn, rootView);
        if (tvBtn != null) {
            id = R.id.tv_title;
            tvTitle = (TextView)ViewFinder.findChildView(R.id.tv_title, rootView);
            if (tvTitle != null) {
                // The root must be a RelativeLayout, or this cast throws ClassCastException.
                viewRoot = (RelativeLayout)rootView;
                return new RemoteFuncMonitorHeadBinding((RelativeLayout)rootView, imgClose, imgIcon, imgType, tvBtn, tvTitle, viewRoot);
            }
        }
        // The failing id is turned into its resource name and appended to the decoded prefix for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
