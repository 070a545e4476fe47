/*
 * Gives typed access to the item_menu layout: a ConstraintLayout root with one title text view.
 * Inflating goes through bind, which needs only that one child. With a single lookup, bind uses a
 * plain null check rather than a labeled block.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class ItemMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Only bind calls this, and only after the title view was found, so both references are
     * non-null.
     */
    private ItemMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params to the inflater. Adding to it happens only when attachToParent
     * is true, which then requires parent to be non-null.
     */
    @NonNull
    public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuBinding bind(@NonNull View rootView) {
        // With one child there is nothing to track between lookups, so id is set once and reused
        // in the error message.
        int id = R.id.tvTitle;
        AppCompatTextView tvTitle = ViewFinder.findViewById(id, rootView);
        if (tvTitle == null) {
            // The message is the decoded StringDecoder text followed by the resource name of the
            // tvTitle id.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
        }

        // The cast means bind must be given the ConstraintLayout root itself, not some other view
        // that contains the title.
        return new ItemMenuBinding((ConstraintLayout) rootView, tvTitle);
    }
}
