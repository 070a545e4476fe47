/*
 * Binds the view_speed_test_download layout, a LinearLayout root holding a
 * ContentLoadingProgressBar and an AppCompatTextView. Both inflate overloads create the view tree
 * and delegate to bind. bind searches for the bar and then the text view, stopping at the first
 * miss, and throws with that id's resource name; a returned binding always has both views set.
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

public final class ViewSpeedTestDownloadBinding implements LayoutBinding {
    private final LinearLayout rootView;

    public final ContentLoadingProgressBar pbDownload;

    /**
     * Looked up by R.id.tv_download after pbDownload has been found.
     */
    public final AppCompatTextView tvDownload;

    /**
     * Inflates without a parent and without attaching; add getRoot() to a container yourself.
     */
    public static ViewSpeedTestDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @MainThread
    public static ViewSpeedTestDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root; when attachToParent is
        // true, addView attaches it to parent, which must not be null.
        View root = inflater.inflate(R.layout.view_speed_test_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ViewSpeedTestDownloadBinding(LinearLayout rootView,
            ContentLoadingProgressBar pbDownload, AppCompatTextView tvDownload) {
        this.rootView = rootView;
        this.pbDownload = pbDownload;
        this.tvDownload = tvDownload;
    }

    @NonNull
    public static ViewSpeedTestDownloadBinding bind(View rootView) {
        int id;
        // Each lookup first stores its id, so the shared throw after the block names whichever
        // view was not found.
        missingId: {
            id = R.id.pb_download;
            ContentLoadingProgressBar pbDownload = (ContentLoadingProgressBar) ViewFinder.findChildView(R.id.pb_download, rootView);
            if (pbDownload != null) {
                // Overwrites id before the second lookup; with pb_download present and tv_download
                // absent, the exception reports tv_download.
                id = R.id.tv_download;
                AppCompatTextView tvDownload = (AppCompatTextView) ViewFinder.findChildView(R.id.tv_download, rootView);
                if (tvDownload != null) {

                    return new ViewSpeedTestDownloadBinding((LinearLayout) rootView, pbDownload, tvDownload);
                }
                // Exits the block with no binding built; control falls to the throw below, with id
                // still naming tv_download.
                break missingId;
            }
        }
        // If pb_download itself was missing, the block ends with id equal to R.id.pb_download;
        // that name, in package:id/entry form, follows the decoded prefix in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
