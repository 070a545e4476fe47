/*
 * Builds event payloads and hands each to AppContext.getReportManager().report as a
 * RequestSupplier, whose get() the report manager calls to obtain the payload. Some methods fill
 * the payload right away and capture it, while others build their JSONObject extra only inside
 * get(), so that work happens whenever the manager invokes the supplier. Two methods use the
 * one-argument report call, and the rest pass a flag, which is true only in reportImmediate.
 * checkCacheSize can return null from get() when the cache is small. All instance methods go
 * through the single instance created by getInstance.
 */
package com.bytedance.sdk.openadsdk.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.ThreadHelper;
import com.bytedance.sdk.openadsdk.report.payload.EventPayloadBuilder;
import com.bytedance.sdk.openadsdk.report.payload.JsonPayload;

import java.io.File;

import org.json.JSONObject;

// 上报
public class EventReporter {

    /**
     * Being volatile means a thread that sees a non-null reference also sees a fully constructed
     * object, which double-checked locking needs.
     */
    private volatile static EventReporter instance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * A null payload is dropped silently. Any app id the caller set is overwritten with the
     * decoded value before hand-off. The supplier returns the same object, so caller edits made
     * before get() runs are included.
     */
    public void sendRequest(final EventPayloadBuilder payload) {
        if (isRequestNull(payload)) return;
        payload.setAppId(StringDecoder.decode(""));
        AppContext.getReportManager().report(new RequestSupplier() {
            @Override
            public JsonPayload get() throws Exception {
                return payload;
            }
        });
    }

    /**
     * Sends a fresh payload carrying only the app id. It is the only method that passes true as
     * report's flag.
     */
    public void reportImmediate() {
        final EventPayloadBuilder payload = EventPayloadBuilder.create().setAppId(StringDecoder.decode(""));
        AppContext.getReportManager().report(new RequestSupplier() {
            @Override
            public JsonPayload get() throws Exception {
                return payload;
            }
        }, true);
    }

    /**
     * The body matches sendRequest: a null check, an app id overwrite, then the one-argument
     * report call.
     */
    public void postRequest(final EventPayloadBuilder payload) {
        if (isRequestNull(payload)) return;
        payload.setAppId(StringDecoder.decode(""));
        AppContext.getReportManager().report(new RequestSupplier() {
            @Override
            public JsonPayload get() throws Exception {
                return payload;
            }
        });
    }

    /**
     * Null or empty key or msg skips reporting. The key becomes the app id and msg the extra.
     * Catching Throwable keeps any failure in building or queueing from reaching the caller.
     */
    public static void reportPair(String key, String msg) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(msg)) {
                return;
            }
            final EventPayloadBuilder payload = EventPayloadBuilder.create().setAppId(key).setExtra(msg);
            AppContext.getReportManager().report(new RequestSupplier() {
                @Override
                public JsonPayload get() throws Exception {
                    return payload;
                }
            }, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON is built only when the manager calls get(). A failing put is swallowed, so the
     * payload still goes out with whatever was added.
     */
    public void reportJson(final String msg) {
        AppContext.getReportManager().report(new RequestSupplier() {
            @Override
            public JsonPayload get() throws Exception {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(""), msg);
                } catch (Throwable ignore) {
                }
                return EventPayloadBuilder.create()
                        .setAppId(StringDecoder.decode(""))
                        .setExtra(jsonObject.toString());
            }
        }, false);
    }

    /**
     * This follows reportJson but puts the checkpoint name under its own decoded key.
     */
    public void reportEvent(final String checkPointName) {
        AppContext.getReportManager().report(new RequestSupplier() {
            @Override
            public JsonPayload get() throws Exception {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(""), checkPointName);
                } catch (Throwable ignore) {
                }
                return EventPayloadBuilder.create()
                        .setAppId(StringDecoder.decode(""))
                        .setExtra(jsonObject.toString());
            }
        }, false);
    }

    /**
     * All three puts share one try, so an exception in an earlier put skips the later ones.
     */
    public void reportEventWithDetails(final String checkPointName, final int entry, final String msg) {
        AppContext.getReportManager().report(new RequestSupplier() {
            @Override
            public JsonPayload get() throws Exception {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(""), checkPointName);
                    jsonObject.put(StringDecoder.decode(""), entry);
                    jsonObject.put(StringDecoder.decode(""), msg);
                } catch (Throwable ignore) {
                }
                return EventPayloadBuilder.create()
                        .setAppId(StringDecoder.decode(""))
                        .setExtra(jsonObject.toString());
            }
        }, false);
    }


    /**
     * A private constructor leaves getInstance as the only way to obtain an instance.
     */
    private EventReporter() {
    }

    /**
     * Sums the size of each direct child of the cache root and records each child's size under its
     * file name. Below 500 MiB, get() returns null and nothing is sent. The limit is 500*1024*1024
     * = 524,288,000 bytes, which fits in an int: a total of 524,287,999 returns null, while
     * 524,288,000 reports.
     */
    public static void checkCacheSize() {
        AppContext.getReportManager().report(new RequestSupplier() {
            @Override
            public JsonPayload get() throws Exception {
                JSONObject jsonObject = new JSONObject();
                long totalSize = 0;
                File ttCache = new File(CacheDirFactory.getRootDir());
                if (ttCache.exists() && ttCache.isDirectory()) {
                    for (File item : ttCache.listFiles()) {
                        long size = computeDirSize(item);
                        totalSize += size;
                        jsonObject.put(item.getName(), size);
                    }
                }
                // 当缓存文件大于500M的时候，进行上报
                if (totalSize < 500 * 1024 * 1024) {
                    return null;
                }
                return EventPayloadBuilder.create()
                        .setAppId(StringDecoder.decode(""))
                        .setExtra(jsonObject.toString());
            }
        }, false);
    }

    /**
     * A plain file returns its length, and a directory returns the recursive sum of its children.
     * For example, a directory holding files of 10 and 20 bytes plus a subdirectory with a 5-byte
     * file gives 35.
     */
    public static long computeDirSize(File dir) {
        if (dir.isFile()) {
            return dir.length();
        }
        long dirSize = 0;
        for (File file : dir.listFiles()) {
            dirSize += computeDirSize(file);
        }
        return dirSize;
    }

    /**
     * A null object is dropped. Otherwise its serialized text goes to reportStringPair, which also
     * drops an empty tag.
     */
    public void reportJsonObject(String tag, JSONObject json) {
        if (json == null) {
            return;
        }
        this.reportStringPair(tag, json.toString());
    }

    /**
     * Unlike reportJson, the payload is built eagerly here and the supplier only returns it.
     */
    public void reportStringPair(String tag, String msg){
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg))
            return;
        final EventPayloadBuilder payload = EventPayloadBuilder.create()
                .setAppId(tag)
                .setExtra(msg);
        AppContext.getReportManager().report(new RequestSupplier() {
            @Override
            public JsonPayload get() throws Exception {
                return payload;
            }
        }, false);
    }

    /**
     * The duration is computed at call time, so start 1000 and end 1250 give 250, later sent as
     * the event name "250". startMs is captured without final, so it must stay effectively final.
     */
    public void reportDuration(long startMs, final long endMs) {
        final long duration = endMs - startMs;
        AppContext.getReportManager().report(new RequestSupplier() {
            @Override
            public JsonPayload get() throws Exception {
                // The flag is read when get() runs, not when reportDuration is called, and it is
                // inverted: true maps to 0 and false to 1.
                int isMainThread = ThreadHelper.mainThreadFlag.get() ? 0 : 1;

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(""), startMs);
                    jsonObject.put(StringDecoder.decode(""), endMs);
                    jsonObject.put(StringDecoder.decode(""), isMainThread);
                } catch (Throwable ignore) {
                }
                return EventPayloadBuilder.create()
                        .setAppId(StringDecoder.decode(""))
                        .setEventName(duration + "")
                        .setExtra(jsonObject.toString());
            }
        }, false);
    }

    /**
     * The caller's supplier is passed through unchanged, with the flag false.
     */
    public void submit(RequestSupplier request) {
        AppContext.getReportManager().report(request, false);
    }

    private boolean isRequestNull(final EventPayloadBuilder payload) {
        return payload == null;
    }
}
