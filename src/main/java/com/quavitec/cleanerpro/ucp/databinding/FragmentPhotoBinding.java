/*
 * Wraps the fragment_photo layout by inflating it or taking an already inflated view, then looking
 * up three child views by id and exposing them as final fields next to the root. Both inflate
 * overloads end in bind, so every way of getting an instance runs the same lookup. The result is
 * either a binding whose children are all non-null or a NullPointerException that names the id
 * that failed.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import X.SXt7_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

/**
 * The constructor is private, so instances come only from bind, and each field is set once to a
 * view inside the tree rooted at getRoot().
 */
public final class FragmentPhotoBinding implements SXt7_2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clEmpty;

    @NonNull
    public final AppCompatImageView imgEmpty;

    @NonNull
    public final RecyclerView rvPhoto;

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so the call returns the layout's own root rather than the
        // parent. Passing parent still lets the inflater size the root for that parent. The add
        // happens by hand below.
        View root = inflater.inflate(R.layout.fragment_photo, parent, false);
        // A true attachToParent needs a non-null parent, because addView is then called on it.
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

    private FragmentPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEmpty,
                                 @NonNull AppCompatImageView imgEmpty, @NonNull RecyclerView rvPhoto) {
        this.rootView = rootView;
        this.clEmpty = clEmpty;
        this.imgEmpty = imgEmpty;
        this.rvPhoto = rvPhoto;
    }

    @NonNull
    public static FragmentPhotoBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // The id is reassigned before each lookup, so on break it holds the id whose lookup
        // returned null. For example, if cl_empty is found but img_empty is not, the message ends
        // with img_empty's resource name.
        missingId: {
            id = R.id.cl_empty;
            ConstraintLayout clEmpty = ViewFinder.findChildViewById(id, rootView);
            if (clEmpty == null) {
                break missingId;
            }

            id = R.id.img_empty;
            AppCompatImageView imgEmpty = ViewFinder.findChildViewById(id, rootView);
            if (imgEmpty == null) {
                break missingId;
            }

            id = R.id.rv_photo;
            RecyclerView rvPhoto = ViewFinder.findChildViewById(id, rootView);
            if (rvPhoto == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new FragmentPhotoBinding((ConstraintLayout) rootView, clEmpty, imgEmpty, rvPhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
