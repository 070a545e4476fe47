/*
 * Binds a ConstraintLayout-rooted form with a button, an editable text field, a tip text view and
 * an included title bar. Both inflate overloads share one path into bind. bind resolves the four
 * ids in a fixed order, converts the title include into IncludeGeneralTitleBinding, and builds the
 * instance only when all four are present. If one is absent, bind throws a NullPointerException
 * carrying the decoded message plus the missing resource's name.
 */
package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

public final class ActivityFeedbackBinding implements ViewBinding {
    public final AppCompatButton btnFeedback;
    /**
     * Typed as AppCompatEditText, so the view in the layout must be that class or a subclass, or
     * the cast in bind throws ClassCastException.
     */
    public final AppCompatEditText editFeedback;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvTips;
    public final IncludeGeneralTitleBinding viewTitle;

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is needed only when attachToParent is true. With null and false, as the one-argument
     * overload passes, the root is returned unattached.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558439, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityFeedbackBinding(ConstraintLayout rootView, AppCompatButton btnFeedback, AppCompatEditText editFeedback, AppCompatTextView tvTips, IncludeGeneralTitleBinding viewTitle) {
        this.rootView = rootView;
        this.btnFeedback = btnFeedback;
        this.editFeedback = editFeedback;
        this.tvTips = tvTips;
        this.viewTitle = viewTitle;
    }

    public static ActivityFeedbackBinding bind(View rootView) {
        int id = 2131362230;
        AppCompatButton btnFeedback = (AppCompatButton) ViewFinder.findChild(2131362230, rootView);
        if (btnFeedback != null) {
            id = 2131362341;
            AppCompatEditText editFeedback = (AppCompatEditText) ViewFinder.findChild(2131362341, rootView);
            if (editFeedback != null) {
                // The tvTips and viewTitle ids are the same values that other bindings in this
                // package use. Each lookup is passed this binding's own rootView.
                id = 2131363352;
                AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChild(2131363352, rootView);
                if (tvTips != null) {
                    id = 2131363379;
                    View viewTitle = ViewFinder.findChild(2131363379, rootView);
                    if (viewTitle != null) {
                        IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);
                        return new ActivityFeedbackBinding((ConstraintLayout) rootView, btnFeedback, editFeedback, tvTips, binding_viewTitle);
                    }
                }
            }
        }
        String message = StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==");
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
