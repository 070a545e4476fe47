/*
 * Shows a web page whose URL is passed in an intent extra, with JavaScript enabled. Launcher
 * builds that intent from an Activity, setupContent reads the extra back and loads it, and
 * onCloseRequested destroys the WebView.
 */
package com.ralrobex.ultimate.ui.website;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import app.base.BaseBindingActivity;
import app.datamatrix.BarcodeHelper;
import com.ralrobex.ultimate.databinding.ActivityWebsiteBinding;
import com.facebook.appevents.W_2;

public final class AboutWebActivity
        extends BaseBindingActivity<ActivityWebsiteBinding> {

    public static final String EXTRA_URL = BarcodeHelper.decode(
            ""
    );

    public static final Launcher LAUNCHER = new Launcher();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void setupContent() {
        W_2.xzxsY(this);

        String str = getIntent().getStringExtra(EXTRA_URL);
        // Without the extra, the WebView stays blank and keeps its default settings.
        if (str != null) {
            getBinding().web.loadUrl(str);
            getBinding().web.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            getBinding().web.setWebViewClient(new WebViewClient());
        }
    }

    @Override
    public final void onCloseRequested() {
        getBinding().web.destroy();
    }

    public static final class Launcher {
        public final void start(Activity activity, String url) {
            activity.startActivity(
                    new Intent(activity, AboutWebActivity.class)
                            .putExtra(BarcodeHelper.decode(""), url)
            );
        }
    }
}
