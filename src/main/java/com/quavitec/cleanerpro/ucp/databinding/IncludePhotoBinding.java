/*
 * Gives typed access to the include_photo layout: a ConstraintLayout root holding a TabLayout and
 * a ViewPager2. Either inflate overload builds the tree and passes it to bind. bind requires both
 * children to be present and otherwise throws with the name of the first missing id.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class IncludePhotoBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so that view must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager2;

    private IncludePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only to work out layout params. Attaching is done here with
     * addView, which needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static IncludePhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludePhotoBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so it always names the view being searched for. For example,
        // if tab_layout is found but viewPager2 is not, the message ends with the viewPager2
        // resource name.
        int id;
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewFinder.findViewById(id, rootView);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager2;
            ViewPager2 viewPager2 = ViewFinder.findViewById(id, rootView);
            if (viewPager2 == null) {
                break missingId;
            }

            return new IncludePhotoBinding((ConstraintLayout) rootView, tabLayout, viewPager2);
        }
        // The error path runs only on a break. Its message is StringDecoder's decoded text
        // followed by the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
