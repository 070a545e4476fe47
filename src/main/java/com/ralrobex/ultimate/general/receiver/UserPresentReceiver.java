package com.ralrobex.ultimate.general.receiver;

import Flags.Checks;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import app.datamatrix.BarcodeHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.event.attr.AttrImpl;
import com.ralrobex.ultimate.event.http.HeaderDataManager;
import com.ralrobex.ultimate.remote.monitor.GlobalMonitorTimer;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import app.util3.FormatUtils;

public final class UserPresentReceiver extends BroadcastReceiver {

    public static final UserPresentReceiver INSTANCE = new UserPresentReceiver();
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Checks.areEqual(BarcodeHelper.decode(""), intent != null ? intent.getAction() : null)) {
            ConfigGetter.INSTANCE.put(SaveCurrentLockDate.INSTANCE);

            AttrImpl attr = AttrImpl.INSTANCE;
            if (context != null) {
                attr.connectInstallReferrer(context);
                HeaderDataManager.instance.fetchGaid();
            }

            boolean timeToUpdate = FormatUtils.isExpired(ConfigGetter.INSTANCE.get().getFirebaseFetchTime(), TimeUnit.MINUTES.toMillis(5L));
            if (timeToUpdate) { // firebase sync time => 5 min
                PhoneStatusConfig config = PhoneStatusConfig.instance;
                config.fetchAndActivate();
            }

            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> CheckPopKt.checkPop(continuation));

            GlobalMonitorTimer monitorTimer = GlobalMonitorTimer.instance;
            Job jobHandle = monitorTimer.triggerJob;
            if (jobHandle != null) {
                jobHandle.cancel((CancellationException) null);
            }

            Job heartJob = monitorTimer.heartbeatJob;
            if (heartJob != null) {
                heartJob.cancel((CancellationException) null);
            }
            monitorTimer.initialized();
        }
    }

}
