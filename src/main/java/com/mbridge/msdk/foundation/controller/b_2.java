/*
 * Runs a one-time SDK startup on a lazily created singleton and then moves pending report data to
 * be sent. The init method copies map values into fields and passes them to a_2.d(), starts
 * reflective plugins chosen by config codes, activates Omid, syncs two shared identifiers between
 * a key-value store and static fields, and schedules background tasks. c() runs on an executor,
 * reads queued records from three tables and a cache directory, and posts each batch to the
 * main-looper Handler g_3 under a numeric what code. handleMessage then dispatches on that code to
 * report senders. Field n separates the first full init from later calls.
 */
package com.mbridge.msdk.foundation.controller;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.Omid;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.foundation.db.d;
import com.mbridge.msdk.foundation.db.g;
import com.mbridge.msdk.foundation.db.m_2;
import com.mbridge.msdk.foundation.entity.k_2;
import com.mbridge.msdk.foundation.same.directory.c;
import com.mbridge.msdk.foundation.same.directory.e_2;
import com.mbridge.msdk.foundation.same.net.n_2;
import com.mbridge.msdk.foundation.same.report.d_2;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.aa;
import com.mbridge.msdk.foundation.tools.r;
import com.mbridge.msdk.foundation.tools.t_2;
import com.mbridge.msdk.foundation.tools.v_2;
import com.mbridge.msdk.foundation.tools.x_2;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles SDK initialization, plugin launch and the upload of cached reports.
 */
public class b_2 {

    /**
     * Volatile so the double-checked locking in a() cannot hand out a reference to a half-built
     * instance.
     */
    private static volatile b_2 h;

    /**
     * Private, so a() is the only way to get an instance.
     */
    private b_2() {
    }

    /**
     * Set to true only at the end of a full init. Once it is true, a(Map, Context) skips all setup
     * and just runs a report controller. An exception thrown before that point leaves it false, so
     * the next call runs the whole setup again.
     */
    private boolean n = false;

    /**
     * Filled from the init map. k is passed to a_2.d().b(...) and later used as the key for the
     * delayed-task lookup.
     */
    private String k;
    private String j;
    /**
     * l is passed to a_2.d().d(...) and also to com.mbridge.msdk.c.c when the settings callback
     * succeeds.
     */
    private String l;
    private String m;
    private String p;

    /**
     * Application context set by init. c() returns at once while it is null, and the handler's
     * report cases build their controllers from it.
     */
    private Context i;
    /**
     * Last params and type given to a(Map, int). That method reads them back through these fields
     * instead of its arguments.
     */
    private Map<String, Object> t;
    private int u;

    /**
     * Created lazily, and only when a(Map, int) runs with non-null params after plugin loading has
     * completed.
     */
    private com.mbridge.msdk.b.a_2 o;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static b_2 a() {
        if (h == null) {
            synchronized (b_2.class) {
                if (h == null) {
                    h = new b_2();
                }
            }
        }
        return h;
    }

    private boolean q = false;

    /**
     * Cancels all pending callbacks and messages.
     */
    public final void b() {
        // Reading the field into a local makes the null check and the call use the same reference.
        Handler handler = this.g_3;
        if (handler != null) {
            // A null token removes every pending message and Runnable on this handler. That
            // includes the delayed task posted by init and any queued report batches.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Collects four kinds of pending report data and posts each to g_3. Entries read from table
     * m_2 go as what 2. A string built from table d goes as what 4, and error text from table k_2
     * as what 5. Each file in the cache directory goes as its own what 3 message. Any exception
     * stops the rest of the pass and is logged only in debug builds.
     */
    public final void c() {
        // Both are needed: the context to open the database and the handler to post results.
        // Before init, neither is set.
        if (this.i == null || this.g_3 == null) {
            return;
        }
        try {
            List<k_2> list = null;
            com.mbridge.msdk.foundation.same.report.c.a_2.a();

            Context context = this.i;
            List<k_2> failedReports;
            // The count is queried first, so rows are fetched only when the table is non-empty.
            // With a count of zero, the list stays null and no what 2 message is sent.
            if (context == null || m_2.a(g.a(context)).a() <= 0) {
                failedReports = null;
            } else {
                g db = g.a(context);
                failedReports = m_2.a(db).a(5);
            }
            list = failedReports;

            Handler handler = this.g_3;
            // The list itself is the payload. The handler sends each element separately and marks
            // the last one.
            if (list != null && list.size() > 0) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = list;
                handler.sendMessage(message);
            }

            g db2 = g.a(this.i);
            d reportDao2 = d.a(db2);
            // Uses a batch threshold of at least 20. With 19 stored records nothing is sent, and
            // the records wait for a later pass.
            if (reportDao2.a() >= 20) {
                // The records returned for 20 are joined by entity.d.a into one string, which
                // becomes the what 4 payload.
                String reportList = com.mbridge.msdk.foundation.entity.d.a(reportDao2.a(20));

                Message obtain = Message.obtain();
                obtain.obj = reportList;
                obtain.what = 4;
                handler.sendMessage(obtain);
            }
            com.mbridge.msdk.foundation.db.k_2 errorDao = com.mbridge.msdk.foundation.db.k_2.a(db2);
            // This threshold is strictly greater than 20, unlike the table above. Exactly 20 error
            // records post nothing, while 21 do.
            if (errorDao.a() > 20) {
                List<com.mbridge.msdk.foundation.entity.g> list4 = errorDao.a(20);
                String errorReport = null;
                if (list4 != null && list4.size() > 0) {
                    // Builds one text line per error record. Each line ends with the newline
                    // appended after g().
                    StringBuffer stringBuffer = new StringBuffer();
                    String strAppend0;
                    String strAppend1;
                    for (com.mbridge.msdk.foundation.entity.g report : list4) {
                        // The authority check controls which fields go in. The allowed branch
                        // appends b, c, d, e, a separator, f, i and h. The other branch stops
                        // after f and leaves out i and h.
                        if (com.mbridge.msdk.foundation.controller.authoritycontroller.a_2.a()
                                .a(StringDecoder.decode(""))) {
                            strAppend0 = StringDecoder.decode("") + report.b();

                            stringBuffer.append(strAppend0);
                            strAppend0 = StringDecoder.decode("") + report.c();

                            stringBuffer.append(strAppend0);
                            strAppend0 = StringDecoder.decode("") + report.d();

                            stringBuffer.append(strAppend0);
                            strAppend0 = StringDecoder.decode("") + report.e();

                            stringBuffer.append(strAppend0);
                            stringBuffer.append(StringDecoder.decode(""));

                            strAppend0 = StringDecoder.decode("") + report.f();
                            stringBuffer.append(strAppend0);

                            strAppend0 = StringDecoder.decode("") + report.i();
                            stringBuffer.append(strAppend0);

                            strAppend0 = StringDecoder.decode("") + report.h();
                            stringBuffer.append(strAppend0);
                        } else {
                            strAppend0 = StringDecoder.decode("") + report.b();

                            stringBuffer.append(strAppend0);
                            strAppend0 = StringDecoder.decode("") + report.c();

                            stringBuffer.append(strAppend0);
                            strAppend0 = StringDecoder.decode("") + report.d();

                            stringBuffer.append(strAppend0);
                            strAppend0 = StringDecoder.decode("") + report.e();

                            stringBuffer.append(strAppend0);
                            stringBuffer.append(StringDecoder.decode(""));

                            strAppend0 = StringDecoder.decode("") + report.f();
                            stringBuffer.append(strAppend0);
                        }
                        // An extra token is added only for records whose a() is exactly 1.
                        if (report.a() == 1) {
                            stringBuffer.append(StringDecoder.decode(""));
                        }

                        // Every record ends with g() and a newline, so the resulting report has
                        // one record per line.
                        strAppend1 = StringDecoder.decode("") + report.g() + "\n";

                        stringBuffer.append(strAppend1);
                    }
                    errorReport = stringBuffer.toString();
                }
                // Sent even when errorReport is still null because the fetched list was empty.
                // Case 5 in the handler drops it, since TextUtils.isEmpty is true for null.
                Message obtain2 = Message.obtain();
                obtain2.obj = errorReport;
                obtain2.what = 5;
                handler.sendMessage(obtain2);
            }

            // Each entry in this cache directory is wrapped in a File and sent on its own as a
            // what 3 message. Nothing is sent when the directory is missing, is not a directory,
            // or is empty.
            String cacheDir = e_2.b(c.h);
            String joiner = StringDecoder.decode("");
            File file = new File(cacheDir);
            if (file.exists() && file.isDirectory() && file.list().length > 0) {
                for (String files : file.list()) {

                    // The child path is built by joining the directory string, the decoded joiner
                    // and the entry name.
                    File file2 = new File(cacheDir + joiner + files);
                    Message message2 = Message.obtain();
                    message2.obj = file2;
                    message2.what = 3;
                    handler.sendMessage(message2);
                }
            }
        } catch (Exception e) {
            // Errors are logged only when the debug flag is set; otherwise the pass fails
            // silently.
            if (MBridgeConstans.DEBUG) {
                x_2.d(StringDecoder.decode(""), e.getMessage());
            }
        }
    }

    /**
     * Sets up the SDK from initMap. A null context returns at once, but initMap must be non-null
     * because containsKey is called on it. The first successful call does the full setup and sets
     * n. Later calls refresh k and the context, then only run a report controller.
     */
    final public void a(Map initMap, Context context) {

        if (context == null) {
            return;
        }
        // Runs before the n check, so a repeat call still updates k.
        if (initMap.containsKey(StringDecoder.decode(""))) {
            k = (String) initMap.get(StringDecoder.decode(""));
        }
        // Keeping the application context, not the passed one, stops the long-lived singleton from
        // holding on to a shorter-lived context such as an Activity.
        this.i = context.getApplicationContext();
        // Runs before any step below that might read the shared context from a_2.d().
        a_2.d().b(this.i);
        try {
            // A missing or empty value is skipped. A non-String value throws ClassCastException,
            // which the catch below prints.
            String value = (String) initMap.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(value)) {
                com.mbridge.msdk.foundation.a.a.a_2.a().a(StringDecoder.decode(""), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Any exception here is swallowed, so init continues.
            n_2.a(this.i);
        } catch (Exception ignored) {
        }

        if (this.n) {
            d_2 reportController = new d_2(context);
            reportController.a();
        } else {
            t_2.p(context);
            // Each key overwrites its field only when present, so an absent key keeps the earlier
            // value. These casts sit outside any try, so a non-String value throws out of init
            // before n is set.
            if (initMap.containsKey(StringDecoder.decode(""))) {
                k = (String) initMap.get(StringDecoder.decode(""));
            }
            if (initMap.containsKey(StringDecoder.decode(""))) {
                this.l = (String) initMap.get(StringDecoder.decode(""));
            }
            if (initMap.containsKey(StringDecoder.decode(""))) {
                m = (String) initMap.get(StringDecoder.decode(""));
            }
            if (initMap.containsKey(StringDecoder.decode(""))) {
                p = (String) initMap.get(StringDecoder.decode(""));
            }
            if (initMap.containsKey(StringDecoder.decode(""))) {
                j = (String) initMap.get(StringDecoder.decode(""));
            }

            try {
                // Settings are looked up by the key from a_2.d().g(). Config entries with code 287
                // or 94 each load a class by name and build it with an empty string and the
                // entry's b() value. A no-argument method is then called on it. One failure, such
                // as a missing class, jumps to the catch and skips the remaining entries.
                com.mbridge.msdk.c.a_2 settingBean = com.mbridge.msdk.c.b_2.a().b(a_2.d().g());
                if (settingBean != null) {

                    List<com.mbridge.msdk.foundation.entity.a_2> list = settingBean.b();
                    if (list != null && list.size() > 0) {
                        for (com.mbridge.msdk.foundation.entity.a_2 configModel : list) {

                            if (configModel.a() == 287) {
                                String sdkClassName = StringDecoder.decode("");
                                Class<?> plugin = Class.forName(sdkClassName);
                                // Only the 287 branch checks the context. It was assigned above,
                                // so here it is non-null.
                                if (this.i != null) {
                                    Constructor<?> constructor = plugin.getConstructor(String.class, String.class);
                                    String configValue = configModel.b();
                                    Object sdkInstance2 = constructor.newInstance("", configValue);
                                    if (sdkInstance2 != null) {
                                        Method method = plugin.getMethod(StringDecoder.decode(""));
                                        method.invoke(sdkInstance2);
                                    }
                                }
                            } else if (configModel.a() == 94) {
                                String sdkClassName = StringDecoder.decode("");
                                Class<?> plugin = Class.forName(sdkClassName);
                                Constructor<?> constructor = plugin.getConstructor(String.class, String.class);
                                String configValue = configModel.b();
                                Object sdkInstance3 = constructor.newInstance("", configValue);
                                if (sdkInstance3 != null) {
                                    Method method = plugin.getMethod(StringDecoder.decode(""));
                                    method.invoke(sdkInstance3);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {

                // Plugin failures are printed only in debug builds.
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }

            // The four map values are passed to a_2.d() before the call that registers the
            // listener.
            a_2.d().b(this.k);
            a_2.d().d(this.l);
            a_2.d().c(this.m);
            a_2.d().a(this.p);
            // On success, the static a(b_2, String) applies the settings for the current key. A
            // failure message is ignored.
            a_2.d().a(new CommonInitListener() {
                public final void onSuccess() {
                    b_2.a(b_2.this, a_2.d().g());
                }

                public final void onInitFailed(String message) {
                }
            }, this.g_3);

            Context context2 = this.i.getApplicationContext();

            // This same empty string fills the first four report arguments.
            String msg = "";

            try {
                // When activation does not leave Omid active, a single report goes out through a
                // d_2 built with mode 0. Only IllegalArgumentException is caught here; other
                // exceptions reach the outer flow.
                Omid.activate(context2);
                if (!Omid.isActive()) {
                    d_2 reportController = new d_2(context2, 0);
                    reportController.a(msg, msg, msg, msg, StringDecoder.decode(""));
                }
            } catch (IllegalArgumentException e) {
                x_2.b(StringDecoder.decode(""), e.getMessage(), e);
            }

            Context appContext = this.i.getApplicationContext();

            try {

                // FastKV is used only when d() is true and no store exists yet. If building it
                // throws, s stays null and the SharedPreferences branch handles storage.
                if (this.d() && this.s == null) {
                    try {
                        this.s = new FastKV.Builder(e_2.b(c.l), r.b(StringDecoder.decode(""))).build();
                    } catch (Exception e) {
                        this.s = null;
                    }
                }

                // Sync rule for static fields l and m. Non-empty stored values replace both fields
                // and are also saved through a_2.a(). Otherwise, non-empty field values are
                // written to the store. For example, stored "x" and "" set the fields to "x" and
                // "". An empty store with fields "y" and "" writes "y" and "" back.
                if (this.s == null) {
                    SharedPreferences sp = appContext.getSharedPreferences(r.b(StringDecoder.decode("")), 0);
                    String savedL = "";
                    String savedM = "";
                    if (sp != null) {
                        savedL = sp.getString(r.b(StringDecoder.decode("")), "");
                        savedM = sp.getString(r.b(StringDecoder.decode("")), "");
                    }

                    // The fields are filled from a_2.a() only when both are empty, so values
                    // already held by another path are kept.
                    if (TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.l)
                            && TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.m)) {
                        com.mbridge.msdk.foundation.same.a_2.l = com.mbridge.msdk.foundation.a.a.a_2.a()
                                .b(StringDecoder.decode(""));
                        com.mbridge.msdk.foundation.same.a_2.m = com.mbridge.msdk.foundation.a.a.a_2.a()
                                .b(StringDecoder.decode(""));
                    }

                    // Either stored value being non-empty replaces both fields. A stored empty
                    // second value therefore clears a non-empty field.
                    if (!TextUtils.isEmpty(savedL) || !TextUtils.isEmpty(savedM)) {
                        com.mbridge.msdk.foundation.same.a_2.l = savedL;
                        com.mbridge.msdk.foundation.same.a_2.m = savedM;
                        com.mbridge.msdk.foundation.a.a.a_2.a()
                                .a(StringDecoder.decode(""), com.mbridge.msdk.foundation.same.a_2.l);
                        com.mbridge.msdk.foundation.a.a.a_2.a()
                                .a(StringDecoder.decode(""), com.mbridge.msdk.foundation.same.a_2.m);
                    } else if (!TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.l)
                            || !TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.m)) {
                        if (sp != null) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(r.b(StringDecoder.decode("")), com.mbridge.msdk.foundation.same.a_2.l);
                            editor.putString(r.b(StringDecoder.decode("")), com.mbridge.msdk.foundation.same.a_2.m);
                            // apply() writes asynchronously and reports no result, so a failed
                            // write goes unnoticed here.
                            editor.apply();
                        }
                    }
                } else {
                    // Same sync rule as the SharedPreferences branch, but backed by FastKV, where
                    // each read is wrapped separately.
                    String storedL;
                    String storedM = "";
                    try {
                        // If this read throws, both stored values stay empty, so the branch below
                        // can only push the field values into the store.
                        storedL = this.s.getString(r.b(StringDecoder.decode("")), "");
                        // The second value is only read when the first read succeeded
                        try {
                            storedM = this.s.getString(r.b(StringDecoder.decode("")), "");
                        } catch (Exception ignored) {
                        }
                    } catch (Exception e) {
                        storedL = "";
                    }

                    if (TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.l)
                            && TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.m)) {
                        com.mbridge.msdk.foundation.same.a_2.l = com.mbridge.msdk.foundation.a.a.a_2.a()
                                .b(StringDecoder.decode(""));
                        com.mbridge.msdk.foundation.same.a_2.m = com.mbridge.msdk.foundation.a.a.a_2.a()
                                .b(StringDecoder.decode(""));
                    }

                    if (!TextUtils.isEmpty(storedL) || !TextUtils.isEmpty(storedM)) {
                        com.mbridge.msdk.foundation.same.a_2.l = storedL;
                        com.mbridge.msdk.foundation.same.a_2.m = storedM;
                        com.mbridge.msdk.foundation.a.a.a_2.a()
                                .a(StringDecoder.decode(""), com.mbridge.msdk.foundation.same.a_2.l);
                        com.mbridge.msdk.foundation.a.a.a_2.a()
                                .a(StringDecoder.decode(""), com.mbridge.msdk.foundation.same.a_2.m);
                    } else if (!TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.l)
                            || !TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.m)) {
                        // A failed write is ignored, so the fields keep their values even when
                        // they were not saved.
                        try {
                            this.s.putString(r.b(StringDecoder.decode("")), com.mbridge.msdk.foundation.same.a_2.l);
                            this.s.putString(r.b(StringDecoder.decode("")), com.mbridge.msdk.foundation.same.a_2.m);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Throwable e) {
                // Any Throwable from the store sync is logged, and init continues.
                x_2.b(StringDecoder.decode(""), e.getMessage(), e);
            }

            try {
                // With INIT_UA_IN set, only t_2.o runs, on an executor. Otherwise e() is kept off
                // the main thread: from the main looper it is moved to an executor, and from any
                // other thread it runs inline.
                if (MBridgeConstans.INIT_UA_IN) {
                    com.mbridge.msdk.foundation.same.f.b_2.a().execute(new Runnable() {
                        public void run() {
                            t_2.o(b_2.this.i);
                        }
                    });
                } else if (Looper.myLooper() == Looper.getMainLooper()) {
                    com.mbridge.msdk.foundation.same.f.b_2.a().execute(new Runnable() {
                        public void run() {
                            b_2.this.e();
                        }
                    });
                } else {
                    this.e();
                }
            } catch (Exception e) {
                x_2.d(StringDecoder.decode(""), e.getMessage());
            }

            // c() runs on a second executor from the same factory, so reading the database and
            // cache files stays off the caller's thread.
            Runnable cachedReportTask = new Runnable() {
                public void run() {
                    b_2.this.c();
                }
            };
            com.mbridge.msdk.foundation.same.f.b_2.b().execute(cachedReportTask);
            aa.a(this.i);

            // Set only after every step above finishes without throwing out of the method.
            n = true;
            // The delay comes from the settings stored under k. The Runnable captures the context
            // passed to this method, not the stored application context.
            long delay = com.mbridge.msdk.c.b_2.a().g(this.k).i();
            // A value of 1300 means no delayed call
            if (delay != 1300L) {
                this.g_3.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        t_2.o(context);
                    }
                }, delay);
            }
        }
    }

    /**
     * Loads a class by name, calls its static no-argument method (hence the null target) to get an
     * instance, and then calls a declared no-argument method on that instance. Any Throwable,
     * including a missing class, is only logged.
     */
    private void e() {
        try {
            String className = StringDecoder.decode("");
            Class<?> plugin = Class.forName(className);
            Method sdkMethod = plugin.getMethod(StringDecoder.decode(""));
            Object sdkInstance1 = sdkMethod.invoke((Object) null);
            Method initMethod = plugin.getDeclaredMethod(StringDecoder.decode(""));
            initMethod.invoke(sdkInstance1);
        } catch (Throwable error) {
            x_2.b(StringDecoder.decode(""), error.getMessage(), error);
        }

    }

    /**
     * Runs on the main looper, so every report dispatch happens on the main thread in the order it
     * was posted. Codes 2, 3, 4, 5, 6 and 9 are handled, and other codes are ignored. Exceptions,
     * such as a null obj for code 9, are logged and do not escape.
     */
    public Handler g_3 = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 2:
                        if (msg.obj instanceof List) {
                            List<?> list = (List<?>) msg.obj;
                            if (list != null && list.size() > 0) {
                                Boolean flagResult;
                                int count = 0;
                                // One controller serves the whole batch. The flag is TRUE only for
                                // the last element, so a list of 3 is sent with FALSE, FALSE,
                                // TRUE.
                                d_2 reportController = new d_2(b_2.this.i, 0);
                                for (; count < list.size(); count++) {
                                    k_2 report = (k_2) list.get(count);
                                    flagResult = Boolean.FALSE;
                                    if (count == list.size() - 1) {
                                        flagResult = Boolean.TRUE;
                                    }
                                    reportController.a(report, flagResult);
                                }
                            }
                        }
                        break;
                    case 3:
                        // The file is read into a string and split on a decoded separator. Only
                        // the first part is sent, together with the File. An empty or unreadable
                        // file sends nothing.
                        File file = (File) msg.obj;
                        if (file != null) {
                            String strReport = v_2.a(file);
                            if (!TextUtils.isEmpty(strReport)) {
                                String[] strArray = strReport.split(StringDecoder.decode(""));
                                if (strArray.length > 0) {
                                    String firstPart = strArray[0];
                                    new d_2(b_2.this.i).a(firstPart, file);
                                }
                            }
                        }
                        break;
                    case 4:
                    case 5:
                        String strReportList = (String) msg.obj;
                        if (!TextUtils.isEmpty(strReportList)) {
                            // The report b_2 singleton sends the text when its c() is true.
                            // Otherwise it goes through a d_2 built with mode 0 under a decoded
                            // key.
                            if (com.mbridge.msdk.foundation.same.report.b_2.a().c()) {
                                com.mbridge.msdk.foundation.same.report.b_2.a().a(strReportList);
                            } else {
                                new d_2(b_2.this.i, 0).a(StringDecoder.decode(""), strReportList, null, null);
                            }
                        }
                        break;
                    // Same sending rule as codes 4 and 5, but the payload type is checked before
                    // the cast, so a non-String obj is skipped.
                    case 6:
                        Object obj = msg.obj;
                        if (obj != null && obj instanceof String) {
                            String reportText = (String) obj;
                            if (!TextUtils.isEmpty(reportText)) {
                                if (com.mbridge.msdk.foundation.same.report.b_2.a().c()) {
                                    com.mbridge.msdk.foundation.same.report.b_2.a().a(reportText);
                                } else {
                                    new d_2(b_2.this.i, 0).a(StringDecoder.decode(""), reportText, null, null);
                                }
                            }
                        }
                        break;
                    case 9:
                        com.mbridge.msdk.c.a_2 campaignSetting = (com.mbridge.msdk.c.a_2) msg.obj;
                        // Only a setting whose I() is exactly 1 starts this report task.
                        if (campaignSetting.I() == 1) {
                            com.mbridge.msdk.foundation.same.report.b.a_2.a(b_2.this.i).a();
                        }
                        break;
                }
            } catch (Exception e) {
                x_2.d(StringDecoder.decode(""), e.getMessage());
            }
        }
    };

    /**
     * These values match the what codes handled by g_3, but the handler uses literals. Code 1 has
     * no case, so such a message would be ignored.
     */
    public final int a = 1;
    public final int b = 2;
    public final int c_3 = 3;
    public final int d_3 = 4;
    public final int e = 5;
    public final int f = 6;

    /**
     * Null until d() first reads the stored flag; after that, the stored flag is read from this
     * cache.
     */
    private AtomicBoolean r_2 = null;

    /**
     * Reads the stored flag once; true while the stored value is 0 or nothing could be read.
     */
    public final boolean d() {
        // Reads the flag only once a context exists. Before init it returns true without caching,
        // so a later call can still read the real value. A stored 0 or a missing key gives true; a
        // stored 5 gives false.
        if (this.i != null && null == this.r_2) {
            String spFileName = StringDecoder.decode("");

            SharedPreferences sp = this.i.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            String spKey = StringDecoder.decode("");
            int spValue = sp.getInt(spKey, 0);
            r_2 = new AtomicBoolean(true);
            r_2.set(spValue == 0);

        }
        return r_2 != null ? r_2.get() : true;
    }

    /**
     * FastKV store built lazily during init. A null value means the SharedPreferences path is
     * used.
     */
    private FastKV s = null;

    /**
     * Does nothing until plugin loading reports COMPLETED. If params are non-empty and map a
     * decoded key to Integer 0, it creates a class by name through its no-argument constructor and
     * calls a method taking Map and int. Other values, or a missing key, skip the call. A
     * non-Integer or null value throws, and the exception is printed.
     */
    public final void a(Map<String, Object> params, int type) {
        if (MBridgeSDKFactory.getMBridgeSDK().getStatus() != MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
            return;
        }
        this.t = params;
        this.u = type;
        // The return value is discarded.
        a_2.d().g();

        if (params != null) {
            // Created once and reused by later calls.
            if (this.o == null) {
                this.o = new com.mbridge.msdk.b.a_2();
            }

            try {
                if (this.t != null && this.t.size() > 0) {

                    if (this.t.containsKey(StringDecoder.decode("")) && 0 == (Integer) this.t.get(StringDecoder.decode(""))) {

                        Map<String, Object> params2 = this.t;
                        int type2 = this.u;

                        try {
                            String className = StringDecoder.decode("");
                            Class<?> plugin = Class.forName(className);
                            Object sdkInstance = plugin.newInstance();
                            Method method = plugin.getMethod(StringDecoder.decode(""), new Class[]{Map.class, int.class});
                            method.invoke(sdkInstance, new Object[]{params2, type2});
                        } catch (Exception exception2) {
                            exception2.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when the init listener succeeds, with the response key from a_2.d().g(). It sets the
     * OMID URLs from the fetched settings, or from constants in c.a.b_2 when none exist, and
     * updates the network hosts when given. If both settings checks pass, it runs
     * com.mbridge.msdk.c.c with the stored context and l. Otherwise it runs a report controller.
     */
    public static void a(b_2 sdkInitializer, String response) {

        if (com.mbridge.msdk.c.b_2.a() != null) {
            com.mbridge.msdk.c.b_2 settingManager = com.mbridge.msdk.c.b_2.a();

            if (settingManager != null) {

                com.mbridge.msdk.c.a_2 setting = settingManager.b(response);

                if (setting != null) {

                    // 设置OMID H5地址
                    MBridgeConstans.OMID_JS_SERVICE_URL = setting.au();
                    // Both URLs are taken as they are, even if empty. The host fields below change
                    // only for non-empty values.
                    MBridgeConstans.OMID_JS_H5_URL = setting.at();

                    if (!TextUtils.isEmpty(setting.A())) {
                        // The field is assigned before e() is called, and d_3 is likewise assigned
                        // before f().
                        com.mbridge.msdk.foundation.same.net.f.d.a().c = setting.A();
                        com.mbridge.msdk.foundation.same.net.f.d.a().e();
                    }

                    if (!TextUtils.isEmpty(setting.B())) {
                        com.mbridge.msdk.foundation.same.net.f.d.a().d_3 = setting.B();
                        com.mbridge.msdk.foundation.same.net.f.d.a().f();
                    }

                } else {
                    MBridgeConstans.OMID_JS_SERVICE_URL = com.mbridge.msdk.c.a.b_2.a;
                    MBridgeConstans.OMID_JS_H5_URL = com.mbridge.msdk.c.a.b_2.b;
                }
            }

            // Both checks must pass; a false from either sends control to the report branch
            // instead.
            if (com.mbridge.msdk.c.b_2.a().a(response) && com.mbridge.msdk.c.b_2.a().a(response, 1, null)) {
                new com.mbridge.msdk.c.c().a(sdkInitializer.i, response, sdkInitializer.l);
            } else {
                d_2 reportController = new d_2(sdkInitializer.i);
                reportController.a();
            }
        }

    }
}
