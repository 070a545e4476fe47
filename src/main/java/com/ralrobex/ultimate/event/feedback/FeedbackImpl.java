package com.ralrobex.ultimate.event.feedback;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.event.PhoneStatusAnalytics;

import java.util.Collections;

// Hands the user's feedback text on to the event reporting.
public final class FeedbackImpl {
    public static final FeedbackImpl INSTANCE = new FeedbackImpl();

    public final void submit(String text) {
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""),
                Collections.singletonMap(BarcodeHelper.decode(""), text));
    }
}
