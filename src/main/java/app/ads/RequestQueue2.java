/*
 * A bounded queue of SegmentCollectors, guarded by one lock. enqueue stamps each collector with an
 * increasing sequence number, raises the collector's maxScore when the new score is higher, and
 * evicts the oldest entry once ten are held. removeDuplicate removes the first other queued
 * collector that matches, by hash or by summary depending on settings.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.util.Iterator;
import java.util.LinkedList;

import javax.annotation.ParametersAreNonnullByDefault;

import app.strings.StringTable;
@ParametersAreNonnullByDefault
public final class RequestQueue2 {
    public int nextSequence;
    public final Object lock = new Object();
    public final LinkedList<SegmentCollector> pending = new LinkedList<>();

    public final boolean removeDuplicate(SegmentCollector segmentCollector) {
        synchronized (this.lock) {
            Iterator<SegmentCollector> it = this.pending.iterator();
            while (it.hasNext()) {
                SegmentCollector next = it.next();
                // When zzM is false, collectors are compared by contentHash. When zzM is true and
                // zzN is false, they are compared by summary. When both are true, nothing is
                // removed. The equals check skips the collector itself, and only the first match
                // is removed.
                if (!zzt.zzo().getSettings().zzM()) {
                    if (!segmentCollector.equals(next) && next.contentHash.equals(segmentCollector.contentHash)) {
                        it.remove();
                        return true;
                    }
                } else if (!zzt.zzo().getSettings().zzN() && !segmentCollector.equals(next) && next.summary.equals(segmentCollector.summary)) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    public final void enqueue(SegmentCollector segmentCollector) {
        synchronized (this.lock) {
            // When ten collectors are queued, the head is dropped before the new one is added, so
            // the queue never holds more than ten.
            if (this.pending.size() >= 10) {
                int size = this.pending.size();
                AdLogger.debug(StringTable.BarcodeHelper.decode("") + size);
                this.pending.remove(0);
            }
            int i = this.nextSequence;
            this.nextSequence = i + 1;
            segmentCollector.flushCount = i;
            synchronized (segmentCollector.lock) {
                int i2 = segmentCollector.totalLength;
                int i3 = segmentCollector.flushCount;
                // The score is weightY alone when useFixedScore is set, otherwise
                // weightX*totalLength + weightY*flushCount. For example, weights 1 and 10 with
                // length 200 and sequence 3 give 230. maxScore only ever increases.
                int i4 = segmentCollector.useFixedScore ? segmentCollector.weightY : (segmentCollector.weightX * i2) + (segmentCollector.weightY * i3);
                if (i4 > segmentCollector.maxScore) {
                    segmentCollector.maxScore = i4;
                }
            }
            this.pending.add(segmentCollector);
        }
    }
}
