package com.ralrobex.ultimate.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.StartJobTest;
import com.ralrobex.ultimate.databinding.*;
import com.ralrobex.ultimate.ui.about.AppAboutActivity;
import com.ralrobex.ultimate.ui.about.FeedbackAppActivity;
import com.ralrobex.ultimate.ui.app.permission.GuidePermissionActivity;
import com.ralrobex.ultimate.ui.app.permission.ManagePermissionActivity;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.about.HomeAboutActivity;
import com.ralrobex.ultimate.ui.popup.rateus.RateUsPop;
import com.ralrobex.ultimate.ui.website.AboutWebActivity;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

// Jobs 2, 15, 16. Every screen's BaseBindingActivity.onCreate stops on the hidden binding method name, so each
// test inflates the screen's binding and runs the screen's own set-up hook.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreensJobTest {

    @Before
    public void start() throws Exception {
        StartJobTest.startApp();
    }

    private static String started(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void homeToolEntriesOpenTheirScreens() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).get();
        home.binding = ActivityHomeBinding.inflate(home.getLayoutInflater());
        home.setupContent();
        ActivityHomeBinding b = home.getBinding();
        assertEquals(View.VISIBLE, b.viewTitle.imgSettings.getVisibility());
        Map<View, String> entries = new LinkedHashMap<>();
        entries.put(b.viewTitle.imgSettings, ".ui.home.about.HomeAboutActivity");
        entries.put(b.viewTitle.imgPermission, ".ui.app.permission.ManagePermissionActivity");
        entries.put(b.layoutMoreTool.cardApps, ".ui.home.more.uninstall.UninstallListActivity");
        entries.put(b.layoutList.layoutProcess, ".ui.home.main.appprocess.ProcessCloseListActivity");
        entries.put(b.layoutList.layoutBatteryinfo, ".ui.home.main.batteryinfo.BatteryScanActivity");
        entries.put(b.layoutMoreTool.cardSpeaker, ".ui.home.more.speaker.ClearSpeakerActivity");
        entries.put(b.layoutMoreTool.cardLargeFile, ".ui.home.more.largefile.LargeFilesCleanActivity");
        entries.put(b.layoutMoreTool.cardNotify, ".ui.home.more.notify.NotifyPermissionActivity");
        entries.put(b.layoutList.layoutPhoto, ".ui.home.more.compress.permission.MediaPermissionActivity");
        for (Map.Entry<View, String> e : entries.entrySet()) {
            e.getKey().performClick();
            assertEquals(e.getValue(), started(home));
        }
        // the junk entry reads the last clean time from the settings store: stops on its hidden proto schema
        assertThrows(ArrayIndexOutOfBoundsException.class, b.layoutList.layoutJunk::performClick);
    }

    @Test
    public void rateUsBelowFiveOpensFeedbackFiveOpensTheStoreThenStopsOnTheSettingsStore() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).get();
        boolean[] rated = {false};
        for (float stars : new float[] {3f, 5f}) {
            RateUsPop pop = new RateUsPop(home, () -> { rated[0] = true; return kotlin.Unit.INSTANCE; });
            pop.binding = PopRateUsBinding.inflate(home.getLayoutInflater());
            pop.initViews();
            pop.getBinding().ratingBar.setRating(stars);
            // storing "rated" stops on a hidden string (the settings proto's schema)
            assertThrows(ArrayIndexOutOfBoundsException.class, pop.getBinding().btnRate::performClick);
            Intent next = shadowOf(home).getNextStartedActivity();
            if (stars < 5f) {
                assertEquals(".ui.about.FeedbackAppActivity", next.getComponent().getShortClassName());
            } else {
                assertNull(next.getComponent()); // the store's page (its address is hidden text)
            }
        }
        assertFalse(rated[0]);
    }

    @Test
    public void guideExplainsTheOverlayPermissionAndManageShowsStorageAccessState() {
        GuidePermissionActivity guide = Robolectric.buildActivity(GuidePermissionActivity.class).get();
        guide.binding = ActivityPermissionGuideBinding.inflate(guide.getLayoutInflater());
        guide.initialized();
        assertTrue(guide.getBinding().tvPermission.getText().toString()
                .contains(guide.getString(R.string.core_permission_float)));

        ShadowEnvironment.addExternalDir("sdcard");
        ManagePermissionActivity manage = Robolectric.buildActivity(ManagePermissionActivity.class).get();
        manage.binding = ActivityPermissionManageBinding.inflate(manage.getLayoutInflater());
        manage.initialized();
        // this device reports storage access as granted: the screen shows it enabled and offers no button
        ActivityPermissionManageBinding b = manage.getBinding();
        assertEquals(View.VISIBLE, b.imgEnabled.getVisibility());
        assertEquals(View.GONE, b.tvEnable.getVisibility());
        assertFalse(b.tvEnable.isEnabled());
    }

    // Without storage access the screen offers Enable; it opens the system's access settings, then the guide over them.
    @Test
    public void manageWithoutStorageAccessOpensTheSettingsThenTheGuide() {
        ShadowEnvironment.addExternalDir("sdcard");
        ManagePermissionActivity manage = Robolectric.buildActivity(ManagePermissionActivity.class).get();
        shadowOf(manage.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), manage.getPackageName(), AppOpsManager.MODE_ERRORED);
        manage.binding = ActivityPermissionManageBinding.inflate(manage.getLayoutInflater());
        manage.initialized();
        ActivityPermissionManageBinding b = manage.getBinding();
        assertEquals(View.VISIBLE, b.tvEnable.getVisibility());
        assertTrue(b.tvEnable.isEnabled());
        assertEquals(manage.getString(R.string.core_permission_enable), b.tvEnable.getText().toString());

        b.tvEnable.performClick();
        assertNotNull(shadowOf(manage).getNextStartedActivityForResult());
        shadowOf(manage).getNextStartedActivity();
        assertNull(started(manage));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(".ui.app.permission.GuidePermissionActivity", started(manage));
    }

    @Test
    public void aboutLinksOpenTheWebPageWhichLoadsIt() {
        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class).get();
        about.binding = ActivityAppAboutBinding.inflate(about.getLayoutInflater());
        about.initialized();
        assertEquals(about.getString(R.string.settings_about), about.getBinding().viewTitle.tvTitle.getText().toString());
        // the version name is a hidden string: only the label shows
        assertEquals(about.getString(R.string.core_app_version, ""), about.getBinding().tvVersion.getText().toString());

        AboutWebActivity.LAUNCHER.start(about, "http://127.0.0.1/privacy");
        Intent link = shadowOf(about).getNextStartedActivity();
        AboutWebActivity web = Robolectric.buildActivity(AboutWebActivity.class, link).get();
        web.binding = ActivityWebsiteBinding.inflate(web.getLayoutInflater());
        web.setupContent();
        assertEquals("http://127.0.0.1/privacy", shadowOf(web.getBinding().web).getLastLoadedUrl());
    }

    @Test
    public void feedbackRefusesBlankTextAndSendsAText() {
        FeedbackAppActivity feedback = Robolectric.buildActivity(FeedbackAppActivity.class).get();
        feedback.binding = ActivityFeedbackBinding.inflate(feedback.getLayoutInflater());
        feedback.setupContent();
        ActivityFeedbackBinding b = feedback.getBinding();
        b.editFeedback.setText("   ");
        assertFalse(b.btnFeedback.isEnabled());
        b.editFeedback.setText("too slow");
        assertTrue(b.btnFeedback.isEnabled());
        b.btnFeedback.performClick();
        assertTrue(feedback.isFinishing());
    }

    // The about screen's rate popup is dismissed when the screen goes away (its lifecycle hook runs the release).
    @Test
    public void homeAboutDismissesItsRatePopupWhenDestroyed() {
        HomeAboutActivity about = Robolectric.buildActivity(HomeAboutActivity.class).get();
        RateUsPop pop = new RateUsPop(about, () -> kotlin.Unit.INSTANCE);
        ReflectionHelpers.setField(about, "rateUsPop", pop);
        about.onLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY);
        assertTrue(shadowOf(pop).hasBeenDismissed());
    }
}
