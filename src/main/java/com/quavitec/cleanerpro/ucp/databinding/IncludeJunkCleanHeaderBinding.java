/*
 * Binds include_junk_clean_header, a ConstraintLayout root with one LinearLayout and three text
 * views, into a holder with typed final fields. Both inflate overloads produce the view tree and
 * hand it to bind, so a binding is built only after bind has resolved every id. bind looks up
 * layout_junk_tips, tv_junkCleanTip, tv_junkSize and tv_status in that order. If any of them
 * yields null, it throws NullPointerException ending in that child's resource name.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import X.SXt7_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

/**
 * The root view stays private and is exposed only through getRoot, while the four children are
 * public final fields set once in the constructor.
 */
public final class IncludeJunkCleanHeaderBinding implements SXt7_2 {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain LinearLayout, unlike the AppCompat text views, so the layout's element for
     * this id must be a LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout layoutJunkTips;

    @NonNull
    public final AppCompatTextView tvJunkCleanTip;

    @NonNull
    public final AppCompatTextView tvJunkSize;

    @NonNull
    public final AppCompatTextView tvStatus;

    @NonNull
    public static IncludeJunkCleanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with no parent and no attach, so the caller places
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeJunkCleanHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that bind receives the layout's root. The optional add to parent
        // is done separately just below.
        View root = inflater.inflate(R.layout.include_junk_clean_header, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private IncludeJunkCleanHeaderBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull LinearLayout layoutJunkTips,
                                          @NonNull AppCompatTextView tvJunkCleanTip,
                                          @NonNull AppCompatTextView tvJunkSize,
                                          @NonNull AppCompatTextView tvStatus) {
        this.rootView = rootView;
        this.layoutJunkTips = layoutJunkTips;
        this.tvJunkCleanTip = tvJunkCleanTip;
        this.tvJunkSize = tvJunkSize;
        this.tvStatus = tvStatus;
    }

    @NonNull
    public static IncludeJunkCleanHeaderBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Breaking out of the labelled block skips the constructor and goes straight to the throw.
        // The id set last is the one reported, so a missing tv_junkSize produces a message ending
        // in tv_junkSize's resource name.
        missingId: {
            id = R.id.layout_junk_tips;
            LinearLayout layoutJunkTips = ViewFinder.findChildViewById(id, rootView);
            if (layoutJunkTips == null) {
                break missingId;
            }

            id = R.id.tv_junkCleanTip;
            AppCompatTextView tvJunkCleanTip = ViewFinder.findChildViewById(id, rootView);
            if (tvJunkCleanTip == null) {
                break missingId;
            }

            id = R.id.tv_junkSize;
            AppCompatTextView tvJunkSize = ViewFinder.findChildViewById(id, rootView);
            if (tvJunkSize == null) {
                break missingId;
            }

            id = R.id.tv_status;
            AppCompatTextView tvStatus = ViewFinder.findChildViewById(id, rootView);
            if (tvStatus == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; a different root type throws
            // ClassCastException.
            return new IncludeJunkCleanHeaderBinding((ConstraintLayout) rootView,
                    layoutJunkTips, tvJunkCleanTip, tvJunkSize, tvStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
