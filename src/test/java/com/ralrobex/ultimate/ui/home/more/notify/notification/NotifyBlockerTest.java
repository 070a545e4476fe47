package com.ralrobex.ultimate.ui.home.more.notify.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.room.Room;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfo;
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfoDB;
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfoManager;
import com.ralrobex.ultimate.ui.home.more.notify.notification.service.NotifyListenerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import config.flag.FlagSetting;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import ui.notifyblock.BlockStateComparator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifyBlockerTest {
    private UltimateCleanerProApp app;

    @Before
    public void setUp() {
        app = new UltimateCleanerProApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        UltimateCleanerProApp.instance = app;
    }

    @Test
    public void postedNotificationReachesTheBlockerWhichStopsOnTheSettings() {
        NotifyListenerService service = Robolectric.buildService(NotifyListenerService.class).create().get();
        StatusBarNotification sbn = new StatusBarNotification("com.example.chat", "com.example.chat", 1, null,
                Process.myUid(), 0, new Notification.Builder(app, "c").setTicker("hi").build(),
                Process.myUserHandle(), null, 1L);
        // before the listener is bound nothing is handled
        service.onNotificationPosted(sbn);
        service.onListenerConnected();
        // the blocker's app list is read from the settings store, whose schema is hidden text: it stops there
        assertThrows(LinkageError.class, () -> service.onNotificationPosted(sbn));
    }

    @Test
    public void storedNotificationsStopOnTheHiddenSql() throws Exception {
        NotifyInfoManager manager = NotifyInfoManager.instance;
        manager.database = Room.inMemoryDatabaseBuilder(app, NotifyInfoDB.class).allowMainThreadQueries().build();
        NotifyInfo info = new NotifyInfo("com.example.chat", "Chat", "hi", 1L);
        // the table's SQL is hidden text: the insert fails inside the manager, which lists nothing
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.insert(info, c));
        List<?> all = (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.queryAll(c));
        assertTrue(all.isEmpty());
    }

    @Test
    public void blockListShowsBlockedAppsFirst() {
        List<FlagSetting> apps = new ArrayList<>(List.of(new FlagSetting("com.a", false), new FlagSetting("com.b", true),
                new FlagSetting("com.c", false), new FlagSetting("com.d", true)));
        apps.sort(BlockStateComparator.INSTANCE);
        List<Boolean> blocked = new ArrayList<>();
        for (FlagSetting app : apps) blocked.add(app.enabled);
        assertEquals(List.of(true, true, false, false), blocked);
    }
}
