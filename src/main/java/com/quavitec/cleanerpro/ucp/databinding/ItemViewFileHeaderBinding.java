/*
 * Gives typed access to the item_view_file_header layout: an icon and two text views under a plain
 * LinearLayout root. The inflate overloads create the tree and hand it to bind. bind resolves
 * imgIcon, tvSize and tvTitle in that order and refuses to build a binding if any is absent.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class ItemViewFileHeaderBinding implements ViewBinding {
    /**
     * Unlike most sibling bindings, the root here is an android.widget.LinearLayout, so bind casts
     * to that type and the layout must match.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final AppCompatTextView tvSize;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ItemViewFileHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imgIcon, @NonNull AppCompatTextView tvSize,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attaching.
     */
    @NonNull
    public static ItemViewFileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used by the inflater only for layout params. The explicit addView below is the
     * only attaching step, and it needs parent to be non-null.
     */
    @NonNull
    public static ItemViewFileHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_view_file_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewFileHeaderBinding bind(@NonNull View rootView) {
        // After a failed lookup this still holds that lookup's id. For example, a missing tvSize
        // leaves R.id.tvSize here, and tvTitle is skipped.
        int id;
        missingId: {
            id = R.id.imgIcon;
            AppCompatImageView imgIcon = ViewFinder.findViewById(id, rootView);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.tvSize;
            AppCompatTextView tvSize = ViewFinder.findViewById(id, rootView);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewFinder.findViewById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all three children were found. A root that is not a LinearLayout
            // fails here with ClassCastException.
            return new ItemViewFileHeaderBinding((LinearLayout) rootView, imgIcon, tvSize, tvTitle);
        }
        // Reports the missing view by its resource name, appended to the decoded message, as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
