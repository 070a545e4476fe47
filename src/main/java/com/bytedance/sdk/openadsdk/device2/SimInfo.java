/*
 * Caches the SIM operator name, mobile country code and mobile network code in static fields,
 * which loadSimInfo fills from TelephonyManager on a background task. Each getter first calls
 * SimInfoRefreshTask.startIfDue, which submits a refresh at most once every ten minutes, and then
 * returns whatever is cached. Early calls can therefore return null before the first refresh has
 * run. getMcc also checks whether the last refresh found a usable SIM and prefers the MCC from the
 * resource Configuration over the cached one.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class SimInfo {

    private static String simOperatorName = null; // 运营商名称
    private static String mcc = null; // 移动国家代码
    private static String mnc = null; // 移动网络代码
    /**
     * volatile because the refresh task writes it on a pool thread while getters read it; the
     * other three fields are plain statics.
     */
    private static volatile boolean simUsable = true; // 当前默认sim卡是否可以使用

    public static String getSimOperatorName() {
        SimInfoRefreshTask.startIfDue();
        return simOperatorName;
    }

    // 移动国家代码
    public static String getMcc() {
        try {
            SimInfoRefreshTask.startIfDue();
            // Returns null when the last refresh found no usable SIM, even if the Configuration
            // has an MCC.
            if (!simUsable) {
                Logger2.e(BarcodeHelper.decode(""), BarcodeHelper.decode("") + BarcodeHelper.decode(simUsable ? "" : ""));
                return null;
            }
            final Context context = AppContext.getContext();
            Configuration mConfiguration = context.getResources().getConfiguration();
            String returnMcc = null;
            // Configuration.mcc is 0 when undefined, in which case the cached telephony value is
            // used.
            if (mConfiguration.mcc != 0) {
                returnMcc = String.valueOf(mConfiguration.mcc);
            } else {
                returnMcc = mcc;
            }
            Logger2.e(BarcodeHelper.decode(""), BarcodeHelper.decode("") + mConfiguration.mcc + BarcodeHelper.decode("") + mcc);
            return returnMcc;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    // 移动网络代码
    public static String getMnc() {
        SimInfoRefreshTask.startIfDue();
        return mnc;
    }

    private static void loadSimInfo() {
        final Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        // Reset to usable before each check so that a SIM found since the last refresh clears an
        // earlier false.
        simUsable = true;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(BarcodeHelper.decode(""));
            try {
                // Only ABSENT and UNKNOWN mark the SIM unusable; any other state, locked ones
                // included, leaves it usable.
                switch (telephonyManager.getSimState()) {
                    case TelephonyManager.SIM_STATE_ABSENT:
                        simUsable = false;
                        break;
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        simUsable = false;
                        break;
                }
                Logger2.e(BarcodeHelper.decode(""), BarcodeHelper.decode(simUsable ? "" : ""));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            String sim_operator_name = null;
            try {
                sim_operator_name = telephonyManager.getSimOperatorName();
            } catch (Throwable tt) {
            }

            String networkOperator = null;
            try {
                networkOperator = telephonyManager.getNetworkOperator();
            } catch (Throwable tt) {
            }
            // A network operator shorter than five characters, such as an empty one, falls back to
            // the SIM operator.
            if (networkOperator == null || networkOperator.length() < 5) {
                try {
                    networkOperator = telephonyManager.getSimOperator();
                } catch (Throwable tt) {
                }
            }

            String deviceMcc = null;
            String deviceMnc = null;
            // Operator strings are MCC followed by MNC: "12345" splits into "123" and "45".
            if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 4) {
                deviceMcc = networkOperator.substring(0, 3);
                deviceMnc = networkOperator.substring(3);
            }

            // Fields are only overwritten with non-empty values, so a failed lookup keeps the
            // previous result instead of clearing it.
            if (!TextUtils.isEmpty(sim_operator_name)) {
                simOperatorName = sim_operator_name;
            }
            if (!TextUtils.isEmpty(deviceMcc)) {
                mcc = deviceMcc;
            }
            if (!TextUtils.isEmpty(deviceMnc)) {
                mnc = deviceMnc;
            }
        } catch (Throwable e) {
        }
    }


    /**
     * Throttles refreshes: running blocks a new submit while one is executing, and lastRunTime is
     * set at submit time, so the ten minutes count from the last start.
     */
    public static class SimInfoRefreshTask extends com.bytedance.sdk.component.executor.NamedTask {

        public static AtomicBoolean running = new AtomicBoolean(false);
        private static AtomicLong lastRunTime = new AtomicLong(0);

        public static void startIfDue() {
            // lastRunTime starts at 0, so the first call always submits.
            if (running.get()) {
                return;
            }
            final long now = System.currentTimeMillis();
            if (now - lastRunTime.get() < 600000L) {
                return; // Less than 10 minutes since last start
            }
            lastRunTime.set(now);
            ThreadHelper.submitTask(new SimInfoRefreshTask(BarcodeHelper.decode(""), 5));
        }

        public SimInfoRefreshTask(String name, int priority) {
            super(name, priority);
        }

        @Override
        public void run() {
            running.set(true);
            refreshSimInfo();
            running.set(false);
        }
    }

    public static void refreshSimInfo() {
        loadSimInfo();
    }
}
