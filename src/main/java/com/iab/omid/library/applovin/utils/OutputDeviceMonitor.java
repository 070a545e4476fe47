/*
 * Holds an output-device status in a static field that a broadcast receiver updates. The getter
 * reports this field only when a_2.a() returns DeviceCategory.CTV, and UNKNOWN otherwise.
 * registerOutputDeviceReceiver must run before any broadcast can change the status.
 */
package com.iab.omid.library.applovin.utils;

import app.datamatrix.BarcodeHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.applovin.adsession.DeviceCategory;
import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;

public class OutputDeviceMonitor {

    /**
     * Starts as UNKNOWN and is shared by every caller; the receiver writes it from its onReceive
     * callback.
     */
    private static OutputDeviceStatus currentStatus = OutputDeviceStatus.UNKNOWN;

    public static OutputDeviceStatus getOutputDeviceStatus() {
        if (a_2.a() != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        }
        return currentStatus;
    }

    /**
     * Returns the same status it stores.
     */
    public static OutputDeviceStatus setOutputDeviceStatus(OutputDeviceStatus status) {
        currentStatus = status;
        return status;
    }

    /**
     * Each call creates and registers a new receiver; nothing here unregisters it.
     */
    public static void registerOutputDeviceReceiver(@NonNull Context context) {
        IntentFilter filter = new IntentFilter(BarcodeHelper.decode(""));
        SampleDisplayManagerCallback displayReceiver = new SampleDisplayManagerCallback();
        context.registerReceiver(displayReceiver, filter);
    }

    private static class SampleDisplayManagerCallback extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BarcodeHelper.decode("").equals(intent.getAction())) {
                // A missing extra reads as -1. So 0 sets NOT_DETECTED, 1 sets UNKNOWN, and -1 or
                // any other value returns early.
                int event = intent.getIntExtra(BarcodeHelper.decode(""), -1);
                OutputDeviceStatus status;
                if (event == 0) {
                    status = OutputDeviceStatus.NOT_DETECTED;
                } else if (event == 1) {
                    status = OutputDeviceStatus.UNKNOWN;
                } else {
                    // Any other value leaves the status unchanged
                    return;
                }
                setOutputDeviceStatus(status);
            }
        }
    }
}
