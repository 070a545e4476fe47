/*
 * Gives typed access to the view_speed_test_devices layout: a LinearLayout root with a
 * ContentLoadingProgressBar and an AppCompatTextView. inflate builds the tree and hands it to
 * bind, which looks up both views in order, bar first. If either lookup fails, bind throws naming
 * the first id that could not be found; otherwise it returns a binding with both fields set.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class ViewSpeedTestDevicesBinding implements LayoutBinding {
    private final LinearLayout rootView;

    public final ContentLoadingProgressBar pbDevices;

    /**
     * Resolved from R.id.tv_devices, and only looked up after the progress bar was found.
     */
    public final AppCompatTextView tvDevices;

    public static ViewSpeedTestDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @MainThread
    public static ViewSpeedTestDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout params only; the root is attached by addView
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_speed_test_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ViewSpeedTestDevicesBinding(LinearLayout rootView,
            ContentLoadingProgressBar pbDevices, AppCompatTextView tvDevices) {
        this.rootView = rootView;
        this.pbDevices = pbDevices;
        this.tvDevices = tvDevices;
    }

    @NonNull
    public static ViewSpeedTestDevicesBinding bind(View rootView) {
        int id;
        // id tracks the view currently being looked up, so a failure in either nested check
        // reports the right name.
        missingId: {
            id = R.id.pb_devices;
            ContentLoadingProgressBar pbDevices = (ContentLoadingProgressBar) ViewFinder.findChildView(R.id.pb_devices, rootView);
            if (pbDevices != null) {
                // Updated before the second lookup: if pb_devices is found but tv_devices is not,
                // the error names tv_devices and not pb_devices.
                id = R.id.tv_devices;
                AppCompatTextView tvDevices = (AppCompatTextView) ViewFinder.findChildView(R.id.tv_devices, rootView);
                if (tvDevices != null) {

                    // Reached only when both lookups succeeded; the root cast throws
                    // ClassCastException if the layout root is not a LinearLayout.
                    return new ViewSpeedTestDevicesBinding((LinearLayout) rootView, pbDevices, tvDevices);
                }
                // Leaves the labeled block without a binding, so control reaches the throw with id
                // equal to R.id.tv_devices.
                break missingId;
            }
        }
        // A missing pb_devices ends the block at its closing brace with id still R.id.pb_devices;
        // either way the name appended here is in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
