/*
 * Handles taps on the splash privacy button. If the privacy checkbox is ticked, it saves the
 * agreement through ConfigGetter, reports an analytics event, turns on the page's loading state
 * and starts a UmpClientImpl request with the page's getCheckUMP value. If the box is not ticked,
 * it only shows a toast.
 */
package com.ralrobex.ultimate.ui.splash;

import android.view.View;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.databinding.ActivitySplashBinding;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.utils.UmpClientImpl;

import app.datamatrix.BarcodeHelper.StringDecoder;
import widget.ToastHelper;

import kotlin.Unit;

public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final FirstPageActivity activity;

    public PrivacyAgreeClickListener(FirstPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FirstPageActivity page = this.activity;
        int stateCode = FirstPageActivity.DEFAULT_INDEX;
        if(((ActivitySplashBinding) page.getBinding()).cbSelectPrivacy.isChecked()){
            // The user has agreed: later starts skip the agreement.
            ConfigGetter.INSTANCE.put(builder -> {
                builder.setPrivacyStatus(true);
                return Unit.INSTANCE;
            });

            PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.Companion;
            PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), null);

            // Loading is switched on before the request starts, so it is already showing by the
            // time the request calls back.
            page.setLoadingState(true);
            new UmpClientImpl().request(page, page.getCheckUMP());
        } else {
            // Nothing is saved or requested on this path, so the user can tick the box and tap
            // again.
            ToastHelper.showToastResource(R.string.agree_top, 192.5F);
        }
    }

}
