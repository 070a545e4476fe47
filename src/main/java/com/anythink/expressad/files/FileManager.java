/*
 * Process-wide singleton for file work: it checks zip arguments before handing them to ZipUtils,
 * and it deletes file trees depth-first.
 */
package com.anythink.expressad.files;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile FileManager instance;

    private  static FileManager getInstance() {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    private static void unzip(String zipPath, String destPath) throws IOException {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(destPath)) {
            throw new IOException(StringDecoder.decode(""));
        }
        new ZipUtils();
        // The integer status from ZipUtils.unzip is discarded, so only empty arguments raise an
        // exception here.
        ZipUtils.unzip(zipPath, destPath);
    }

    private void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else {
            // Children go first because File.delete does not remove a non-empty directory.
            for (File file2 : file.listFiles()) {
                deleteRecursively(new File(file2.getAbsolutePath()));
            }
            file.delete();
        }
    }

    private FileManager() {
    }
}
