/*
 * Keeps one process-wide output device status, updated from a broadcast receiver registered by
 * startMonitoring and read through getOutputDeviceStatus. The stored value starts as UNKNOWN and
 * is only reported on devices whose category is CTV; on any other category the getter returns
 * UNKNOWN whatever was stored.
 */
package com.iab.omid.library.ironsrc.utils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.ironsrc.adsession.DeviceCategory;
import com.iab.omid.library.ironsrc.adsession.OutputDeviceStatus;

public class OutputDeviceMonitor {

    private static OutputDeviceStatus outputDeviceStatus = OutputDeviceStatus.UNKNOWN;

    public static OutputDeviceStatus getOutputDeviceStatus() {
        if (DeviceCategoryUtil.getDeviceCategory() != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        } else {
            return outputDeviceStatus;
        }
    }

    public static OutputDeviceStatus setOutputDeviceStatus(OutputDeviceStatus status) {
        outputDeviceStatus = status;
        // Returns its argument so a call can set and use the status in one expression.
        return status;
    }

    public static void startMonitoring(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (StringDecoder.decode("").equals(intent.getAction())) {
                    // -1 is the fallback when the extra is absent; only 0, which sets
                    // NOT_DETECTED, and 1, which sets UNKNOWN, change the status, so -1 or any
                    // other value keeps the previous one.
                    int plugStatus = intent.getIntExtra(StringDecoder.decode(""), -1);
                    if (plugStatus == 0) {
                        setOutputDeviceStatus(OutputDeviceStatus.NOT_DETECTED);
                    } else if (plugStatus == 1) {
                        setOutputDeviceStatus(OutputDeviceStatus.UNKNOWN);
                    }
                }
            }
        };
        context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
