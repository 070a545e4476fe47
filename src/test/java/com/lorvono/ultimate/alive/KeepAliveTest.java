package com.lorvono.ultimate.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.ultimate.UltimateCleanerProApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import keepalive.KeepAlive;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepAliveTest {
    private UltimateCleanerProApp app;
    private ShadowApplication shadowApp;
    private JobScheduler jobs;

    @Before
    public void setUp() {
        app = new UltimateCleanerProApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        UltimateCleanerProApp.instance = app;
        shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // the app's own ongoing notification stops on its views' hidden package name, so a plain one goes in its place
        KeepAlive.instance.init(app, new Notification.Builder(app, "c").build());
    }

    @Test
    public void startRunsTheForegroundServiceWithItsNotificationAndSchedulesTheJob() {
        KeepAlive.instance.start(app);
        Intent started = shadowApp.getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        assertEquals(Detective.class.getName(), jobs.getPendingJob(100).getService().getClassName());

        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);
        assertSame(KeepAlive.settings.notification, shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(3, shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue(KeepAlive.instance.running);
        service.destroy();
        assertFalse(KeepAlive.instance.running);
    }

    @Test
    public void jobReschedulesItself() {
        jobs.cancelAll();
        Detective detective = Robolectric.buildService(Detective.class).create().get();
        assertTrue(detective.onStartJob(null));
        JobInfo next = jobs.getPendingJob(100);
        assertEquals(30000, next.getMinLatencyMillis());
    }

    @Test
    public void bootCompletionRestartsTheService() {
        new RebootReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(shadowApp.getNextStartedService());
        new RebootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ForegroundService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
