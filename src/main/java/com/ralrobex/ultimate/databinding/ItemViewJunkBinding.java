/*
 * Gives typed access to the item_view_junk layout: a ConstraintLayout root with a checkbox, an
 * icon, a permission container, a progress bar and two text views. Like the home-about binding, it
 * implements androidx.viewbinding.ViewBinding. The inflate overloads produce the tree and pass it
 * to bind. bind resolves the six children in a fixed order: cb_select, imgIcon, layout_permission,
 * pbJunk, tvSize, tvTitle. It returns a binding only when none is missing. All fields are final,
 * so each binding stays tied to the one tree it was built from.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.R;

import views.ViewFinder;

public final class ItemViewJunkBinding implements ViewBinding {
    /**
     * Comes from a cast in bind, so the root element of the layout must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final LinearLayout layoutPermission;

    @NonNull
    public final ProgressBar pbJunk;

    @NonNull
    public final AppCompatTextView tvSize;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ItemViewJunkBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox cbSelect, @NonNull AppCompatImageView imgIcon,
            @NonNull LinearLayout layoutPermission, @NonNull ProgressBar pbJunk,
            @NonNull AppCompatTextView tvSize, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.imgIcon = imgIcon;
        this.layoutPermission = layoutPermission;
        this.pbJunk = pbJunk;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching.
     */
    @NonNull
    public static ItemViewJunkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached, with parent used only for layout params, then added to
     * parent when attachToParent is true. That case needs a non-null parent.
     */
    @NonNull
    public static ItemViewJunkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_view_junk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewJunkBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. With six children, the message still names
        // exactly one view. For example, if layout_permission is missing, id is
        // R.id.layout_permission, and pbJunk, tvSize and tvTitle are not looked up.
        int id;
        // A null from any lookup breaks to the shared throw below, so the first gap in the order
        // above decides which name is reported.
        missingId: {
            id = R.id.cb_select;
            AppCompatCheckBox cbSelect = ViewFinder.findViewById(id, rootView);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            AppCompatImageView imgIcon = ViewFinder.findViewById(id, rootView);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.layout_permission;
            LinearLayout layoutPermission = ViewFinder.findViewById(id, rootView);
            if (layoutPermission == null) {
                break missingId;
            }

            id = R.id.pbJunk;
            ProgressBar pbJunk = ViewFinder.findViewById(id, rootView);
            if (pbJunk == null) {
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

            // Every one of the six references is non-null here. The cast of rootView is the last
            // step that can fail.
            return new ItemViewJunkBinding((ConstraintLayout) rootView, cbSelect, imgIcon,
                    layoutPermission, pbJunk, tvSize, tvTitle);
        }
        // Throws a NullPointerException whose message is the decoded StringDecoder text followed
        // by the missing view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
