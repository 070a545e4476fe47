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

import java.util.Collection;

import app.cleaner.PhoneStatusCache;
import com.google.gson.Gson;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import app.util3.FormatUtils;

public final class AppMonitorReceiver extends BroadcastReceiver {

    public static final AppMonitorReceiver INSTANCE = new AppMonitorReceiver();

    public final void sendMonitorPush(Context context, AppMonitorType appMonitorType, boolean isChannelUser) {
        if (AppMonitorType.INSTALL == appMonitorType) {
            PhoneStatusAnalytics.reportBackgroundEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
        } else if (AppMonitorType.UNINSTALL == appMonitorType) {
            PhoneStatusAnalytics.reportBackgroundEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
        }

        AppMonitor.INSTANCE.push(context, new Intent(context, ListenAppWindowActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra(BarcodeHelper.decode(""), appMonitorType).putExtra(BarcodeHelper.decode(""), isChannelUser).putExtra(BarcodeHelper.decode(""), appMonitorType), isChannelUser, new PushNotificationAction(context, appMonitorType, isChannelUser));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isChannelUser = ChannelUtils.INSTANCE.isChannelUser();
        if (intent.getBooleanExtra(BarcodeHelper.decode(""), false)) {
            return;
        }

        if (UltimateCleanerProApp.appProvider.shouldSkipMonitor()) {
            return;
        }

        OpenChannelCheck openChannel = new OpenChannelCheck(context);
        // below Android Q the channel check is skipped when the rule asks for it
        boolean allow = (isChannelUser ? AdRuleConfig.instance.primaryRule.active : AdRuleConfig.instance.secondaryRule.active) ? (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Boolean.TRUE : (Boolean) openChannel.invoke()) : (Boolean) openChannel.invoke();
        if (!allow) {
            return;
        }

        if (!(isChannelUser ? AdRuleConfig.instance.primaryRule.completed : AdRuleConfig.instance.secondaryRule.completed)) {
            return;
        }

        // 每日数据清除
        if (!DateUtils.isToday(ConfigGetter.INSTANCE.get().getAppLastPushTime())) {
            ConfigGetter.INSTANCE.put(ResetPushCount.INSTANCE);
        }
        int maxCount = ((Number) (isChannelUser ? PrimaryMaxCount.INSTANCE.invoke() : SecondaryMaxCount.INSTANCE.invoke())).intValue();
        if ((ConfigGetter.INSTANCE.get().getAppPushCount() >= maxCount && maxCount != 0)) {
            return;
        }

        String action = intent.getAction();
        String dataString = String.valueOf(intent.getData());

        if (Checks.areEqual(action, BarcodeHelper.decode(""))) {
            if (!ConfigGetter.INSTANCE.get().getUninstallReminderStatus()) {
                return;
            }
            long lastPushTime = ConfigGetter.INSTANCE.get().getUninstallPopLastPushTime();
            if (!FormatUtils.isExpired(lastPushTime, PhoneStatusConfig.instance.getLongValue(BarcodeHelper.decode("")) * 1000L)) {
                return;
            }
            sendMonitorPush(context, AppMonitorType.UNINSTALL, isChannelUser);
        } else if (Checks.areEqual(action, BarcodeHelper.decode(""))) {
            PhoneStatusCache phoneStatusCache = PhoneStatusCache.instance;
            try {
                Collection<String> packageList = phoneStatusCache.loadExtraList();
                String pkgName = dataString.substring(dataString.indexOf(BarcodeHelper.decode("")) + 8);
                packageList.add(pkgName);

                FilesKt.writeText(phoneStatusCache.extraListFile, new Gson().toJson(kotlin.collections.CollectionsKt.toSet(packageList)), Charsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!ConfigGetter.INSTANCE.get().getInstallReminderStatus()) {
                return;
            }
            long lastPushTime = ConfigGetter.INSTANCE.get().getInstallPopLastPushTime();
            if (!FormatUtils.isExpired(lastPushTime, PhoneStatusConfig.instance.getLongValue(BarcodeHelper.decode("")) * 1000L)) {
                return;
            }
            sendMonitorPush(context, AppMonitorType.INSTALL, isChannelUser);
        }
    }

}
