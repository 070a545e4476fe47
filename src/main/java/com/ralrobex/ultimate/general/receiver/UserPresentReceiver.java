package com.ralrobex.ultimate.general.receiver;

import coroutine.CoroutineLauncher;
import coroutine.DispatcherSource;
import coroutine.JobHandle;
import coroutine.ScopeFactory;

import Flags.Checks;

import scope.AppScope;

import app.datamatrix.BarcodeHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.event.attr.AttrImpl;
import com.ralrobex.ultimate.event.http.HeaderDataManager;
import com.ralrobex.ultimate.remote.monitor.GlobalMonitorTimer;

import java.util.concurrent.TimeUnit;

import app.util3.FormatUtils;

public final class UserPresentReceiver extends BroadcastReceiver {

    public static final UserPresentReceiver INSTANCE = new UserPresentReceiver();
    public static final AppScope scope = (AppScope) ScopeFactory.create(DispatcherSource.dispatcher);

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Checks.areEqual(BarcodeHelper.decode(""), intent != null ? intent.getAction() : null)) {
            ConfigGetter.put(UserPresentReceiver$saveCurrentLockDate$1.INSTANCE);

            AttrImpl attr = AttrImpl.INSTANCE;
            if (context != null) {
                attr.connectInstallReferrer(context);
                HeaderDataManager.INSTANCE.fetchGaid();
            }

            boolean timeToUpdate = FormatUtils.isExpired(ConfigGetter.get().getFirebaseFetchTime(), TimeUnit.MINUTES.toMillis(5L));
            if (timeToUpdate) { // firebase sync time => 5 min
                PhoneStatusConfig config = PhoneStatusConfig.instance;
                config.fetchAndActivate();
            }

            CoroutineLauncher.launch(scope, null, new UserPresentReceiver$checkPop$1(null), 3);

            GlobalMonitorTimer monitorTimer = GlobalMonitorTimer.INSTANCE;
            JobHandle jobHandle = monitorTimer.triggerJob;
            if (jobHandle != null) {
                jobHandle.cancel(null);
            }

            JobHandle heartJob = monitorTimer.heartbeatJob;
            if (heartJob != null) {
                heartJob.cancel(null);
            }
            monitorTimer.initialized();
        }
    }

}
