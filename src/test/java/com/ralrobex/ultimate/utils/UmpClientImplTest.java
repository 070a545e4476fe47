package com.ralrobex.ultimate.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.ralrobex.ultimate.UltimateCleanerProApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.StandIn;

/** Job 23: consent routing (UmpClientImpl and UMPClient) follows what the consent SDK stand-in reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UmpClientImplTest {
    private Activity activity;
    private final int[] done = new int[1];

    @Before
    public void setUp() {
        // The manifest's Application stops on a hidden database name; the app's own class stands in without its onCreate.
        UltimateCleanerProApp app = new UltimateCleanerProApp();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        UltimateCleanerProApp.instance = app;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserMessagingPlatform.getConsentInformation(activity).reset();
        StandIn.failNextConsentUpdate = null;
    }

    private void request(int status) {
        StandIn.consentStatus = status;
        new UmpClientImpl().request(activity, () -> {
            done[0]++;
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentNotRequiredGoesOn() {
        request(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        assertEquals(1, done[0]);
    }

    @Test
    public void consentRequiredShowsFormThenGoesOn() {
        request(ConsentInformation.ConsentStatus.REQUIRED);
        assertEquals(1, done[0]);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
    }

    @Test
    public void failedUpdateStillGoesOn() {
        StandIn.failNextConsentUpdate = "offline";
        request(ConsentInformation.ConsentStatus.REQUIRED);
        assertEquals(1, done[0]);
    }

    @Test
    public void unknownConsentWaits() {
        request(ConsentInformation.ConsentStatus.UNKNOWN);
        assertEquals(0, done[0]);
    }
}
