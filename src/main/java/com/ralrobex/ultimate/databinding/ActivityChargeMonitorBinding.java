/*
 * Wraps a layout whose root is a FrameLayout and exposes that root twice, through getRoot() and
 * through the public layoutRoot field. No child views are looked up.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ActivityChargeMonitorBinding implements ViewBinding {
    public final FrameLayout layoutRoot;
    private final FrameLayout rootView;

    public static ActivityChargeMonitorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChargeMonitorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558436, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ActivityChargeMonitorBinding(FrameLayout rootView, FrameLayout layoutRoot) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
    }

    /**
     * This binding only rejects a null root. A non-null view that is not a FrameLayout fails with
     * ClassCastException at the cast below.
     */
    public static ActivityChargeMonitorBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode("3Nfl686c3eM="));
        }
        FrameLayout layoutRoot = (FrameLayout) rootView;
        // Both constructor arguments are the same object, so layoutRoot and getRoot() always refer
        // to one view.
        return new ActivityChargeMonitorBinding(layoutRoot, layoutRoot);
    }
}
