/*
 * Binds a popup layout: a LinearLayout root with two buttons, an animation view, a message and a
 * title. inflate creates the layout and always routes through bind. bind resolves the five
 * children in the order btn_do, btn_exit, img_anim, tv_message, tv_title and builds the binding
 * only when none is null. A failed lookup ends in a NullPointerException naming the first missing
 * id.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.ultimate.ui.view.RepairLottieAnimationView;
import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class PopGeneralBinding implements ViewBinding {
    public final AppCompatButton btnDo;
    public final AppCompatButton btnExit;
    public final RepairLottieAnimationView imgAnim;
    private final LinearLayout rootView;
    public final AppCompatTextView tvMessage;
    public final AppCompatTextView tvTitle;

    public static PopGeneralBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PopGeneralBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With attach false the inflater does not add the view; the check below does that, and
        // only when z is true.
        View viewInflate = layoutInflater.inflate(R.layout.pop_general, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // binding.LayoutBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private PopGeneralBinding(LinearLayout linearLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, RepairLottieAnimationView repairLottieAnimationView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = linearLayout;
        this.btnDo = appCompatButton;
        this.btnExit = appCompatButton2;
        this.imgAnim = repairLottieAnimationView;
        this.tvMessage = appCompatTextView;
        this.tvTitle = appCompatTextView2;
    }

    public static PopGeneralBinding bind(View view) {
        // i always holds the id being looked up; if btn_do and btn_exit resolve but img_anim does
        // not, the exception message ends with img_anim's resource name.
        int i = R.id.btn_do;
        AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildViewById(R.id.btn_do, view);
        if (appCompatButton != null) {
            i = R.id.btn_exit;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewFinder.findChildViewById(R.id.btn_exit, view);
            if (appCompatButton2 != null) {
                i = R.id.img_anim;
                // img_anim is cast to the project's RepairLottieAnimationView, so the layout must
                // declare that class or a subclass for the cast to succeed.
                RepairLottieAnimationView repairLottieAnimationView = (RepairLottieAnimationView) ViewFinder.findChildViewById(R.id.img_anim, view);
                if (repairLottieAnimationView != null) {
                    i = R.id.tv_message;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_message, view);
                    if (appCompatTextView != null) {
                        i = R.id.tv_title;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_title, view);
                        if (appCompatTextView2 != null) {
                            // The two buttons and the two text views are told apart only by
                            // argument position, so btn_do must precede btn_exit and tv_message
                            // must precede tv_title in this call.
                            return new PopGeneralBinding((LinearLayout) view, appCompatButton, appCompatButton2, repairLottieAnimationView, appCompatTextView, appCompatTextView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(view.getResources().getResourceName(i)));
    }
}
