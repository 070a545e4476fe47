/*
 * Counts this process's threads as the entries of a directory whose path is built from decoded
 * parts around the process id.
 */
package com.ralnevan.insight.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Process;

import java.io.File;

public final class ThreadCounter {

    public static int countThreads() {
        int pid = Process.myPid();
        try {
            File tasks = new File(StringDecoder.decode("") + pid +
                    StringDecoder.decode(""));
            File[] taskFiles = tasks.listFiles();
            // A null listing throws here and, like any failure, yields -1.
            return taskFiles.length;
        } catch (Throwable e) {
            return -1;
        }
    }

}
