/*
 * Watches the main looper for slow messages in two ways. A callback registered with MessageHook in
 * start() passes dispatch start and end times to dispatchTick, which groups elapsed time into
 * BlockRecords kept in a fixed-size RecordRing and exported by getRecordsJson. Separately,
 * tickRunnable runs every 300 ms on a WorkerThread2, checks the shared sequence counter that
 * dispatchTick bumps, and while one message stays in progress stores main-thread stacks in a
 * SampleRing. Both rings hand out their last evicted object as the next one obtained.
 */
package com.ralnevan.insight.anr;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.ProcessStats;
import com.ralnevan.insight.runtime.WorkerThread2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainLooperMonitor {

    /**
     * Global switch; when false, only the forceEnable constructor sets up sampling.
     */
    public static boolean enabled;

    /**
     * Ticks since the last stack capture needed before another capture.
     */
    private static int stuckThreshold = 2;

    private final WorkerThread2 handler;

    private int msgCount = 0;

    /**
     * Bumped on each dispatch start and end and masked to 16 bits; the sampling thread reads it to
     * see whether the main thread moved on, hence volatile.
     */
    private volatile int sequence = 0;

    private int ringSize = 100;

    /**
     * Replaced by 300 in resetConfig once start() runs.
     */
    private int blockThresholdMs = 200;

    /**
     * Time of the last BlockRecord, or of the first dispatch event; each record's cost is measured
     * from here.
     */
    private long lastDispatchTime = -1;

    /**
     * Time of the previous dispatch event; a gap above the threshold since this marks one long
     * stretch rather than many short messages.
     */
    private long lastTickTime = -1;

    private RecordRing recordRing;

    private SampleRing sampleRing;

    private MessageCallback printerCallback;

    /**
     * Taken from the thread that delivers the first dispatch event, together with its thread CPU
     * time as the baseline.
     */
    private int mainThreadId = -1;

    private long mainThreadCpuTime = -1;

    private String currentMessage;

    private String currentPage;

    private volatile boolean started = false;

    private boolean inBlock = false;

    /**
     * True between dispatchStart and dispatchEnd; read by the sampling thread.
     */
    private volatile boolean blocking = false;

    /**
     * Runs on the WorkerThread2 and reposts itself every 300 ms, so once the constructor posts it,
     * it keeps running.
     */
    private Runnable tickRunnable = new Runnable() {

        private long lastDispatchMs = 0;
        private int lastSequence = -1;
        private int sameCount = 0;
        private int stackCount = 0;
        private long changeTime;

        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            StackSample sample = sampleRing.obtainSample();

            // sameCount counts consecutive ticks with no dispatch event; stackCount holds
            // sameCount at the last capture, so their difference is ticks since that capture.
            if (lastSequence == sequence) {
                sameCount++;
            } else {
                sameCount = 0;
                stackCount = 0;
                changeTime = now;
            }

            lastSequence = sequence;

            int sampleCount = sameCount - stackCount;

            // capture the main thread stack only while the same message keeps running
            if (sameCount > 0 && sampleCount >= stuckThreshold) {
                // Example with 300 ms ticks and one stuck message: the ticks after the change see
                // sameCount 1, 2, 3; at 3, sampleCount is 3 and 900 ms have passed, so a stack is
                // taken and stackCount becomes 3; the next capture comes at sameCount 5.
                if (lastDispatchMs != 0 && now - changeTime > 700 && blocking) {
                    sample.stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                    stackCount = sameCount;
                }
            }

            sample.blocked = blocking;
            // How late this run started against its 300 ms delay, measured from the end of the
            // previous run: ending at 1000 and starting at 1340 gives 40.
            sample.cpuTime = now - lastDispatchMs - 300;
            sample.uptimeStart = now;
            lastDispatchMs = SystemClock.uptimeMillis();
            // Time spent in this run so far, mostly the stack capture.
            sample.uptimeEnd = lastDispatchMs - now;
            // Holds the sequence value, not a thread id, tying the sample to the message then in
            // progress.
            sample.threadId = sequence;

            handler.postDelayed(tickRunnable, 300);
            sampleRing.add(sample);
        }
    };

    public MainLooperMonitor(int ringSize) {
        this(ringSize, false);
    }

    /**
     * When neither forced nor enabled, handler and sampleRing stay null and no sampling runs. 300
     * samples at one per 300 ms cover about 90 seconds.
     */
    public MainLooperMonitor(int ringSize, boolean forceEnable) {
        if (!forceEnable && !enabled) {
            handler = null;
            return;
        }

        handler = new WorkerThread2(StringDecoder.decode(""));
        handler.start();

        sampleRing = new SampleRing(300);
        handler.postDelayed(tickRunnable, 300);
    }

    /**
     * Returns 0 for tid -1, the value before the first dispatch, or when the read fails.
     */
    private static long threadCpuTime(int tid) {
        if (tid < 0) {
            return 0L;
        }
        try {
            return ProcessStats.getThreadCpuTime(tid);
        } catch (Throwable e) {
        }

        return 0L;
    }

    /**
     * Runs once; later calls, restart included, return at once. recordRing is created before the
     * callback is registered because any dispatch event may write a record.
     */
    public void start() {
        if (started) {
            return;
        }

        started = true;

        resetConfig();
        recordRing = new RecordRing(ringSize);

        printerCallback = new MessageCallback() {
            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public void dispatchStart(String msg) {
                blocking = true;
                currentMessage = msg;
                super.dispatchStart(msg);
                onDispatch(true, MessageCallback.timestamp);
            }

            @Override
            public void dispatchEnd(String msg) {
                super.dispatchEnd(msg);

                msgCount++;
                onDispatch(false, MessageCallback.timestamp);
                // The finished message becomes currentPage, which later records carry as context.
                currentPage = currentMessage;
                currentMessage = StringDecoder.decode("");
                blocking = false;
            }
        };

        MessageHook.install();
        MessageHook.addCallback(printerCallback);

        MessageQueueUtils.getFirstMessage(MessageQueueUtils.getMainMessageQueue());

    }

    public void restart() {
        start();
    }

    private void resetConfig() {
        ringSize = 100;
        blockThresholdMs = 300;
    }

    /**
     * Classifies time since the last record, threshold 300. Example: lastDispatchTime 1000,
     * lastTickTime 1020, event at 1450 gives cost 450 and gap 430, so the long stretch is recorded
     * as type 1 on start or 8 on end, after earlier messages are flushed as type 9 if msgCount is
     * nonzero; with lastTickTime 1400 the gap is 50, and the short messages are merged into one
     * type 9 record.
     */
    private void dispatchTick(boolean isStart, long time) {
        ++sequence;
        // 65535 + 1 wraps to 0.
        sequence = sequence & 0xffff;
        inBlock = false;

        // The first event sets both baselines, so its cost and gap are 0 and nothing is recorded.
        if (lastDispatchTime < 0) {
            lastDispatchTime = time;
        }
        if (lastTickTime < 0) {
            lastTickTime = time;
        }

        if (mainThreadId < 0) {
            mainThreadId = android.os.Process.myTid();
            mainThreadCpuTime = SystemClock.currentThreadTimeMillis();
        }

        long cost = time - lastDispatchTime;

        if (cost > blockThresholdMs) {
            if (time - lastTickTime > blockThresholdMs) {
                if (isStart) {
                    String startMsg = StringDecoder.decode("");
                    if (msgCount == 0) {
                        recordBlock(1, time, startMsg);
                    } else {
                        recordBlock(9, lastTickTime, currentPage);
                        recordBlockWithCpu(1, time, startMsg, false);
                    }
                } else {
                    if (msgCount == 0) {
                        recordBlockWithCpu(8, time, currentMessage, true);
                    } else {
                        recordBlockWithCpu(9, lastTickTime, currentPage, false);
                        recordBlockWithCpu(8, time, currentMessage, true);
                    }
                }
            } else {
                recordBlock(9, time, currentMessage);
            }
        }

        // Events under the threshold only move lastTickTime; dispatchEnd counts them in msgCount,
        // and they fold into the next record.
        lastTickTime = time;
    }

    private void recordBlock(int type, long time, String message) {
        recordBlockWithCpu(type, time, message, true);
    }

    /**
     * Fills a record spanning lastDispatchTime to time, then moves lastDispatchTime to time and
     * zeroes msgCount, so the next record starts where this one ends. Without readCpu, cpuCost is
     * -1 and the CPU baseline carries over to the next record.
     */
    private void recordBlockWithCpu(int type, long time, String message, boolean readCpu) {
        inBlock = true;
        BlockRecord blockRecord = recordRing.obtainRecord(type);
        blockRecord.costMs = time - lastDispatchTime;
        if (readCpu) {
            long cpuTime = SystemClock.currentThreadTimeMillis();
            blockRecord.cpuCost = cpuTime - mainThreadCpuTime;
            mainThreadCpuTime = cpuTime;
        } else {
            blockRecord.cpuCost = -1;
        }

        blockRecord.msgCount = msgCount;
        blockRecord.message = message;
        blockRecord.page = currentPage;
        blockRecord.wallStart = lastDispatchTime;
        blockRecord.wallEnd = time;
        blockRecord.uptimeStart = lastTickTime;
        recordRing.add(blockRecord);

        lastDispatchTime = time;
        msgCount = 0;
    }

    /**
     * Snapshot of the stretch in progress, not put in the ring; cost runs from the last dispatch
     * event to wallClock, and CPU time from the baseline to the ProcessStats reading, which is 0
     * before the first dispatch.
     */
    public BlockRecord createRecord(long wallClock) {
        BlockRecord blockRecord = new BlockRecord();
        blockRecord.message = currentMessage;
        blockRecord.page = currentPage;
        blockRecord.costMs = wallClock - lastTickTime;
        blockRecord.cpuCost = threadCpuTime(mainThreadId) - mainThreadCpuTime;
        blockRecord.msgCount = msgCount;

        return blockRecord;
    }

    public static class BlockRecord {
        public long costMs;
        public long cpuCost;
        public String extra;
        public long wallStart;
        public long wallEnd;
        public long uptimeStart;

        public int type;

        public int msgCount;
        public String page;
        public String message;
        public StageTimes stageTimes;

        /**
         * Prepares the record for reuse as the ring's spare; the other time fields are always set
         * again by recordBlockWithCpu.
         */
        public void reset() {
            type = -1;
            msgCount = -1;
            costMs = -1;
            message = null;
            extra = null;
            stageTimes = null;
            page = null;
        }

        /**
         * Converts StageTimes nanoseconds to milliseconds by dividing by 1000000, so 5000000000
         * becomes 5000, and writes the gaps from uptimeStart through each stage to wallEnd.
         */
        private void fillStageTimes(JSONObject json) throws JSONException {
            json.put(StringDecoder.decode(""), extra);
            json.put(StringDecoder.decode(""), extra);
            json.put(StringDecoder.decode(""), stageTimes != null);

            if (stageTimes != null) {
                json.put(StringDecoder.decode(""), uptimeStart - stageTimes.startNanos / 1000000L);
                json.put(StringDecoder.decode(""), stageTimes.inputNanos / 1000000L - uptimeStart);
                json.put(StringDecoder.decode(""), stageTimes.animationNanos / 1000000L - stageTimes.inputNanos / 1000000L);
                json.put(StringDecoder.decode(""), stageTimes.traversalNanos / 1000000L - stageTimes.animationNanos / 1000000L);
                json.put(StringDecoder.decode(""), stageTimes.endNanos / 1000000L - stageTimes.traversalNanos / 1000000L);
                json.put(StringDecoder.decode(""), wallEnd - stageTimes.endNanos / 1000000L);
            }
        }

        /**
         * A JSONException is printed and the partly filled object is returned.
         */
        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), normalizeMessage(message));
                object.put(StringDecoder.decode(""), cpuCost);
                object.put(StringDecoder.decode(""), costMs);
                object.put(StringDecoder.decode(""), type);
                object.put(StringDecoder.decode(""), msgCount);
                object.put(StringDecoder.decode(""), msgCount);
                object.put(StringDecoder.decode(""), wallEnd - uptimeStart);
                object.put(StringDecoder.decode(""), wallStart);
                object.put(StringDecoder.decode(""), wallEnd);

                fillStageTimes(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object;
        }
    }

    public static class StageTimes {
        public long startNanos;
        public long inputNanos;
        public long animationNanos;
        public long traversalNanos;
        public long endNanos;
    }

    /**
     * Empty or null input gives a fixed string. A part after one separator is kept as a suffix
     * only when the split yields exactly two parts; matched markers then trim the text, and a
     * leading space removes every space, so " a b" becomes "ab". A failure returns the untouched
     * message, or the prefix taken at the first marker.
     */
    public static String normalizeMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return StringDecoder.decode("");
        }

        String suffix;
        // returned when a later step fails
        String fallback = message;

        try {
            String[] arr = message.split(StringDecoder.decode(""));

            suffix = arr.length == 2 ? arr[1] : "";

            if (message.contains(StringDecoder.decode("")) && message.contains(StringDecoder.decode(""))) {
                fallback = message.split(StringDecoder.decode(""))[0];
                message = fallback + message.split(StringDecoder.decode(""))[1];
            }
        } catch (Throwable e) {
            return fallback;
        }

        try {
            if (message.contains(StringDecoder.decode(""))) {
                String[] split = message.split(StringDecoder.decode(""));
                if (split.length > 1) {

                    message = split[0];
                }
            }

            if (message.contains(StringDecoder.decode("")) && message.contains(StringDecoder.decode(""))
                    && !message.endsWith(StringDecoder.decode(""))) {
                String[] split = message.split(StringDecoder.decode(""));

                if (split.length > 1) {
                    message = split[1];
                }

                message = message.replace(StringDecoder.decode(""), "");
            }


            if (message.startsWith(" ")) {
                message = message.replace(" ", "");
            }

            return message + suffix;
        } catch (Throwable e) {
        }

        return fallback;
    }

    /**
     * Until full, records are appended; after that, each add overwrites the oldest slot and parks
     * the evicted record, reset, as spare.
     */
    public static class RecordRing {
        public List<BlockRecord> records = new ArrayList<>();

        public BlockRecord spare;

        public int capacity;

        public int index;

        public RecordRing(int size) {
            capacity = size;
        }

        /**
         * The spare is handed out once, so at most one evicted record is recycled between adds.
         */
        public BlockRecord obtainRecord(int type) {
            BlockRecord record;

            if (spare != null) {
                record = spare;
                record.type = type;
                spare = null;
            } else {
                record = new BlockRecord();
                record.type = type;
            }

            return record;
        }

        /**
         * When full, copies from index, the slot next to be overwritten and so the oldest, to the
         * end, then wraps to the front; before that, insertion order. The list is new but holds
         * the same record objects.
         */
        public List<BlockRecord> getRecords() {
            List<BlockRecord> dst = new ArrayList<>();

            if (records.size() == capacity) {
                for (int i = index; i < records.size(); i++) {
                    dst.add(records.get(i));
                }

                for (int i = 0; i < index - 1; i++) {
                    dst.add(records.get(i));
                }
            } else {
                for (int i = 0; i < records.size(); i++) {
                    dst.add(records.get(i));
                }
            }

            return dst;
        }

        /**
         * Example with capacity 100: the 100th add leaves index at 100, the 101st overwrites slot
         * 0 and leaves index at 1.
         */
        public void add(BlockRecord t) {
            if (records.size() < capacity) {
                records.add(t);
                index = records.size();

            } else {
                index = index % capacity;
                t = records.set(index, t);
                t.reset();
                spare = t;
                index++;
            }
        }

    }

    public static class StackSample {
        public long uptimeStart;
        public long uptimeEnd;
        public long cpuTime;
        public boolean blocked;
        public int threadId;
        public StackTraceElement[] stackTrace;

        private StackSample() {
        }

        public void clear() {
            uptimeStart = -1;
            uptimeEnd = -1;
            cpuTime = -1;
            threadId = -1;
            stackTrace = null;
        }
    }

    /**
     * Same ring scheme as RecordRing for StackSamples; obtainSample returns the last evicted
     * sample, cleared, or a new one.
     */
    public static class SampleRing {

        public final List<StackSample> samples;

        private int index = 0;

        public StackSample spare;

        public final int capacity;

        public SampleRing(int size) {
            this.capacity = size;
            samples = new ArrayList<>(size);
        }

        public StackSample obtainSample() {
            StackSample sample;
            if (spare != null) {
                sample = spare;
                spare = null;
            } else {
                sample = new StackSample();
            }

            return sample;
        }

        public void add(StackSample sample) {
            if (samples.size() < capacity) {
                samples.add(sample);
                index = samples.size();
            } else {
                index = index % capacity;
                sample = samples.set(index, sample);
                sample.clear();
                spare = sample;
                index++;
            }
        }
    }

    /**
     * Records come oldest first with a 1-based position; null entries are skipped without taking a
     * number, and an error returns what was built so far.
     */
    public JSONArray getRecordsJson() {
        JSONArray array = new JSONArray();
        try {
            List<BlockRecord> records = recordRing.getRecords();
            if (records == null) {
                return array;
            }

            int index = 0;

            for (BlockRecord record : records) {
                if (record == null) continue;

                JSONObject matrix = record.toJson();

                matrix.put(StringDecoder.decode(""), ++index);

                array.put(matrix);
            }
        } catch (Throwable e) {
        }

        return array;
    }

    public interface Observer {

    }

    public Observer observer = new Observer() {
    };

    private void onDispatch(boolean isStart, long time) {
        dispatchTick(isStart, time);

    }
}
