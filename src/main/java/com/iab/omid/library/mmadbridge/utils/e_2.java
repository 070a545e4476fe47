/*
 * Tracks the output-device status in the static field a, which starts as UNKNOWN. a(Context)
 * registers a broadcast receiver whose matching intents set that field through
 * a(OutputDeviceStatus), and a() hands the field out only when a_2.a() reports the CTV device
 * category, returning UNKNOWN otherwise.
 */
package com.iab.omid.library.mmadbridge.utils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iab.omid.library.mmadbridge.adsession.DeviceCategory;
import com.iab.omid.library.mmadbridge.adsession.OutputDeviceStatus;

public class e_2 {
    private static OutputDeviceStatus a = OutputDeviceStatus.UNKNOWN;

    public static OutputDeviceStatus a() {
        if (a_2.a() != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        }
        return a;
    }

    /**
     * Overwrites the shared status with no check and returns the same value to the caller.
     */
    public static OutputDeviceStatus a(OutputDeviceStatus outputDeviceStatus) {
        a = outputDeviceStatus;
        return outputDeviceStatus;
    }

    /**
     * Each call registers another receiver on the given context, and the receiver is not kept
     * anywhere in this class.
     */
    public static void a(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
        context.registerReceiver(new BroadcastReceiver() {
            /* Maps the broadcast's state extra: 0 means not detected, 1 means unknown, anything else is ignored. */
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), StringDecoder.decode(""))) {
                    // The default of -1 applies when the extra is absent and falls into the
                    // ignored branch, so the stored status stays unchanged.
                    int state = intent.getIntExtra(StringDecoder.decode(""), -1);
                    OutputDeviceStatus status;
                    if (state == 0) {
                        status = OutputDeviceStatus.NOT_DETECTED;
                    } else {
                        if (state != 1) {
                            return;
                        }
                        status = OutputDeviceStatus.UNKNOWN;
                    }
                    e_2.a(status);
                }
            }
        }, intentFilter);
    }
}
