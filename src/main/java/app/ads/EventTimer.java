/*
 * Collects timing events tied to parent trace nodes and renders them as compact strings. addEvent
 * records labelled nodes; buildReport drains them into comma-joined label.delta pairs. When
 * grouped timings are enabled, buildReport also joins labels that share a parent timestamp into
 * a+b.offset entries. addParam merges string parameters per key, using a merger looked up in a
 * shared queue. Access to the event list and the parameter map goes through the single lock
 * object.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;

import app.datamatrix.BarcodeHelper.StringDecoder;
@Deprecated
@ParametersAreNonnullByDefault
public final class EventTimer {

    /**
     * Pending TraceNodes; each buildReport call empties the list.
     */
    public final LinkedList events = new LinkedList();

    /**
     * Insertion-ordered parameters, seeded with two entries by the constructor.
     */
    public final LinkedHashMap params = new LinkedHashMap();

    public final Object lock = new Object();

    /**
     * All labels share the time j and the parent, so one call with labels a and b at j=500 adds
     * two nodes.
     */
    public final void addEvent(TraceNode traceNode, long j, String... strArr) {
        synchronized (this.lock) {
            // Record one event per label.
            for (int i = 0; i < strArr.length; i++) {
                String str = strArr[i];
                this.events.add(new TraceNode(j, str, traceNode));
            }
        }
    }

    /**
     * Returns the flat timings, the grouped timings (null when the flag is off) and the tag 1
     * inside a TaggedCallback.
     */
    public final TaggedCallback buildReport() {
        String groupedReport;
        BooleanFlag2 booleanFlag2 = AdConfig4.GROUPED_TIMINGS;
        boolean booleanValue = ((Boolean) zzba.zzc().SXt7(booleanFlag2)).booleanValue();
        StringBuilder sb = new StringBuilder();
        HashMap hashMap = new HashMap();
        synchronized (this.lock) {
            Iterator it = this.events.iterator();
            while (it.hasNext()) {
                TraceNode traceNode2 = (TraceNode) it.next();
                long j = traceNode2.timeUs;
                String str = traceNode2.label;
                TraceNode traceNode3 = traceNode2.parent;
                // Nodes with no parent or a time that is not positive are skipped. Example: label
                // load at 1500 under a parent at 1000 appends load.500, to the output.
                if (traceNode3 != null && j > 0) {
                    long j2 = j - traceNode3.timeUs;
                    sb.append(str);
                    sb.append('.');
                    sb.append(j2);
                    sb.append(',');
                    if (booleanValue) {
                        // Groups by the parent's time: labels a and then b under a parent at 1000
                        // become a+b.
                        if (!hashMap.containsKey(traceNode3.timeUs)) {
                            hashMap.put(traceNode2.parent.timeUs, new StringBuilder(str));
                        } else {
                            ((StringBuilder) hashMap.get(traceNode2.parent.timeUs)).append('+').append(str);
                        }
                    }
                }
            }
            // Events are consumed here, so a second call with no new events yields an empty flat
            // string.
            this.events.clear();
            // Because isEmpty(null) is true, the else branch runs and trims the final comma when
            // anything was appended.
            if (!TextUtils.isEmpty(null)) {
                sb.append((String) null);
            } else if (sb.length() > 0) {
                sb.setLength(sb.length() - 1);
            }
            StringBuilder sb2 = new StringBuilder();
            if (booleanValue) {
                // HashMap iteration order, so the grouped entries come out in no fixed order.
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    sb2.append((CharSequence) entry.getValue());
                    sb2.append('.');
                    long longValue = ((Long) entry.getKey()).longValue();
                    // Shifts each parent timestamp by zzB().A() minus elapsedRealtime() read now;
                    // for example key 1000, A() 5000 and elapsedRealtime 2000 give 4000.
                    sb2.append((zzt.zzB().A() + longValue) - zzt.zzB().elapsedRealtime());
                    sb2.append(',');
                }
                if (sb2.length() > 0) {
                    sb2.setLength(sb2.length() - 1);
                }
                groupedReport = sb2.toString();
            } else {
                groupedReport = null;
            }
            return new TaggedCallback(sb.toString(), groupedReport, 1);
        }
    }

    public final void addParam(String str, String str2) {
        // Null or empty values are ignored, and so is everything when no queue is available.
        // Otherwise the key's merger, or DEFAULT, combines the stored value (possibly null) with
        // the new one.
        if (!TextUtils.isEmpty(str2)) {
            WebViewQueue webViewQueue = zzt.zzo().A();
            if (webViewQueue == null) {
                return;
            }
            synchronized (this.lock) {
                ValueMerger merger = (ValueMerger) webViewQueue.mergers.get(str);
                if (merger == null) {
                    merger = ValueMerger.DEFAULT;
                }
                LinkedHashMap linkedHashMap = this.params;
                linkedHashMap.put(str, merger.merge((String) linkedHashMap.get(str), str2));
            }
        }
    }

    /**
     * Root node stamped with elapsedRealtime, with no label and no parent; pass it to addEvent as
     * the parent.
     */
    public static final TraceNode startTrace() {
        long elapsedRealtime = zzt.zzB().elapsedRealtime();
        return new TraceNode(elapsedRealtime, (String) null, (TraceNode) null);
    }

    public EventTimer(String str) {
        // str becomes the value of the second seeded parameter.
        this.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        this.params.put(StringDecoder.decode(""), str);
    }
}
