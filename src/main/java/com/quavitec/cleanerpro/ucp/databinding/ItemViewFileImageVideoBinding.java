/*
 * Gives typed access to the item_view_file_image_video layout: a CardView root holding an icon, a
 * play image, a selection switch and a size text view. Both inflate overloads hand the new tree to
 * bind. bind checks the four children in order and builds the binding only when all are present.
 * Otherwise it throws with the name of the first missing id.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class ItemViewFileImageVideoBinding implements ViewBinding {
    /**
     * Taken from bind's argument by a cast to CardView, so this layout's root must be a CardView
     * rather than the ConstraintLayout used by the audio and document items.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final AppCompatImageView imgPlay;

    @NonNull
    public final SwitchCompat switchSelected;

    @NonNull
    public final AppCompatTextView tvSize;

    private ItemViewFileImageVideoBinding(@NonNull CardView rootView,
            @NonNull AppCompatImageView imgIcon, @NonNull AppCompatImageView imgPlay,
            @NonNull SwitchCompat switchSelected, @NonNull AppCompatTextView tvSize) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.imgPlay = imgPlay;
        this.switchSelected = switchSelected;
        this.tvSize = tvSize;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent, so the CardView is neither attached nor given container layout
     * params.
     */
    @NonNull
    public static ItemViewFileImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root to parent only when asked. attachToParent true
     * with a null parent fails at addView.
     */
    @NonNull
    public static ItemViewFileImageVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_view_file_image_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewFileImageVideoBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the error reports the view that stopped the chain. For
        // example, if img_play is missing, id is R.id.img_play, and the switch and size lookups do
        // not run.
        int id;
        // Every null result breaks out to the shared error path. Only the return inside the block
        // skips it.
        missingId: {
            id = R.id.imgIcon;
            AppCompatImageView imgIcon = ViewFinder.findViewById(id, rootView);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.img_play;
            AppCompatImageView imgPlay = ViewFinder.findViewById(id, rootView);
            if (imgPlay == null) {
                break missingId;
            }

            id = R.id.switch_selected;
            SwitchCompat switchSelected = ViewFinder.findViewById(id, rootView);
            if (switchSelected == null) {
                break missingId;
            }

            id = R.id.tvSize;
            AppCompatTextView tvSize = ViewFinder.findViewById(id, rootView);
            if (tvSize == null) {
                break missingId;
            }

            // All four lookups succeeded by this point. The only remaining way to fail is the cast
            // of rootView to CardView.
            return new ItemViewFileImageVideoBinding((CardView) rootView, imgIcon, imgPlay,
                    switchSelected, tvSize);
        }
        // The thrown message is the StringDecoder text with the missing id's resource name
        // appended.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
