/*
 * BaseSensorTask that copies a start and an end time into a DeviceSignals message. syncTimestamps
 * invokes the base's method with a null receiver and parses its string result with LongPairParser.
 * It then writes start, then end, into the message held by id, all under a lock on id so other
 * writers to that builder cannot interleave.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.lang.reflect.InvocationTargetException;

public final class SensorTask extends BaseSensorTask {
    public SensorTask(ModuleLoader moduleLoader, AdInfoBuilder adInfoBuilder, int i) {
        super(moduleLoader, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), adInfoBuilder, i, 51);
    }

    @Override
    public final void syncTimestamps() throws IllegalAccessException, InvocationTargetException {
        synchronized (this.id) {
            LongPairParser longPairParser = new LongPairParser((String) this.method.invoke(null));
            KeyBuilder startBuilder = this.id;
            long start = longPairParser.start;
            // ensureWritable precedes each write to workingMessage.
            startBuilder.ensureWritable();
            DeviceSignals.setStart((DeviceSignals) startBuilder.workingMessage, start);
            KeyBuilder endBuilder = this.id;
            long end = longPairParser.end;
            endBuilder.ensureWritable();
            DeviceSignals.setEnd((DeviceSignals) endBuilder.workingMessage, end);
        }
    }
}
