package com.lorlebex.sdk.cloudscan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import cloudscan.CloudScanServer;

import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.Region;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import scan.appcache.CloudScanTask;
import scan.appcache.ScanCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudScannerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private CloudScanServer server;

    private final ScanCallback callback = new ScanCallback() {
        @Override public void onAppScanned(AppInfo appInfo) { events.add("scanned " + appInfo.packageName + " " + appInfo.score); }
        @Override public void onCancel() { events.add("cancel"); }
        @Override public void onComplete() { events.add("complete"); }
        @Override public void onProgress(int code) { events.add("error " + code); }
        @Override public void onStart() { events.add("start"); }
    };

    @Before
    public void setUp() throws Exception {
        server = new CloudScanServer();
        server.flagged.add("com.risky.app");
        CloudScanner.regionUrls.put(Region.PRIMARY, server.url());
    }

    @After
    public void tearDown() {
        CloudScanner.regionUrls.put(Region.PRIMARY, "");
        server.stop();
    }

    private CloudScanner scanner() {
        CloudScanner.ScanConfig config = new CloudScanner.ScanConfig(context);
        config.region = Region.PRIMARY;
        config.connectTimeout = 2000;
        config.readTimeout = 2000;
        return new CloudScanner(config);
    }

    @Test
    public void scanGoesOverTheInstalledApps() throws Exception {
        File apk = new File(context.getFilesDir(), "apps/risky/base.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[64]);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.risky.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.risky.app";
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);

        CloudScanner scanner = scanner();
        new CloudScanTask(scanner, callback, List.of("com.risky.app")).run();
        shadowOf(Looper.getMainLooper()).idle();

        // stops on hidden strings: the apk-name filter keeps no file, so no scan item is made and the server is not asked
        assertEquals(0, scanner.progress);
        assertEquals(List.of("start", "cancel"), events);
        assertNull(server.lastRequest);
    }

    @Test
    public void cloudQueryThatCannotBeSentIsReportedAsServerError() throws Exception {
        CloudScanner scanner = scanner();
        CloudScanClient client = new CloudScanClient(context, 2000, 2000);
        // stops on a hidden string: the request method is hidden, so the request never leaves (retried, then 502)
        ServerException e = assertThrows(ServerException.class,
                () -> client.queryCloudScan(server.url(), "{\"apps\":[]}", new ArrayList<>()));
        assertEquals(502, e.code);
        assertNull(server.lastRequest);
        assertEquals(9, scanner.toErrorCode(e));
        assertEquals(8, scanner.toErrorCode(new ServerException(403)));
        assertEquals(6, scanner.toErrorCode(new java.net.UnknownHostException()));
        assertEquals(7, scanner.toErrorCode(new java.net.SocketTimeoutException()));
        assertEquals(5, scanner.toErrorCode(new java.io.IOException()));
    }

    @Test
    public void scanWithoutAppListReportsAnErrorAndFreesTheScanner() {
        CloudScanner scanner = scanner();
        new CloudScanTask(scanner, callback, null).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "error 2"), events);
        assertNull(scanner.listener);

        // while a scan holds the scanner, another one does not start
        events.clear();
        scanner.listener = callback;
        new CloudScanTask(scanner, callback, null).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }
}
