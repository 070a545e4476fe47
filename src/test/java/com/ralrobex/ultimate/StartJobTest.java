package com.ralrobex.ultimate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.databinding.ActivitySplashScanBinding;
import com.ralrobex.ultimate.ui.splash.FirstPageActivity;
import com.ralrobex.ultimate.ui.splash.ex.FirstPageScanActivity;
import com.ralrobex.ultimate.ui.splash.ex.FirstScanResultActivity;
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfoManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ads.core.AdHolder;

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

    // An interstitial the splash loaded and did not show yet is shown when the scan ends; the result opens only
    // once that ad is dismissed.
    @Test
    public void firstScanShowsTheWaitingInterstitialBeforeTheResult() throws Exception {
        startApp();
        FirstPageScanActivity scan = Robolectric.buildActivity(FirstPageScanActivity.class).get();
        scan.binding = ActivitySplashScanBinding.inflate(scan.getLayoutInflater());
        scan.setupContent();
        scan.setSource("splash"); // the splash screen's name, as its intent hands it on
        List<Object> shownOn = new ArrayList<>();
        AdManager.AdRecord record = new AdManager.AdRecord(AdScene.INTERSTITIAL_NEW_USER, new AdHolder() {
            @Override public void bindActivity(android.app.Activity activity) { }
            @Override public void prepare() { }
            @Override public void show(Object on, int type) { shownOn.add(on); }
        });
        AdManager.instance.adRecords.put("splash_0", record);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(List.of(scan), shownOn);
            assertNull(shadowOf(scan).getNextStartedActivity());

            record.callback.onVisibilityChanged(false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(FirstScanResultActivity.class.getName(),
                    shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AdManager.instance.adRecords.clear();
        }
    }
}
