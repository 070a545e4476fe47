/*
 * Empties a fixed subdirectory of the app's files dir. Before deletion, it hands the name parts of
 * each entry whose first part is "0" to handleStaleFile.
 */
package com.ralnevan.insight.storage;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.AppInsight;

import java.io.File;

/**
 * Deletes all files in a directory under the app's files dir.
 */

public class StaleFileCleaner {

    public static void cleanStaleFiles() {
        File rootDir = new File(AppInsight.getContext().getFilesDir(), StringDecoder.decode(""));
        if (!rootDir.exists()) {
            return;
        }
        // Null when the path is not a directory or cannot be read.
        File[] files = rootDir.listFiles();
        if (files == null) {
            return;
        }
        for (File subFile : files) {
            try {
                // String.split treats the separator as a regex. A name without it yields a
                // one-element array holding the whole name, so params[0] is then compared as a
                // whole.
                String[] params = subFile.getName().split(StringDecoder.decode(""));
                // files whose name starts with "0" are handed over before deletion
                if (params[0].equals(String.valueOf(0))) {
                    handleStaleFile(params);
                }
                // File.delete does not remove a non-empty subdirectory, and its result is not
                // checked.
                subFile.delete();
            } catch (Throwable e) {
                // The error is reported and the delete retried, so one bad entry does not stop the
                // loop over the rest.
                ApmInsight.getInstance().reportError(StringDecoder.decode(""), e);
                try {
                    subFile.delete();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static void handleStaleFile(String... params) {
    }
}
