/*
 * Binds include_junk_list, whose ConstraintLayout root holds a button and a RecyclerView, and
 * exposes both as final fields. Each inflate overload inflates the layout and delegates to bind.
 * bind resolves btn_junk and then rv_junkList, and returns a binding only when both are found.
 * Otherwise it throws NullPointerException with the missing id's resource name.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import X.SXt7_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class IncludeJunkListBinding implements SXt7_2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnJunk;

    @NonNull
    public final RecyclerView rvJunkList;

    @NonNull
    public static IncludeJunkListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root is returned detached, for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeJunkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so the returned view is the layout root. Parent, when
        // given, still supplies layout params.
        View root = inflater.inflate(R.layout.include_junk_list, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here on addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private IncludeJunkListBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull AppCompatButton btnJunk,
                                   @NonNull RecyclerView rvJunkList) {
        this.rootView = rootView;
        this.btnJunk = btnJunk;
        this.rvJunkList = rvJunkList;
    }

    @NonNull
    public static IncludeJunkListBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // If btn_junk is found but rv_junkList is not, the break leaves id at R.id.rv_junkList,
        // and that name is what the exception reports.
        missingId: {
            id = R.id.btn_junk;
            AppCompatButton btnJunk = ViewFinder.findChildViewById(id, rootView);
            if (btnJunk == null) {
                break missingId;
            }

            id = R.id.rv_junkList;
            RecyclerView rvJunkList = ViewFinder.findChildViewById(id, rootView);
            if (rvJunkList == null) {
                break missingId;
            }

            // Only reached with both children non-null. The root must be a ConstraintLayout for
            // the cast.
            return new IncludeJunkListBinding((ConstraintLayout) rootView, btnJunk, rvJunkList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
