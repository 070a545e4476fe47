/*
 * Gives typed access to the item_view_file_audio_document layout: an icon, a selection switch and
 * two text views inside a ConstraintLayout root. Each inflate overload creates the tree and
 * delegates to bind. bind can also wrap a view that was inflated elsewhere. bind looks the four
 * children up in a fixed order and returns a binding only when every one is found. Otherwise it
 * throws with the name of the first id that came back null.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class ItemViewFileAudioDocumentBinding implements ViewBinding {
    /**
     * Assigned by casting bind's argument, so the root element of the layout must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final SwitchCompat switchSelected;

    @NonNull
    public final AppCompatTextView tvFileInfo;

    @NonNull
    public final AppCompatTextView tvFileName;

    private ItemViewFileAudioDocumentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgIcon, @NonNull SwitchCompat switchSelected,
            @NonNull AppCompatTextView tvFileInfo, @NonNull AppCompatTextView tvFileName) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.switchSelected = switchSelected;
        this.tvFileInfo = tvFileInfo;
        this.tvFileName = tvFileName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, which leaves the root without layout params
     * from any container.
     */
    @NonNull
    public static ItemViewFileAudioDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and added to parent only when requested. A null parent with
     * attachToParent true makes addView fail.
     */
    @NonNull
    public static ItemViewFileAudioDocumentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_view_file_audio_document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewFileAudioDocumentBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the thrown message points at the right view. For example,
        // if imgIcon and switch_selected exist but tvFileInfo does not, id holds R.id.tvFileInfo
        // at the break, and tvFileName is not checked.
        int id;
        // Each break skips the rest of the lookups and lands on the shared error path after the
        // block.
        missingId: {
            id = R.id.imgIcon;
            AppCompatImageView imgIcon = ViewFinder.findViewById(id, rootView);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.switch_selected;
            SwitchCompat switchSelected = ViewFinder.findViewById(id, rootView);
            if (switchSelected == null) {
                break missingId;
            }

            id = R.id.tvFileInfo;
            AppCompatTextView tvFileInfo = ViewFinder.findViewById(id, rootView);
            if (tvFileInfo == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            AppCompatTextView tvFileName = ViewFinder.findViewById(id, rootView);
            if (tvFileName == null) {
                break missingId;
            }

            // Only runs when none of the four lookups was null, so every field passed here is
            // non-null.
            return new ItemViewFileAudioDocumentBinding((ConstraintLayout) rootView, imgIcon,
                    switchSelected, tvFileInfo, tvFileName);
        }
        // Builds the failure message from the resource name of the id that was missing, appended
        // to a string decoded by StringDecoder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
