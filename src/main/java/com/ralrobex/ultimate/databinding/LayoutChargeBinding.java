/*
 * Binds a layout whose RelativeLayout root holds a text view with id btn_do, three images, a text
 * view with id line, four left and right text views and an inner RelativeLayout. The root is
 * stored twice, privately for getRoot and publicly as rootView, so both give the same object. bind
 * walks nine child ids in a fixed order, recording each in i, and constructs the binding only when
 * every one resolves. Otherwise it throws a NullPointerException ending with the resource name of
 * the first id that returned null.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class LayoutChargeBinding implements ViewBinding {
    public final TextView btnDo;
    public final ImageView imgClose;
    public final ImageView imgIcon;
    public final ImageView imgLauncherLogo;
    public final TextView line;
    /**
     * Backs getRoot; it always refers to the same view as the public rootView field.
     */
    private final RelativeLayout rootLayout;
    public final RelativeLayout rootView;
    public final TextView tvLeftText;
    public final TextView tvLeftTitle;
    public final TextView tvRightText;
    public final TextView tvRightTitle;
    /**
     * viewText is a child RelativeLayout looked up by id, distinct from the root.
     */
    public final RelativeLayout viewText;

    public static LayoutChargeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutChargeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attach is left false so that adding to viewGroup is done only by the explicit addView
        // call below, and only when z is true.
        View viewInflate = layoutInflater.inflate(R.layout.layout_charge, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // binding.LayoutBinding
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * bind gives the root to both the first and the seventh parameter, which is what makes
     * rootLayout and rootView identical; the eighth to eleventh TextView parameters must keep the
     * left text, left title, right text, right title order.
     */
    private LayoutChargeBinding(RelativeLayout relativeLayout, TextView textView, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView2, RelativeLayout relativeLayout2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, RelativeLayout relativeLayout3) {
        this.rootLayout = relativeLayout;
        this.btnDo = textView;
        this.imgClose = imageView;
        this.imgIcon = imageView2;
        this.imgLauncherLogo = imageView3;
        this.line = textView2;
        this.rootView = relativeLayout2;
        this.tvLeftText = textView3;
        this.tvLeftTitle = textView4;
        this.tvRightText = textView5;
        this.tvRightTitle = textView6;
        this.viewText = relativeLayout3;
    }

    public static LayoutChargeBinding bind(View view) {
        // i tracks the id under lookup; for example, if every lookup succeeds up to tv_right_title
        // but view_text is absent, i is R.id.view_text at the throw and the message names that
        // resource.
        int i = R.id.btn_do;
        TextView textView = (TextView) ViewFinder.findChildViewById(R.id.btn_do, view);
        if (textView != null) {
            i = R.id.img_close;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.img_close, view);
            if (imageView != null) {
                i = R.id.img_icon;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(R.id.img_icon, view);
                if (imageView2 != null) {
                    i = R.id.img_launcher_logo;
                    ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(R.id.img_launcher_logo, view);
                    if (imageView3 != null) {
                        i = R.id.line;
                        TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.line, view);
                        // A root that is not a RelativeLayout is detected only after these first
                        // five lookups succeed, since the cast sits inside this branch; any
                        // missing earlier id is reported first.
                        if (textView2 != null) {
                            // The inflated root also backs the public rootView field
                            RelativeLayout relativeLayout = (RelativeLayout) view;
                            i = R.id.tv_left_text;
                            TextView textView3 = (TextView) ViewFinder.findChildViewById(R.id.tv_left_text, view);
                            if (textView3 != null) {
                                i = R.id.tv_left_title;
                                TextView textView4 = (TextView) ViewFinder.findChildViewById(R.id.tv_left_title, view);
                                if (textView4 != null) {
                                    i = R.id.tv_right_text;
                                    TextView textView5 = (TextView) ViewFinder.findChildViewById(R.id.tv_right_text, view);
                                    if (textView5 != null) {
                                        i = R.id.tv_right_title;
                                        TextView textView6 = (TextView) ViewFinder.findChildViewById(R.id.tv_right_title, view);
                                        if (textView6 != null) {
                                            i = R.id.view_text;
                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findChildViewById(R.id.view_text, view);
                                            if (relativeLayout2 != null) {
                                                return new LayoutChargeBinding(relativeLayout, textView, imageView, imageView2, imageView3, textView2, relativeLayout, textView3, textView4, textView5, textView6, relativeLayout2);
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
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(view.getResources().getResourceName(i)));
    }
}
