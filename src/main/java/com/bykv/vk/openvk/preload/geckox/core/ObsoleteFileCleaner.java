/*
 * Clears out stale version directories inside one channel directory while holding a process lock
 * and then a file lock, whose files sit in that directory. deleteLocked lists the subdirectories
 * and lets selectObsoleteFiles keep the highest numeric version. It hands each older one to
 * FileLockManager.remove. Backup-marked, specially suffixed or non-numeric directories are deleted
 * on the background executor. tryDeleteLocked instead cleans the whole directory under the same
 * lock pair. deleteAsync runs deleteLocked on the IO executor.
 */
package com.bykv.vk.openvk.preload.geckox.core;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import com.bykv.vk.openvk.preload.geckox.lock.FileLock2;
import com.bykv.vk.openvk.preload.geckox.lock.FileLockManager;
import com.bykv.vk.openvk.preload.geckox.lock.ProcessLock;
import com.bykv.vk.openvk.preload.geckox.utils.BackgroundExecutor;
import com.bykv.vk.openvk.preload.geckox.utils.ErrorReporter;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.geckox.utils.IoExecutor;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 废文件删除处理
 */
public final class ObsoleteFileCleaner {
    //删除 废文件
    public static void deleteAsync(final String channelDir) {
        // Any throwable is wrapped with the channel path and passed to ErrorReporter rather than
        // rethrown.
        IoExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteLocked(channelDir);
                } catch (Throwable e) {
                    ErrorReporter.report(new RuntimeException(BarcodeHelper.decode("") + channelDir, e));
                }
            }
        });
    }

    /**
     * If ProcessLock.acquire returns null, the clean is skipped and the method still returns true.
     * False comes only from a throwable outside the inner try, for example while acquiring a lock.
     */
    public static boolean tryDeleteLocked(String channelDir) {
        try {
            String processLockFilePath = channelDir + File.separator + BarcodeHelper.decode("");
            ProcessLock processLock = ProcessLock.acquire(processLockFilePath);
            if (processLock != null) {
                try {
                    String fileLockFilePath = channelDir + File.separator + BarcodeHelper.decode("");
                    // Locks are taken process lock first, then file lock, and released in the
                    // reverse order.
                    FileLock2 fileLock = FileLock2.acquire(fileLockFilePath);
                    try {
                        FileUtils.clean(new File(channelDir));
                    } catch (Throwable e) {
                        // a failed clean still releases the locks
                    }
                    // The inner catch means a failing clean cannot skip releasing the file lock.
                    fileLock.release();
                } finally {
                    processLock.release();
                }
                return true;
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    //如果有，删除 废文件
    public static void deleteLocked(String channelDir) throws Exception {
        String processLockFilePath = Base64Encoder.newBuilder(channelDir).append(File.separator).append(BarcodeHelper.decode("")).toString();
        // A null process lock makes the method return without doing anything or raising an error.
        ProcessLock processLock = ProcessLock.acquire(processLockFilePath);
        if (processLock != null) {
            try {
                String fileLockFilePath = channelDir + File.separator + BarcodeHelper.decode("");
                FileLock2 fileLock = FileLock2.acquire(fileLockFilePath);
                try {
                    File channelDirFile = new File(channelDir);
                    // Only subdirectories count, so plain files such as the lock files are never
                    // selected.
                    File[] children = channelDirFile.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            return pathname.isDirectory();
                        }
                    });
                    List<File> obsoleteFiles = null;
                    // With zero or one subdirectory there is nothing to compare, so no selection
                    // is made.
                    if (children != null && children.length != 0 && children.length != 1) {
                        obsoleteFiles = selectObsoleteFiles(children);
                    }
                    if (obsoleteFiles != null && !obsoleteFiles.isEmpty()) {
                        for (File f : obsoleteFiles) {
                            // Each obsolete version directory is passed to FileLockManager.remove
                            // as a path inside it, while both locks are still held.
                            String channel = f.getAbsolutePath() + File.separator + BarcodeHelper.decode("");
                            FileLockManager.remove(channel);
                        }
                    }
                } finally {
                    fileLock.release();
                }
            } finally {
                processLock.release();
            }
        }
    }

    /**
     * Makes a single pass that keeps the highest numeric name as maxFile and returns every other
     * numeric directory. For example, children 3, 7, 5 make 3 the maximum, then 7 pushes 3 into
     * obsolete, then 5 is added, giving [3, 5] and keeping 7.
     */
    private static List<File> selectObsoleteFiles(File[] children) {
        List<File> bakDirArray = new ArrayList<>();
        List<File> obsolete = new ArrayList<>();

        File maxFile = null;
        // versionLong stays at -1 until a numeric directory is seen.
        long versionLong = -1;

        for (File f : children) {
            String version = f.getName();
            // Names with the first decoded suffix wait until the highest version is known. Names
            // with the second suffix, and names that do not parse as a long, are deleted right
            // away.
            if (version.endsWith(BarcodeHelper.decode(""))) {
                bakDirArray.add(f);
                continue;
            }
            if (version.endsWith(BarcodeHelper.decode(""))) {
                //异步删除
                deleteFileAsync(f);
                continue;
            }
            try {
                long versionNumberLong = Long.parseLong(version);
                if (versionNumberLong > versionLong) {
                    if (maxFile == null) {
                        versionLong = versionNumberLong;
                        maxFile = f;
                    } else {
                        obsolete.add(maxFile);
                        versionLong = versionNumberLong;
                        maxFile = f;
                    }
                } else {
                    obsolete.add(f);
                }
            } catch (Exception e) {
                //异步删除
                deleteFileAsync(f);
            }
        }
        // A backup is deleted when it lacks the decoded marker, or when the number before the
        // marker is at or below the highest version. With highest 7, backup 5 is deleted and
        // backup 9 is kept. An unparsable prefix becomes -1, which is always at or below
        // versionLong, so it is deleted.
        for (File f : bakDirArray) {
            String version = f.getName();
            int index = version.indexOf(BarcodeHelper.decode(""));
            if (index == -1) {
                deleteFileAsync(f);
                continue;
            }

            String versionVar = version.substring(0, index);

            long versionNumberLong;
            try {
                versionNumberLong = Long.parseLong(versionVar);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                versionNumberLong = -1;
            }

            if (versionNumberLong <= versionLong) {
                // 异步删除
                deleteFileAsync(f);
            }
        }

        return obsolete;
    }

    private static void deleteFileAsync(final File file) {
        // The deletion is not awaited and its result is not checked.
        BackgroundExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.delete(file);
            }
        });
    }
}
