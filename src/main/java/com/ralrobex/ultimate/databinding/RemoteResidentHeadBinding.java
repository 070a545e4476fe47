/*
 * Wraps a layout with a LinearLayout root and gives typed access to four children. inflate creates
 * the tree and calls bind. bind requires imgLight, layout_junk, layout_light and layout_logo,
 * checking them in that order. When one is absent, it throws a NullPointerException whose message
 * ends with that view's resource name. Only getRoot exposes the root.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class RemoteResidentHeadBinding implements ViewBinding {

    public final ImageView imgLight;

    public final LinearLayout layoutJunk;

    public final LinearLayout layoutLight;

    public final LinearLayout layoutLogo;

    /**
     * This is the root passed to bind, cast to LinearLayout. No public field mirrors it.
     */
    private final LinearLayout rootView;

    public static RemoteResidentHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * attachToRoot is false, so parent only supplies layout params, and the root is added
     * explicitly when asked. A null parent in that case makes addView throw.
     */
    public static RemoteResidentHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558762, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private RemoteResidentHeadBinding(LinearLayout rootView,ImageView imgLight, LinearLayout layoutJunk, LinearLayout layoutLight, LinearLayout layoutLogo) {
        this.rootView = rootView;
        this.imgLight = imgLight;
        this.layoutJunk = layoutJunk;
        this.layoutLight = layoutLight;
        this.layoutLogo = layoutLogo;
    }

    /**
     * Before each required lookup, id is set to that view's id, so the check that fails leaves its
     * own id behind. Once a check fails, no later view is looked up. For example, a missing
     * layout_junk means layout_light and layout_logo are never searched.
     */
    public static RemoteResidentHeadBinding bind(View rootView) {
        ImageView imgLight = null;
        LinearLayout layoutJunk = null;
        LinearLayout layoutLight = null;
        int id = R.id.imgLight;
        imgLight = (ImageView)ViewFinder.findChildView(R.id.imgLight, rootView);
        if (imgLight != null) {
            id = R.id.layout_junk;
            layoutJunk = (LinearLayout)ViewFinder.findChildView(R.id.layout_junk, rootView);
            if (layoutJunk != null) {
                id = R.id.layout_light;
                layoutLight = (LinearLayout)ViewFinder.findChildView(R.id.layout_light, rootView);
                if (layoutLight != null) {
                    id = R.id.layout_logo;
                    LinearLayout layoutLogo = (LinearLayout)ViewFinder.findChildView(R.id.layout_logo, rootView);
                    // Reaching the constructor needs all four views. The cast to LinearLayout
                    // fails with ClassCastException for any other root type.
                    if (layoutLogo != null)
                        return new RemoteResidentHeadBinding((LinearLayout)rootView,imgLight, layoutJunk, layoutLight, layoutLogo);
                }
            }
        }
        // The message joins the decoded prefix with the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
