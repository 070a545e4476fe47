/*
 * Binds item_view_running_app, whose root is a LinearLayout, using platform Button, ImageView and
 * TextView fields rather than AppCompat types. Both inflate overloads delegate to bind. bind looks
 * up btn_close, iv_app and tv_app_name in order and throws naming the first one that is absent.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewRunningAppBinding implements ViewBinding {
    public final Button btnClose;
    public final ImageView ivApp;
    /**
     * Typed as LinearLayout, matching what getRoot returns.
     */
    private final LinearLayout rootView;
    public final TextView tvAppName;

    public static ItemViewRunningAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemViewRunningAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the inflated row itself, which bind then
        // needs.
        View root = inflater.inflate(R.layout.item_view_running_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ItemViewRunningAppBinding(LinearLayout rootView, Button btnClose, ImageView ivApp, TextView tvAppName) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivApp = ivApp;
        this.tvAppName = tvAppName;
    }

    public static ItemViewRunningAppBinding bind(View rootView) {
        // Follows the lookup in progress so the message can name the missing view, for example
        // iv_app when only btn_close was found.
        int id = R.id.btn_close;
        Button btnClose = (Button) ViewFinder.findChildViewById(R.id.btn_close, rootView);
        if (btnClose != null) {
            id = R.id.iv_app;
            ImageView ivApp = (ImageView) ViewFinder.findChildViewById(R.id.iv_app, rootView);
            if (ivApp != null) {
                id = R.id.tv_app_name;
                TextView tvAppName = (TextView) ViewFinder.findChildViewById(R.id.tv_app_name, rootView);
                if (tvAppName != null) {
                    // The root cast needs a LinearLayout at the top of the layout.
                    return new ItemViewRunningAppBinding((LinearLayout) rootView, btnClose, ivApp, tvAppName);
                }
            }
        }
        // Combines a decoded prefix with the resource name of id.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(rootView.getResources().getResourceName(id)));
    }
}
