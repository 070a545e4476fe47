/*
 * Binds item_view_photo, whose root is a CardView, to a holder with two image views and a size
 * text view. inflate and bind share one path. Inflation produces the root, and bind finds the
 * three children by id, then either builds the holder or throws naming the first view it could not
 * find.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewPhotoBinding implements ViewBinding {
    public final AppCompatImageView imgIcon;
    public final AppCompatImageView imgTagNew;
    /**
     * Typed as CardView, so getRoot returns the card itself.
     */
    private final CardView rootView;
    public final AppCompatTextView tvSize;

    public static ItemViewPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemViewPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_view_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    private ItemViewPhotoBinding(CardView rootView, AppCompatImageView imgIcon, AppCompatImageView imgTagNew, AppCompatTextView tvSize) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.imgTagNew = imgTagNew;
        this.tvSize = tvSize;
    }

    public static ItemViewPhotoBinding bind(View rootView) {
        // Set before each lookup, so a failed check leaves the missing view's id for the message.
        int id = R.id.img_icon;
        AppCompatImageView imgIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_icon, rootView);
        if (imgIcon != null) {
            id = R.id.img_tag_new;
            AppCompatImageView imgTagNew = (AppCompatImageView) ViewFinder.findChildViewById(R.id.img_tag_new, rootView);
            if (imgTagNew != null) {
                id = R.id.tv_size;
                AppCompatTextView tvSize = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_size, rootView);
                if (tvSize != null) {
                    // The cast requires the layout root to be a CardView; any other root type
                    // throws a ClassCastException.
                    return new ItemViewPhotoBinding((CardView) rootView, imgIcon, imgTagNew, tvSize);
                }
            }
        }
        // The message is a decoded prefix followed by the resource name of id.
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(rootView.getResources().getResourceName(id)));
    }
}
