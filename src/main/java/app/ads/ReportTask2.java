/*
 * Runnable that packs an event name, a value and a timestamp into a HashMap and, when run, passes
 * it with the reporter adapter to WeakAdapterBase.forwardToOwner.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.HashMap;

public final class ReportTask2 implements Runnable {
    public final long timestamp;
    public final String eventName;
    public final String eventValue;
    public final WeakAdapterBase reporter;

    @Override
    public final void run() {
        HashMap map = new HashMap();

        String eventKey = "";
        // The key for the event name comes from KeyFormatter.format, not directly from the decoder
        // like the other two keys.
        String eventVal = KeyHelpers.KeyFormatter.format("", map, StringDecoder.decode(eventKey), "");
        map.put(eventVal, this.eventName);

        String valueKey = StringDecoder.decode("");
        String value = this.eventValue;
        map.put(valueKey, value);

        long ts = this.timestamp;
        String tsKey = StringDecoder.decode("");
        // The timestamp is stored as its decimal string, so 1500 becomes "1500".
        String tsValue = Long.toString(ts);
        map.put(tsKey, tsValue);

        WeakAdapterBase adapter = this.reporter;
        StringDecoder.decode("");
        WeakAdapterBase.forwardToOwner(adapter, map);
    }

    public ReportTask2(WeakAdapterBase adapter, String event, String value, long ts) {
        this.reporter = adapter;
        this.eventName = event;
        this.eventValue = value;
        this.timestamp = ts;
    }
}
