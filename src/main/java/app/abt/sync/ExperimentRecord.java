/*
 * Holds one experiment's fields after ExperimentSyncer has parsed them out of a string map, along
 * with the map keys and the shared date format that parsing uses. The record is immutable and does
 * no checking itself. The syncer checks required keys, parses the timestamp and numbers, then
 * copies the fields into a stored experiment.
 */
package app.abt.sync;

import app.datamatrix.BarcodeHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One experiment entry read from a string map.
 */
public final class ExperimentRecord {

    public static final String NAME_KEY = BarcodeHelper.decode("");
    public static final String VALUE_KEY = BarcodeHelper.decode("");
    public static final String ORIGIN_KEY = BarcodeHelper.decode("");
    public static final String TIMESTAMP_KEY = BarcodeHelper.decode("");
    public static final String TRIGGER_TIMEOUT_KEY = BarcodeHelper.decode("");
    public static final String TIME_TO_LIVE_KEY = BarcodeHelper.decode("");

    /**
     * checkRequiredKeys in ExperimentSyncer rejects any map that lacks one of these keys before
     * any field is parsed.
     */
    public static final String[] REQUIRED_KEYS = {
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
    };


    /**
     * One static instance fixed to Locale.US, so parsing does not depend on the device locale.
     */
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat(BarcodeHelper.decode(""), Locale.US);

    public final String name;
    public final String value;
    public final String origin;
    public final Date timestamp;
    public final long triggerTimeout;
    public final long timeToLive;

    public ExperimentRecord(
            String name,
            String value,
            String origin,
            Date timestamp,
            long triggerTimeout,
            long timeToLive) {
        this.name = name;
        this.value = value;
        this.origin = origin;
        this.timestamp = timestamp;
        this.triggerTimeout = triggerTimeout;
        this.timeToLive = timeToLive;
    }

}
