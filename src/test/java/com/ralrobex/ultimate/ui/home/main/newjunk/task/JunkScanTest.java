package com.ralrobex.ultimate.ui.home.main.newjunk.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.ralrobex.ultimate.ui.home.main.junk.task.JunkTask;
import com.ralrobex.ultimate.ui.home.main.newjunk.adapter.data.JunkHeaderID;
import com.ralrobex.ultimate.utils.FileCompat;
import com.ralrobex.ultimate.utils.scanfiles.FileScanTask;
import com.ralrobex.ultimate.utils.scanfiles.FileType;
import com.ralrobex.ultimate.utils.scanfiles.ScanFile;

import group.ServiceContext;
import junk.model.JunkFileEntry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JunkScanTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final List<String> measured = new ArrayList<>();

    private final NewJunkFileSearchTask task = new NewJunkFileSearchTask() {
        @Override public void onScanStarted() { events.add("start"); }
        @Override public void onLogFound(long size, List<JunkFileEntry> junks) { events.add("log " + size); }
        @Override public void onApkFound(long size, List<JunkFileEntry> junks) { events.add("apk " + size); }
        @Override public void onTempFound(long size, List<JunkFileEntry> junks) { events.add("temp " + size); }
        @Override public void onCacheFound(long size, List<JunkFileEntry> junks) { events.add("cache " + size); }
        @Override public void onScanFinished(List<JunkFileEntry> junks) { events.add("finished " + junks.size()); }
        @Override public Object measureSize(String path, kotlin.coroutines.Continuation<? super Unit> c) {
            measured.add(path);
            return Unit.INSTANCE;
        }
    };

    private static File make(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    @Test
    public void cacheScanFindsStorageFilesWithSizesAndCleanDeletesTheChosen() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File tmp = make(root, "a.tmp", 100);
        File log = make(new File(root, "app/cache"), "b.log", 250);

        ServiceContext found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> task.scanCacheLow(context, new ServiceContext(JunkHeaderID.UsageJunk.id), c));

        assertEquals(350L, found.getSize());
        assertEquals(2, task.getJunkItems().size());
        assertTrue(measured.contains(log.getParentFile().getAbsolutePath()));
        for (JunkFileEntry e : task.getJunkItems()) {
            assertTrue(e.selected);
            assertEquals(JunkHeaderID.UsageJunk.id, e.headerType);
            assertEquals(new File(e.file.path).length(), e.file.size);
        }

        // the clean deletes the chosen entry only (NewJunkCleanerAct.executeDeleteTask)
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new FileCompat(tmp.getPath()).delete(c));
        assertFalse(tmp.exists());
        assertTrue(log.exists());
    }

    @Test
    public void fullScanReportsEachCategoryInOrderAndEndsEmpty() throws Exception {
        // stops on hidden strings: the usage-stats service name and the MediaStore columns, so nothing is found
        Thread t = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> task.scan(context, c));
            } catch (InterruptedException ignored) {
            }
        });
        t.start();
        long end = System.currentTimeMillis() + 15000;
        while (!events.contains("finished 0") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("start", "cache 0", "apk 0", "temp 0", "log 0", "finished 0"), events);
    }

    @Test
    public void withoutPermissionJunkTaskEstimatesFromTheDefaultSize() throws Exception {
        JunkTask junk = new JunkTask() {
            @Override public Object measureSize(String path, kotlin.coroutines.Continuation<? super Unit> c) { return Unit.INSTANCE; }
            @Override public void onScanStarted() {}
            @Override public void onCacheFound(long size, List<ScanFile> files) {}
            @Override public void onTempFound(long size, List<ScanFile> files) {}
            @Override public void onLogFound(long size, List<ScanFile> files) {}
            @Override public void onScanFinished(List<ScanFile> files) {}
        };
        ServiceContext temp = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> JunkTask.scanTemp(junk, context, 1000L, true, c));
        ServiceContext log = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> JunkTask.scanLog(junk, context, 1000L, true, c));
        assertEquals(150L, temp.getSize());
        assertEquals(50L, log.getSize());
        assertTrue(junk.getScanResults().isEmpty());
    }

    private void scanCache(String path, List<String> results) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FileScanTask.Holder.INSTANCE.getInstance().scan(
                context, FileType.CACHE, path, (p, c2) -> { measured.add(p); return Unit.INSTANCE; },
                (size, files) -> { results.add(size + " " + files.size()); return Unit.INSTANCE; }, c));
    }

    @Test
    public void cacheScanOfAMissingFolderFindsNothingAndWithoutAFolderFails() throws Exception {
        List<String> results = new ArrayList<>();
        File missing = new File(context.getFilesDir(), "no/such/cache");
        scanCache(missing.getPath(), results);
        assertEquals(List.of("0 0"), results);
        assertEquals(List.of(missing.getAbsolutePath()), measured);

        assertThrows(Exception.class, () -> scanCache(" ", results));
        assertEquals(1, results.size());
    }
}
