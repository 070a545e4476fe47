package com.ralrobex.ultimate.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.event.active.NewUserActiveEvent;
import com.ralrobex.ultimate.event.attr.AttrImpl;
import com.ralrobex.ultimate.event.db.AnalyticsDB;
import com.ralrobex.ultimate.event.db.AnalyticsManager;
import com.ralrobex.ultimate.event.http.HttpManager;
import com.ralrobex.ultimate.event.task.UploadTask;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import eventserver.EventServer;
import item.store.Item;
import item.store.ItemDao;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

// The event database's SQL (AnalyticsDB_Impl, ItemDao_Impl) is hidden text, so the rows are kept by a list-backed
// ItemDao behind AnalyticsManager; everything above it is the app's own code.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventReportTest {
    private final List<Item> rows = new CopyOnWriteArrayList<>();
    private EventServer server;

    @Before
    public void setUp() throws Exception {
        UltimateCleanerProApp app = new UltimateCleanerProApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        UltimateCleanerProApp.instance = app;
        AnalyticsManager.instance.database = new AnalyticsDB() {
            @Override
            public ItemDao getEventDao() {
                return new ItemDao() {
                    public Object getAll(Continuation<? super List<Item>> c) { return new java.util.ArrayList<>(rows); }
                    public Object insert(Item item, Continuation<? super Unit> c) { rows.add(item); return Unit.INSTANCE; }
                    public Object deleteAll(List<Item> items, Continuation<? super Unit> c) { rows.removeAll(items); return Unit.INSTANCE; }
                };
            }
            @Override protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) { return null; }
            @Override protected InvalidationTracker createInvalidationTracker() { return null; }
            @Override public void clearAllTables() { }
        };
        server = new EventServer();
        HttpManager.serverUrl = server.url();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        EventWhitelist.instance.loadEvents("[]");
        HttpManager.serverUrl = null;
    }

    private static void upload() throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new UploadTask().execute(c));
    }

    @Test
    public void screenEventIsQueuedWithItsFields() {
        // the event is stored; logging it to analytics then stops on the settings store (its schema is hidden text)
        assertThrows(RuntimeException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> PhoneStatusAnalytics.instance.report("home", null, EventType.D_I, null, null, c)));
        assertEquals(1, rows.size());
        Item row = rows.get(0);
        assertEquals("home", row.name);
        assertEquals(EventType.D_I.category, row.mimeType);
        assertEquals(EventType.D_I.action, row.hash);
    }

    @Test
    public void uploadStopsBeforeSendingAndKeepsTheRows() throws Exception {
        upload(); // no rows: nothing to send, no header is built
        assertTrue(server.requests.isEmpty());
        // building the request header reads the settings store, whose schema is hidden text: nothing is sent
        rows.add(new Item(0, "home", "d_i", "l", 1L, "", -1.0, "", "", "", ""));
        assertThrows(RuntimeException.class, EventReportTest::upload);
        assertTrue(server.requests.isEmpty());
        assertEquals(1, rows.size());
    }

    @Test
    public void uploadRequestReachesTheEventServer() throws Exception {
        // the server gets the POST; logging its reply then stops on the settings store
        assertThrows(RuntimeException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> HttpManager.instance.post("", "[{\"event\":\"home\"}]", "hdr", c)));
        assertEquals(1, server.requests.size());
        EventServer.Request request = server.requests.get(0);
        assertTrue(request.line.startsWith("POST"));
        assertEquals("home", new JSONArray(request.body).getJSONObject(0).getString("event"));
        assertTrue(request.headers.toString(), request.headers.toString().contains("hdr"));
    }

    @Test
    public void everyFiftiethReportQueuesAnUpload() throws Exception {
        EventImpl events = EventImpl.instance;
        events.getUploadQueue().clear();
        events.getReportCount().set(0);
        for (int i = 0; i < 50; i++) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> events.report("e", "m", "s", null, c));
            assertEquals(i < 49 ? 0 : 1, events.getUploadQueue().size());
        }
        assertEquals(0, events.getReportCount().get());
        assertEquals(50, rows.size());
    }

    @Test
    public void newUserActivityAndAttributionStopOnTheSettings() {
        // both read their "reported once" flag from the settings store (schema hidden) before reporting
        assertThrows(RuntimeException.class, NewUserActiveEvent::trackNewUserActive);
        assertThrows(RuntimeException.class, () -> AttrImpl.INSTANCE.uploadAttrData(1));
        assertTrue(rows.isEmpty());
        assertTrue(server.requests.isEmpty());
    }

    // A stored event keeps its first five properties as "1".."5"; the rest and the metadata go into one extra
    // object; the record's value and labels fill their columns.
    @Test
    public void eventPropertiesBeyondFiveGoToTheExtras() throws Exception {
        EventRecord.Builder b = new EventRecord.Builder();
        Map<String, Object> props = new LinkedHashMap<>();
        for (int i = 1; i <= 6; i++) {
            props.put("k" + i, "v" + i);
        }
        b.properties = props;
        b.metadata = Map.of("m", 7);
        b.value = 0.5;
        b.category = "cat";
        b.name = "nm";
        EventRecord record = new EventRecord(b);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> EventImpl.instance.report("e", "m", "s", record, c));
        Item row = rows.get(0);
        JSONObject title = new JSONObject(row.title);
        assertEquals("v5", title.getString("5"));
        assertEquals(6, title.length());
        JSONObject extra = title.getJSONObject(""); // the extras' key is hidden text
        assertEquals("v6", extra.getString("k6"));
        assertEquals("7", extra.getString("m"));
        assertEquals(2, extra.length());
        assertEquals(0.5, row.score, 0);
        assertEquals("cat", row.summary);
        assertEquals("nm", row.remoteId);
        assertEquals("", row.author);
    }

    // An event on the remote whitelist is neither stored nor logged; a whitelist that is not JSON keeps the last one.
    @Test
    public void whitelistedEventIsDropped() throws Exception {
        EventWhitelist.instance.loadEvents("[\"muted\"]");
        EventWhitelist.instance.loadEvents("{bad");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> PhoneStatusAnalytics.instance.report("muted", null, EventType.D_I, null, null, c));
        assertTrue(rows.isEmpty());
    }
}
