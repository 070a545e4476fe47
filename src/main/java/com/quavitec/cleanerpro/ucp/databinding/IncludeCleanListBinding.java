/*
 * Binds the include_clean_list layout, whose LinearLayoutCompat root holds four LinearLayoutCompat
 * children that are found by id and kept as final fields. Both inflate overloads funnel into bind,
 * which checks the four ids in a fixed order: battery info, junk, photo, then process. Callers
 * therefore receive either a binding with all four children set or a NullPointerException that
 * carries the full resource name of the first child that was not found.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import X.SXt7_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

/**
 * getRoot returns the same root view that bind was given, narrowed to LinearLayoutCompat for
 * callers.
 */
public final class IncludeCleanListBinding implements SXt7_2 {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat layoutBatteryinfo;

    @NonNull
    public final LinearLayoutCompat layoutJunk;

    @NonNull
    public final LinearLayoutCompat layoutPhoto;

    @NonNull
    public final LinearLayoutCompat layoutProcess;

    @NonNull
    public static IncludeCleanListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root is inflated standalone and the caller must
        // add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeCleanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is this layout's root. When
        // attachToParent is set, the root is added afterwards to the end of parent's children.
        View root = inflater.inflate(R.layout.include_clean_list, parent, false);
        if (attachToParent) {
            // A NullPointerException is thrown here if attachToParent is true while parent is
            // null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private IncludeCleanListBinding(@NonNull LinearLayoutCompat rootView,
                                    @NonNull LinearLayoutCompat layoutBatteryinfo,
                                    @NonNull LinearLayoutCompat layoutJunk,
                                    @NonNull LinearLayoutCompat layoutPhoto,
                                    @NonNull LinearLayoutCompat layoutProcess) {
        this.rootView = rootView;
        this.layoutBatteryinfo = layoutBatteryinfo;
        this.layoutJunk = layoutJunk;
        this.layoutPhoto = layoutPhoto;
        this.layoutProcess = layoutProcess;
    }

    @NonNull
    public static IncludeCleanListBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // A single labelled block replaces four separate throw sites. Each failed lookup breaks
        // out with id still naming that lookup. If layout_junk is missing, layout_batteryinfo was
        // already found and the thrown message reports layout_junk, so later ids are never looked
        // up.
        missingId: {
            id = R.id.layout_batteryinfo;
            LinearLayoutCompat layoutBatteryinfo = ViewFinder.findChildViewById(id, rootView);
            if (layoutBatteryinfo == null) {
                break missingId;
            }

            id = R.id.layout_junk;
            LinearLayoutCompat layoutJunk = ViewFinder.findChildViewById(id, rootView);
            if (layoutJunk == null) {
                break missingId;
            }

            id = R.id.layout_photo;
            LinearLayoutCompat layoutPhoto = ViewFinder.findChildViewById(id, rootView);
            if (layoutPhoto == null) {
                break missingId;
            }

            id = R.id.layout_process;
            LinearLayoutCompat layoutProcess = ViewFinder.findChildViewById(id, rootView);
            if (layoutProcess == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null. The cast requires the inflated
            // root to be a LinearLayoutCompat.
            return new IncludeCleanListBinding((LinearLayoutCompat) rootView, layoutBatteryinfo,
                    layoutJunk, layoutPhoto, layoutProcess);
        }
        // getResourceName gives the package-qualified form, package:id/entry, so the message shows
        // which entry in which package is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
