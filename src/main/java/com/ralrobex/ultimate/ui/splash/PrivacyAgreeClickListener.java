package com.ralrobex.ultimate.ui.splash;

import android.view.View;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.databinding.ActivitySplashBinding;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.utils.UmpClientImpl;

import app.datamatrix.BarcodeHelper.StringDecoder;
import widget.ToastHelper;

public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final FirstPageActivity activity;

    public PrivacyAgreeClickListener(FirstPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FirstPageActivity page = this.activity;
        int stateCode = FirstPageActivity.stateCode;
        if(((ActivitySplashBinding) page.getBinding()).cbSelectPrivacy.isChecked()){
            ConfigGetter.put(FirstPageActivity$newStart$1$1.INSTANCE);

            PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.companion;
            PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), null);

            page.setLoadingState(true);
            new UmpClientImpl().request(page, new FirstPageActivity$checkUMP$1(page));
        } else {
            ToastHelper.showToastResource(R.string.agree_top, 192.5F);
        }
    }

}
