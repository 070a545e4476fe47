/*
 * Binds a popup layout with a ConstraintLayout root, a no button, a yes button, an image and a
 * note text. bind resolves btn_no, btn_yes, img_cache and tv_note in that order and returns a
 * binding only when each is found. Otherwise it throws a NullPointerException that names the first
 * id whose lookup returned null.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class PopJunkPermissionBinding implements ViewBinding {
    /**
     * Held as a plain Button rather than an AppCompat type, so the cast in bind accepts any Button
     * subclass.
     */
    public final Button btnNo;
    public final Button btnYes;
    public final AppCompatImageView imgCache;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvNote;

    public static PopJunkPermissionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PopJunkPermissionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed only for layout parameters; attaching happens solely through the
        // addView call guarded by z.
        View viewInflate = layoutInflater.inflate(R.layout.pop_junk_permission, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // binding.LayoutBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private PopJunkPermissionBinding(ConstraintLayout constraintLayout, Button button, Button button2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.btnNo = button;
        this.btnYes = button2;
        this.imgCache = appCompatImageView;
        this.tvNote = appCompatTextView;
    }

    public static PopJunkPermissionBinding bind(View view) {
        // Reassigning i before every lookup lets the final throw report the failing id; with both
        // buttons present and img_cache absent, the message ends with img_cache's resource name.
        int i = R.id.btn_no;
        Button button = (Button) ViewFinder.findChildViewById(R.id.btn_no, view);
        if (button != null) {
            i = R.id.btn_yes;
            Button button2 = (Button) ViewFinder.findChildViewById(R.id.btn_yes, view);
            if (button2 != null) {
                i = R.id.img_cache;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_cache, view);
                if (appCompatImageView != null) {
                    i = R.id.tv_note;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_note, view);
                    if (appCompatTextView != null) {
                        // btnNo and btnYes share a type, so swapping the first two Button
                        // arguments would silently swap the fields.
                        return new PopJunkPermissionBinding((ConstraintLayout) view, button, button2, appCompatImageView, appCompatTextView);
                    }
                }
            }
        }
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(view.getResources().getResourceName(i)));
    }
}
