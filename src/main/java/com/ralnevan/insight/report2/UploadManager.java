/*
 * Collects report entities per key and turns them into stored crash reports on the worker thread.
 * The rest of enqueueForKey always runs on the worker's looper. Before ConfigState is ready,
 * entities wait in pendingQueues, grouped by key and by a string field of their JSON. After that,
 * pending entries are flushed first, and each new entity joins queues if RuntimeInfo allows its
 * key and field value. uploadAll drains queues in batches through CrashCollector into
 * CrashReportStore. It runs on demand through postUpload, or from uploadTask, which posts itself
 * again with a delay of 30000 once schedule starts it.
 */
package com.ralnevan.insight.report2;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.AppKeys;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.runtime.ConfigState;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.ThreadPool;
import com.ralnevan.insight.runtime.WorkerThread2;
import com.ralnevan.insight.runtime.a.CrashCollector;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;

/**
 * 统一处理所有类型数据的发送
 */
public final class UploadManager {

    /**
     * Entities ready for upload, one lock-free queue per key. addToQueue creates a queue on first
     * use, and uploadAll drains them.
     */
    private static final ConcurrentHashMap<Object, ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity>> queues = new ConcurrentHashMap<>();
    /**
     * Entities held until config is ready, keyed by key and then by the JSON field.
     * addToPendingQueue and flushPendingQueues synchronize on this map while changing it.
     */
    private static final HashMap<Object, HashMap<String, ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity>>> pendingQueues = new HashMap<>();

    private static volatile UploadManager instance;

    /**
     * Set under the scheduler lock, so only one uploadAll drains the queues at a time.
     */
    private volatile boolean uploading = false;

    /**
     * Periodic loop. When uploads are stopped it returns without rescheduling. Otherwise it
     * flushes pending data once config is ready, uploads, and posts itself again after 30000.
     */
    private Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            if (Npth.isStopUpload()) {
                return;
            }
            //不需要每次都 flush
            if (!getPendingQueues().isEmpty() && ConfigState.isReady()) {
                //检查应该上传那个appId的数据，如果有应该上传的就发到正常的队列
                flush();
            }
            uploadAll();
            scheduler.postDelayed(uploadTask, 30000);
        }
    };

    /**
     * Double-checked lazy singleton; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    private final WorkerThread2 scheduler;

    private UploadManager() {
        this.scheduler = ThreadPool.getWorker();
    }

    public static void enqueue(@NonNull final com.ralnevan.insight.entity.ReportEntity data) {
        enqueueForKey(AppKeys.getDefaultKey(), data);
    }

    /**
     * 将一条数据添加到上传队列
     *
     * @param data 代发上传的数据
     */
    public static void enqueueForKey(@Nullable Object key, @NonNull final  com.ralnevan.insight.entity.ReportEntity data) {
        // Calls from any other thread, or made before the worker has a handler, are reposted to
        // the worker and return at once. As a result, everything below runs only on the worker's
        // looper.
        Handler handler = ThreadPool.getWorker().getHandler();
        if (handler == null || handler.getLooper() != Looper.myLooper()) {
            Object finalKey = key;
            ThreadPool.getWorker().post(new Runnable() {
                @Override
                public void run() {
                    UploadManager.enqueueForKey(finalKey, data);
                }
            });

            return;
        }
        if (key == null) {
            key = AppKeys.getDefaultKey();
        }
        // Before config is ready, the entity is parked rather than checked against RuntimeInfo.
        if (!ConfigState.isReady()) {
            DebugLog.logDebug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            addToPendingQueue(key, data);
            return;
        }

        //校验key
        if (!RuntimeInfo.isKeyReady(key)) {
            // An unready key triggers ReportDispatcher.checkAndSend, but the entity is still
            // processed below.
            ReportDispatcher.checkAndSend();
        }
        //补发
        UploadManager.flushPendingQueues();
        // Pending entities have just been moved into queues ahead of this one. If the JSON lacks
        // the field, sendKey stays null and the entity is only logged.
        String sendKey = null;
        try {
            sendKey = data.getJson().getString(BarcodeHelper.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Entities whose field is empty, or not allowed for this key by RuntimeInfo.canSend, are
        // dropped after logging.
        if (!TextUtils.isEmpty(sendKey) && RuntimeInfo.canSend(key, sendKey)) {
            DebugLog.logDebug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + sendKey + BarcodeHelper.decode(""));
            addToQueue(key, data);
        } else {
            DebugLog.logDebug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + sendKey + BarcodeHelper.decode(""));
        }
    }

    /**
     * 将一个上传请求加入队列
     * @param key 队列的 key
     * @param data  加入请求
     */
    private static void addToQueue(Object key, com.ralnevan.insight.entity.ReportEntity data) {
        // Creates the key's queue at most once; the lookup and insert run together inside the
        // synchronized block.
        ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity> queue = null;
        synchronized (key) {
            queue = queues.get(key);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                queues.put(key, queue);
            }
        }
        // The add itself happens outside the lock, because the queue is concurrent.
        queue.add(data);
        int queueSize = queues.size();
        boolean shouldPostUpload = queueSize >= 30;
        DebugLog.logDebugDetail(BarcodeHelper.decode("") + queueSize);
        if (shouldPostUpload) {
            postUpload();
        }
    }

    /**
     * Parks an entity until config is ready. The field read from its JSON picks the inner queue.
     * If the field is missing, the JSONException is printed and the entity is not kept.
     */
    private static void addToPendingQueue(Object key, final com.ralnevan.insight.entity.ReportEntity data) {
        try {
            String pendingKey = data.getJson().getString(BarcodeHelper.decode(""));
            ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity> queue = null;
            synchronized (pendingQueues) {
                HashMap<String, ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity>> pending = pendingQueues.get(key);
                if (pending == null) {
                    pending = new HashMap<>();
                    pendingQueues.put(key, pending);
                }
                queue = pending.get(pendingKey);
                if (queue == null) {
                    queue = new ConcurrentLinkedQueue<>();
                    pending.put(pendingKey, queue);
                }
            }
            queue.add(data);
            int maxPending = 100;
            // Each inner queue holds at most 100 entities: adding a 101st polls the oldest, which
            // brings the queue back to 100.
            if (queue.size() > maxPending) {
                queue.poll();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map itself, not a copy.
     */
    public static HashMap getPendingQueues() {
        return pendingQueues;
    }

    /**
     * 发送pending队列中可以发送的数据
     */
    public static void flush() {
        flushPendingQueues();
    }

    /**
     * Takes a snapshot and clears the map under its lock, then works on the snapshot, so new
     * pending entities can arrive while these are being moved.
     */
    private static void flushPendingQueues() {
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity>>> cloned = null;
        synchronized (pendingQueues) {
            cloned = new HashMap<>(pendingQueues);
            pendingQueues.clear();
        }
        if (!RuntimeInfo.hasConfig()) {
            DebugLog.logDebug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            return;
        }

        for (Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity>>> entry : cloned.entrySet()) {
            HashMap<String, ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity>> map = entry.getValue();
            for (Map.Entry<String, ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity>> elem : map.entrySet()) {
                String sKey = elem.getKey();
                ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity> q = elem.getValue();
                // Queues whose key and field RuntimeInfo does not allow are skipped after logging.
                if (q == null || (RuntimeInfo.hasConfig() && !RuntimeInfo.canSend(entry.getKey(), sKey))) {
                    DebugLog.logDebug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + sKey + BarcodeHelper.decode(""));
                    continue;
                }
                // Each allowed entity goes through addToQueue, which may itself request an upload.
                while (!q.isEmpty()) {
                    try {
                        com.ralnevan.insight.entity.ReportEntity data = q.poll();
                        if (data == null) {
                            break;
                        }
                        addToQueue(entry.getKey(), data);
                    } catch (Throwable e) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * 将上传任务提交到线程
     */
    private static void postUpload() {
        // Does nothing before config is ready or while uploads are stopped. Otherwise uploadAll
        // runs later on the worker.
        if (!ConfigState.isReady() || Npth.isStopUpload()) {
            return;
        }

        try {
            ThreadPool.getWorker().post(new Runnable() {
                @Override
                public void run() {
                    UploadManager.getInstance().uploadAll();
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Starts the uploadTask loop: at once when queues already hold keys, otherwise after 30000.
     */
    public void schedule() {
        if (queues.isEmpty()) {
            this.scheduler.postDelayed(uploadTask, 30000);
        } else {
            this.scheduler.post(uploadTask);
        }
    }

    /**
     * 将队列中的异常依次发送出去
     */
    public void uploadAll() {
        // A second caller that arrives while a drain is running returns at once without uploading.
        synchronized (scheduler) {
            if (uploading) {
                return;
            }
            uploading = true;
        }

        LinkedList<com.ralnevan.insight.entity.ReportEntity> toCacheList = new LinkedList<>();
        for (Map.Entry<Object, ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity>> data : queues.entrySet()) {
            ConcurrentLinkedQueue<com.ralnevan.insight.entity.ReportEntity> queue = data.getValue();
            Object appId = data.getKey();
            while (!queue.isEmpty()) {
                try {
                    // Takes up to 30 entities per batch, so a queue of 65 yields batches of 30, 30
                    // and 5. Each batch is collected with that key's entity from
                    // EntityHelper.forKey.
                    int maxPackageSize = 30;
                    for (int i = 0; i < maxPackageSize && !queue.isEmpty(); i++) {
                        com.ralnevan.insight.entity.ReportEntity crash = queue.poll();
                        toCacheList.add(crash);
                    }

                    if (!toCacheList.isEmpty()) {
                        CrashData result = CrashCollector.getInstance().collect(toCacheList, com.ralnevan.insight.entity.EntityHelper.forKey(appId));
                        // A null result from the collector means nothing is stored for that batch.
                        if (result != null) {
                            DebugLog.logDebug((Object) BarcodeHelper.decode(""));
                            CrashReportStore.getInstance().saveJavaReport(result.getContent());
                        }
                        toCacheList.clear();
                    } else {
                        break;
                    }
                } catch (Throwable e) {
                    DebugLog.logDebugDetail(e);
                }
            }
        }
        uploading = false;
    }
}
