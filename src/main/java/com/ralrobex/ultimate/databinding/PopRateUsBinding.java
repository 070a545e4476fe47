/*
 * Binds a popup layout whose RelativeLayout root contains a button, a background image, a close
 * image, a body ConstraintLayout and a rating bar. bind looks up btn_rate, imgBg, img_close,
 * layout_body and rating_bar in that order, recording each id in i. It constructs the binding only
 * when all five are present. Otherwise it throws a NullPointerException ending with the resource
 * name of the first missing id.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class PopRateUsBinding implements ViewBinding {
    public final AppCompatButton btnRate;
    public final AppCompatImageView imgBg;
    public final AppCompatImageView imgClose;
    /**
     * layoutBody is a child ConstraintLayout, separate from the RelativeLayout root returned by
     * getRoot.
     */
    public final ConstraintLayout layoutBody;
    public final AppCompatRatingBar ratingBar;
    private final RelativeLayout rootView;

    public static PopRateUsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PopRateUsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation leaves the view detached; only the explicit addView below, guarded by z, puts
        // it into viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.pop_rate_us, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // binding.LayoutBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PopRateUsBinding(RelativeLayout relativeLayout, AppCompatButton appCompatButton, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, ConstraintLayout constraintLayout, AppCompatRatingBar appCompatRatingBar) {
        this.rootView = relativeLayout;
        this.btnRate = appCompatButton;
        this.imgBg = appCompatImageView;
        this.imgClose = appCompatImageView2;
        this.layoutBody = constraintLayout;
        this.ratingBar = appCompatRatingBar;
    }

    public static PopRateUsBinding bind(View view) {
        // Lookup order decides what is reported: if both img_close and rating_bar are missing, i
        // stops at R.id.img_close and the exception names that resource.
        int i = R.id.btn_rate;
        AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildViewById(R.id.btn_rate, view);
        if (appCompatButton != null) {
            i = R.id.imgBg;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.imgBg, view);
            if (appCompatImageView != null) {
                i = R.id.img_close;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_close, view);
                if (appCompatImageView2 != null) {
                    i = R.id.layout_body;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.layout_body, view);
                    if (constraintLayout != null) {
                        i = R.id.rating_bar;
                        AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) ViewFinder.findChildViewById(R.id.rating_bar, view);
                        if (appCompatRatingBar != null) {
                            // imgBg and imgClose share a type, so they depend on argument order:
                            // the first AppCompatImageView argument becomes imgBg and the second
                            // becomes imgClose.
                            return new PopRateUsBinding((RelativeLayout) view, appCompatButton, appCompatImageView, appCompatImageView2, constraintLayout, appCompatRatingBar);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id in i into its full resource name, which is appended
        // to the decoded prefix.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(view.getResources().getResourceName(i)));
    }
}
