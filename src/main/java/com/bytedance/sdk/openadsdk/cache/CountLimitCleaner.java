/*
 * Keeps a directory under a file-count limit by deleting files once the count goes past
 * countLimit, stopping when at most keepLimit remain. trimFiles picks the deletion order: either
 * the list's own order, or oldest lastModified first. The oldest-first mode is used for one call
 * and then reset, so later calls use list order. Byte totals are tracked alongside the count, but
 * neither check reads them.
 */
package com.bytedance.sdk.openadsdk.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps file count under a configurable limit.
 */
public class CountLimitCleaner extends FileCacheCleaner {

    /**
     * Both constructors overwrite these defaults, and both reject a limit of zero or less; keep is
     * not range-checked.
     */
    private int countLimit = 15;
    private int keepLimit = 3;
    /**
     * Read and cleared inside trimFiles, which the base class calls from its single background
     * executor thread rather than the caller's thread.
     */
    private volatile boolean sortByModified;

    public CountLimitCleaner(int limit, int keep) {
        if (limit <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.countLimit = limit;
        this.keepLimit = keep;
    }

    public CountLimitCleaner(int limit, int keep, boolean sort) {
        if (limit <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.countLimit = limit;
        this.keepLimit = keep;
        this.sortByModified = sort;
    }

    @Override
    public boolean hasRoom(long bytes, int count) {
        // Only the count matters: with countLimit 15, a directory of 15 files has room, while 16
        // returns false and starts deletion.
        return count <= countLimit;
    }

    @Override
    public boolean shouldKeep(File file, long bytes, int count) {
        // Stop condition checked after each delete: with keepLimit 3, deletion continues until the
        // remaining count is 3 or fewer.
        return count <= keepLimit;
    }

    @Override
    public void trimFiles(List<File> files) {
        if (sortByModified) {
            removeOldestFirst(files);
            // One-shot flag, so only the first trim after construction with sort true uses
            // timestamp order.
            sortByModified = false;
        } else {
            removeInOrder(files);
        }
    }

    private void removeInOrder(List<File> files) {
        long totalBytes = totalSize(files);
        int fileCount = files.size();

        if (hasRoom(totalBytes, fileCount)) {
            return;
        }
        for (File f : files) {
            long fileSize = f.length();
            // A failed delete leaves both counters unchanged, so that file does not count toward
            // reaching keepLimit.
            boolean deleted = f.delete();
            if (deleted) {
                fileCount--;
                totalBytes -= fileSize;
            }
            // Example: 16 files, limit 15, keep 3: 13 successful deletes bring the count to 3 and
            // the loop returns.
            if (shouldKeep(f, totalBytes, fileCount)) {
                return;
            }
        }
    }

    private void removeOldestFirst(List<File> files) {
        try {
            if (files == null || files.size() == 0) {
                return;
            }
            long totalBytes = totalSize(files);
            int fileCount = files.size();

            boolean room = hasRoom(totalBytes, fileCount);
            if (room) {
                Logger2.log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + room);
                return;
            }
            // TreeMap iterates keys in ascending order, so the smallest lastModified value, the
            // oldest file, is deleted first.
            TreeMap<Long, File> sorted = new TreeMap<>();
            for (File f : files) {
                sorted.put(f.lastModified(), f);
            }

            for (Map.Entry<Long, File> entry : sorted.entrySet()) {
                if (entry == null || room) {
                    continue;
                }

                entry.getKey();
                File target = entry.getValue();
                long fileSize = target.length();
                boolean deleted = target.delete();
                if (deleted) {
                    fileCount--;
                    totalBytes -= fileSize;
                }
                if (shouldKeep(target, totalBytes, fileCount)) {
                    return;
                }
            }

        } catch (Throwable ignored) {
        }
    }
}
