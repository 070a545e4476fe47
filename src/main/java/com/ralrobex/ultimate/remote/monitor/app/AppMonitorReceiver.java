package com.ralrobex.ultimate.remote.monitor.app;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.core.firebase.AdRuleConfig;
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.remote.monitor.app.data.AppMonitorType;
import com.ralrobex.ultimate.remote.monitor.app.ui.ListenAppWindowActivity;
import com.ralrobex.ultimate.utils.ChannelUtils;
import com.facebook.appevents.W_2;

import java.util.Collection;

import app.cleaner.PhoneStatusCache;
import json.JsonConverter;
import app.util3.FormatUtils;

public final class AppMonitorReceiver extends BroadcastReceiver {

    public static final AppMonitorReceiver INSTANCE = new AppMonitorReceiver();

    public final void sendMonitorPush(Context context, AppMonitorType appMonitorType, boolean isChannelUser) {
        if (AppMonitorType.INSTALL == appMonitorType) {
            PhoneStatusAnalytics.instance.logEvent(BarcodeHelper.decode(""));
        } else if (AppMonitorType.UNINSTALL == appMonitorType) {
            PhoneStatusAnalytics.instance.logEvent(BarcodeHelper.decode(""));
        }

        AppMonitor.instance.pushActivity(context, new Intent(context, ListenAppWindowActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra(BarcodeHelper.decode(""), appMonitorType).putExtra(BarcodeHelper.decode(""), isChannelUser).putExtra(BarcodeHelper.decode(""), appMonitorType), isChannelUser, new AppMonitor$push$1(context, appMonitorType, isChannelUser));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isChannelUser = ChannelUtils.isChannelUser();
        if (intent.getBooleanExtra(BarcodeHelper.decode(""), false)) {
            return;
        }

        if (UltimateCleanerProApp.appProvider.shouldSkipMonitor()) {
            return;
        }

        AppMonitor$isOpenChannel$2 openChannel = new AppMonitor$isOpenChannel$2(context);
        // below Android Q the channel check is skipped when the rule asks for it
        boolean allow = (isChannelUser ? AdRuleConfig.instance.primaryRule.onlyFromQ : AdRuleConfig.instance.secondaryRule.onlyFromQ) ? (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Boolean.TRUE : (Boolean) openChannel.invoke()) : (Boolean) openChannel.invoke();
        if (!allow) {
            return;
        }

        if (!(isChannelUser ? AdRuleConfig.instance.primaryRule.enabled : AdRuleConfig.instance.secondaryRule.enabled)) {
            return;
        }

        // 每日数据清除
        if (!DateUtils.isToday(ConfigGetter.get().getAppLastPushTime())) {
            ConfigGetter.put(AppMonitorReceiver$isReachMaxCount$1.instance);
        }
        int maxCount = ((Number) (isChannelUser ? AppMonitorReceiver$isReachMaxCount$maxCount$1.instance.invoke() : AppMonitorReceiver$isReachMaxCount$maxCount$2.instance.invoke())).intValue();
        if ((ConfigGetter.get().getAppPushCount() >= maxCount && maxCount != 0)) {
            return;
        }

        String action = intent.getAction();
        String dataString = String.valueOf(intent.getData());

        if (Checks.areEqual(action, BarcodeHelper.decode(""))) {
            if (!ConfigGetter.get().getUninstallReminderStatus()) {
                return;
            }
            long lastPushTime = ConfigGetter.get().getUninstallPopLastPushTime();
            if (!FormatUtils.isExpired(lastPushTime, PhoneStatusConfig.instance.getLongValue(BarcodeHelper.decode("")) * 1000L)) {
                return;
            }
            sendMonitorPush(context, AppMonitorType.UNINSTALL, isChannelUser);
        } else if (Checks.areEqual(action, BarcodeHelper.decode(""))) {
            PhoneStatusCache phoneStatusCache = PhoneStatusCache.instance;
            try {
                Collection<String> packageList = phoneStatusCache.readStatusList();
                String pkgName = dataString.substring(kotlin.text.A_2.cdhwz(dataString, BarcodeHelper.decode(""), 0, false, 6) + 8);
                packageList.add(pkgName);

                W_2.z(phoneStatusCache.statusFile, new JsonConverter().toJson(kotlin.collections.SXt7_2.uC(packageList)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!ConfigGetter.get().getInstallReminderStatus()) {
                return;
            }
            long lastPushTime = ConfigGetter.get().getInstallPopLastPushTime();
            if (!FormatUtils.isExpired(lastPushTime, PhoneStatusConfig.instance.getLongValue(BarcodeHelper.decode("")) * 1000L)) {
                return;
            }
            sendMonitorPush(context, AppMonitorType.INSTALL, isChannelUser);
        }
    }

}
