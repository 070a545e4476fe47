/*
 * Gives typed access to the item_view_home_about layout: a ConstraintLayout root holding an icon,
 * a next-arrow image and a title text view. This one implements androidx.viewbinding.ViewBinding
 * rather than the binding.ViewBinding used by the other files. The inflate overloads feed bind,
 * which looks up imgIcon, imgNext and tvTitle in order and throws on the first one missing.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewHomeAboutBinding implements ViewBinding {
    /**
     * Filled by casting bind's argument, so the layout's top element must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final AppCompatImageView imgNext;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ItemViewHomeAboutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgIcon, @NonNull AppCompatImageView imgNext,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.imgNext = imgNext;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with no parent and attachToParent false.
     */
    @NonNull
    public static ItemViewHomeAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater sees parent only to size the root. Attaching happens through addView, which
     * requires a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ItemViewHomeAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_view_home_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewHomeAboutBinding bind(@NonNull View rootView) {
        // Names the view being looked up. If imgNext is absent, the break leaves R.id.imgNext
        // here, and tvTitle is never checked.
        int id;
        missingId: {
            id = R.id.imgIcon;
            AppCompatImageView imgIcon = ViewFinder.findViewById(id, rootView);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.imgNext;
            AppCompatImageView imgNext = ViewFinder.findViewById(id, rootView);
            if (imgNext == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewFinder.findViewById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // Only reached when the icon, the arrow and the title were all found.
            return new ItemViewHomeAboutBinding((ConstraintLayout) rootView, imgIcon, imgNext,
                    tvTitle);
        }
        // Converts the failing id to its resource name and throws it, appended to the decoded
        // message, as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
