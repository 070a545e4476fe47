package com.ralrobex.ultimate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.ralrobex.ultimate.databinding.ActivitySplashScanBinding;
import com.ralrobex.ultimate.ui.splash.FirstPageActivity;
import com.ralrobex.ultimate.ui.splash.ex.FirstPageScanActivity;
import com.ralrobex.ultimate.ui.splash.ex.FirstScanResultActivity;
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfoManager;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// Job 1: the Application's start-up, the splash and the first scan.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartJobTest {

    /** Runs UltimateCleanerProApp.onCreate on an instance over the test's context, as Robolectric would. */
    static UltimateCleanerProApp attachedApp() throws Exception {
        UltimateCleanerProApp app = new UltimateCleanerProApp();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication());
        return app;
    }

    public static UltimateCleanerProApp startApp() throws Exception {
        UltimateCleanerProApp app = attachedApp();
        try {
            app.onCreate();
        } catch (IllegalArgumentException stop) {
            // the hidden-string stop asserted below
        }
        return app;
    }

    @Test
    public void appStartGetsAsFarAsTheNotifyDatabase() throws Exception {
        NotifyInfoManager.instance.database = null;
        UltimateCleanerProApp app = attachedApp();
        // stops on a hidden string: Room refuses the notification database's empty name (NotifyInfoManager.TAG)
        assertThrows(IllegalArgumentException.class, app::onCreate);
        assertSame(app, UltimateCleanerProApp.getApplication());
        assertNull(NotifyInfoManager.instance.database);
    }

    @Test
    public void splashStopsOnTheSettingsStore() throws Exception {
        startApp();
        // the splash reads the privacy flag from the settings store, whose proto schema is a hidden string
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(FirstPageActivity.class));
    }

    @Test
    public void firstScanRunsItsProgressThenOpensTheResult() throws Exception {
        startApp();
        ActivityController<FirstPageScanActivity> controller = Robolectric.buildActivity(FirstPageScanActivity.class);
        FirstPageScanActivity scan = controller.get();
        // BaseBindingActivity.onCreate stops on the hidden binding method name: the test inflates the binding
        // and runs the screen's own hook
        assertThrows(NoSuchMethodException.class, controller::create);
        scan.binding = ActivitySplashScanBinding.inflate(scan.getLayoutInflater());
        scan.setupContent();
        assertNull(shadowOf(scan).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(FirstScanResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }
}
