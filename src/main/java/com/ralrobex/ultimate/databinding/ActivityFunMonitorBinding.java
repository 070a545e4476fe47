/*
 * Binds a layout rooted in a LinearLayout that holds three ImageViews, two TextViews and a
 * RelativeLayout container, all plain framework widgets rather than AppCompat ones. Callers get an
 * instance through inflate or bind. bind checks six ids one after another and stops at the first
 * that returns null. Only when every child is found does the private constructor store the root
 * and the six references.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import views.ViewFinder;

public final class ActivityFunMonitorBinding implements ViewBinding {
    public final ImageView imgClose;
    public final ImageView imgIcon;
    public final ImageView imgType;
    /**
     * Kept private and exposed through getRoot, which returns it typed as LinearLayout. bind casts
     * the supplied root to that type.
     */
    private final LinearLayout rootView;
    public final TextView tvBtn;
    public final TextView tvTitle;
    /**
     * A child container distinct from rootView, looked up by its own id rather than being the root
     * itself.
     */
    public final RelativeLayout viewRoot;

    public static ActivityFunMonitorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFunMonitorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558440, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ActivityFunMonitorBinding(LinearLayout rootView, ImageView imgClose, ImageView imgIcon, ImageView imgType, TextView tvBtn, TextView tvTitle, RelativeLayout viewRoot) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.imgIcon = imgIcon;
        this.imgType = imgType;
        this.tvBtn = tvBtn;
        this.tvTitle = tvTitle;
        this.viewRoot = viewRoot;
    }

    public static ActivityFunMonitorBinding bind(View rootView) {
        // The order of the checks decides which id a failure reports. If imgClose and imgIcon
        // exist but imgType does not, id is 2131362450 when the nested ifs are left.
        int id = 2131362425;
        ImageView imgClose = (ImageView) ViewFinder.findChild(2131362425, rootView);
        if (imgClose != null) {
            id = 2131362433;
            ImageView imgIcon = (ImageView) ViewFinder.findChild(2131362433, rootView);
            if (imgIcon != null) {
                id = 2131362450;
                ImageView imgType = (ImageView) ViewFinder.findChild(2131362450, rootView);
                if (imgType != null) {
                    id = 2131363297;
                    TextView tvBtn = (TextView) ViewFinder.findChild(2131363297, rootView);
                    if (tvBtn != null) {
                        id = 2131363354;
                        TextView tvTitle = (TextView) ViewFinder.findChild(2131363354, rootView);
                        if (tvTitle != null) {
                            id = 2131363377;
                            RelativeLayout viewRoot = (RelativeLayout) ViewFinder.findChild(2131363377, rootView);
                            if (viewRoot != null) {
                                return new ActivityFunMonitorBinding((LinearLayout) rootView, imgClose, imgIcon, imgType, tvBtn, tvTitle, viewRoot);
                            }
                        }
                    }
                }
            }
        }
        // Every failing path converges here. getResourceName turns the numeric id into its
        // resource name for the message.
        String message = StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==");
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
