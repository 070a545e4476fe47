package com.bytedance.sdk.openadsdk.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cache cleaner that trims a file's directory on a background thread
 * using subclass-defined rules.
 */
public abstract class FileCacheCleaner {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Schedule a file for cleanup on the background executor.
     */
    public void submitClean(File file) throws IOException {
        executor.submit(new CleanTask(file));
    }

    /**
     * Subclass hook: decide whether the cache still has room.
     */
    public abstract boolean hasRoom(long usedBytes, int fileCount);

    /**
     * Subclass hook: whether trimming can stop after this file was handled.
     */
    public abstract boolean shouldKeep(File file, long usedBytes, int fileCount);

    /**
     * Subclass hook: actual trimming logic for the file list.
     */
    public abstract void trimFiles(List<File> files);

    private void cleanFileAndParent(File target) throws IOException {
        try {
            FileUtils.touch(target);
        } catch (Throwable e) {
            Logger2.logError(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), e);
        }
        File parent = target.getParentFile();
        trimFiles(FileUtils.listFiles(parent));
    }

    /**
     * Compute cumulative byte size for a list of files.
     */
    public long totalSize(List<File> files) {
        long sum = 0;
        for (File f : files) {
            sum += f.length();
        }
        return sum;
    }

    /**
     * Task that runs the cleanup for one file.
     */
    public class CleanTask implements Callable<Void> {
        private final File file;

        private CleanTask(File f) {
            this.file = f;
        }

        public Void execute() throws Exception {
            clean(FileCacheCleaner.this, file);
            return null;
        }

        @Override
        public Void call() throws Exception {
            return execute();
        }
    }
    public static void clean(FileCacheCleaner caller, File file) throws IOException {
        caller.cleanFileAndParent(file);
    }
}
