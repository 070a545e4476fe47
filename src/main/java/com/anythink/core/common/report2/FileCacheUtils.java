/*
 * Chooses a writable directory for cached files and measures the size of files and directories.
 * getCacheDir tests a directory by creating and then deleting a random UUID subdirectory through
 * createUniqueDir. Free space is read with StatFs on external storage, and sizes are summed
 * recursively through getDirSize and getFileSize.
 */
package com.anythink.core.common.report2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

public final class FileCacheUtils {

    // Prefers the app's external files dir, then external storage if permitted and roomy, then internal files dir.
    public static File getCacheDir(Context context) {
        File file = null;
        File candidate;
        try {
            File externalFilesDir = context.getExternalFilesDir((String) null);
            if (externalFilesDir != null) {
                candidate = createUniqueDir(externalFilesDir);
                if (candidate != null) {
                    return candidate;
                }
            } else {
                candidate = null;
            }
        } catch (Throwable unused) {
            candidate = null;
        }
        // This path runs only when the external files dir is missing, failed the probe or threw,
        // and the storage permission is granted. The package folder under external storage is then
        // used only if its probe worked and more than 31457280 bytes (30 MiB) are free.
        if (candidate == null && hasStoragePermission(context)) {
            File storageDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName());
            candidate = createUniqueDir(storageDir);
            if (getAvailableExternalBytes() > 31457280) {
                file = candidate;
            }
        } else {
            file = candidate;
        }
        // A null result from every branch falls back to the internal files directory, so this
        // method never returns null.
        return file == null ? new File(context.getFilesDir().getAbsoluteFile().getAbsolutePath()) : file;
    }

    private static String hashString(String value) {
        return HashUtil.hash(value);
    }

    // Creates the file when missing; otherwise returns the readable byte count.
    private static long getFileSize(File file) {
        // available() gives the byte count that can be read without blocking, which is used as the
        // size. Errors are printed and give 0.
        long size = 0;
        FileInputStream fileInputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            } else {
                fileInputStream = new FileInputStream(file);
                size = (long) fileInputStream.available();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    // Returns the directory if a test subdirectory can be created in it.
    private static File createUniqueDir(File file) {
        // mkdirs also creates the parent directory if it is missing, and only the probe is deleted
        // afterwards, so the parent stays even when it is returned.
        File probe = new File(file, "" + UUID.randomUUID());
        if (probe.exists()) {
            probe.delete();
        }
        if (probe.mkdirs()) {
            probe.delete();
            return file.getAbsoluteFile();
        }
        return null;
    }

    /**
     * Uses the same 31457280-byte threshold as getCacheDir.
     */
    private static boolean hasEnoughSpace() {
        return getAvailableExternalBytes() > 31457280;
    }

    /**
     * An empty or missing path gives 0. A directory is summed recursively, and any Throwable
     * during the walk gives 0.
     */
    public static long getPathSize(String path) {
        long size;
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        try {
            if (file.isDirectory()) {
                size = getDirSize(file);
            } else {
                size = getFileSize(file);
            }
            return size;
        } catch (Throwable unused) {
            return 0;
        }
    }

    private static long getAvailableExternalBytes() {
        // Returns 0 unless the storage state equals the decoded value.
        if (!StringDecoder.decode("").equals(Environment.getExternalStorageState())) {
            return 0;
        }
        long blockSize;
        int availableBlocks;
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } catch (Error unused) {
            return 0;
        }
        // blockSize is a long, so the product is computed in long arithmetic.
        return availableBlocks * blockSize;
    }

    private static boolean hasStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // PackageManager.checkPermission returns 0 for a granted permission. The permission
            // checked is a decoded name.
            if (context.getPackageManager().checkPermission(StringDecoder.decode(""), context.getPackageName()) == 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isExternalStorageMounted() {
        return StringDecoder.decode("").equals(Environment.getExternalStorageState());
    }

    /**
     * listFiles returns null for an entry it can't list, and that entry adds 0. The recursion goes
     * as deep as the directories are nested.
     */
    private static long getDirSize(File file) {
        long entrySize;
        long total = 0;
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isDirectory()) {
                    entrySize = getDirSize(listFiles[i]);
                } else {
                    entrySize = getFileSize(listFiles[i]);
                }
                total += entrySize;
            }
        }
        return total;
    }
}
