/*
 * Parses one JSON object into a ConsentConfig through android.util.JsonReader, filling three text
 * fields, a display type, a mode, a list of vendor id strings and a list of ConsentInfoHolder
 * entries. The static read method walks the object key by key. Each key is first turned into a
 * small field code, and that code then selects how the value is consumed. Enumerated string values
 * are mapped to small integers, and an unmatched value ends the parse with an IOException.
 * Unrecognized keys are skipped, and fields whose key never appears keep their declared defaults.
 */
package app.consent;

import android.util.JsonReader;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.datamatrix.BarcodeHelper.Strings;

/** Consent configuration read from JSON. */
public final class ConsentConfig {
    /**
     * Text fields stay null when their key is absent. A JSON null value is rejected, because
     * JsonReader.nextString throws on it.
     */
    @Nullable
    public String message;
    @Nullable
    public String title;
    @Nullable
    public String footer;
    /** The display type for the UI. */
    public int displayType = 1;
    /**
     * Starts as the shared immutable empty list. read replaces it with a new ArrayList before
     * adding ids, so adding to a config parsed without this key throws.
     */
    public List<String> vendorIds = Collections.emptyList();
    public List<ConsentInfoHolder> entries = Collections.emptyList();
    /**
     * Stays 1 unless a mode key maps its value to 1, 2 or 3.
     */
    public int mode = 1; // default mode

    /**
     * Expects the reader to be positioned just before an object and leaves it just after that
     * object's closing brace. A malformed token or an unrecognized enumerated value ends the call
     * with an exception, and no config is returned.
     */
    public static ConsentConfig read(JsonReader reader) throws IOException {
        final ConsentConfig config = new ConsentConfig();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys are matched by hash first, then by content
            int field;
            // The hash narrows each key to one candidate and equals must confirm it, so a
            // different key that shares a hash still gets -1 and is skipped. The codes are 0
            // display type, 1 title, 2 message, 3 footer, 4 vendor ids, 5 entries and 6 mode.
            switch (name.hashCode()) {
                case -2001388947:
                    field = name.equals(Strings.decode("")) ? 0 : -1;
                    break;
                case -1938755376:
                    field = name.equals(Strings.decode("")) ? 3 : -1;
                    break;
                case -1851537225:
                    field = name.equals(Strings.decode("")) ? 2 : -1;
                    break;
                case -1324537865:
                    field = name.equals(Strings.decode("")) ? 6 : -1;
                    break;
                case -1161803523:
                    field = name.equals(Strings.decode("")) ? 5 : -1;
                    break;
                case -986806987:
                    field = name.equals(Strings.decode("")) ? 4 : -1;
                    break;
                case -790907624:
                    field = name.equals(Strings.decode("")) ? 1 : -1;
                    break;
                default:
                    field = -1;
                    break;
            }
            switch (field) {
                case 0: {
                    String value = reader.nextString();
                    int displayType;
                    // The same hash-then-equals mapping yields display types 1 through 8. For
                    // example, a value hashing to -954325659 that also equals its decoded name
                    // gives 3, while any other value gives -1.
                    switch (value.hashCode()) {
                        case -2058725357:
                            displayType = value.equals(Strings.decode("")) ? 5 : -1;
                            break;
                        case -1969035850:
                            displayType = value.equals(Strings.decode("")) ? 7 : -1;
                            break;
                        case -1263695752:
                            displayType = value.equals(Strings.decode("")) ? 1 : -1;
                            break;
                        case -954325659:
                            displayType = value.equals(Strings.decode("")) ? 3 : -1;
                            break;
                        case -918677260:
                            displayType = value.equals(Strings.decode("")) ? 8 : -1;
                            break;
                        case 429411856:
                            displayType = value.equals(Strings.decode("")) ? 4 : -1;
                            break;
                        case 467888915:
                            displayType = value.equals(Strings.decode("")) ? 2 : -1;
                            break;
                        case 1725474845:
                            displayType = value.equals(Strings.decode("")) ? 6 : -1;
                            break;
                        default:
                            displayType = -1;
                            break;
                    }
                    // Unknown display types are rejected rather than ignored, and the exception
                    // message ends with the offending value.
                    if (displayType == -1) {
                        throw new IOException(Strings.decode("").concat(value));
                    }
                    config.displayType = displayType;
                    break;
                }
                case 1:
                    config.title = reader.nextString();
                    break;
                case 2:
                    config.message = reader.nextString();
                    break;
                case 3:
                    config.footer = reader.nextString();
                    break;
                case 4:
                    // A repeated key replaces the list, so only the ids from its last occurrence
                    // are kept.
                    config.vendorIds = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        final String id = reader.nextString();
                        config.vendorIds.add(id);
                    }
                    reader.endArray();
                    break;
                case 5:
                    config.entries = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element must be an object, and each becomes one holder. Keys
                        // the object lacks leave that holder's own defaults in place.
                        ConsentInfoHolder info = new ConsentInfoHolder();
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String key = reader.nextName();
                            int keyHash = key.hashCode();
                            if (keyHash == -2105551094 && key.equals(Strings.decode(""))) {
                                info.value = reader.nextString();
                            } else if (keyHash == 1583758243 && key.equals(Strings.decode(""))) {
                                String value = reader.nextString();
                                int valueHash = value.hashCode();
                                int state;
                                // States map to 1, 2 or 3 and anything else throws, whereas
                                // unknown keys inside the entry are skipped.
                                if (valueHash == 1856333582 && value.equals(Strings.decode(""))) {
                                    state = 1;
                                } else if (valueHash == 82862015 && value.equals(Strings.decode(""))) {
                                    state = 2;
                                } else if (valueHash == 64208429 && value.equals(Strings.decode(""))) {
                                    state = 3;
                                } else {
                                    throw new IOException(Strings.decode("").concat(value));
                                }
                                info.state = state;
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                        config.entries.add(info);
                    }
                    reader.endArray();
                    break;
                case 6: {
                    String value = reader.nextString();
                    int valueHash = value.hashCode();
                    int mode;
                    // Mode values map to 1, 2 or 3 and an unmatched value throws, so a successful
                    // parse leaves mode in that range.
                    if (valueHash == 433141802 && value.equals(Strings.decode(""))) {
                        mode = 1;
                    } else if (valueHash == 389487519 && value.equals(Strings.decode(""))) {
                        mode = 2;
                    } else if (valueHash == -1888946261 && value.equals(Strings.decode(""))) {
                        mode = 3;
                    } else {
                        throw new IOException(Strings.decode("").concat(value));
                    }
                    config.mode = mode;
                    break;
                }
                default:
                    // Unknown keys are skipped.
                    reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader can go on to the next token.
        reader.endObject();
        return config;
    }
}
