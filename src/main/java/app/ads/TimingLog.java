/*
 * Collects labelled entries, each stamped with SystemClock.elapsedRealtime when it is added, and
 * writes them to the debug log once through dump. dump closes the log, and any later addEntry
 * throws IllegalStateException. If the object is finalized before it was dumped, finalize dumps it
 * and logs one more message.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

public final class TimingLog {
    public static final boolean debugEnabled = DebugLog.isDebugLoggable;
    public final ArrayList entries = new ArrayList();
    public boolean dumped = false;

    public final synchronized void dump(String s) {
        long total;
        // dumped is set even when nothing gets logged, so an empty log is also closed.
        this.dumped = true;
        if (this.entries.size() == 0) {
            total = 0;
        } else {
            long firstTime = ((TimeRange) this.entries.get(0)).endTime;
            ArrayList arrayList = this.entries;
            // Total is the gap between the first and last end times, so zero or one entries give 0
            // and nothing is logged. End times 100, 130 and 180 give a total of 80.
            total = ((TimeRange) arrayList.get(arrayList.size() - 1)).endTime - firstTime;
        }
        if (total <= 0) {
            return;
        }
        long previousTime = ((TimeRange) this.entries.get(0)).endTime;
        DebugLog.formatMessage(Strings.StringDecoder.decode(""), Long.valueOf(total), s);
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            TimeRange timeRange = (TimeRange) it.next();
            long time = timeRange.endTime;
            // Each line shows the time since the previous entry's end, plus the entry's start
            // value and label. For end times 100, 130 and 180 the gaps are 0, 30 and 50.
            DebugLog.formatMessage(Strings.StringDecoder.decode(""), Long.valueOf(time - previousTime), Long.valueOf(timeRange.startTime), timeRange.label);
            previousTime = time;
        }
    }

    public final synchronized void addEntry(String str, long startTime) {
        if (this.dumped) {
            throw new IllegalStateException(Strings.StringDecoder.decode(""));
        }
        this.entries.add(new TimeRange(str, startTime, SystemClock.elapsedRealtime()));
    }

    @Override
    public final void finalize() throws Throwable {
        if (!this.dumped) {
            dump(Strings.StringDecoder.decode(""));
            DebugLog.formatMessage(Strings.StringDecoder.decode(""));
        }
    }
}
