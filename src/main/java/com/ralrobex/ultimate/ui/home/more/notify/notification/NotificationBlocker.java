package com.ralrobex.ultimate.ui.home.more.notify.notification;

import async.CoroutineLauncher;
import async.DispatcherPool;
import async.ScopeFactory;

import parser.ConfigRecord;

import Flags.Checks;

import tasks.TaskScope;

import android.service.notification.StatusBarNotification;

import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfo;
import com.ralrobex.ultimate.ui.home.more.notify.notification.service.NotifyListenerService;

import java.lang.reflect.Type;
import java.util.List;

public final class NotificationBlocker {
    public static final Sentinel sentinel = new Sentinel();
    public static final NotificationBlocker instance;

    static {
        instance = Instances.blockerInstance;
    }

    public List<String> notBlockAppList;
    public final TaskScope scope;
    public NotifyInfo notifyInfo;

    public NotificationBlocker() {
        scope = (TaskScope) ScopeFactory.create(DispatcherPool.background);
        reloadBlockList();
    }

    public final void reloadBlockList() {
        Type type = new NotBlockAppListType().A;
        notBlockAppList = (List<String>) new ConfigRecord().parse(ConfigGetter.get().getNotBlockAppList(), type);
    }

    // Cancels clearable notifications from packages in the configured list and stores them.
    public final void onNotificationPosted(NotifyListenerService service, StatusBarNotification sbn) {
        if (sbn == null || (notBlockAppList == null || notBlockAppList.isEmpty())) {
            return;
        }
        Checks.checkNotNull(notBlockAppList);
        if (!notBlockAppList.contains(sbn.getPackageName())) {
            return;
        }

        if (!sbn.isClearable()) {
            return;
        }
        service.cancelNotification(sbn.getKey());
        CoroutineLauncher.launch(scope, null, new NotifyMessageManager$saveNotificationInfo$1(service, sbn.getPackageName(), sbn.getNotification().tickerText, sbn.getPostTime(), this, null), 3);
    }

    public static final class Instances {
        public static final NotificationBlocker blockerInstance;
        public static final Instances holderInstance = new Instances();

        static {
            NotificationBlocker blocker = new NotificationBlocker();

            blockerInstance = blocker;
        }
    }
    public static final class Sentinel {
    }
}
