/*
 * Binds a ConstraintLayout-rooted screen made of three included sub-layouts, each wrapped in its
 * own binding class rather than exposed as a raw view. The inflate overloads inflate the layout
 * resource and hand the root to bind. bind finds each include by id, passes it straight to that
 * include's bind, and constructs the instance only after all three succeed. A missing include
 * aborts with a NullPointerException naming its resource.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

public final class ActivityCompressBinding implements ViewBinding {
    public final IncludeLoadingBinding layoutFileScan;
    public final IncludePhotoBinding layoutPhoto;
    private final ConstraintLayout rootView;
    public final IncludeTitleCompressBinding viewTitle;

    public static ActivityCompressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCompressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558437, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityCompressBinding(ConstraintLayout rootView, IncludeLoadingBinding layoutFileScan, IncludePhotoBinding layoutPhoto, IncludeTitleCompressBinding viewTitle) {
        this.rootView = rootView;
        this.layoutFileScan = layoutFileScan;
        this.layoutPhoto = layoutPhoto;
        this.viewTitle = viewTitle;
    }

    public static ActivityCompressBinding bind(View rootView) {
        int id = 2131362478;
        // The include is fetched as a plain View and passed to IncludeLoadingBinding.bind. Any
        // exception from that nested bind propagates before the later ids are checked.
        View layoutFileScan = ViewFinder.findChild(2131362478, rootView);
        if (layoutFileScan != null) {
            IncludeLoadingBinding binding_layoutFileScan = IncludeLoadingBinding.bind(layoutFileScan);
            id = 2131362488;
            View layoutPhoto = ViewFinder.findChild(2131362488, rootView);
            if (layoutPhoto != null) {
                IncludePhotoBinding binding_layoutPhoto = IncludePhotoBinding.bind(layoutPhoto);
                id = 2131363379;
                View viewTitle = ViewFinder.findChild(2131363379, rootView);
                if (viewTitle != null) {
                    IncludeTitleCompressBinding binding_viewTitle = IncludeTitleCompressBinding.bind(viewTitle);
                    return new ActivityCompressBinding((ConstraintLayout) rootView, binding_layoutFileScan, binding_layoutPhoto, binding_viewTitle);
                }
            }
        }
        // Reached when any lookup returns null. For example, if the first two includes exist but
        // the title does not, id is 2131363379 here and its resource name is appended to the
        // decoded message.
        String message = StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==");
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
