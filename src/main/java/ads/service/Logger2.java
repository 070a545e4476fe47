/*
 * Holds one shared logging tag and decides whether a given log level is enabled for it.
 */
package ads.service;

import android.util.Log;

import app.datamatrix.BarcodeHelper;

public final class Logger2 {
    public static final Logger2 instance;

    public final String tag;

    static {
        BarcodeHelper.decode("");
        instance = new Logger2(BarcodeHelper.decode(""));
    }

    public Logger2(String tag) {
        this.tag = tag;
    }

    public final boolean isLoggable(int level) {
        // Level 4 (Log.INFO) and above always counts as loggable. A lower level such as 2 depends
        // on Log.isLoggable for the tag.
        return 4 <= level || Log.isLoggable(tag, level);
    }
}
