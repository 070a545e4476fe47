/*
 * Gives typed access to the settings header row, whose whole layout is one TextView that serves as
 * both root and title. inflate loads the layout without attaching it, adds it to the parent only
 * when asked, and always finishes through bind, which builds the binding from the inflated root.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.ultimate.R;

public final class ItemViewSettingsHeaderBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView tvTitle;

    public static ItemViewSettingsHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemViewSettingsHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater is told not to attach, so a non-null parent only supplies layout
        // parameters; the one-argument inflate passes a null parent and false, which gives a
        // detached view.
        View viewInflate = layoutInflater.inflate(R.layout.item_view_settings_header, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // binding.LayoutBinding
    public TextView getRoot() {
        return this.rootView;
    }

    private ItemViewSettingsHeaderBinding(TextView textView, TextView textView2) {
        this.rootView = textView;
        this.tvTitle = textView2;
    }

    public static ItemViewSettingsHeaderBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException(StringDecoder.decode("3Nfl686c3eM="));
        }
        // The root TextView is also the title view
        TextView textView = (TextView) view;
        return new ItemViewSettingsHeaderBinding(textView, textView);
    }
}
