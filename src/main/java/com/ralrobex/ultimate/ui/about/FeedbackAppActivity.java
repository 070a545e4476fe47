/*
 * Sets up a feedback screen where the shared title bar gets a visible back button and a title, and
 * the send button is enabled only while the feedback field holds non-blank text. Back and send
 * clicks go to FlowClickListener and ActionClickListener, each built with this activity and code
 * 0.
 */
package com.ralrobex.ultimate.ui.about;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralrobex.ultimate.databinding.ActivityFeedbackBinding;
import com.ralrobex.ultimate.databinding.IncludeGeneralTitleBinding;

import app.base.BaseBindingActivity;

import app.ui.click.ActionClickListener;

import app.ui.click.FlowClickListener;

import kotlin.text.StringsKt;

public final class FeedbackAppActivity extends BaseBindingActivity<ActivityFeedbackBinding> {
    @Override
    public void setupContent() {
        IncludeGeneralTitleBinding viewTitle = getBinding().viewTitle;
        viewTitle.imgBack.setVisibility(View.VISIBLE);
        viewTitle.tvTitle.setText(2131951977);
        viewTitle.imgBack.setOnClickListener(new FlowClickListener(this, 0));
        getBinding().editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the text or leaving only whitespace disables
                // the button again; a null Editable counts as empty.
                getBinding().btnFeedback.setEnabled(s != null && !StringsKt.isBlank(s));
            }
        });
        getBinding().btnFeedback.setOnClickListener(new ActionClickListener(this, 0));
    }

    @Override
    public void onCloseRequested() {
    }
}
