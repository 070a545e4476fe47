package com.ralrobex.ultimate.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import java.lang.reflect.Field;
import ui.result.adapter.ResultListAdapter;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import ARG.JunkAdapter;
import ARG.JunkAdapterListener;
import app.keys.CacheKey;
import app.listener.StateListener;
import app.ui.click.ActionClickListener;
import app.ui.click.ActivityClickListener;
import app.uninstall.flow.UninstallResultHandler;
import applist.UninstallAdapter;
import comparators.AppItemComparator;
import item.JunkCategory;
import junk.model.JunkFileEntry;
import junk.model.ScanConfig;
import junk.ui.JunkHeaderViewHolder;
import junk.ui.JunkItemClickListener;
import junk.ui.JunkItemViewHolder;
import junk.ui.SectionSelectListener;
import largefile.viewholder.AudioDocumentViewHolder;
import largefile.viewholder.ItemCheckListener;
import progress.ProgressListener;
import R.SelectionChangeListener;
import result.actions.ResultActionHandler;

import com.ralrobex.ultimate.databinding.ItemViewFileAudioDocumentBinding;
import com.ralrobex.ultimate.databinding.ItemViewJunkHeaderBinding;
import com.ralrobex.ultimate.databinding.ItemViewJunkNewBinding;
import com.ralrobex.ultimate.ui.home.ex.result.ResultPageActivity;
import com.ralrobex.ultimate.ui.home.main.newjunk.NewJunkCleanerAct;
import com.ralrobex.ultimate.ui.home.main.newjunk.adapter.data.JunkHeaderID;
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity;
import com.ralrobex.ultimate.ui.home.more.largefile.adapter.LargeFilesAdapterBindData1;
import com.ralrobex.ultimate.ui.home.main.batteryinfo.BatteryScanActivity;
import com.ralrobex.ultimate.ui.home.main.virus.CleanVirusActivity;
import com.ralrobex.ultimate.ui.home.more.compress.permission.MediaPermissionActivity;
import com.ralrobex.ultimate.ui.home.more.speaker.ClearSpeakerActivity;
import com.ralrobex.ultimate.utils.scanfiles.ScanFile;

import java.util.Map;
import org.robolectric.shadows.ShadowToast;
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

import com.ralrobex.ultimate.R;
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

    private static JunkFileEntry junk(String name, long size, JunkHeaderID header) {
        return new JunkFileEntry(new ScanFile(name, "/sdcard/" + name, "", "", size, 0L), header.id);
    }

    @Test
    public void junkCleanerSelectionKeepsTotalsAndAnEmptyChoiceGoesStraightToTheResult() {
        List<String> checked = new ArrayList<>();
        ScanConfig cache = new ScanConfig(JunkHeaderID.UsageJunk.id, 0, 0), apk = new ScanConfig(JunkHeaderID.Apk.id, 0, 0),
                temp = new ScanConfig(JunkHeaderID.TempFile.id, 0, 0), log = new ScanConfig(JunkHeaderID.LogFile.id, 0, 0);
        JunkAdapter adapter = new JunkAdapter(List.of(cache, apk, temp, log), new JunkAdapterListener() {
            @Override public void onPermissionClick() {}
            @Override public void onChildChecked(long total, boolean hasChecked) { checked.add(total + " " + hasChecked); }
            @Override public void onTotalSizeChanged(long total) {}
        });
        JunkFileEntry appCache = junk("app", 500, JunkHeaderID.UsageJunk), bigApk = junk("a.apk", 100, JunkHeaderID.Apk),
                smallApk = junk("b.apk", 50, JunkHeaderID.Apk), tmp = junk("c.tmp", 30, JunkHeaderID.TempFile);
        adapter.updateChildren(cache.categoryId, 500, List.of(appCache));
        adapter.updateChildren(apk.categoryId, 150, List.of(bigApk, smallApk));
        adapter.updateChildren(temp.categoryId, 30, List.of(tmp));
        adapter.updateChildren(log.categoryId, 0, List.of());
        assertEquals(680, adapter.totalSize);

        JunkItemViewHolder item = new JunkItemViewHolder(ItemViewJunkNewBinding.inflate(LayoutInflater.from(context)), adapter);
        new JunkItemClickListener(item, bigApk).onClick(null); // still scanning: no choice yet
        assertTrue(bigApk.selected);
        adapter.normalMode = false; // scan finished (NewJunkCleanerAct.onScanFinished)
        adapter.selectedChildren.addAll(List.of(appCache, bigApk, smallApk, tmp));
        new JunkItemClickListener(item, appCache).onClick(null); // app caches on Android 11+ are not chosen one by one
        assertTrue(appCache.selected);
        new JunkItemClickListener(item, bigApk).onClick(null);
        assertEquals(580, adapter.totalSize);
        assertEquals(50, apk.timestamp);
        assertFalse(apk.expanded);
        assertEquals("580 true", checked.get(checked.size() - 1));

        JunkHeaderViewHolder header = new JunkHeaderViewHolder(ItemViewJunkHeaderBinding.inflate(LayoutInflater.from(context)), adapter);
        new SectionSelectListener(header, apk).onClick(null); // the section's box chooses all of it again
        assertTrue(bigApk.selected);
        assertEquals(680, adapter.totalSize);
        assertEquals(150, apk.timestamp);
        for (ScanConfig section : List.of(cache, apk, temp)) new SectionSelectListener(header, section).onClick(null);
        assertEquals(0, adapter.totalSize);
        assertTrue(adapter.selectedChildren.isEmpty());
        assertEquals("0 false", checked.get(checked.size() - 1));

        // nothing chosen: the clean button goes to the result page without cleaning
        NewJunkCleanerAct cleaner = Robolectric.buildActivity(NewJunkCleanerAct.class).get();
        cleaner.setJunkAdapter(adapter);
        new ActivityClickListener(cleaner, 3).onClick(null);
        assertEquals(ResultPageActivity.class.getName(), shadowOf(cleaner).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cleaner.isFinishing());
    }

    @Test
    public void junkScanPageCountsCheckedCategoriesOnlyAndUncheckingDropsTheirFiles() {
        List<Long> updates = new ArrayList<>();
        adapter.JunkAdapter adapter = new adapter.JunkAdapter(List.of(new JunkCategory(R.drawable.ic_junk_app, R.string.application_cache),
                new JunkCategory(R.drawable.ic_junk_temp, R.string.temporary_file), new JunkCategory(R.drawable.ic_junk_logs, R.string.log_junk)));
        adapter.setListener(new ProgressListener() {
            @Override public void onUpdate(long size) { updates.add(size); }
            @Override public void onTick(long size) {}
            @Override public void onPermissionClick() {}
        });
        ScanFile tmp = new ScanFile("a.tmp", "/sdcard/a.tmp", "", "", 200, 0L);
        adapter.getTempFiles().add(tmp);
        adapter.updateSize(1, 200);
        adapter.updateSize(0, 300);
        assertEquals(List.of(200L, 500L), updates); // the logs are still being scanned (size -1) and count nothing
        adapter.getScannedFiles().add(tmp);

        adapter.JunkAdapter.Holder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 2);
        assertFalse(holder.getBinding().cbSelect.isEnabled());
        adapter.onBindViewHolder(holder, 1);
        holder.getBinding().cbSelect.setChecked(false);
        assertEquals(300L, adapter.getTotalSize());
        assertFalse(adapter.getScannedFiles().contains(tmp));
        holder.getBinding().cbSelect.setChecked(true);
        assertEquals(500L, adapter.getTotalSize());
        assertEquals(List.of(tmp), adapter.getScannedFiles());
    }

    @Test
    public void largeFileSelectAllCountsEachFileOnceAndDeselectAllEmptiesTheGroups() {
        FileSearchTask task = FileSearchTask.searchTask;
        FileEntry song = new FileEntry("a.mp3", "/sdcard/a.mp3", 7_000_000L, 0L, LargeFilesType.AUDIO);
        FileEntry doc = new FileEntry("b.pdf", "/sdcard/b.pdf", 9_000_000L, 0L, LargeFilesType.DOCUMENT);
        FileEntry movie = new FileEntry("c.mp4", "/sdcard/c.mp4", 6_000_000L, 0L, LargeFilesType.VIDEO);
        for (LargeFilesType type : LargeFilesType.values()) {
            task.getFilesByType().get(type).clear();
            task.getStatsByType().get(type).size = 0;
        }
        task.getFilesByType().get(LargeFilesType.AUDIO).add(song);
        task.getFilesByType().get(LargeFilesType.DOCUMENT).add(doc);
        task.getFilesByType().get(LargeFilesType.VIDEO).add(movie);
        task.setTotalSize(22_000_000L);

        LargeFilesCleanActivity activity = Robolectric.buildActivity(LargeFilesCleanActivity.class).get();
        LargeFilesAdapter adapter = new LargeFilesAdapter(new RecyclerView(context));
        activity.adapter = adapter;
        adapter.items4.addAll(List.of(task.getStatsByType().get(LargeFilesType.IMAGE), task.getStatsByType().get(LargeFilesType.VIDEO),
                task.getStatsByType().get(LargeFilesType.AUDIO), song, task.getStatsByType().get(LargeFilesType.DOCUMENT)));
        SelectionChangeListener selection = new SelectionChangeListener(adapter, activity);
        List<Boolean> allChosen = new ArrayList<>();
        adapter.listener = new StateListener() { // the screen's texts stop in onCreate, so its toggle is only recorded
            @Override public void onToggle(boolean all) { allChosen.add(all); }
            @Override public void onResult(FileEntry item, boolean toggled) { selection.onResult(item, toggled); }
        };

        AudioDocumentViewHolder holder = new AudioDocumentViewHolder(
                ItemViewFileAudioDocumentBinding.inflate(LayoutInflater.from(context)), adapter);
        new ItemCheckListener(song, holder, new LargeFilesAdapterBindData1(adapter, 3)).onClick(null);
        assertEquals(7_000_000L, task.getStatsByType().get(LargeFilesType.AUDIO).size);
        assertEquals(List.of(false), allChosen);

        ActionClickListener selectAll = new ActionClickListener(activity, 3);
        selectAll.onClick(null);
        assertEquals(7_000_000L, task.getStatsByType().get(LargeFilesType.AUDIO).size);
        assertEquals(9_000_000L, task.getStatsByType().get(LargeFilesType.DOCUMENT).size);
        assertEquals(6_000_000L, task.getStatsByType().get(LargeFilesType.VIDEO).size);
        assertEquals(22_000_000L, activity.startTime);
        assertEquals(3, activity.selectedItems.size());
        assertEquals(List.of(false, true), allChosen);

        selectAll.onClick(null);
        for (LargeFilesType type : LargeFilesType.values()) assertEquals(0L, task.getStatsByType().get(type).size);
        assertEquals(0L, activity.startTime);
        assertTrue(activity.selectedItems.isEmpty());
        assertFalse(song.selected);
        assertEquals(List.of(false, true, false), allChosen);
    }

    private static List<String> keys(List<CacheKey> apps) {
        List<String> out = new ArrayList<>();
        for (CacheKey a : apps) out.add(a.key);
        return out;
    }

    @Test
    public void uninstallerListsLargestFirstAndTheAnswerDropsOnlyTheRemovedApp() {
        UninstallListActivity activity = Robolectric.buildActivity(UninstallListActivity.class).get();
        UninstallAdapter adapter = new UninstallAdapter();
        activity.adapter = adapter;
        adapter.items.addAll(List.of(new CacheKey("com.small", 10), new CacheKey("com.big", 900), new CacheKey("com.mid", 50)));
        adapter.items.sort(AppItemComparator.DEFAULT);
        assertEquals(List.of("com.big", "com.mid", "com.small"), keys(adapter.items));

        UninstallLauncher launcher = new UninstallLauncher(activity);
        UninstallResultHandler answer = new UninstallResultHandler(activity);
        launcher.launchUninstall("com.mid");
        answer.onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, null)); // the user kept it
        assertFalse(activity.uninstalling);
        assertEquals(3, adapter.items.size());
        launcher.launchUninstall("com.mid");
        answer.onActivityResult(new ActivityResult(Activity.RESULT_OK, null));
        assertFalse(activity.uninstalling);
        assertEquals(List.of("com.big", "com.small"), keys(adapter.items));
    }

    @Test
    public void resultPageSuggestionOpensItsToolAndTheWifiCheckNeedsWifi() {
        Map<ActionType, Class<?>> tools = Map.of(ActionType.PROCESS_CLOSE, ProcessCloseListActivity.class,
                ActionType.BATTERY_INFO, BatteryScanActivity.class, ActionType.COMPRESS, MediaPermissionActivity.class,
                ActionType.SPEAKER, ClearSpeakerActivity.class, ActionType.SAFE, CleanVirusActivity.class);
        for (Map.Entry<ActionType, Class<?>> tool : tools.entrySet()) {
            ResultPageActivity page = Robolectric.buildActivity(ResultPageActivity.class).get();
            new ResultActionHandler(page).onAction(tool.getKey());
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(tool.getKey().name(), tool.getValue().getName(), next.getComponent().getClassName());
            assertTrue(page.isFinishing());
        }
        // no Wi-Fi (the connectivity service's name is hidden, so none is seen): a toast, and the page stays
        ResultPageActivity page = Robolectric.buildActivity(ResultPageActivity.class).get();
        new ResultActionHandler(page).onAction(ActionType.SPEED_TEST);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void resultPageRiskyAppUninstallAnswerDropsItsRowAndFreesTheNextRemoval() throws Exception {
        ResultPageActivity page = Robolectric.buildActivity(ResultPageActivity.class).get();
        ResultListAdapter list = new ResultListAdapter(new ArrayList<>(List.of("com.risk.one", "com.risk.two")));
        Field adapterField = ResultPageActivity.class.getDeclaredField("resultAdapter");
        adapterField.setAccessible(true);
        adapterField.set(page, list); // onCreate stops on its binding, so the list is handed in
        ((LifecycleRegistry) page.getLifecycle()).setCurrentState(Lifecycle.State.STARTED);
        ResultActionHandler handler = new ResultActionHandler(page);

        handler.onAction("com.risk.one");
        Intent first = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(first, Activity.RESULT_OK, null);
        assertEquals(List.of("com.risk.two"), list.items2);

        handler.onAction("com.risk.two"); // the next risky app's button works again
        assertNotNull(shadowOf(page).getNextStartedActivityForResult());
        assertEquals("com.risk.two", page.pendingText);
    }
}
