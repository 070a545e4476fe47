/*
 * Runs a dedicated looper thread that drains a priority queue of cache requests, stores each one
 * into a loader, pulls pages of stored requests back out and sends them through either a request
 * executor from CacheManager or a configured Executor. Message 1 starts processQueue, a blocking
 * poll loop on this thread that runs while enabled is true; messages 2 and 3 trigger a reload, and
 * message 11 flushes requests held back for batching. Send results may arrive on other threads and
 * go through handleResponse and handleResultCode, which map the response code, set the
 * TaskScheduler flags and schedule delayed retry messages. The volatile state chosen by
 * handleQueued or handleSingle drives loadPage and fetchPage, and the shared lock lets waitForIdle
 * wait for a result while state is 2.
 */
package com.bytedance.sdk.component.dispatch.queue;

import text.TextBuilders;

import MapKeyResolver.TextJoiner;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.sdk.component.cache.EventSink;
import com.bytedance.sdk.component.cache.PooledCacheManager;
import com.bytedance.sdk.component.event.core.CacheConfig;
import com.bytedance.sdk.component.event.core.CacheListener;
import com.bytedance.sdk.component.event.core.CacheManager;
import com.bytedance.sdk.component.event.core.ListenerRegistry;
import com.bytedance.sdk.component.event.core.ResultListener;
import com.bytedance.sdk.component.event.core.request.CacheRequest;
import com.bytedance.sdk.component.event.core.request.ControlRequest;
import com.bytedance.sdk.component.tracker.core.task.PriorityTask;
import com.bytedance.sdk.component.log.util.AtomicCounters;
import com.bytedance.sdk.component.log.util.LogFlusher;
import com.bytedance.sdk.component.log.util.NetworkStatsReporter;
import com.bytedance.sdk.component.scheduling.BatchCallback;
import com.bytedance.sdk.component.scheduling.RequestExecutor;
import com.bytedance.sdk.component.scheduling.TaskScheduler;
import com.bytedance.sdk.component.stats.StatsCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheDispatchThread extends HandlerThread implements Handler.Callback {
    /**
     * Each thread gets its own PooledCacheManager; it stores single requests, answers loadPage and
     * fetchPage, and receives the mapped result codes through onResults.
     */
    public EventSink loader;
    /**
     * Re-read from CacheManager on every dispatch; when non-null it takes precedence over the
     * config's Executor.
     */
    private RequestExecutor executor;
    /**
     * Null until onLooperPrepared runs, so anything that posts messages before the looper starts
     * either checks for null or fails.
     */
    private volatile Handler handler;
    /**
     * Doubles as the loop condition of processQueue: clearing it ends the poll loop so the looper
     * can deliver queued messages such as 11.
     */
    private volatile boolean enabled = true;
    /**
     * Mode passed to loadPage, fetchPage and dispatchRequest; set by handleQueued to a control
     * action and by handleSingle to 4, 5 or 7.
     */
    private volatile int state;
    /**
     * Monitor shared by waitForIdle, which waits on it when state is 2, and handleResultCode,
     * which notifies it after processing a result.
     */
    private final Object lock = new Object();
    /**
     * Time of the last scheduled message 2; handleResultCode uses it to allow at most one such
     * schedule per 30 seconds.
     */
    private volatile long lastRetryTime = 0L;
    /**
     * Time of the last scheduled message 3; handleResultCode uses it to allow at most one such
     * schedule per 15 seconds.
     */
    private volatile long lastCheckTime = 0L;
    /**
     * Counts consecutive 60-second polls that returned nothing; any real or control request resets
     * it to zero.
     */
    private final AtomicInteger idleCount = new AtomicInteger(0);
    /**
     * Maximum wait in milliseconds for waitForIdle; maxWaitNanos is the same 5 seconds in
     * nanoseconds for comparing against System.nanoTime.
     */
    private final long waitTimeout = 5000L;
    private final long maxWaitNanos = 5000000000L;
    /**
     * Number of sends in flight; incremented before each send and decremented when it finishes or
     * throws, and shouldFlush refuses to stop the thread while it is non-zero.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Single requests held back by handleBatch; every shown use runs from handleMessage on this
     * thread's looper.
     */
    private final List<CacheRequest> pendingRequests = new ArrayList<>();
    /**
     * Number of message-2 schedules since the last reset; sendMessageDelayed turns it into a 1x to
     * 4x delay multiplier.
     */
    private final AtomicInteger delayRetryCount = new AtomicInteger(0);
    /**
     * Same as delayRetryCount but for message 3.
     */
    private final AtomicInteger recoveryRetryCount = new AtomicInteger(0);
    /**
     * Number of held-back requests that triggers an immediate batch send; replaced by the
     * listener's batch size whenever a listener is configured.
     */
    private int batchThreshold = 10;
    /**
     * The constants 1, 2 and 3 serve both as message codes and as control actions; their sum plus
     * 5 gives message 11, the delayed batch flush.
     */
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final PriorityBlockingQueue<CacheRequest> requestQueue;

    /**
     * The queue is supplied by the caller, so other code holding the same queue can add to it
     * directly; the thread name comes from BarcodeHelper.
     */
    public CacheDispatchThread(PriorityBlockingQueue<CacheRequest> queue) {
        super(BarcodeHelper.decode(""));
        requestQueue = queue;
        loader = new PooledCacheManager();
    }

    /**
     * Called on messages 2 and 3: restarts the thread through TaskScheduler if it has died, or,
     * when it is alive but its poll loop is off, enqueues control action 6, which enqueueControl
     * always accepts.
     */
    private void checkAndRecover() {
        if (!isAlive()) {
            LogFlusher.info(BarcodeHelper.decode(""));
            TaskScheduler.INSTANCE.startThread();
        } else if (!isEnabled()) {
            LogFlusher.info(BarcodeHelper.decode(""));
            enqueueControl(6);
        }
    }

    /**
     * Main loop started by message 1; it blocks this looper thread, so other messages are handled
     * only after the loop returns because enabled was cleared or shouldFlush stopped the thread.
     */
    private void processQueue() {
        while (isEnabled()){
            try {
                StatsCollector collector = TaskScheduler.taskStats;
                AtomicCounters.add(collector.getRecvCount(), 1);
                // A null return means 60 seconds passed with no request, which drives the idle
                // branch below.
                CacheRequest request = requestQueue.poll(60000, TimeUnit.MILLISECONDS);
                int queueSize = requestQueue.size();
                LogFlusher.info(BarcodeHelper.decode("") + queueSize);
                if (request instanceof ControlRequest) {
                    // queueSize is the count left after this poll, which handleQueued uses to tell
                    // whether other work is waiting.
                    handleQueued(request, queueSize);
                } else if (request != null) {
                    // The request is first stored into the loader, then processRequest pulls pages
                    // back out of it.
                    handleSingle(request);
                    processRequest(request);
                } else {
                    int count = idleCount.incrementAndGet();
                    AtomicCounters.add(collector.getReuseCount(), 1);
                    // After four empty polls in a row, about 240 seconds of silence, the thread
                    // stops unless sends are pending or a TaskScheduler flag is set.
                    if (shouldFlush(count)) {
                        pause();
                        return;
                    } else if (count >= 4) {
                        continue;
                    }
                    LogFlusher.info(BarcodeHelper.decode("") + count);
                    // For the first three idle timeouts the loop forces mode 1 and runs one load
                    // pass with no triggering request.
                    state = 1;
                    processRequest(null);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                LogFlusher.error(BarcodeHelper.decode("") + t.getMessage());
                AtomicCounters.add(TaskScheduler.taskStats.getLoadCount(), 1);
            }
        }
    }

    /**
     * Stops this dispatcher: clears enabled and asks TaskScheduler to stop.
     */
    private void pause() {
        AtomicCounters.add(TaskScheduler.taskStats.getSizeTotal(), 1);
        setEnabled(false);
        TaskScheduler.INSTANCE.stop();
        LogFlusher.warn(BarcodeHelper.decode(""));
    }

    /**
     * Runs only when at least 100 requests are queued, and then removes exactly 100; for example
     * 250 queued leaves 150. Control requests taken this way are logged and dropped, and the other
     * requests are stored through handleSingle without a load pass.
     */
    private void drainQueue() {
        int queueSize = requestQueue.size();
        if (queueSize >= 100){
            int i = 0;
            while (true) {
                if (i >= 100) {
                    break;
                }
                CacheRequest request = requestQueue.poll();
                if (request instanceof ControlRequest) {
                    LogFlusher.info(BarcodeHelper.decode(""));
                } else if (request != null) {
                    handleSingle(request);
                } else {
                    LogFlusher.error(BarcodeHelper.decode(""));
                }
                i++;
            }
        }
    }

    /**
     * Clears enabled only when the queue is empty and message 11 is already posted, so
     * processQueue returns and the looper can deliver that delayed batch flush.
     */
    private void flushPending() {
        try {
            if (requestQueue.size() == 0 && handler.hasMessages(modeOne + modeTwo + modeThree + 5)) {
                boolean active = isEnabled();
                if (active) {
                    setEnabled(false);
                }
            }
        } catch (Exception e) {
            LogFlusher.error(e.getMessage());
        }
    }

    /**
     * Makes sure the loop restarts or the pending batch flush can run, then, in state 2, waits for
     * handleResultCode to signal a send result.
     */
    private void waitForIdle() {
        // With no batch flush pending, scheduleWork posts message 1 if the loop is stopped;
        // otherwise flushPending lets the pending message 11 through.
        if (handler.hasMessages(modeOne + modeTwo + modeThree + 5) != true) {
            scheduleWork(modeOne);
        } else {
            flushPending();
        }
        LogFlusher.info(BarcodeHelper.decode("") + state);
        StatsCollector collector = TaskScheduler.taskStats;
        AtomicCounters.add(collector.getWaitCount(), 1);
        if (state == 2) {
            AtomicCounters.add(collector.getFlushCount(), 1);
            synchronized (lock) {
                try {
                    long startTime = System.nanoTime();
                    // Waits up to 5 seconds; handleResultCode calls notify on the same lock when
                    // state is 2.
                    lock.wait(waitTimeout);
                    long elapsed = System.nanoTime() - startTime;
                    {
                        StringBuilder sb = new StringBuilder();
                        sb
                            .append(BarcodeHelper.decode(""))
                            .append(elapsed)
                            .append(BarcodeHelper.decode(""))
                            .append(startTime)
                            .append(BarcodeHelper.decode(""));
                        TaskScheduler scheduler = TaskScheduler.INSTANCE;
                        sb.append(scheduler.enabled || scheduler.debug);
                        LogFlusher.info(sb.toString());
                    }
                    // Counts as a timeout when 5 seconds elapsed or less than 50 ms remained; for
                    // example an elapsed 4.96 s leaves 0.04 s, which is under 0.05 s.
                    if (elapsed >= maxWaitNanos || (maxWaitNanos - elapsed) < 50000000L) {
                        LogFlusher.error(BarcodeHelper.decode(""));
                        AtomicCounters.add(collector.getSendBytes(), 1);
                    } else {
                        TaskScheduler scheduler = TaskScheduler.INSTANCE;
                        // Either TaskScheduler flag set means handleResultCode has taken the retry
                        // path, so no new control request is queued here.
                        if (scheduler.enabled || scheduler.debug) {
                            AtomicCounters.add(collector.getSendTime(), 1);
                            LogFlusher.error(BarcodeHelper.decode(""));
                        } else {
                            LogFlusher.warn(BarcodeHelper.decode(""));
                            AtomicCounters.add(collector.getWriteCount(), 1);
                            // Woken early with both flags clear, the thread queues control action
                            // 2 so another drain-and-load pass follows.
                            enqueueControl(modeTwo);
                        }
                    }
                } catch (InterruptedException e) {
                    LogFlusher.error(BarcodeHelper.decode("") + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on this thread's looper: 1 starts the poll loop, 2 and 3 reload, and 11 sends whatever
     * handleBatch held back; other codes are ignored. It always returns true, marking the message
     * as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean shouldContinue = true;
        switch (msg.what) {
            case 1:
                try {
                    LogFlusher.info(BarcodeHelper.decode(""));
                    AtomicCounters.add(TaskScheduler.taskStats.getSendCount(), 1);
                    // Set before processQueue so the loop condition holds on entry.
                    setEnabled(true);
                    processQueue();
                } catch (Throwable t) {
                    LogFlusher.error(BarcodeHelper.decode("") + t.getMessage());
                }
                break;
            case modeTwo:
            case modeThree:
                try {
                    LogFlusher.info(BarcodeHelper.decode(""));
                    reload();
                } catch (Throwable t) {
                    LogFlusher.error(BarcodeHelper.decode("") + t.getMessage());
                }
                break;
            default:
                if (msg.what == 11){
                    try {
                        LogFlusher.info(BarcodeHelper.decode(""));
                        // Copied and cleared before dispatch so requests added during the send
                        // start a new batch.
                        List<CacheRequest> batch = new ArrayList<>(pendingRequests);
                        pendingRequests.clear();
                        dispatch(batch, false, BarcodeHelper.decode(""));
                        waitForIdle();
                    } catch (Throwable t) {
                        LogFlusher.error(BarcodeHelper.decode("") + t.getMessage());
                    }
                }
                break;
        }
        return shouldContinue;
    }

    /**
     * Runs on the new thread before its looper starts, so the handler is bound to this thread and
     * the first message 1 starts processQueue here.
     */
    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(getLooper(), this);
        // Gives TaskScheduler the same handler so it can post to this thread.
        TaskScheduler.INSTANCE.setHandler(handler);
        handler.sendEmptyMessage(1);
        LogFlusher.info(BarcodeHelper.decode(""));
    }

    /**
     * Handles messages 2 and 3: recovers the thread or loop first, then queues control action 1
     * for a normal load pass.
     */
    private void reload() {
        LogFlusher.info(BarcodeHelper.decode(""));
        checkAndRecover();
        AtomicCounters.add(TaskScheduler.taskStats.getPollCount(), 1);
        enqueueControl(1);
    }

    public void setEnabled(boolean state) {
        enabled = state;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True only after at least four idle polls with no send in flight and both TaskScheduler flags
     * clear; for example count 4 with pendingCount 1 gives false.
     */
    private boolean shouldFlush(int count) {
        return count >= 4 && pendingCount.get() == 0 && TaskScheduler.INSTANCE.enabled != true && TaskScheduler.INSTANCE.debug != true;
    }

    /**
     * Returns false without calling the loader when there is no config or the config is not valid
     * for the CacheManager context; otherwise the loader decides.
     */
    public boolean loadPage(int mode, boolean degraded) {
        boolean loaded = true;
        CacheConfig config = CacheManager.getInstance().getConfig();
        if (config == null || config.isValid(CacheManager.getInstance().getContext()) != true) {
            LogFlusher.error(BarcodeHelper.decode(""));
            loaded = false;
        } else {
            loaded = loader.loadPage(mode, degraded);
        }
        return loaded;
    }

    /**
     * Restarts the poll loop after new work arrives. While enabled is true the running loop will
     * pick the work up, so only a counter changes; otherwise message 1 is posted unless one is
     * already queued. The mode only picks which counter is bumped.
     */
    private void scheduleWork(int mode) {
        if (isEnabled()) {
            AtomicCounters.add(TaskScheduler.taskStats.getPendingBytes(), 1);
        } else if (handler != null) {
            StatsCollector collector = TaskScheduler.taskStats;
            AtomicCounters.add(collector.getReadyCount(), 1);
            if (handler.hasMessages(1) != true) {
                if (mode == 1) {
                    AtomicCounters.add(collector.getRecvTime(), 1);
                } else if (mode == modeTwo) {
                    AtomicCounters.add(collector.getConnectCount(), 1);
                } else if (mode == modeThree) {
                    AtomicCounters.add(collector.getConnectTime(), 1);
                }
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Runs up to seven load passes: each asks loadPage, fetches a page for the current state, and
     * hands non-null results to handleResults. It stops at the first refused load or after the
     * seventh pass, when processed reaches 7.
     */
    private void processRequest(CacheRequest request) {
        int processed = 0;
        // In states 2, 4, 5, 6 and 7 while TaskScheduler.enabled is set, the pass is held back, as
        // the guards below show.
        if (isInActiveState()) {
            LogFlusher.warn(BarcodeHelper.decode("") + NetworkStatsReporter.getStatusName(state));
            AtomicCounters.add(TaskScheduler.taskStats.getBlockedCount(), 1);
            // Other queued work is handled first; the loop will come back here.
            if (requestQueue.size() != 0) {
                return;
            }
            // A message 2 is already scheduled, so the loop is stopped to let that message run
            // instead of loading now.
            if (handler.hasMessages(2) == true) {
                setEnabled(false);
                return;
            }
            // Otherwise the retry state is cleared: the flag, both throttle times and both retry
            // multipliers start over.
            TaskScheduler.INSTANCE.enabled = false;
            lastCheckTime = 0;
            lastRetryTime = 0;
            delayRetryCount.set(0);
            recoveryRetryCount.set(0);
        }
        while (true) {
            // TaskScheduler.enabled is passed as the degraded flag, so the loader sees whether the
            // 509 retry path is active.
            boolean canLoad = loadPage(state, TaskScheduler.INSTANCE.enabled);
            NetworkStatsReporter.logCacheDecision(canLoad, state, request);
            AtomicCounters.add(TaskScheduler.taskStats.getWaitTime(), 1);
            if (canLoad) {
                List<CacheRequest> items = loader.fetchPage(state, -1, null);
                if (items != null) {
                    LogFlusher.warn(BarcodeHelper.decode("") + items.size() + BarcodeHelper.decode("") + processed);
                    handleResults(items);
                } else {
                    LogFlusher.debug(BarcodeHelper.decode(""));
                    flushPending();
                }
            } else {
                flushPending();
            }
            processed++;
            LogFlusher.debug(BarcodeHelper.decode("") + processed);
            // processed counts completed passes; for example, if every load succeeds, the seventh
            // pass makes it 7 and the loop ends.
            if (!canLoad || processed > 6) {
                break;
            }
        }
    }

    /**
     * Null requests are ignored. A priority request skips the queue and is sent right away on the
     * caller's thread as a one-item list; others are queued and the loop is woken.
     */
    public void enqueue(CacheRequest request, boolean priority) {
        if (request != null) {
            LogFlusher.info(BarcodeHelper.decode("") + priority + BarcodeHelper.decode("") + enabled + BarcodeHelper.decode("") + (int) request.getKind());
            // handler non-null means the looper has started; before that a priority request is
            // only logged and dropped.
            if (priority) {
                if (handler != null) {
                    List<CacheRequest> items = new ArrayList(1);
                    items.add(request);
                    dispatch(items, true, BarcodeHelper.decode(""));
                } else {
                    LogFlusher.error(BarcodeHelper.decode(""));
                }
            } else {
                requestQueue.add(request);
                scheduleWork(modeTwo);
            }
        }
    }

    public void enqueueControl(int mode) {
        try {
            boolean canLoad = loadPage(mode, TaskScheduler.INSTANCE.enabled);
            LogFlusher.warn(BarcodeHelper.decode("") + canLoad + " " +mode);
            // Action 6 is queued even when loadPage refuses, which lets checkAndRecover restart
            // the loop regardless of load state.
            if (mode == 6 || canLoad) {
                ControlRequest request = new ControlRequest();
                request.setAction(mode);
                requestQueue.add(request);
                scheduleWork(modeThree);
            }
        } catch (Throwable t) {
            LogFlusher.error(t.getMessage());
        }
    }

    /**
     * Applies a control request. If other requests are still queued, only actions 1 and 2 run a
     * pass, and action 2 first drains up to 100 queued requests; if the queue is empty, the action
     * becomes the state and any action but 6 runs a pass.
     */
    private void handleQueued(CacheRequest request, int size) {
        idleCount.set(0);
        LogFlusher.info(BarcodeHelper.decode(""));
        if (size != 0) {
            if (((ControlRequest)request).getAction() == 1) {
                state = 1;
                processRequest(request);
            } else {
                if (((ControlRequest)request).getAction() == 2) {
                    LogFlusher.info(BarcodeHelper.decode("") + size);
                    drainQueue();
                    LogFlusher.info(BarcodeHelper.decode("") + size);
                    state = 2;
                    processRequest(request);
                }
            }
        } else {
            // With nothing else queued the action value itself is used as the mode, so later
            // dispatches log it as state.
            state = ((ControlRequest)request).getAction();
            if (state != 6) {
                AtomicCounters.add(TaskScheduler.taskStats.getEvictCount(), 1);
                processRequest(request);
            }
        }
    }

    /**
     * Collects single requests into pendingRequests. Once batchThreshold is reached it sends them
     * at once; otherwise, if the queue is empty, it stops the loop and posts message 11 after a
     * delay so more requests can join.
     */
    private void handleBatch(List<CacheRequest> items) {
        pendingRequests.addAll(items);
        CacheConfig config = CacheManager.getInstance().getConfig();
        if (config != null && config.getListener() != null) {
            // The listener's batch size is re-read on each call, so a changed config takes effect
            // on the next request.
            batchThreshold = config.getListener().getBatchSize();
        }
        if (pendingRequests.size() >= batchThreshold) {
            // A pending delayed flush is cancelled because this call sends the same requests now.
            if (handler.hasMessages(modeOne + modeTwo + modeThree + 5)) {
                handler.removeMessages(modeOne + modeTwo + modeThree + 5);
            }
            List<CacheRequest> batch = new ArrayList(pendingRequests);
            pendingRequests.clear();
            dispatch(batch, false, BarcodeHelper.decode(""));
            waitForIdle();
        } else {
            int queueSize = requestQueue.size();
            if (queueSize == 0) {
                // Stopping the loop and removing message 1 leaves message 11 as the next thing the
                // looper delivers; a later enqueue will post message 1 again through scheduleWork.
                setEnabled(false);
                if (handler.hasMessages(modeOne + modeTwo + modeThree + 5)) {
                    handler.removeMessages(modeOne + modeTwo + modeThree + 5);
                }
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                // For example, with no listener 200 ms pass before message 11 sends what has been
                // collected.
                long delay = 200L;
                if (config != null && config.getListener() != null) {
                    delay = config.getListener().getDelayMillis();
                }
                handler.sendEmptyMessageDelayed(modeOne + modeTwo + modeThree + 5, delay);
            } else {
                // More requests are queued, so the running loop will add them and the batch is
                // neither sent nor timed yet.
                LogFlusher.info(BarcodeHelper.decode("") + queueSize + "  " + enabled);
            }
        }
    }

    /**
     * Stores one request into the loader using a state picked from the TaskScheduler flags: 5 when
     * enabled is set, 7 when only debug is set, else 4; processRequest then uses that state.
     */
    private void handleSingle(CacheRequest request) {
        idleCount.set(0);
        if (TaskScheduler.INSTANCE.enabled) {
            state = modeOne + modeThree + 1;
        } else if (TaskScheduler.INSTANCE.debug) {
            state = modeOne + modeThree + modeTwo + 1;
        } else {
            state = modeOne + modeThree;
        }
        AtomicCounters.add(TaskScheduler.taskStats.getStaleCount(), 1);
        loader.dispatchRequest(request, state);
        NetworkStatsReporter.recordRequestEnd(request);
    }

    /**
     * Sends any held-back batch before this one so earlier requests go out first, then sends these
     * items and runs the waitForIdle step.
     */
    private void dispatchWithTag(List<CacheRequest> items, String tag) {
        flushWithTag(tag);
        dispatch(items, false, tag);
        waitForIdle();
    }

    /**
     * Sends through the CacheManager request executor. The callback may report several groups,
     * each with its own result and requests, and each group goes through handleResponse;
     * pendingCount drops once per callback.
     */
    private void dispatchWithCallback(List<CacheRequest> items, boolean flag, long startTime) {
        pendingCount.incrementAndGet();
        AtomicCounters.add(TaskScheduler.taskStats.getPendingCount(), 1);
        try {
            executor.execute(items, new BatchCallback() {
                @Override
                public void onResult(List<ConditionalProperty> items) {
                    try {
                        pendingCount.decrementAndGet();
                        if (items != null && items.size() != 0) {
                            int size = items.size();
                            for (int index = 0; index < size; index++) {
                                ConditionalProperty feedback = items.get(index);
                                if (feedback != null) {
                                    ServerException result = feedback.getResult();
                                    List<CacheRequest> data = feedback.getRequests();
                                    dispatchResult(CacheDispatchThread.this, flag, result, data, startTime);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            LogFlusher.error(BarcodeHelper.decode("") + e.getMessage());
            AtomicCounters.add(TaskScheduler.taskStats.getLoadCount(), 1);
            // execute threw, so the callback will not run and the count increased above must be
            // taken back here.
            pendingCount.decrementAndGet();
        }
    }

    /**
     * Routes a fetched page. An empty page only lets a pending batch flush run. Several items, or
     * a bypassed cache, are sent at once; a single item is sent at once except kind 0 from source
     * 2 without target 3, which goes to handleBatch. Kinds 0 from other sources and any other kind
     * are only logged.
     */
    private void handleResults(List<CacheRequest> items) {
        if (items.size() == 0) {
            flushPending();
            LogFlusher.info(BarcodeHelper.decode(""));
        } else {
            NetworkStatsReporter.recordBatch(items, requestQueue.size());
            if (items.size() > 1 || NetworkStatsReporter.isCacheBypassed()) {
                dispatchWithTag(items, BarcodeHelper.decode(""));
            } else {
                CacheRequest request = items.get(0);
                if (request != null) {
                    if (request.getSource() == modeOne) {
                        dispatchWithTag(items, BarcodeHelper.decode(""));
                    } else if (request.getKind() == 0 && request.getSource() == modeTwo) {
                        if (request.getTarget() == modeThree) {
                            dispatchWithTag(items, BarcodeHelper.decode(""));
                        } else {
                            handleBatch(items);
                        }
                    } else if (request.getKind() == 1) {
                        dispatchWithTag(items, BarcodeHelper.decode(""));
                    } else if (request.getKind() == modeThree) {
                        dispatchWithTag(items, BarcodeHelper.decode(""));
                    } else if (request.getKind() == modeTwo) {
                        dispatchWithTag(items, BarcodeHelper.decode(""));
                    } else {
                        LogFlusher.info(BarcodeHelper.decode(""));
                    }
                } else {
                    LogFlusher.info(BarcodeHelper.decode(""));
                }
            }
        }
    }

    /**
     * Cancels the delayed message 11 and sends pendingRequests now if any are held, with the batch
     * tag built from the given tag.
     */
    private void flushWithTag(String tag) {
        if (handler.hasMessages(modeOne + modeTwo + modeThree + 5)) {
            handler.removeMessages(modeOne + modeTwo + modeThree + 5);
        }
        if (pendingRequests.size() != 0) {
            List<CacheRequest> batch = new ArrayList(pendingRequests);
            pendingRequests.clear();
            dispatch(batch, false, TextJoiner.concat("", new StringBuilder(), tag));
            waitForIdle();
        } else {
            LogFlusher.info(BarcodeHelper.decode("") + tag);
        }
    }

    /**
     * Records the start time used later for latency and picks the send path: the CacheManager
     * request executor when one is set, else the config's Executor.
     */
    private void dispatch(List<CacheRequest> items, boolean flag, String tag) {
        long startTime = System.currentTimeMillis();
        NetworkStatsReporter.logBatch(items, state, tag);
        executor = CacheManager.getInstance().getRequestExecutor();
        if (executor != null) {
            dispatchWithCallback(items, flag, startTime);
        } else {
            dispatchWithExecutor(items, flag, startTime);
        }
    }

    /**
     * Runs executeBatch on the config's Executor, or on its priority Executor when the first
     * item's source is 1. With no config or no executor nothing is sent and pendingCount is left
     * unchanged. Requires a non-empty list.
     */
    private void dispatchWithExecutor(List<CacheRequest> items, boolean flag, long startTime) {
        CacheConfig config = CacheManager.getInstance().getConfig();
        if (config != null) {
            Executor exec = config.getExecutor();
            CacheRequest request = items.get(0);
            if (request.getSource() == modeOne) {
                exec = config.getPriorityExecutor();
            }
            if (exec != null) {
                pendingCount.incrementAndGet();
                exec.execute(new PriorityTask(BarcodeHelper.decode("")) {
                    @Override
                    public void run() {
                        // The state is read when the task runs, not when it was queued.
                        CacheDispatchThread.dispatchBatch(CacheDispatchThread.this, items, flag, startTime, CacheDispatchThread.getState(CacheDispatchThread.this));
                    }
                });
            }
        }
    }

    /**
     * Sends on the executor thread: kind 0 first items go as a list through sendBatch, other kinds
     * as one JSON object holding an array of each item's JSON form. The pending count is released
     * before the result is handled.
     */
    private void executeBatch(List<CacheRequest> items, boolean flag, long startTime, int dispatchState) {
        try {
            CacheRequest request = items.get(0);
            ServerException result = null;
            AtomicCounters.add(TaskScheduler.taskStats.getPendingCount(), 1);
            // Only the first item's kind decides the format, so a list is expected to share one
            // kind.
            if (request.getKind() == 0){
                result = CacheManager.getSender().sendBatch(items);
                notifyListeners(result, items);
                if (result != null) {
                    NetworkStatsReporter.recordBatch(items, result.retries);
                }
            }else {
                JSONObject payload = new JSONObject();
                try {
                    JSONArray batch = new JSONArray();
                    for (CacheRequest item : items) {
                        batch.put(item.toJson());
                    }
                    payload.put(BarcodeHelper.decode(""), batch);
                } catch (Exception e) {
                    LogFlusher.error(BarcodeHelper.decode("") + e.getMessage());
                }
                result = CacheManager.getSender().send(payload);
            }
            pendingCount.decrementAndGet();
            handleResponse(flag, result, items, startTime);
        } catch (Throwable t) {
            LogFlusher.error(BarcodeHelper.decode("") + t.getMessage());
            AtomicCounters.add(TaskScheduler.taskStats.getLoadCount(), 1);
            pendingCount.decrementAndGet();
        }
    }

    /**
     * Only on a successful result, passes the key and extra value of every item with source 1 to
     * each non-null registered listener; other items and null listeners are skipped.
     */
    private void notifyListeners(ServerException exception, List<CacheRequest> items) {
        if (exception == null || !exception.success) {
            return;
        }
        List<ResultListener> listeners = ListenerRegistry.getListeners();
        if (items == null || listeners == null || listeners.size() == 0) {
            return;
        }
        for (CacheRequest request : items) {
            if (request.getSource() == modeOne) {
                String action = NetworkStatsReporter.getRequestKey(request);
                String data = NetworkStatsReporter.getExtraValue(request);
                for (ResultListener listener : listeners) {
                    if (listener != null) {
                        listener.onResult(action, data);
                    }
                }
            }
        }
    }

    /**
     * Ignores priority sends, where flag is true, and missing results. Otherwise it maps the code:
     * cancelled gives -1, negative codes and 510 or 511 give -2, and for example 404 stays 404,
     * 509 stays 509 and 503 without success becomes -2.
     */
    private void handleResponse(boolean flag, ServerException exception, List<CacheRequest> items, long startTime) {
            if (!flag && exception != null) {
                int code = exception.code;
                int resultCode = -2;
                if (exception.cancelled) {
                    code = -1;
                } else if (code < 0) {
                    code = -2;
                }
                if (code == 510 || code == 511) {
                    code = -2;
                }
                // Server errors 500-508 and codes above 513 are reported as -2 unless the upload succeeded
                if (exception.success || (code < 500 || code >= 509) && code <= 513) {
                    resultCode = code;
                }
                if (items != null) {
                    LogFlusher.info(BarcodeHelper.decode("") + resultCode + BarcodeHelper.decode("") + items.size() + BarcodeHelper.decode("") + pendingCount.get());
                }
                handleResultCode(resultCode, items, startTime);
            }
    }

    /**
     * Under the lock: reports the code to the loader and the config listener, then updates retry
     * state. -2 or 0 starts the 15-second recovery path with message 3, -1 or 200 clears both
     * paths and queues action 2, and 509 starts the 30-second path with message 2.
     */
    private void handleResultCode(int code, List<CacheRequest> items, long startTime) {
            synchronized (lock) {
                // A null handler means the looper never started, so no retry message could be
                // posted.
                if (items == null || handler == null) {
                    return;
                }
                NetworkStatsReporter.recordBatchLatency(code, items, startTime);
                loader.onResults(code, items);
                CacheConfig config = CacheManager.getInstance().getConfig();
                if (config != null) {
                    CacheListener listener = config.getListener();
                    if (listener != null) {
                        listener.onResult(code, items);
                    }
                }
                if (code == -2 || code == 0) {
                    // debug marks the recovery path; handleSingle then stores requests with state
                    // 7.
                    TaskScheduler.INSTANCE.enabled = false;
                    TaskScheduler.INSTANCE.debug = true;
                    if (handler.hasMessages(3)) {
                        LogFlusher.info(BarcodeHelper.decode(""));
                        return;
                    }
                    long currentTime = System.currentTimeMillis();
                    // At most one message 3 is scheduled per 15 seconds; for example a second -2
                    // after 10 s is only logged.
                    if (currentTime - lastCheckTime < 15000L) {
                        LogFlusher.info(BarcodeHelper.decode(""));
                        return;
                    }
                    lastCheckTime = currentTime;
                    if (handler.hasMessages(2)) {
                        handler.removeMessages(2);
                    }
                    sendMessageDelayed(3, 15000L);
                } else if (code == -1 || code == 200) {
                    // Only when a retry path was active does a success reset everything and queue
                    // action 2 to drain and load again.
                    if (TaskScheduler.INSTANCE.enabled || TaskScheduler.INSTANCE.debug) {
                        TaskScheduler.INSTANCE.enabled = false;
                        TaskScheduler.INSTANCE.debug = false;
                        if (handler.hasMessages(2)) {
                            handler.removeMessages(2);
                        }
                        if (handler.hasMessages(3)) {
                            handler.removeMessages(3);
                        }
                        lastCheckTime = 0L;
                        lastRetryTime = 0L;
                        delayRetryCount.set(0);
                        recoveryRetryCount.set(0);
                        LogFlusher.info(BarcodeHelper.decode(""));
                        AtomicCounters.add(TaskScheduler.taskStats.getLockCount(), 1);
                        enqueueControl(modeTwo);
                    }
                }else if (code == 509) {
                    // enabled marks the 509 path, which makes isInActiveState hold back loads in
                    // states 2, 4, 5, 6 and 7.
                    TaskScheduler.INSTANCE.enabled = true;
                    TaskScheduler.INSTANCE.debug = false;
                    LogFlusher.info(BarcodeHelper.decode(""));
                    if (handler.hasMessages(2)) {
                        LogFlusher.info(BarcodeHelper.decode(""));
                        return;
                    }
                    long currentTime = System.currentTimeMillis();
                    // At most one message 2 is scheduled per 30 seconds.
                    if (currentTime - lastRetryTime < 30000L) {
                        LogFlusher.info(BarcodeHelper.decode(""));
                        return;
                    }
                    lastRetryTime = currentTime;
                    LogFlusher.info(BarcodeHelper.decode(""));
                    if (handler.hasMessages(3)) {
                        handler.removeMessages(3);
                    }
                    sendMessageDelayed(2, 30000L);
                }
                // Wakes the thread waiting in waitForIdle; notify is called while the lock is
                // held, as Object.notify requires.
                if (state == 2) {
                    LogFlusher.info(BarcodeHelper.decode(""));
                    lock.notify();
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append(BarcodeHelper.decode(""));
            TextBuilders.append(sb, enabled, "");
            LogFlusher.debug(sb.append(requestQueue.size()).append(" ").append(state).toString());

    }

    /**
     * Posts message 2 or 3 with a delay multiplied by 1, 2, 3, 4 and then 1 again as the matching
     * counter grows; any other code is only logged.
     */
    public void sendMessageDelayed(int mode, long delay) {
        if (handler == null) {
            LogFlusher.error(BarcodeHelper.decode(""));
        } else {
            Message message = Message.obtain();
            message.what = mode;
            if (mode == 2) {
                int retryCount = delayRetryCount.incrementAndGet();
                // For example, with a 30 000 ms base the fifth call gives ((5 - 1) % 4) + 1 = 1,
                // so 30 s; the fourth call gives 4, so 120 s.
                long calculatedDelay = (long)(((retryCount - 1) % 4) + 1) * delay;
                LogFlusher.info(BarcodeHelper.decode("") + mode + BarcodeHelper.decode("") + retryCount + BarcodeHelper.decode("") + calculatedDelay);
                handler.sendMessageDelayed(message, calculatedDelay);
            } else if (mode == 3) {
                int retryCount = recoveryRetryCount.incrementAndGet();
                LogFlusher.info(BarcodeHelper.decode("") + mode + BarcodeHelper.decode("") + retryCount);
                long calculatedDelay = (long)(((retryCount - 1) % 4) + 1) * delay;
                handler.sendMessageDelayed(message, calculatedDelay);
            } else {
                LogFlusher.error(BarcodeHelper.decode(""));
            }
        }
    }

    /**
     * True only while TaskScheduler.enabled is set and the state is 2, 4, 5, 6 or 7.
     */
    private boolean isInActiveState() {
        boolean range = false;
       if (TaskScheduler.INSTANCE.enabled == true){
            if (state == 4 || state == 7 || state == 6 || state == 5 || state == 2) {
                range = true;
            }
        }
        return range;
    }

    /**
     * Static bridge used by the anonymous callback in dispatchWithCallback to reach the private
     * handleResponse.
     */
    public static void dispatchResult(CacheDispatchThread dispatcher, boolean flag, ServerException exception, List i, long dispatchTime) {
        dispatcher.handleResponse(flag, exception, i, dispatchTime);

    }

    /**
     * Static bridge used by the PriorityTask in dispatchWithExecutor to reach the private
     * executeBatch.
     */
    public static void dispatchBatch(CacheDispatchThread dispatcher, List i, boolean flag, long dispatchTime, int state) {
        dispatcher.executeBatch(i, flag, dispatchTime, state);

    }

    public static int getState(CacheDispatchThread dispatcher) {
        return dispatcher.state;

    }

    /**
     * Exposes the live counter itself, so callers can read and change the in-flight count.
     */
    public static AtomicInteger getPendingCount(CacheDispatchThread dispatcher) {
        return dispatcher.pendingCount;
    }
}
