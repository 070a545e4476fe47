/*
 * Binds the view_app_safe_sensitive layout: a LinearLayout root with one ContentLoadingProgressBar
 * under it. Callers either inflate, which creates the views and then calls bind, or call bind
 * directly on a view tree they already own. bind finds the bar by id, and a failed lookup ends in
 * a NullPointerException naming the id.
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
import androidx.core.widget.ContentLoadingProgressBar;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class ViewAppSafeSensitiveBinding implements LayoutBinding {
    private final LinearLayout rootView;

    /**
     * Resolved from R.id.pb_sensitive under the root; checked non-null in bind before the
     * constructor runs.
     */
    public final ContentLoadingProgressBar pbSensitive;

    /**
     * Inflates with no parent and no attaching, leaving the caller to add getRoot() to a
     * container.
     */
    public static ViewAppSafeSensitiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @MainThread
    public static ViewAppSafeSensitiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root while attaching is
        // left to addView below; attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.view_app_safe_sensitive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ViewAppSafeSensitiveBinding(LinearLayout rootView, ContentLoadingProgressBar pbSensitive) {
        this.rootView = rootView;
        this.pbSensitive = pbSensitive;
    }

    @NonNull
    public static ViewAppSafeSensitiveBinding bind(View rootView) {
        int id;
        // id is set before the lookup so that the code after the block knows which view was not
        // found.
        missingId: {
            id = R.id.pb_sensitive;
            ContentLoadingProgressBar pbSensitive = (ContentLoadingProgressBar) ViewFinder.findChildView(R.id.pb_sensitive, rootView);
            if (pbSensitive != null) {

                // Casting the root throws ClassCastException when the layout root is not a
                // LinearLayout.
                return new ViewAppSafeSensitiveBinding((LinearLayout) rootView, pbSensitive);
            }
        }
        // The entry name from getResources, such as one ending id/pb_sensitive, is concatenated
        // after the decoded text to form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
