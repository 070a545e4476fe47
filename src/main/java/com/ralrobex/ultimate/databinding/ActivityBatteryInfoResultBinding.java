/*
 * Binds a layout to typed fields: ten plain views, eight of them TextViews, plus an included
 * loading layout and an included title. inflate produces the view tree from a layout resource and
 * calls bind. bind searches each child by id in a fixed sequence and binds included layouts
 * through their own classes. It throws with the resource name of the first absent child. Instances
 * come only from bind, since the constructor is private.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

public final class ActivityBatteryInfoResultBinding implements ViewBinding {
    public final FrameLayout flLevelPercent;
    /**
     * Binding of the included loading layout, created in bind from the child view with that id.
     */
    public final IncludeLoadingBinding layoutAnim;
    public final LinearLayout linearLayout;
    /**
     * Kept private and returned through getRoot as the ConstraintLayout root.
     */
    private final ConstraintLayout rootView;
    public final TextView tvBatteryCapacity;
    public final TextView tvBatteryType;
    public final TextView tvEstimatedUsableTime;
    public final TextView tvLevelPercent;
    public final TextView tvPower;
    public final TextView tvStatus;
    public final TextView tvTemperature;
    public final TextView tvVoltage;
    public final IncludeGeneralTitleBinding viewTitle;

    public static ActivityBatteryInfoResultBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    public static ActivityBatteryInfoResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to the addView below, which runs only when attachToParent
        // is true and then needs a non-null parent.
        View root = inflater.inflate(2131558433, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so bind is the only place instances are made, after every view has been found.
     */
    private ActivityBatteryInfoResultBinding(ConstraintLayout rootView, FrameLayout flLevelPercent, IncludeLoadingBinding layoutAnim, LinearLayout linearLayout, TextView tvBatteryCapacity, TextView tvBatteryType, TextView tvEstimatedUsableTime, TextView tvLevelPercent, TextView tvPower, TextView tvStatus, TextView tvTemperature, TextView tvVoltage, IncludeGeneralTitleBinding viewTitle) {
        this.rootView = rootView;
        this.flLevelPercent = flLevelPercent;
        this.layoutAnim = layoutAnim;
        this.linearLayout = linearLayout;
        this.tvBatteryCapacity = tvBatteryCapacity;
        this.tvBatteryType = tvBatteryType;
        this.tvEstimatedUsableTime = tvEstimatedUsableTime;
        this.tvLevelPercent = tvLevelPercent;
        this.tvPower = tvPower;
        this.tvStatus = tvStatus;
        this.tvTemperature = tvTemperature;
        this.tvVoltage = tvVoltage;
        this.viewTitle = viewTitle;
    }

    public static ActivityBatteryInfoResultBinding bind(View rootView) {
        // Preset to the first id; every later lookup writes its id here before searching, so the
        // throw below names the child that came back null.
        int id = 2131362378;
        FrameLayout flLevelPercent = (FrameLayout) ViewFinder.findChildViewById(2131362378, rootView);
        if (flLevelPercent != null) {
            View loadingView = ViewFinder.findChildViewById((id = 2131362471), rootView);
            if (loadingView != null) {
                // Bound as soon as it is found, before the remaining lookups; the result is lost
                // if a later lookup fails.
                IncludeLoadingBinding bind = IncludeLoadingBinding.bind(loadingView);
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById((id = 2131362503), rootView);
                if (linearLayout != null) {
                    TextView tvBatteryCapacity = (TextView) ViewFinder.findChildViewById((id = 2131363292), rootView);
                    if (tvBatteryCapacity != null) {
                        TextView tvBatteryType = (TextView) ViewFinder.findChildViewById((id = 2131363293), rootView);
                        if (tvBatteryType != null) {
                            TextView tvEstimatedUsableTime = (TextView) ViewFinder.findChildViewById((id = 2131363309), rootView);
                            if (tvEstimatedUsableTime != null) {
                                TextView tvLevelPercent = (TextView) ViewFinder.findChildViewById((id = 2131363319), rootView);
                                if (tvLevelPercent != null) {
                                    TextView tvPower = (TextView) ViewFinder.findChildViewById((id = 2131363328), rootView);
                                    if (tvPower != null) {
                                        TextView tvStatus = (TextView) ViewFinder.findChildViewById((id = 2131363346), rootView);
                                        if (tvStatus != null) {
                                            TextView tvTemperature = (TextView) ViewFinder.findChildViewById((id = 2131363348), rootView);
                                            if (tvTemperature != null) {
                                                TextView tvVoltage = (TextView) ViewFinder.findChildViewById((id = 2131363363), rootView);
                                                if (tvVoltage != null) {
                                                    View titleView = ViewFinder.findChildViewById((id = 2131363379), rootView);
                                                    if (titleView != null) {
                                                        // bind2 holds the title binding because bind already
                                                        // names the loading one; the constructor puts them
                                                        // in viewTitle and layoutAnim.
                                                        IncludeGeneralTitleBinding bind2 = IncludeGeneralTitleBinding.bind(titleView);
                                                        // Requires the root to be a ConstraintLayout; any
                                                        // other type makes the cast throw
                                                        // ClassCastException.
                                                        return new ActivityBatteryInfoResultBinding((ConstraintLayout) rootView, flLevelPercent, bind, linearLayout, tvBatteryCapacity, tvBatteryType, tvEstimatedUsableTime, tvLevelPercent, tvPower, tvStatus, tvTemperature, tvVoltage, bind2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view through tvPower is found but tvStatus is null, id is 2131363346
        // and that resource's name is appended to the fixed message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(resourceName));
    }
}
