/*
 * Creates an empty file named with the current time in milliseconds inside a subdirectory of the
 * app's files dir, provided RuntimeInfo reports the feature enabled. createMarkerOnce lets only
 * the first call in the process reach createMarker.
 */
package com.ralnevan.insight.storage;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.runtime.RuntimeInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class MarkerFileCreator {

    /**
     * Once set it stays set, so later createMarkerOnce calls return false even if the first
     * creation failed or the feature was disabled.
     */
    private static AtomicBoolean started = new AtomicBoolean(false);

    public static boolean createMarkerOnce() {
        synchronized (started) {
            if (started.get()) {
                return false;
            }
            // Set inside the lock, before the file work, so two concurrent callers cannot both get
            // through.
            started.set(true);
        }
        return createMarker();
    }

    public static boolean createMarker() {
        if (!RuntimeInfo.isEnabled()) {
            return false;
        }
        try {
            File file = new File(AppInsight.getAppContext().getFilesDir(), StringDecoder.decode(""));
            file.mkdirs();
            String fileName = StringDecoder.decode("") + System.currentTimeMillis();
            File markerFile = new File(file, fileName);
            // A false result (file already present) is ignored; true is returned unless an
            // exception occurs.
            markerFile.createNewFile();
        } catch (Throwable e) {
            return false;
        }
        return true;
    }
}
