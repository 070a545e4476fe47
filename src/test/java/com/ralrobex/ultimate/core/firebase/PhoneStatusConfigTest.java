package com.ralrobex.ultimate.core.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralrobex.ultimate.UltimateCleanerProApp;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Job 23: remote config values the app reads (PhoneStatusConfig, RemoteConfig) are the defaults it set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneStatusConfigTest {
    @Before
    public void setUp() {
        // The manifest's Application stops on a hidden database name; the app's own class stands in without its onCreate.
        UltimateCleanerProApp app = new UltimateCleanerProApp();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        UltimateCleanerProApp.instance = app;
    }

    // Every remote key is a hidden string (""), so one default under "" is what each read gets. After the fetch the
    // listener stops on a hidden string: saving the fetch time into the settings store (its proto schema is hidden).
    @Test
    public void readsTheDefaultsBeforeAndAfterFetch() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("", "1"));
        PhoneStatusConfig config = PhoneStatusConfig.instance;
        assertEquals(1L, config.getLongValue(""));
        assertTrue(config.isPhoneStatusEnabled());

        config.fetchAndActivate();
        assertThrows(RuntimeException.class, () -> shadowOf(Looper.getMainLooper()).idle());

        assertEquals("1", config.getStringValue(""));
        assertEquals("", RemoteConfig.instance.rawJson);
        assertEquals(30L, RemoteConfig.instance.sessionTimeout);
    }

    @Test
    public void badRemoteValueKeepsPreviousValues() {
        RemoteConfig config = new RemoteConfig();
        config.parse("{}");
        config.parse("not json");
        assertEquals("{}", config.rawJson);
        assertEquals(30L, config.sessionTimeout);
        assertEquals(8L, config.burstLimit);
    }
}
