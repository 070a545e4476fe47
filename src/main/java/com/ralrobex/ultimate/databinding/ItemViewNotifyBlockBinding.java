/*
 * Wraps item_view_notify_block in a holder with an icon, a SwitchCompat and a name text view,
 * reached through inflate or bind. Both inflate overloads inflate the same layout and delegate to
 * bind. bind looks the three children up by id and throws if any is absent, so the fields are set
 * only when all three exist.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewNotifyBlockBinding implements ViewBinding {
    public final AppCompatImageView imgAppIcon;
    private final ConstraintLayout rootView;
    public final SwitchCompat switchTurn;
    public final AppCompatTextView tvAppName;

    public static ItemViewNotifyBlockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemViewNotifyBlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false because the inflater would otherwise return the parent,
        // and bind must always receive the inflated root.
        View root = inflater.inflate(R.layout.item_view_notify_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemViewNotifyBlockBinding(ConstraintLayout rootView, AppCompatImageView imgAppIcon, SwitchCompat switchTurn, AppCompatTextView tvAppName) {
        this.rootView = rootView;
        this.imgAppIcon = imgAppIcon;
        this.switchTurn = switchTurn;
        this.tvAppName = tvAppName;
    }

    public static ItemViewNotifyBlockBinding bind(View rootView) {
        // Tracks the id being looked up, so a failed check leaves it pointing at that view for the
        // exception message.
        int id = R.id.img_app_icon;
        AppCompatImageView imgAppIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_app_icon, rootView);
        if (imgAppIcon != null) {
            id = R.id.switch_turn;
            SwitchCompat switchTurn = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_turn, rootView);
            if (switchTurn != null) {
                id = R.id.tv_app_name;
                AppCompatTextView tvAppName = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_app_name, rootView);
                if (tvAppName != null) {
                    // The layout root must be a ConstraintLayout for this cast to succeed.
                    return new ItemViewNotifyBlockBinding((ConstraintLayout) rootView, imgAppIcon, switchTurn, tvAppName);
                }
            }
        }
        // Prefixes the missing view's full resource name with a decoded message.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(rootView.getResources().getResourceName(id)));
    }
}
