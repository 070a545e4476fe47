/*
 * Measures, formats, reads, writes, copies, unzips and prunes files for the SDK's local caches.
 * Sizes come from getDirectorySize, which recurses down to getFileSize, and are turned into unit
 * numbers or unit-suffixed strings. runCacheCleanup, on TaskExecutor, loads an AdConfig (cached,
 * else default), trims the expiring cache with trimCacheToLimit and then age-prunes it with
 * deleteFilesOlderThan. Size trimming lists non-hidden files with listFilesRecursive, sorts them
 * oldest first with LastModifiedComparator, and deletes the earliest ones in trimOldestFiles.
 * Every member is static and every field is a constant, so calls share no mutable state.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.basead.click.StringHelper;
import com.anythink.core.common.utils.executor.TaskExecutor;
import com.anythink.expressad.ExpressAdConstants;
import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.download.CacheManager;
import com.anythink.expressad.foundation.download.CacheType;
import com.anythink.expressad.foundation.imagecache.StringUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils extends AbstractFileHelper {

    /**
     * Unit codes for the switches in formatSizeValue and getPathSizeInUnit; formatSizeValue
     * returns 0.0 for any other value, and getPathSizeInUnit returns 0.
     */
    public static final int UNIT_BYTE = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;
    public static final String DEFAULT_TEXT = StringDecoder.decode("");
    public static final String SECONDARY_TEXT = StringDecoder.decode("");
    private static final String INTERNAL_TEXT = StringDecoder.decode("");

    /**
     * Divides the byte count by 1024 to the power of the unit's step, rounds it through the
     * DecimalFormat pattern, and parses the text back into a double; for example 1536 bytes with
     * UNIT_KB gives 1.5 before rounding.
     */
    private static double formatSizeValue(long paramFileSize, int paramUnitType) {
        DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(""));
        switch (paramUnitType) {
            case UNIT_BYTE:
                return Double.valueOf(formatter.format((double) paramFileSize));
            case UNIT_KB:
                return Double.valueOf(formatter.format(paramFileSize / 1024.0));
            case UNIT_MB:
                return Double.valueOf(formatter.format(paramFileSize / 1048576.0));
            case UNIT_GB:
                return Double.valueOf(formatter.format(paramFileSize / 1073741824.0));
            default:
                return 0.0;
        }
    }

    /**
     * Octal POSIX-style permission bits meant to be OR-ed together; for example OWNER_ALL |
     * GROUP_READ is 0740.
     */
    public static final class FilePermissions {
        public static final int OWNER_ALL = 0700;
        public static final int OWNER_READ = 0400;
        public static final int OWNER_WRITE = 0200;
        public static final int OWNER_EXECUTE = 0100;
        public static final int GROUP_ALL = 0070;
        public static final int GROUP_READ = 0040;
        public static final int GROUP_WRITE = 0020;
        public static final int GROUP_EXECUTE = 0010;
        public static final int OTHER_ALL = 0007;
        public static final int OTHER_READ = 0004;
        public static final int OTHER_WRITE = 0002;
        public static final int OTHER_EXECUTE = 0001;
    }

    /**
     * Orders files by last-modified time, ascending, so a sort with it puts the oldest file first,
     * as trimOldestFiles needs.
     */
    private static final class LastModifiedComparator implements Comparator<File> {
        @Override
        public final int compare(File f1, File f2) {
            // The long difference is reduced to its sign instead of being cast to int, because a
            // cast of a large millisecond gap could flip or lose the sign.
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        }

        @Override
        public final boolean equals(Object obj) {
            return true;
        }
    }

    /**
     * Sizes a directory recursively or a single file, then converts it the same way
     * formatSizeValue does; an exception while sizing leaves the count at 0, and an unknown unit
     * returns 0.
     */
    private static double getPathSizeInUnit(String filePath, int unitType) {
        File targetFile = new File(filePath);
        long fileSize = 0;
        try {
            if (targetFile.isDirectory()) {
                fileSize = getDirectorySize(targetFile);
            } else {
                fileSize = getFileSize(targetFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(""));
        double result = 0;
        switch (unitType) {
            case UNIT_BYTE:
                result = Double.valueOf(formatter.format((double) fileSize));
                break;
            case UNIT_KB:
                result = Double.valueOf(formatter.format(fileSize / 1024.0));
                break;
            case UNIT_MB:
                result = Double.valueOf(formatter.format(fileSize / 1048576.0));
                break;
            case UNIT_GB:
                result = Double.valueOf(formatter.format(fileSize / 1073741824.0));
                break;
        }
        return result;
    }

    // get a file's size, creating the file if it doesn't exist
    private static long getFileSize(File f) {
        // The size is the estimate from FileInputStream.available(); a missing file is created
        // empty and reported as 0.
        long size = 0;
        FileInputStream fis = null;
        try {
            if (f.exists()) {
                fis = new FileInputStream(f);
                size = fis.available();
            } else {
                f.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when opening or querying it throws.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Adds up getFileSize for regular files at every depth; when listFiles returns null, because
     * the path is not a directory or cannot be read, that level counts as 0.
     */
    private static long getDirectorySize(File directory) {
        long size = 0;// store file's size
        File[] flist = directory.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirectorySize(flist[i]);
                } else {
                    size = size + getFileSize(flist[i]);
                }
            }
        }

        return size;
    }

    /**
     * Picks the unit by range: below 1024, below 1048576, below 1073741824, else gigabytes; for
     * example 5242880 bytes falls in the third range and is formatted as 5 plus that range's
     * suffix. A size of 0 returns the initial text unchanged.
     */
    private static String getFormattedPathSize(String path) {
        File targetPath = new File(path);
        String dirSizeTempStr = StringDecoder.decode("");
        long dirSizeTemp = 0;
        try {
            if (targetPath.isDirectory()) {
                dirSizeTemp = FileUtils.getDirectorySize(targetPath);
            } else {
                dirSizeTemp = FileUtils.getFileSize(targetPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        if (dirSizeTemp == 0) {
            return dirSizeTempStr;
        } else if (dirSizeTemp < 1024) {
            dirSizeTempStr = df.format((double) dirSizeTemp) + StringDecoder.decode("");
        } else if (dirSizeTemp < 1048576) {
            dirSizeTempStr = df.format((double) dirSizeTemp / 1024) + StringDecoder.decode("");
        } else if (dirSizeTemp < 1073741824) {
            dirSizeTempStr = df.format((double) dirSizeTemp / 1048576) + StringDecoder.decode("");
        } else {
            // Three divisions by 1024 equal one division by 1073741824, matching the same branch
            // in formatSizeString.
            dirSizeTempStr = df.format((double) dirSizeTemp / 1024 / 1024 / 1024) + StringDecoder.decode("");
        }
        return dirSizeTempStr;
    }

    /**
     * Deletes the oldest (n-1)/2 of the n non-hidden files found at any depth; for example 10
     * files gives k = 4, while 1 or 2 files gives k = 0 and nothing is removed. Directories are
     * never deleted, and every exception is swallowed.
     */
    private static void trimOldestFiles(String path) {
        try {
            File dirFile = new File(path);
            ArrayList<File> fileList = listFilesRecursive(dirFile);
            Collections.sort(fileList, new LastModifiedComparator());
            int k = (fileList.size() - 1) / 2;
            File entry;
            for (int i = 0; i < k; i++) {
                entry = fileList.get(i);
                // Re-checked because a file may vanish or change type between listing and
                // deletion.
                if (entry.exists() && entry.isFile()) {
                    entry.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    // delete all files in the directory
    private static void clearDirectoryFiles(String dirPath) {
        // Only top-level regular files are deleted; subdirectories and their contents stay, and a
        // failed listing ends up in the catch.
        try {
            File dirFile = new File(dirPath);
            if (dirFile.exists() && dirFile.isDirectory()) {
                File[] files = listFilesOf(dirPath);
                int k;
                for (k = 0; k < files.length; k++) {
                    File entry = files[k];
                    if (entry.exists() && entry.isFile()) {
                        entry.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for null or empty input; otherwise trims the text, passes it through
     * UrlUtils.getUrlPath and hashes that with HashUtil.md5Lower.
     */
    public static String getSafeDigest(String str) {
        return !TextUtils.isEmpty(str) ? HashUtil.md5Lower(UrlUtils.getUrlPath(str.trim())) : "";
    }

    /**
     * Rebuilds the text line by line with "\n" after each line, so "\r\n" endings become "\n" and
     * a last line without a newline gains one. It returns null only when the reader cannot be
     * opened; a read error part-way returns the text gathered so far.
     */
    public static String readFileText(File file) {
        BufferedReader bufferedReader = null;
        StringBuffer stringBuffer = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            stringBuffer = new StringBuffer();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        if (stringBuffer != null) {
            return stringBuffer.toString();
        }
        return null;
    }

    /**
     * Looks up a class and a static method by decoded names with the signature (String, int, int,
     * int) and calls it with the path, the mode, -1 and -1. The five caught reflection exceptions
     * give false; any other exception propagates to the caller.
     */
    private static boolean invokeReflectiveMethod(String zipPath, int mode) {
        try {
            Class.forName(StringDecoder.decode("")).getMethod(StringDecoder.decode(""), new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}).invoke(null, new Object[]{zipPath, Integer.valueOf(mode), Integer.valueOf(-1), Integer.valueOf(-1)});
            return true;
        } catch (IllegalAccessException e) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The cutoff is now minus 1440000 ms, that is 24 minutes; each direct child last modified
     * before it is removed with deleteRecursively. An empty path or a missing or non-directory
     * path returns at once, and every exception is swallowed.
     */
    public static void cleanExpiredFiles(String dirPath) {
        try {
            if (TextUtils.isEmpty(dirPath)) {
                return;
            }
            long expiredTime = System.currentTimeMillis() - 1440000;
            File dirFile = new File(dirPath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            File[] files = dirFile.listFiles();
            if (files != null) {
                for (File subFile : files) {
                    // entries last modified before the cutoff have expired
                    if (subFile.lastModified() < expiredTime) {
                        deleteRecursively(subFile);
                        // A separate try keeps a failure on the extra file from leaving the loop,
                        // so the remaining children are still checked.
                        try {
                            // The path is built from dirPath, not from the child, so the same
                            // single file is checked each time any child expires.
                            String siblingFilePath = dirPath + StringDecoder.decode("");
                            File siblingFile = new File(siblingFilePath);
                            if (siblingFile.exists() && siblingFile.isFile()) {
                                deleteRecursively(siblingFile);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same ranges and suffixes as getFormattedPathSize, applied to a given byte count; for example
     * 2048 lies in the second range and formats as 2 with that range's suffix.
     */
    private static String formatSizeString(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        String result = StringDecoder.decode("");
        if (size == 0) {
            return result;
        }
        if (size < 1024) {
            result = df.format((double) size) + StringDecoder.decode("");
        } else if (size < 1048576) {
            result = df.format((double) size / 1024) + StringDecoder.decode("");
        } else if (size < 1073741824) {
            result = df.format((double) size / 1048576) + StringDecoder.decode("");
        } else {
            result = df.format((double) size / 1073741824) + StringDecoder.decode("");
        }
        return result;
    }

    // collect the files under the directory recursively, skipping hidden files
    private static ArrayList<File> listFilesRecursive(File dir) {
        // Hidden directories pass the filter and are descended into; only hidden regular files are
        // left out.
        ArrayList<File> result = new ArrayList<File>();
        File[] fileList = dir.listFiles(new FileFilter() {
            @Override
            public final boolean accept(File pathname) {
                if (pathname.isHidden()) {
                    if (pathname.isDirectory()) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });
        // listFiles returns null when dir is not a readable directory, and the loop then throws
        // NullPointerException; trimOldestFiles and deleteFilesOlderThan both catch it.
        for (File file : fileList) {
            if (!file.isDirectory()) {
                result.add(file);
            } else {
                result.addAll(listFilesRecursive(file));
            }
        }
        return result;
    }

    /**
     * File.length() is 0 for a missing file, so missing or empty paths give false; a path with
     * positive length gives true only when it is a regular file, not a directory.
     */
    public static boolean isNonEmptyFile(String filePath) {
        if (StringUtils2.isEmpty(filePath)) {
            return false;
        } else {
            File targetFile = new File(filePath);
            long fileSize = targetFile.length();

            if (fileSize <= 0) {
                return false;
            } else {
                return targetFile.isFile();
            }
        }
    }

    /**
     * Returns null when the path is missing, not a directory, null, or fails to list, so each
     * caller must check for null before iterating.
     */
    public static File[] listFilesOf(String dirPath) {
        File[] files = null;
        try {
            File dirFile = new File(dirPath);
            if (dirFile.exists()) {
                files = dirFile.listFiles();
            }
        } catch (Exception e) {
            files = null;
        }
        return files;
    }

    /**
     * Deletes the files of the ad cache directory on a background thread
     */
    public static void clearAdCache() {
        // Runs on a new thread so the caller never waits on disk I/O; nothing is deleted while
        // SdkConfig has no app context.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (SdkConfig.getInstance().getAppContext() != null) {
                        String adCacheDirPath = CacheManager.getFilePath(CacheType.AD_CACHE);
                        try {
                            File dirFile = new File(adCacheDirPath);
                            if (dirFile.exists() && dirFile.isDirectory()) {
                                // Only top-level regular files of the ad cache directory are
                                // deleted; subdirectories are kept.
                                File[] files = listFilesOf(adCacheDirPath);
                                int k;
                                for (k = 0; k < files.length; k++) {
                                    File entry = files[k];
                                    if (entry.exists() && entry.isFile()) {
                                        entry.delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    if (ExpressAdConstants.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * deadline is epoch milliseconds; each non-hidden regular file at any depth with an earlier
     * last-modified time is deleted, and directories stay. Any Throwable, including a missing
     * cache directory, ends the pass quietly.
     */
    public static void deleteFilesOlderThan(long deadline) {
        try {
            String cacheDir = CacheManager.getFilePath(CacheType.EXPIRING_CACHE);
            File cacheDirFile = new File(cacheDir);
            ArrayList<File> fileList = listFilesRecursive(cacheDirFile);
            for (File entry : fileList) {
                if (entry.lastModified() < deadline && entry.exists() && entry.isFile()) {
                    entry.delete();
                }
            }
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    /**
     * Trims the expiring cache directory to its size limit and deletes its expired files
     */
    public static void runCacheCleanup() {
        // Runs on TaskExecutor; the size trim comes first, then the age pass deletes whatever old
        // files remain.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    ConfigCacheManager.getInstance();
                    SdkConfig.getInstance().getAppId();
                    AdConfig adConfig = ConfigCacheManager.getCachedConfig();
                    // With no cached config the default one is used, so the limits below always
                    // come from some AdConfig.
                    if (adConfig == null) {
                        ConfigCacheManager.getInstance();
                        adConfig = ConfigCacheManager.getDefaultConfig();
                    }

                    FileUtils.trimCacheToLimit(CacheManager.getFilePath(CacheType.EXPIRING_CACHE), adConfig.getCacheSizeLimit());
                    int maxMsTtc = adConfig.getCacheMaxAge();
                    // The max age is in seconds and is scaled to milliseconds; for example 3600
                    // gives a deadline of now minus 3600000 ms.
                    long deadline = System.currentTimeMillis() - maxMsTtc * 1000;
                    FileUtils.deleteFilesOlderThan(deadline);
                } catch (Exception e) {
                    if (ExpressAdConstants.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns "" when the path is a file, missing, or a directory that was walked, and an
     * exception message when something throws. The boolean from each delete() is not checked, so
     * "" alone does not confirm removal.
     */
    public static String deleteRecursively(File file) {
        String result = "";
        try {
            if (file.isFile()) {
                // if it's a file, delete it
                file.delete();
                return "";
            }
            if (!file.isDirectory()) {
                return "";
            }
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return "";
            }
            // if it's a directory, first clear its children
            for (File child : files) {
                // Children go first, because File.delete fails on a directory that still has
                // entries.
                deleteRecursively(child);
            }
            // then, delete itself
            file.delete();
        } catch (Exception e) {
            result = e.getMessage();
        }
        return result;
    }

    /**
     * Same logic as trimCacheToLimit: the limit is in megabytes, so 50 means 52428800 bytes, and
     * only when the tree is larger does trimOldestFiles run.
     */
    private static void trimFilesToLimit(String path, int limitMb) {
        File file = new File(path);
        try {
            long size = getDirectorySize(file);
            if (size > limitMb * 1024 * 1024) {    // delete the oldest half of the files
                trimOldestFiles(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
    }

    /**
     * Depth-first search for a regular file whose name equals filename exactly, at any depth; null
     * or empty arguments, a non-directory path, or an empty directory give false.
     */
    private static boolean containsFileNamed(String dirPath, String filename) {
        try {
            boolean isEmpty = (dirPath == null || TextUtils.isEmpty(dirPath) || filename == null || TextUtils.isEmpty(filename));
            if (isEmpty) {
                return false;
            }
            File file = new File(dirPath);

            if (file.isDirectory()) {
                File[] files_1 = file.listFiles();
                if (files_1 == null || files_1.length <= 0) {
                    return false;
                }
                File[] files = file.listFiles();
                if (files != null) {
                    for (File existFile : files) {
                        if (existFile.isFile()) {
                            if (filename.equals(existFile.getName())) {
                                return true;
                            }
                        } else if (containsFileNamed(existFile.getAbsolutePath(), filename)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Moves one file by copying and then deleting the source, only when StorageUtil reports the
     * card mounted and free space above the file's length. The source is deleted only after
     * copyFile returns 0, so a failed copy leaves it in place; the result is true only on that
     * path.
     */
    private static boolean moveFileIfSpace(String srcDirPath, String targetDirPath, String fileName) {
        try {
            if (StorageUtil.isSdCardMounted()) {   // SDCARD is available
                String separator = File.separator;
                String srcFilePath = srcDirPath + separator + fileName;
                File srcFile = new File(srcFilePath);
                if (srcFile.exists() && srcFile.isFile()) {
                    long fileSize = srcFile.length();
                    if (StorageUtil.hasFreeSpaceAbove(fileSize)) { //Whether there is enough space to store the file
                        // Check if the path exists, create directories if not
                        File targetDir = new File(targetDirPath);
                        if (!targetDir.exists()) {
                            // The target directory must exist before FileOutputStream can create
                            // the copy inside it.
                            targetDir.mkdirs();
                        }
                        String targetFilePath = targetDirPath + separator + fileName;
                        int copyResult = copyFile(srcFilePath, targetFilePath);
                        if (srcFile.exists() && copyResult == 0) {
                            srcFile.delete();
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copy file from fileFromPath to fileToPath
     */
    private static int copyFile(String fileFromPath, String fileToPath) {
        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            // Only proceed if SD card is available
            if (StorageUtil.sdCardAvailable) {
                fosfrom = new FileInputStream(fileFromPath);
                fosto = new FileOutputStream(fileToPath);
                byte bt[] = new byte[1024];
                int c;
                // Copies in 1024-byte chunks until read reports end of stream.
                while ((c = fosfrom.read(bt)) > 0) {
                    fosto.write(bt, 0, c);
                }
                File targetFile = new File(fileToPath);
                if (targetFile.exists() && targetFile.isFile()) {
                    return 0;
                }
                return -1;
            }
        } catch (Exception e) {
        } finally {
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosto != null) {
                try {
                    fosto.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    public static boolean writeBytesToFile(byte[] bytes, File file) {
        FileOutputStream fos = null;
        try {
            // Parent directories are made only when the file does not yet exist and has a parent;
            // an existing file is overwritten from the start.
            if (!(file.getParentFile() == null || file.exists())) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            fos.write(bytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * @param filePath  Zip file path
     * @param outputDir unzip output directory
     * @return an empty string on success, otherwise an error text
     */
    public static String unzipFile(String filePath, String outputDir) {
        String absoluteTargetDir;
        // Null arguments and a missing archive return error text without touching the output
        // directory.
        if (filePath == null || outputDir == null) {
            return StringDecoder.decode("");
        }
        // An outputDir that already ends with the marker is used as is; otherwise the prefix is
        // derived through StringHelper.appendTo and Logger2.Base64Encoder.encode.
        if (!outputDir.endsWith(StringDecoder.decode(""))) {
            absoluteTargetDir = StringHelper.appendTo("", Logger2.Base64Encoder.encode(outputDir));
        } else {
            absoluteTargetDir = outputDir;
        }

        File zipFile = new File(filePath);
        if (!zipFile.exists()) {
            return StringDecoder.decode("");
        }
        ZipFile zip = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            zip = new ZipFile(zipFile);
            Enumeration<?> entryEnum = zip.entries();
            while (entryEnum.hasMoreElements()) {
                // Entries are handled in archive order, and an early return leaves the entries
                // already written on disk.
                ZipEntry entry = (ZipEntry) entryEnum.nextElement();
                if (entry == null) {
                    return StringDecoder.decode("");
                } else {
                    String zipEntryName = entry.getName();
                    if (!TextUtils.isEmpty(zipEntryName)) {
                        // An empty entry name or a name containing the marker throws an exception
                        // whose message becomes the return value.
                        if (!zipEntryName.contains(StringDecoder.decode(""))) {
                            String outPath = (absoluteTargetDir + zipEntryName);
                            String canonicalPath = "";
                            try {
                                File cFile = new File(outPath);
                                canonicalPath = cFile.getCanonicalPath();
                            } catch (IOException ignored) {
                            }
                            // The entry is written only when its canonical path starts with the
                            // target prefix and passes the three marker checks; otherwise the
                            // method returns error text and stops.
                            if (!TextUtils.isEmpty(canonicalPath)
                                    && canonicalPath.startsWith(absoluteTargetDir)
                                    && !canonicalPath.startsWith(StringDecoder.decode(""))
                                    && !canonicalPath.startsWith(StringDecoder.decode(""))
                                    && !canonicalPath.contains(StringDecoder.decode(""))) {
                                if (entry.isDirectory()) {
                                    new File(outPath).mkdirs();
                                } else {
                                    File file = new File(outPath);
                                    File parentFile = file.getParentFile();
                                    // Parent directories are created first, since archives may
                                    // list a file before, or without, its directory entry.
                                    if (!parentFile.exists()) {
                                        file.getParentFile().mkdirs();
                                    }
                                    file = new File(outPath);
                                    fos = new FileOutputStream(file);
                                    is = zip.getInputStream(entry);
                                    // Streams the entry in 1024-byte chunks, flushing after each
                                    // write.
                                    byte[] buff = new byte[1024];
                                    while (true) {
                                        int readedBytes = is.read(buff, 0, buff.length);
                                        if (readedBytes == -1) {
                                            break;
                                        }
                                        fos.write(buff, 0, readedBytes);
                                        fos.flush();
                                    }
                                }
                            } else {
                                return StringDecoder.decode("");
                            }
                        } else {
                            throw new Exception(StringDecoder.decode(""));
                        }
                    } else {
                        throw new Exception(StringDecoder.decode(""));
                    }
                }
            }
            zip.close();
            return "";
        } catch (Throwable t) {
            if (ExpressAdConstants.DEBUG) {
                t.printStackTrace();
            }
            return t.getMessage();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called by runCacheCleanup with AdConfig's limit in megabytes; for example a limit of 100
     * means 104857600 bytes, and a 120 MB tree of 9 files loses its (9-1)/2 = 4 oldest files.
     */
    public static void trimCacheToLimit(String path, int limitMb) {
        File file = new File(path);
        try {
            long size = getDirectorySize(file);
            if (size > limitMb * 1024 * 1024) {    // delete the oldest half of the files
                trimOldestFiles(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
    }
}
