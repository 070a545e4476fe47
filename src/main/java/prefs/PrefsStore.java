package prefs;

import android.content.SharedPreferences;

// The app-wide preferences file, opened by the Application at start.
public final class PrefsStore {
    public static SharedPreferences preferences;
}
