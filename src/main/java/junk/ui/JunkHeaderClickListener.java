/*
 * Reacts to a tap on a header by asking the adapter's listener to handle a permission request, but
 * only for the usage-junk category; taps on any other header do nothing.
 */
package junk.ui;

import android.view.View;

import com.ralrobex.ultimate.ui.home.main.newjunk.adapter.data.JunkHeaderID;

import ARG.JunkAdapterListener;

import junk.model.ScanConfig;

public final class JunkHeaderClickListener implements View.OnClickListener {
    public final JunkAdapterListener listener;
    public final ScanConfig section;

    @Override
    public final void onClick(View view) {
        ScanConfig scanConfig = this.section;
        JunkAdapterListener junkAdapterListener = this.listener;
        // Unlike the other header listeners, this one runs even in normal mode.
        if (JunkHeaderID.UsageJunk.id == scanConfig.categoryId) {
            junkAdapterListener.onPermissionClick();
        }
    }

    public JunkHeaderClickListener(ScanConfig scanConfig, JunkAdapterListener junkAdapterListener) {
        this.section = scanConfig;
        this.listener = junkAdapterListener;
    }
}
