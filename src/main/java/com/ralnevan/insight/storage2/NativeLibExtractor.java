/*
 * Copies a named native library into a destination file. It tries the base APK first, then each
 * split APK, and finally the native library directories of the app's BaseDexClassLoader.
 * extractLibrary returns null on the first success; otherwise it returns the error message from
 * the last failed attempt. copyLibraryFromZip does the APK lookup by CPU ABI.
 */
package com.ralnevan.insight.storage2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.IoUtils;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibExtractor {
    private static List<String> extractedLibs = new ArrayList<String>();

    @Nullable
    public static String extractLibrary(Context context, String libName, File dstFile) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String sourceDir = appInfo.sourceDir;
        String err = copyLibraryFromZip(sourceDir, libName, dstFile);
        if (err == null) {
            return null;
        }
        // splitSourceDirs is null when the app has no split APKs, in which case the loop is
        // skipped.
        if (appInfo.splitSourceDirs != null) {
            for (String apkSrcDir : appInfo.splitSourceDirs) {
                err = copyLibraryFromZip(apkSrcDir, libName, dstFile);
                if (err == null) {
                    return null;
                }
            }
        }

        try {
            ClassLoader cl = NativeLibExtractor.class.getClassLoader();
            // Walks up the loader chain until it reaches a BaseDexClassLoader or the root loader.
            while (!(cl instanceof BaseDexClassLoader) && cl.getParent() != null) {
                cl = cl.getParent();
            }
            if (cl instanceof BaseDexClassLoader) {
                // Reads the loader's private path list and its native library directory array by
                // reflection. Any reflection failure lands in the catch below and becomes the
                // returned message.
                Field pathListField = BaseDexClassLoader.class.getDeclaredField(StringDecoder.decode(""));
                pathListField.setAccessible(true);
                Object dexPathList = pathListField.get(cl);
                Field nativeLibraryDirectoriesField = dexPathList.getClass().getDeclaredField(StringDecoder.decode(""));
                nativeLibraryDirectoriesField.setAccessible(true);
                String[] libDirs = (String[]) nativeLibraryDirectoriesField.get(dexPathList);
                for (String libDir : libDirs) {
                    // mapLibraryName turns a bare name into the platform file name; for example,
                    // foo becomes libfoo.so on Android.
                    File src = new File(libDir, System.mapLibraryName(libName));
                    if (src.exists()) {
                        CrashFileUtils.copyFile(src, dstFile);
                        IoUtils.reportEvent(dstFile.getAbsolutePath(), 0755);
                        return null;
                    }
                }
                // Set only when every directory lacks the file. If no BaseDexClassLoader was
                // found, err keeps the message from the last APK attempt.
                err = StringDecoder.decode("");
            }
        } catch (Throwable t) {
            err = t.getMessage();
        }
        return err;
    }

    public static String copyLibraryFromZip(String zip, String libName, File dst) {
        ZipFile zipFile = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String err = null;
        try {
            zipFile = new ZipFile(new File(zip), ZipFile.OPEN_READ);
            // The first lookup uses the full ABI string, for example arm64-v8a.
            ZipEntry libEntry = zipFile.getEntry(StringDecoder.decode("") + Build.CPU_ABI + StringDecoder.decode("") + System.mapLibraryName(libName));
            if (libEntry == null) {
                String fixedCpuAbi = StringDecoder.decode("");
                // The fallback cuts the ABI at its first dash, so arm64-v8a becomes arm64 and
                // armeabi-v7a becomes armeabi. An ABI with no dash, or one that starts with a
                // dash, is used whole.
                int idx = Build.CPU_ABI.indexOf('-');
                if (idx > 0) {
                    fixedCpuAbi += Build.CPU_ABI.substring(0, idx);
                } else {
                    fixedCpuAbi += Build.CPU_ABI;
                }
                fixedCpuAbi += StringDecoder.decode("") + System.mapLibraryName(libName);
                libEntry = zipFile.getEntry(fixedCpuAbi);
                if (libEntry == null) {
                    err = StringDecoder.decode("") + fixedCpuAbi;
                    // Returning from inside try still runs the finally block, so the zip file is
                    // closed.
                    return err;
                }
            }
            dst.createNewFile();
            inputStream = zipFile.getInputStream(libEntry);
            fileOutputStream = new FileOutputStream(dst);
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of stream, which ends the loop; each chunk is at most 4096
            // bytes.
            while ((len = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, len);
            }
            IoUtils.reportEvent(dst.getAbsolutePath(), 0755);
        } catch (Throwable t) {
            // Any failure, including a missing or unreadable APK, becomes the returned message;
            // null means the copy finished.
            err = t.getMessage();
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(zipFile);
        }
        return err;
    }
}
