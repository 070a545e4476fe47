/*
 * Binds the view_toast layout, whose root view is itself the AppCompatTextView, so no child lookup
 * by id is needed. inflate builds the single view and passes it to bind, which rejects a null root
 * and casts the rest.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavitec.cleanerpro.ucp.R;

public final class ViewToastBinding implements LayoutBinding {
    /**
     * Holds the same object as tvToast, since bind passes one view for both.
     */
    private final AppCompatTextView rootView;

    public final AppCompatTextView tvToast;

    public static ViewToastBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the returned root has no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    @MainThread
    public static ViewToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; addView attaches the view when attachToParent
        // is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public AppCompatTextView getRoot() {
        return rootView;
    }

    private ViewToastBinding(AppCompatTextView rootView, AppCompatTextView tvToast) {
        this.rootView = rootView;
        this.tvToast = tvToast;
    }

    @NonNull
    public static ViewToastBinding bind(View rootView) {
        // With no id lookup there is no resource name to report, so a null root throws with the
        // decoded message alone.
        if (rootView == null) {

            throw new NullPointerException(StringDecoder.decode("3Nfl686c3eM="));
        }

        // The cast throws ClassCastException if the layout root is not an AppCompatTextView.
        AppCompatTextView view = (AppCompatTextView) rootView;
        return new ViewToastBinding(view, view);
    }
}
