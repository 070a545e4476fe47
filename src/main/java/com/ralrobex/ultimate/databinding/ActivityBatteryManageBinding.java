/*
 * Binds a layout's RepairLottieAnimationView and tip text view to typed fields under a
 * ConstraintLayout root. inflate creates the view tree and calls bind. bind needs both children
 * present and otherwise throws with the missing one's resource name.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;

import views.ViewFinder;

public final class ActivityBatteryManageBinding implements ViewBinding {
    public final RepairLottieAnimationView imgAnim;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvTip;

    public static ActivityBatteryManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBatteryManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView attaches it only when attachToParent is true, and then parent
        // must not be null.
        View root = inflater.inflate(2131558434, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityBatteryManageBinding(ConstraintLayout rootView, RepairLottieAnimationView imgAnim, AppCompatTextView tvTip) {
        this.rootView = rootView;
        this.imgAnim = imgAnim;
        this.tvTip = tvTip;
    }

    public static ActivityBatteryManageBinding bind(View rootView) {
        // Stays at the animation view's id if that lookup fails; it is replaced by the tip's id
        // before the second search.
        int id = 2131362415;
        RepairLottieAnimationView imgAnim = (RepairLottieAnimationView) ViewFinder.findChildViewById(2131362415, rootView);
        if (imgAnim != null) {
            AppCompatTextView tvTip = (AppCompatTextView) ViewFinder.findChildViewById((id = 2131363351), rootView);
            if (tvTip != null) {
                return new ActivityBatteryManageBinding((ConstraintLayout) rootView, imgAnim, tvTip);
            }
        }
        // For example, with the animation view present but the tip null, the message ends with the
        // resource name of 2131363351.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(resourceName));
    }
}
