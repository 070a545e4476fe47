package com.ralrobex.ultimate.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.core.firebase.AdRuleConfig;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.remote.monitor.app.AppMonitorReceiver;
import com.ralrobex.ultimate.remote.monitor.app.data.AppMonitorType;
import com.ralrobex.ultimate.remote.monitor.charge.BatteryStatusManager;
import com.ralrobex.ultimate.remote.monitor.charge.ChargeMonitor;
import com.ralrobex.ultimate.remote.monitor.charge.ChargeMonitorReceiver;
import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType;
import com.ralrobex.ultimate.remote.monitor.func.FunMonitor;
import com.ralrobex.ultimate.remote.monitor.func.FunMonitorPush1Kt;
import com.ralrobex.ultimate.remote.monitor.func.FunTrigger;
import com.ralrobex.ultimate.general.receiver.UserPresentReceiver;
import com.ralrobex.ultimate.remote.notify.receiver.FlashLightReceiver;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import app.notification2.NotificationHelper;
import model.NotificationData;
import monitor.MonitorReceiver;
import device.flashlight.TorchController;

// Jobs 17-20: install, charge and tool-reminder monitors and the notification bar's flashlight.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteToolsTest {
    private UltimateCleanerProApp app;
    private ShadowNotificationManager bar;

    @Before
    public void setUp() {
        app = new UltimateCleanerProApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        UltimateCleanerProApp.instance = app;
        UltimateCleanerProApp.startedActivityCount = 0;
        NotificationHelper.instance.channels = NotificationManagerCompat.from(app);
        bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // the rules' JSON keys are hidden, so the test sets them as a parsed config would
        AdRuleConfig.instance.primaryRule.completed = AdRuleConfig.instance.secondaryRule.completed = true;
        AdRuleConfig.instance.primaryRule.active = AdRuleConfig.instance.secondaryRule.active = false;
    }

    private static void assertPlainException(ThrowingRunnable run) {
        assertEquals(Exception.class, assertThrows(Exception.class, run).getClass());
    }

    // Every notification view of these jobs is a RemoteViews of the app's package, whose name is hidden text (""):
    // each push stops there, before anything is posted.
    private void assertStopsAtTheNotificationView(ThrowingRunnable push) {
        assertEquals("No such package ", assertThrows(IllegalArgumentException.class, push).getMessage());
        assertNull(bar.getNotification(2));
    }

    // past the view's stop, what a push hands on reaches the bar: its id, channel, ongoing flag and click intent
    @Test
    public void pushReachesTheBarWithItsClickIntent() {
        NotificationData.Builder push = new NotificationData.Builder();
        push.notificationId = 2;
        push.channelId = "tools";
        push.ongoing = true;
        push.contentIntent = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        RemoteViews view = new RemoteViews(app.getPackageName(), R.layout.notification_charge_view);
        NotificationHelper.showDefaults(NotificationHelper.instance, view, view, new NotificationData(push), 0);
        Notification posted = bar.getNotification(2);
        assertEquals("tools", posted.getChannelId());
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertSame(push.contentIntent, posted.contentIntent);
    }

    // a push's close click is a broadcast to the receiver the app registers, which takes the push off the bar
    @Test
    public void closeClickReachesTheMonitorReceiverWhichDismissesThePush() throws Exception {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MonitorReceiver.ACTION_APP);
        filter.addAction(MonitorReceiver.ACTION_CHARGE);
        filter.addAction(MonitorReceiver.ACTION_FUNC);
        app.registerReceiver(MonitorReceiver.INSTANCE, filter);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, new Notification.Builder(app, "c").build());
        ChargeMonitor.INSTANCE.createPendingIntent(app, new Intent(MonitorReceiver.ACTION_CHARGE).putExtra("", ChargeMonitorType.CHARGING)).send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bar.getNotification(2));
    }

    @Test
    public void packageAddedStopsOnHiddenTexts() {
        // onReceive stops at once reading the channel from the settings store (its schema is hidden text)
        assertThrows(RuntimeException.class, () -> AppMonitorReceiver.INSTANCE.onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"))));
        // its push on Android 10+ goes to the notification, not the popup
        assertStopsAtTheNotificationView(() -> AppMonitorReceiver.INSTANCE.sendMonitorPush(app, AppMonitorType.INSTALL, false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void chargeMonitorStopsOnHiddenTexts() {
        BatteryStatusManager battery = BatteryStatusManager.INSTANCE;
        battery.lastStatus = -1;
        // its action to match is hidden text (""), so the system's power broadcast is not acted on
        ChargeMonitorReceiver.INSTANCE.onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(-1, battery.lastStatus);
        assertStopsAtTheNotificationView(() -> battery.launchChargeListener(app, ChargeMonitorType.CHARGING, false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void chargePushRules() {
        BatteryStatusManager battery = BatteryStatusManager.INSTANCE;
        AdRuleConfig.instance.secondaryRule.completed = false;
        assertPlainException(() -> battery.checkPushAllowed(app, false));
        AdRuleConfig.instance.secondaryRule.completed = true;
        UltimateCleanerProApp.startedActivityCount = 1;
        assertPlainException(() -> battery.checkPushAllowed(app, false));
        UltimateCleanerProApp.startedActivityCount = 0;
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        assertPlainException(() -> battery.checkPushAllowed(app, false));

        // status and level are read under the same hidden extra name
        assertPlainException(() -> battery.checkLowBatteryCharge(app, false, new Intent().putExtra("", 2)));
        assertPlainException(() -> battery.checkLowBatteryCharge(app, false, new Intent().putExtra("", 50)));
        assertPlainException(() -> battery.checkLowBatteryCharge(app, false, new Intent().putExtra("", 21)));
        // levels 0-10 and 11-20 are the two low-battery stages: each goes on to read its stage flag from the settings store
        for (int level : new int[] {0, 10, 11, 20}) {
            Throwable stop = assertThrows(Throwable.class, () -> battery.checkLowBatteryCharge(app, false, new Intent().putExtra("", level)));
            assertNotEquals(Exception.class, stop.getClass());
        }

        battery.lastStatus = -1;
        assertFalse(battery.updateStatus(new Intent().putExtra("", 3)));
        assertFalse(battery.updateStatus(new Intent().putExtra("", 3)));
        assertTrue(battery.updateStatus(new Intent().putExtra("", 4)));
        assertEquals(4, battery.lastStatus);
    }

    @Test
    public void pushesNeedNotificationsOnAndTheirChannelNotBlocked() {
        NotificationHelper helper = NotificationHelper.instance;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("open", "open", NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel("muted", "muted", NotificationManager.IMPORTANCE_NONE));
        assertFalse(helper.canNotify(null, "open"));
        assertTrue(helper.canNotify(app, "open"));
        assertTrue(helper.canNotify(app, "not made yet"));
        assertFalse(helper.canNotify(app, "muted"));
        bar.setNotificationsEnabled(false);
        assertFalse(helper.canNotify(app, "open"));
    }

    @Test
    public void reminderIntervalsIncludeBothBounds() {
        Set<Long> drawn = new HashSet<>();
        for (int i = 0; i < 300; i++) drawn.add(FunMonitor.INSTANCE.randomInRange(5, 15));
        assertEquals(11, drawn.size());
        assertTrue(drawn.contains(5L) && drawn.contains(15L));
        assertEquals(7L, FunMonitor.INSTANCE.randomInRange(7, 7));
    }

    @Test
    public void toolReminderStopsOnHiddenTexts() {
        // the pick reads the stored settings (schema hidden); the user-present action to match is hidden too
        assertThrows(RuntimeException.class, () -> FunTrigger.INSTANCE.pick(System.currentTimeMillis()));
        UserPresentReceiver.INSTANCE.onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertStopsAtTheNotificationView(() -> FunMonitorPush1Kt.push1(app, ActionType.JUNK_CLEANER, 1L, 0, false).invoke());
    }

    @Test
    public void flashlightActionStopsOnHiddenTexts() {
        // the camera service's name is hidden text, so the torch is not switched; the bar's refresh then stops
        assertStopsAtTheNotificationView(() -> new FlashLightReceiver().onReceive(app,
                new Intent(app, FlashLightReceiver.class).setAction(FlashLightReceiver.actionFlashLight)));
        assertFalse(TorchController.INSTANCE.torchOn);
        assertNull(bar.getNotification(3));
    }
}
