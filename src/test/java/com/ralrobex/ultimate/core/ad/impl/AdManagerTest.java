package com.ralrobex.ultimate.core.ad.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.core.ad.impl.adtype.in.admob.AdmobNativeInterstitialAd;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.limit.platform.data.LimitType;
import com.ralrobex.ultimate.core.ad.impl.limit.request.RequestLimitParser;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.ui.ad.NativeAdAct;
import com.ralrobex.ultimate.ui.ad.NativeAdHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.consent.SdkInstance;
import app.util4.HexUtils;
import com.anythink.expressad.foundation.util.UrlUtils;
import com.bytedance.sdk.component.adexpress.dynamic.measure.DynamicDataMerger;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import limit.LimitParser;
import loader.AdSourceManager;
import records.SerialRecord;
import remote.RemoteFlags;
import standin.StandIn;

/**
 * Job 22: ads through AdManager on the SDK stand-ins. Each request and each limit check reads or writes the
 * settings store (ConfigGetter), whose proto schema (ReminderSettings' message info) is hidden text: the jobs stop there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdManagerTest {
    private static final AdScene SCENE = AdScene.SCENE_SPLASH_FIRST;
    private FragmentActivity activity;
    private final int[] heard = new int[1];
    private final AdManager.LoadListener listener = new AdManager.LoadListener() {
        @Override
        public void onFailed() {
            heard[0]++;
        }

        @Override
        public void onLoaded() {
            heard[0]++;
        }
    };

    @Before
    public void setUp() {
        // The manifest's Application stops on a hidden database name; the app's own class stands in without its onCreate.
        UltimateCleanerProApp app = new UltimateCleanerProApp();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        UltimateCleanerProApp.instance = app;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandIn.failNextLoad = null;
        RequestLimitParser.instance.requests.clear();
    }

    // Stops on a hidden string: the no-request time is read from the settings store before any config is looked up.
    @Test
    public void requestAdStopsOnSettingsStoreBeforeLoading() {
        RemoteFlags.INSTANCE.loadConfig("[{\"name\":\"splash_first\",\"code\":1,\"systemId\":\"ironsource\"}]");
        StandIn.failNextLoad("untouched");

        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> AdManager.instance.requestAd(activity, SCENE, 0, listener));

        assertEquals(0, heard[0]);
        assertTrue(AdManager.instance.adRecords.isEmpty());
        assertEquals("untouched", StandIn.failNextLoad);
    }

    // AbstractAdLoader.load picks the ad type by config.url against hidden strings, so the ad type is started directly;
    // it stops on a hidden string: counting the request into the settings store comes before the SDK load.
    @Test
    public void adStartStopsOnRequestCountBeforeSdkLoad() {
        SerialRecord config = new SerialRecord(SCENE.sceneName, 7, false, 30, "unit", "admob", "", "", 0, 0);
        AdInnerCallback callback = new AdInnerCallback(activity,
                new AdLoadCallback2(AdManager.instance, activity, 0, SCENE, listener));
        callback.adConfig = config; // as AdSourceManager.load sets it
        AdmobNativeInterstitialAd ad = new AdmobNativeInterstitialAd();

        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ad.start(activity, config, callback));

        assertSame(config, ad.getConfig());
        assertNull(ad.nativeView);
        assertTrue(RequestLimitParser.instance.requests.isEmpty());
        assertTrue(AdSourceManager.instance.cache.isEmpty());
        assertEquals(0, heard[0]);
    }

    @Test
    public void nativeAdActTakesTheAdView() {
        View adView = new View(activity);

        assertTrue(NativeAdAct.launcher.launchWithView(activity, adView));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeAdAct.class.getName(), next.getComponent().getClassName());
        assertSame(adView, NativeAdHolder.instance.viewRef.get());
    }

    // A failed load falls through the scene's configs in order (AdInnerCallback.onError -> findConfig(next)); a
    // config of an unknown platform fails as a load error; when none is left the caller hears one final error.
    // A config list that is not JSON leaves the parsed one in place.
    @Test
    public void failedLoadFallsThroughTheSceneWaterfallThenReportsOnce() {
        RemoteFlags.INSTANCE.loadConfig("[{\"name\":\"w\",\"code\":1,\"systemId\":\"x\"},"
                + "{\"name\":\"other\",\"code\":2,\"systemId\":\"o\"},{\"name\":\"w\",\"code\":3,\"systemId\":\"y\"}]");
        RemoteFlags.INSTANCE.loadConfig("not json");
        List<String> heardBy = new ArrayList<>();
        AdInnerCallback callback = new AdInnerCallback(activity, new SdkInstance() {
            @Override
            public void onError(Throwable error) {
                heardBy.add("error " + error.getMessage());
            }

            @Override
            public void reportError(Throwable error) {
                heardBy.add("final " + error.getMessage());
            }
        });
        callback.adConfig = AdSourceManager.instance.findConfig(false, "w");
        assertEquals("x", callback.adConfig.systemId);

        callback.onError(new Throwable("first"));

        assertEquals(Arrays.asList("error first", "error y", "final "), heardBy);
        assertEquals(3, callback.adConfig.code);
    }

    // Each platform's daily limits come from an object of LimitType names; other values are skipped and a bad
    // value keeps the limits in force.
    @Test
    public void platformLimitsKeepOnlyLimitTypesAndSurviveBadJson() {
        RemoteFlags.INSTANCE.parseFlags("{\"splash\":true,\"admob\":{\"REQUEST\":3,\"FAIL\":2,\"bogus\":9}}");
        RemoteFlags.INSTANCE.parseFlags("{oops");
        assertEquals(1, LimitParser.instance.limits.size());
        Map<LimitType, Integer> admob = LimitParser.instance.limits.get("admob");
        assertEquals(2, admob.size());
        assertEquals(Integer.valueOf(3), admob.get(LimitType.REQUEST));
        assertEquals(Integer.valueOf(2), admob.get(LimitType.FAIL));
    }

    @Test
    public void signalKeysetIsKeptAsHexTextAndReadBack() {
        // KeysetStore stores the ad-signal keyset with encodeHex and loads it with decodeHex
        byte[] keyset = {0x0a, (byte) 0xff, 0x10};
        assertEquals("0aff10", HexUtils.encodeHex(keyset));
        assertArrayEquals(keyset, HexUtils.decodeHex(HexUtils.encodeHex(keyset)));
    }

    @Test
    public void queryParameterOfALinkThatIsNoUrlIsAbsent() {
        assertEquals("7", UrlUtils.getQueryParameter("https://ad.example/end.html?t=7", "t"));
        assertNull(UrlUtils.getQueryParameter("end.html?t=7", "t"));
    }

    @Test
    public void templateItemWithoutNestedObjectsStillMerges() throws Exception {
        DynamicConfig.Item item = new DynamicConfig.Item();
        item.params = new JSONObject("{\"text\":\"Hi\"}");
        JSONObject merged = new DynamicDataMerger().mergeItemData(Collections.singletonList(item), 0, new JSONObject());
        assertEquals("Hi", merged.optString("text"));
    }
}
