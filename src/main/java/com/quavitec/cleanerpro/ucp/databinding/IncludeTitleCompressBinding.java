/*
 * Gives typed access to the include_title_compress layout: a back image, a sort image and a title
 * text view inside a ConstraintLayout root. Inflating goes through the three-argument inflate,
 * which hands the new tree to bind. bind checks the three children in order, imgBack, imgSort,
 * then tvTitle, and stops at the first missing one.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class IncludeTitleCompressBinding implements ViewBinding {
    /**
     * Set from bind's argument by a cast, so the layout's top element has to be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final AppCompatImageView imgSort;

    @NonNull
    public final AppCompatTextView tvTitle;

    private IncludeTitleCompressBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgSort,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.imgSort = imgSort;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the full overload with a null parent and no attaching.
     */
    @NonNull
    public static IncludeTitleCompressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps inflate returning the layout's own root, so bind
     * gets that view. When attachToParent is true, the root is then added to parent, which must
     * not be null.
     */
    @NonNull
    public static IncludeTitleCompressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_title_compress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeTitleCompressBinding bind(@NonNull View rootView) {
        // Records which lookup is running. If imgSort returns null, id is R.id.imgSort at the
        // break and tvTitle is never looked up.
        int id;
        missingId: {
            id = R.id.imgBack;
            AppCompatImageView imgBack = ViewFinder.findViewById(id, rootView);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgSort;
            AppCompatImageView imgSort = ViewFinder.findViewById(id, rootView);
            if (imgSort == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewFinder.findViewById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The cast of rootView is the one place
            // this method depends on the root's type.
            return new IncludeTitleCompressBinding((ConstraintLayout) rootView, imgBack, imgSort,
                    tvTitle);
        }
        // Turns the failing id into its resource name and throws a NullPointerException with that
        // name appended to the decoded message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
