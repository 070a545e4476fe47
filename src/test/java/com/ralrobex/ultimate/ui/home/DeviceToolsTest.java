package com.ralrobex.ultimate.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Looper;

import battery.BatteryStatus;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.lorlebex.sdk.data.AppInfo;
import com.ralrobex.ultimate.ui.home.main.batteryinfo.BatteryScanActivity;
import com.ralrobex.ultimate.ui.home.main.virus.CleanVirusActivity;
import com.ralrobex.ultimate.ui.home.main.wifi.devices.adapter.data.DevicesDetails;
import com.ralrobex.ultimate.ui.home.main.wifi.task.SpeedTest;
import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;
import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImageDatabase;
import com.ralrobex.ultimate.ui.home.more.compress.util.ImageCompressHelper;
import com.ralrobex.ultimate.utils.scanfiles.ScanFile;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.IntFunction;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import media.ConditionalProperty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ui.list.CompressImageComparator;
import app.ui.list.ScanFileComparator;
import scan.appcache.ScanCallback;
import sort.SortOption;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the app's own Application stops on a hidden database name; give its provider an instance on the test's context
        UltimateCleanerProApp app = new UltimateCleanerProApp();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, context);
        UltimateCleanerProApp.instance = app;
    }

    private BatteryStatus receive(BatteryScanActivity activity, int value) {
        // the extras' names are hidden strings, so every read takes the broadcast's one extra ""
        activity.getBatteryReceiver().onReceive(activity, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("", value));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getBatteryStatus().getValue();
    }

    @Test
    public void batteryInfoComesFromTheBroadcast() {
        BatteryScanActivity activity = Robolectric.buildActivity(BatteryScanActivity.class).get();
        BatteryStatus status = receive(activity, 60);
        assertEquals(100f, status.getLevel(), 0.01f);
        assertEquals(6f, status.getTemperature(), 0.01f);
        assertEquals(0.06f, status.getVoltage(), 0.001f);
        assertEquals(context.getString(R.string.str_battery_status_good), status.getStatusText());
        assertEquals(context.getString(R.string.str_battery_status_charging), receive(activity, 2).getStatusText());
    }

    @Test
    public void devicesScanEndsAfterItsTimeWithWhatItFound() throws Exception {
        List<List<DevicesDetails>> ends = new ArrayList<>();
        SpeedTest test = new SpeedTest() {
            @Override public void onDevicesSearchEnd(List<DevicesDetails> data) { ends.add(new ArrayList<>(data)); }
        };
        test.start(context);
        long end = System.currentTimeMillis() + 15000;
        while (ends.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // stops on hidden strings: the Wi-Fi service name and the probe command, so no device answers
        assertEquals(1, ends.size());
        assertTrue(ends.get(0).isEmpty());
        assertTrue(test.getDeviceJob().isCancelled());
    }

    @Test
    public void compressorWritesASmallerCopyOfTheImage() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File photo = new File(dir, "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageCompressHelper helper = new ImageCompressHelper();
        helper.setScanFile(new ScanFile("photo.png", photo.getPath(), "image/png", "", photo.length(), 0L));

        long converted = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> helper.getConvertSize(c));
        CompressImage image = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> helper.compress(c));

        assertTrue(converted > 0 && converted < photo.length());
        File copy = new File(image.path);
        assertEquals(converted, copy.length());
        assertNotEquals(photo, copy);
        assertTrue(image.compressed);
        assertTrue(photo.exists());
        // its database stops on a hidden string: Room refuses the empty database name
        assertThrows(IllegalArgumentException.class, () -> CompressImageDatabase.Companion.getInstance());
    }

    @Test
    public void speakerTonePlaysForItsSetTimeThenFinishes() {
        int[] finished = {0};
        ConditionalProperty tone = new ConditionalProperty(3000L, p -> { finished[0]++; return Unit.INSTANCE; });
        tone.setActive(false);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, tone.getPlayer().getPlayState());
        assertEquals(0, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, finished[0]);
    }

    @Test
    public void securityScanMarksAppsScoredAbove5AsRisks() {
        CleanVirusActivity activity = Robolectric.buildActivity(CleanVirusActivity.class).get();
        ScanCallback listener = activity.new ScanListener();
        AppInfo safe = new AppInfo("com.safe", "s");
        safe.score = 5;
        AppInfo risky = new AppInfo("com.risky", "r");
        risky.score = 6;
        listener.onAppScanned(safe);
        listener.onAppScanned(risky);
        listener.onAppScanned(risky);
        listener.onAppScanned(null);
        assertEquals(List.of("com.safe", "com.risky"), activity.getScannedPackages());
        assertEquals(List.of("com.risky"), activity.getInfectedPackages());
    }

    @Test
    public void securityLocalScanListsTheInstalledApps() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.game";
        shadowOf(context.getPackageManager()).installPackage(info);
        CleanVirusActivity activity = Robolectric.buildActivity(CleanVirusActivity.class).get();
        activity.localScan();
        long end = System.currentTimeMillis() + 5000;
        while (!activity.getScannedPackages().contains("com.example.game") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.getScannedPackages().contains("com.example.game"));
    }

    @Test
    public void photoListsSortBySizeTimeOrNameLargestFirst() {
        ScanFile a = new ScanFile("a.jpg", "/a.jpg", "image/jpeg", "", 300L, 1L);
        ScanFile b = new ScanFile("b.jpg", "/b.jpg", "image/jpeg", "", 100L, 3L);
        ScanFile c = new ScanFile("c.jpg", "/c.jpg", "image/jpeg", "", 200L, 2L);
        assertSortsLargestFirst(ScanFileComparator::new, a, b, c);

        // compressed copies as the helper makes them: (path, compressed size, original size, time)
        CompressImage x = new CompressImage("/x", 300L, 900L, 1L, true);
        CompressImage y = new CompressImage("/y", 100L, 900L, 3L, true);
        CompressImage z = new CompressImage("/z", 200L, 900L, 2L, true);
        assertSortsLargestFirst(CompressImageComparator::new, x, y, z);
    }

    // first has the largest size, second the latest time, third the last name
    private static <T> void assertSortsLargestFirst(IntFunction<Comparator<? super T>> by, T first, T second, T third) {
        List<T> items = new ArrayList<>(List.of(second, first, third));
        items.sort(by.apply(SortOption.SIZE.value));
        assertEquals(List.of(first, third, second), items);
        items.sort(by.apply(SortOption.TIME.value));
        assertEquals(List.of(second, third, first), items);
        items.sort(by.apply(SortOption.NAME.value));
        assertEquals(List.of(third, second, first), items);
    }

    @Test
    public void speakerTonePausedWithThePageHoldsItsResultUntilResumed() {
        int[] finished = {0};
        ConditionalProperty tone = new ConditionalProperty(3000L, p -> { finished[0]++; return Unit.INSTANCE; });
        tone.setActive(false);
        // the page pauses it as ClearSpeakerActivity.onPause does: no result while away
        tone.cancelTimer(tone.getTimer());
        tone.getPlayer().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, finished[0]);
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, tone.getPlayer().getPlayState());

        // each resume replaces the timer: it plays again and finishes once
        tone.setActive(true);
        tone.setActive(true);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, tone.getPlayer().getPlayState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, finished[0]);
    }
}
