package prefs;

import android.content.SharedPreferences;

import java.util.Set;

// Values to be written to prefs under key, joined by separator.
public final class PrefsWriter {
    public final SharedPreferences prefs;
    public final String key;
    public final Set<String> values;
    public final String separator;

    public PrefsWriter(SharedPreferences prefs, String key, Set<String> values, String separator) {
        this.prefs = prefs;
        this.key = key;
        this.values = values;
        this.separator = separator;
    }
}
