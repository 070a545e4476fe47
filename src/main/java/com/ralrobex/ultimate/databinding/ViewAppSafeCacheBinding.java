/*
 * Gives typed access to the view_app_safe_cache layout, a LinearLayout root with one
 * ContentLoadingProgressBar, through the androidx ViewBinding interface. inflate creates the view
 * tree and then calls bind, which looks up the bar by id. bind returns a binding only when the bar
 * is found and otherwise throws naming the missing id.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ViewAppSafeCacheBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Resolved from R.id.pb_cache under the root; bind checks it is non-null before the
     * constructor runs.
     */
    public final ContentLoadingProgressBar pbCache;

    /**
     * Inflates without a parent or attaching; the caller must add getRoot() to a container.
     */
    public static ViewAppSafeCacheBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @MainThread
    public static ViewAppSafeCacheBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater set the root's layout params, while attaching waits for
        // addView below; attachToParent set to true with a null parent is not allowed.
        View root = inflater.inflate(R.layout.view_app_safe_cache, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ViewAppSafeCacheBinding(LinearLayout rootView, ContentLoadingProgressBar pbCache) {
        this.rootView = rootView;
        this.pbCache = pbCache;
    }

    @NonNull
    public static ViewAppSafeCacheBinding bind(View rootView) {
        int id;
        // If the lookup returns null, control leaves this block with id holding R.id.pb_cache,
        // which the message below reports.
        missingId: {
            id = R.id.pb_cache;
            ContentLoadingProgressBar pbCache = (ContentLoadingProgressBar) ViewFinder.findChildView(R.id.pb_cache, rootView);
            if (pbCache != null) {

                // The cast throws ClassCastException when the layout root is not a LinearLayout.
                return new ViewAppSafeCacheBinding((LinearLayout) rootView, pbCache);
            }
        }
        // Builds a package:id/entry name, one ending in id/pb_cache here, and appends it to the
        // decoded text of the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
