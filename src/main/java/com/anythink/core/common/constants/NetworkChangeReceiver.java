/*
 * Refreshes SDK networking work when a system broadcast arrives. Whenever a broadcast comes in
 * while NetworkStatus reports connectivity, it queues two background flush tasks, flushes the
 * report queue and asks SdkCore to refresh its device config with the stored app id and key. A
 * broadcast whose action matches one specific action also has one of its string extras passed to
 * ReportHelper.
 */
package com.anythink.core.common.constants;

import static app.datamatrix.BarcodeHelper.decode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report.ReportQueue;
import com.anythink.core.common.report2.NetworkStatus;
import com.anythink.core.common.report2.task.TaskExecutor;

final class NetworkChangeReceiver extends BroadcastReceiver {

    public final SdkCore sdkCore;

    public NetworkChangeReceiver(SdkCore sdk) {
        sdkCore = sdk;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Connectivity is checked first, for any action, so a broadcast that arrives while offline
        // skips the flushes and the config refresh.
        if (NetworkStatus.isNetworkAvailable(context)) {
            TaskExecutor.getInstance().execute(new NetworkChangeTask(this));
            TaskExecutor.getInstance().execute(new NetworkChangeTask2(this));
            ReportQueue.getInstance().flush();

            // getAppId and getAppKey fall back to preferences when their fields are empty, so this
            // still works in a process where init has not yet set them.
            sdkCore.updateDeviceConfig(context, sdkCore.getAppId(), sdkCore.getAppKey());
        }

        // This check is independent of connectivity, so the extra is forwarded even when the
        // device is offline.
        if (TextUtils.equals(intent.getAction(), decode(""))) {
            ReportHelper.reportFromJson(intent.getStringExtra(decode("")));
        }
    }
}
