package com.ralrobex.ultimate.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.process.close.ProcessViewModel;
import app.process.close.RunningAppInfo;
import app.uninstall.flow.UninstallLauncher;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.data.AppInfoGetter;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.databinding.ItemViewFileHeaderBinding;
import com.ralrobex.ultimate.ui.home.ex.result.factory.ResultListFactory;
import com.ralrobex.ultimate.ui.home.main.appprocess.LoadRunningAppsKt;
import com.ralrobex.ultimate.ui.home.main.appprocess.ProcessCloseListActivity;
import com.ralrobex.ultimate.ui.home.more.largefile.adapter.LargeFilesAdapter;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileSizeInfo;
import com.ralrobex.ultimate.ui.home.more.largefile.data.LargeFilesType;
import com.ralrobex.ultimate.ui.home.more.largefile.task.FileSearch;
import com.ralrobex.ultimate.ui.home.more.largefile.task.FileSearchTask;
import com.ralrobex.ultimate.ui.home.more.uninstall.UninstallListActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import largefile.viewholder.GroupHeaderViewHolder;
import largefile.viewholder.GroupToggleListener;
import model.ResultItem;
import sort.ResultItemComparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolListsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the app's own Application stops on a hidden database name; give its provider an instance on the test's context
        UltimateCleanerProApp app = new UltimateCleanerProApp();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, context);
        UltimateCleanerProApp.instance = app;
        install("com.user.running", 0);
        install("com.user.stopped", ApplicationInfo.FLAG_STOPPED);
        install("com.system.app", ApplicationInfo.FLAG_SYSTEM);
    }

    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static List<String> names(List<RunningAppInfo> apps) {
        List<String> out = new ArrayList<>();
        for (RunningAppInfo a : apps) out.add(a.packageName);
        return out;
    }

    @Test
    public void boosterListsRunningUserAppsAndStopsTheChosen() throws Exception {
        ProcessViewModel vm = new ProcessViewModel();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> LoadRunningAppsKt.loadRunningApps(vm, context, c));
        List<RunningAppInfo> apps = vm.appsData.getValue();
        assertEquals(List.of("com.user.running"), names(apps));
        assertNotNull(vm.sizeData.getValue());

        ProcessCloseListActivity activity = Robolectric.buildActivity(ProcessCloseListActivity.class).get();
        Method stop = ProcessCloseListActivity.class.getDeclaredMethod("stop", RunningAppInfo.class);
        stop.setAccessible(true);
        stop.invoke(activity, apps.get(0));
        ShadowActivityManager am = shadowOf(context.getSystemService(ActivityManager.class));
        assertEquals("com.user.running", am.getBackgroundPackage());
    }

    @Test
    public void largeFileScanWithNothingFoundEndsEmptyAndResetsTotals() throws Exception {
        // the MediaStore query is built from hidden strings, so the device's files are not reached: empty state
        FileSearchTask task = FileSearchTask.searchTask;
        task.setTotalSize(99);
        task.getStatsByType().get(LargeFilesType.VIDEO).selected = true;
        List<?> found = BuildersKt.<List<?>>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new FileSearch().start(context, c));
        assertTrue(found.isEmpty());
        assertEquals(0, task.getTotalSize());
        assertFalse(task.getStatsByType().get(LargeFilesType.VIDEO).selected);
    }

    @Test
    public void largeFileFilterShowsOneTypeAndDeleteStopsAtTheMediaStore() throws Exception {
        File big = new File(context.getFilesDir(), "movie.mp4");
        Files.write(big.toPath(), new byte[1024]);
        FileEntry movie = new FileEntry("movie.mp4", big.getPath(), 6_000_000L, 0L, LargeFilesType.VIDEO);
        FileSearchTask task = FileSearchTask.searchTask;
        task.getFilesByType().get(LargeFilesType.VIDEO).clear();
        task.getFilesByType().get(LargeFilesType.VIDEO).add(movie);
        FileSizeInfo images = task.getStatsByType().get(LargeFilesType.IMAGE);
        FileSizeInfo videos = task.getStatsByType().get(LargeFilesType.VIDEO);
        videos.selected = false;

        RecyclerView rv = new RecyclerView(context);
        LargeFilesAdapter adapter = new LargeFilesAdapter(rv);
        adapter.items4.add(images);
        adapter.items4.add(videos);
        GroupHeaderViewHolder header = new GroupHeaderViewHolder(
                ItemViewFileHeaderBinding.inflate(LayoutInflater.from(context), new FrameLayout(context), false), adapter);
        GroupToggleListener toggle = new GroupToggleListener(videos, header, 1);
        toggle.onClick(null);
        assertEquals(List.of(images, videos, movie), adapter.items4);
        toggle.onClick(null);
        assertEquals(List.of(images, videos), adapter.items4);

        // stops on hidden strings: the media store's where clause is hidden, the delete fails and the file stays
        assertThrows(SQLiteException.class,
                () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> task.delete(context, movie, c)));
        assertTrue(big.exists());
    }

    @Test
    public void uninstallerListsInstalledUserApps() throws Exception {
        List<String> apps = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> AppInfoGetter.instance.get(context, true, c));
        assertTrue(apps.contains("com.user.running"));
        assertTrue(apps.contains("com.user.stopped"));
        assertFalse(apps.contains("com.system.app"));

        // one removal at a time: a second request while one is pending is refused (the system's answer clears it)
        UninstallListActivity activity = Robolectric.buildActivity(UninstallListActivity.class).get();
        UninstallLauncher launcher = new UninstallLauncher(activity);
        launcher.launchUninstall("com.user.running");
        launcher.launchUninstall("com.user.stopped");
        assertTrue(activity.uninstalling);
        assertEquals("com.user.running", activity.pendingPackageName);
    }

    @Test
    public void resultPageListStopsOnTheSettingsSchemaAndSortsByToolOrder() {
        // stops on a hidden string: the settings' protobuf schema text is hidden, so reading the last-use times throws
        assertThrows(ArrayIndexOutOfBoundsException.class, ResultListFactory::new);
        List<ResultItem> list = new ArrayList<>(List.of(new ResultItem(ActionType.SPEAKER), new ResultItem(ActionType.JUNK),
                new ResultItem(ActionType.COMPRESS), new ResultItem(ActionType.PROCESS_CLOSE)));
        list.remove(new ResultItem(ActionType.COMPRESS));
        list.sort(ResultItemComparator.INSTANCE);
        assertEquals(List.of(new ResultItem(ActionType.JUNK), new ResultItem(ActionType.PROCESS_CLOSE), new ResultItem(ActionType.SPEAKER)), list);
    }
}
