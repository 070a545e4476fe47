/*
 * Holds one process-wide blocker that cancels notifications from configured packages and records
 * them in the background. The package list is a JSON string from the configuration. Gson parses it
 * into a list of names at construction and again on each reloadBlockList call. The listener
 * service passes each posted notification to onNotificationPosted, which filters it. For a match,
 * it cancels the notification and launches a coroutine on the IO dispatcher that saves its
 * package, ticker text and post time.
 */
package com.ralrobex.ultimate.ui.home.more.notify.notification;

import com.google.gson.Gson;

import Flags.Checks;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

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
        // Reading the holder's field triggers the holder's static initializer, which builds the
        // single blocker and so loads the list.
        instance = Instances.blockerInstance;
    }

    public List<String> notBlockAppList;
    public final CoroutineScope scope;
    public NotifyInfo notifyInfo;

    public NotificationBlocker() {
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        reloadBlockList();
    }

    public final void reloadBlockList() {
        Type type = new NotBlockAppListType().getType();
        // A null config value leaves the list null, so every notification is ignored until a
        // reload yields entries; each call replaces the field, so later notifications see the new
        // list.
        notBlockAppList = (List<String>) new Gson().fromJson(ConfigGetter.get().getNotBlockAppList(), type);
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

        // Notifications the user cannot dismiss are left untouched and are not saved.
        if (!sbn.isClearable()) {
            return;
        }
        service.cancelNotification(sbn.getKey());
        // These values are read here, before the launch, so the coroutine works from the
        // notification data as it was posted.
        String packageName = sbn.getPackageName();
        CharSequence tickerText = sbn.getNotification().tickerText;
        long postTime = sbn.getPostTime();
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> SaveNotificationInfoKt.saveNotificationInfo(service, packageName, tickerText, postTime, this, continuation));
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
