/*
 * Gives typed access to the views of the include_more_tool layout: a LinearLayoutCompat root, four
 * LinearLayoutCompat cards and a title text view. Both inflate overloads end in bind, which can
 * also be called alone on a view tree that is already inflated. bind looks up each child by id and
 * builds the object only when all five are found. All fields are final and set once in the private
 * constructor, so a binding stays tied to one view tree.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.quavitec.cleanerpro.ucp.R;

import views.ViewFinder;

public final class IncludeMoreToolBinding implements ViewBinding {
    /**
     * Taken from the view passed to bind by a cast, so the layout's top element must be a
     * LinearLayoutCompat or bind fails with ClassCastException before any field is set.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat cardApps;

    @NonNull
    public final LinearLayoutCompat cardLargeFile;

    @NonNull
    public final LinearLayoutCompat cardNotify;

    @NonNull
    public final LinearLayoutCompat cardSpeaker;

    @NonNull
    public final AppCompatTextView tvToolTitle;

    private IncludeMoreToolBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat cardApps, @NonNull LinearLayoutCompat cardLargeFile,
            @NonNull LinearLayoutCompat cardNotify, @NonNull LinearLayoutCompat cardSpeaker,
            @NonNull AppCompatTextView tvToolTitle) {
        this.rootView = rootView;
        this.cardApps = cardApps;
        this.cardLargeFile = cardLargeFile;
        this.cardNotify = cardNotify;
        this.cardSpeaker = cardSpeaker;
        this.tvToolTitle = tvToolTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static IncludeMoreToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and then adds the root itself if asked. Passing parent
     * still lets the inflater build the root's layout params from it. When attachToParent is true,
     * parent must be non-null because addView is called on it.
     */
    @NonNull
    public static IncludeMoreToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_more_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMoreToolBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break the error names the view that
        // was missing. For example, if card_notify is absent, id is R.id.card_notify when the
        // block is left, and the three later lookups never run.
        int id;
        // Each null check breaks out to the shared error path below. Only the return at the end of
        // the block avoids that path.
        missingId: {
            id = R.id.card_apps;
            LinearLayoutCompat cardApps = ViewFinder.findViewById(id, rootView);
            if (cardApps == null) {
                break missingId;
            }

            id = R.id.card_large_file;
            LinearLayoutCompat cardLargeFile = ViewFinder.findViewById(id, rootView);
            if (cardLargeFile == null) {
                break missingId;
            }

            id = R.id.card_notify;
            LinearLayoutCompat cardNotify = ViewFinder.findViewById(id, rootView);
            if (cardNotify == null) {
                break missingId;
            }

            id = R.id.card_speaker;
            LinearLayoutCompat cardSpeaker = ViewFinder.findViewById(id, rootView);
            if (cardSpeaker == null) {
                break missingId;
            }

            id = R.id.tv_tool_title;
            AppCompatTextView tvToolTitle = ViewFinder.findViewById(id, rootView);
            if (tvToolTitle == null) {
                break missingId;
            }

            return new IncludeMoreToolBinding((LinearLayoutCompat) rootView, cardApps,
                    cardLargeFile, cardNotify, cardSpeaker, tvToolTitle);
        }
        // Reached only after a lookup returned null. The resource name of that id is appended to a
        // message decoded by StringDecoder and thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
