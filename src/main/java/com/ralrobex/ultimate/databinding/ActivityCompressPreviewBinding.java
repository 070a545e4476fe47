/*
 * Binds a ConstraintLayout-rooted preview screen: a button, an image, a progress bar, three text
 * views and two included sub-layouts. Both inflate overloads inflate the layout unattached,
 * optionally add it to the parent, and pass the root to bind, which performs eight lookups in a
 * fixed order. Plain widgets are kept as cast views, while the two includes become
 * IncludeLoadingBinding and IncludeGeneralTitleBinding as soon as they are found. All references
 * are final and set once in the private constructor, so a binding describes one inflated tree for
 * its whole life.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

public final class ActivityCompressPreviewBinding implements ViewBinding {
    /**
     * Public final fields give callers direct access to the bound widgets. Each one is non-null
     * once bind has returned, because bind checks every lookup.
     */
    public final AppCompatButton btnCompress;
    public final AppCompatImageView imgPhotos;
    public final IncludeLoadingBinding layoutAnim;
    public final ProgressBar pbLoading;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvPhotoSize;
    public final AppCompatTextView tvSize;
    public final AppCompatTextView tvTips;
    public final IncludeGeneralTitleBinding viewTitle;

    public static ActivityCompressPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with the parent but attachToRoot false lets the parent supply layout parameters,
     * while this method decides whether addView happens.
     */
    public static ActivityCompressPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558438, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityCompressPreviewBinding(ConstraintLayout rootView, AppCompatButton btnCompress, AppCompatImageView imgPhotos, IncludeLoadingBinding layoutAnim, ProgressBar pbLoading, AppCompatTextView tvPhotoSize, AppCompatTextView tvSize, AppCompatTextView tvTips, IncludeGeneralTitleBinding viewTitle) {
        this.rootView = rootView;
        this.btnCompress = btnCompress;
        this.imgPhotos = imgPhotos;
        this.layoutAnim = layoutAnim;
        this.pbLoading = pbLoading;
        this.tvPhotoSize = tvPhotoSize;
        this.tvSize = tvSize;
        this.tvTips = tvTips;
        this.viewTitle = viewTitle;
    }

    public static ActivityCompressPreviewBinding bind(View rootView) {
        // Because the checks are nested, each lookup runs only if all previous ones succeeded. id
        // always holds the id of the lookup that just failed.
        int id = 2131362225;
        AppCompatButton btnCompress = (AppCompatButton) ViewFinder.findChild(2131362225, rootView);
        if (btnCompress != null) {
            id = 2131362441;
            AppCompatImageView imgPhotos = (AppCompatImageView) ViewFinder.findChild(2131362441, rootView);
            if (imgPhotos != null) {
                id = 2131362471;
                View layoutAnim = ViewFinder.findChild(2131362471, rootView);
                if (layoutAnim != null) {
                    // The include binding is created right after its view is found, before
                    // pbLoading and the rest are checked. An exception inside the include
                    // therefore surfaces ahead of any later missing view.
                    IncludeLoadingBinding binding_layoutAnim = IncludeLoadingBinding.bind(layoutAnim);
                    id = 2131362798;
                    ProgressBar pbLoading = (ProgressBar) ViewFinder.findChild(2131362798, rootView);
                    if (pbLoading != null) {
                        id = 2131363326;
                        AppCompatTextView tvPhotoSize = (AppCompatTextView) ViewFinder.findChild(2131363326, rootView);
                        if (tvPhotoSize != null) {
                            id = 2131363343;
                            AppCompatTextView tvSize = (AppCompatTextView) ViewFinder.findChild(2131363343, rootView);
                            if (tvSize != null) {
                                id = 2131363352;
                                AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChild(2131363352, rootView);
                                if (tvTips != null) {
                                    id = 2131363379;
                                    View viewTitle = ViewFinder.findChild(2131363379, rootView);
                                    if (viewTitle != null) {
                                        IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);
                                        return new ActivityCompressPreviewBinding((ConstraintLayout) rootView, btnCompress, imgPhotos, binding_layoutAnim, pbLoading, tvPhotoSize, tvSize, tvTips, binding_viewTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: btnCompress and imgPhotos are found but 2131362471 is absent. The nesting
        // exits with id still 2131362471, and the exception text ends with that resource's name.
        String message = StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==");
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
