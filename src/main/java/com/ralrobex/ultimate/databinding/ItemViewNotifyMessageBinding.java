/*
 * Gives typed access to the icon and the three text views of item_view_notify_message: app name,
 * post time and text. inflate creates the layout, optionally adds it to a parent and hands the
 * root to bind. bind can also be called on a root that was inflated elsewhere. Lookups run in a
 * fixed order, and the first missing view stops binding with an exception.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewNotifyMessageBinding implements ViewBinding {
    public final AppCompatImageView imgAppIcon;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvAppName;
    public final AppCompatTextView tvPostTime;
    public final AppCompatTextView tvText;

    public static ItemViewNotifyMessageBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root is inflated on its own and not attached anywhere.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemViewNotifyMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_view_notify_message, parent, false);
        // Adding the view here rather than through the inflater keeps the returned root equal to
        // the inflated layout. parent must be non-null on this path.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemViewNotifyMessageBinding(ConstraintLayout rootView, AppCompatImageView imgAppIcon, AppCompatTextView tvAppName, AppCompatTextView tvPostTime, AppCompatTextView tvText) {
        this.rootView = rootView;
        this.imgAppIcon = imgAppIcon;
        this.tvAppName = tvAppName;
        this.tvPostTime = tvPostTime;
        this.tvText = tvText;
    }

    public static ItemViewNotifyMessageBinding bind(View rootView) {
        // Holds the id of the current lookup. If tv_post_time is the first view missing, the throw
        // below reports tv_post_time.
        int id = R.id.img_app_icon;
        AppCompatImageView imgAppIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_app_icon, rootView);
        if (imgAppIcon != null) {
            id = R.id.tv_app_name;
            AppCompatTextView tvAppName = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_app_name, rootView);
            if (tvAppName != null) {
                id = R.id.tv_post_time;
                AppCompatTextView tvPostTime = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_post_time, rootView);
                if (tvPostTime != null) {
                    id = R.id.tv_text;
                    AppCompatTextView tvText = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_text, rootView);
                    if (tvText != null) {
                        // Only four non-null lookups lead here. The root must be a
                        // ConstraintLayout for the cast to succeed.
                        return new ItemViewNotifyMessageBinding((ConstraintLayout) rootView, imgAppIcon, tvAppName, tvPostTime, tvText);
                    }
                }
            }
        }
        // Appends the resource name of id to a decoded prefix to form the message.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(rootView.getResources().getResourceName(id)));
    }
}
