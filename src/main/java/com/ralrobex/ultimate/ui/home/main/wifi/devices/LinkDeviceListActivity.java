/*
 * Shows the connected devices passed in by the launching Intent as a list under a title bar with a
 * back button.
 */
package com.ralrobex.ultimate.ui.home.main.wifi.devices;

import android.view.View;

import adapter.DeviceListAdapter;
import app.base.BaseBindingActivity;
import app.ui.click.ActivityClickListener;
import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.databinding.ActivityWifiDevicesBinding;

import java.util.ArrayList;

public final class LinkDeviceListActivity extends BaseBindingActivity<ActivityWifiDevicesBinding> {

  @Override
  public final void setupContent() {
    getBinding().viewTitle.tvTitle.setText(R.string.wifi_window_title);
    getBinding().viewTitle.imgBack.setVisibility(View.VISIBLE);
    getBinding().viewTitle.imgBack.setOnClickListener(new ActivityClickListener(this, 4));
    // The list comes from a Serializable extra through an unchecked cast; if the extra is absent
    // it is null, and the adapter receives that null as is.
    final ArrayList deviceList = (ArrayList) getIntent().getSerializableExtra(BarcodeHelper.decode(""));
    DeviceListAdapter mAdapter = new DeviceListAdapter(deviceList);
    getBinding().rvDevice.setAdapter(mAdapter);
  }

  @Override
  public final void onCloseRequested() {

  }
}
