/*
 * Builds the File locations used for stored data, all rooted at the app's files directory as
 * resolved by getFilesDirPath. Three static fields cache results, the files path, the main
 * directory and the process directory, and the first call that fills each one fixes it for the
 * rest of the process. Most getters pair a top-level directory under the files path with a
 * getNamed variant that nests a decoded child under a keyed directory from getNamedDir.
 */
package com.ralnevan.insight.util;

import MapKeyResolver.StringAppender;

import com.ralnevan.insight.AppInsight;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

public class PathUtils {

    /**
     * dataDirPath, defaultDir and processDir are filled lazily; later calls return the cached
     * value whatever Context they pass.
     */
    private static String dataDirPath;
    private static File extraDir;
    private static File defaultDir;
    private static File processDir;

    public static String buildString(String fileName) {
        return StringAppender.append("",
                new StringBuilder(),
                fileName);
    }

    public static File getDefaultDir() {
        // Falls back to getMainDir with AppInsight's context, which also fills the cache so later
        // calls return the stored field.
        if (defaultDir == null) {
            return getMainDir(AppInsight.getContext());
        }
        return defaultDir;
    }


    public static File getBaseDir(@NonNull Context context) {
        return new File(getFilesDirPath(context), BarcodeHelper.decode(""));
    }

    public static File getNamedDir(@NonNull Context context, String searchKey) {
        // Joins with literal slashes, giving files dir, decoded segment, then searchKey; a key
        // that contains a slash nests deeper.
        return new File(getFilesDirPath(context) + "/" + BarcodeHelper.decode("") + "/" + searchKey);
    }

    public static File getChildDir(File file) {
        return new File(file, BarcodeHelper.decode(""));
    }

    public static File getSiblingFile(File file, String prefix) {
        // The result lies inside file itself, not beside it: for file /data/x and prefix .bak the
        // path is /data/x/x.bak.
        return new File(file, file.getName() + prefix);
    }

    public static File getLogDir(@NonNull Context context) {
        return new File(getFilesDirPath(context), BarcodeHelper.decode(""));
    }

    public static File getLogChildDir(File parent) {
        return new File(parent, BarcodeHelper.decode(""));
    }

    public static File getNamedLogDir(String path) {
        return new File(getNamedDir(AppInsight.getContext(), path), BarcodeHelper.decode(""));
    }

    public static String getSdkDirName() {
        // Concatenates a decoded prefix with the app id; this code adds no separator between them.
        return BarcodeHelper.decode("") + AppInsight.getAppId();
    }

    public static File getCrashDir(@NonNull Context context) {
        return new File(getFilesDirPath(context), BarcodeHelper.decode(""));
    }

    public static File getCrashChildDir(File parent) {
        return new File(parent, BarcodeHelper.decode(""));
    }

    public static File getNamedCrashDir(String path) {
        return new File(getNamedDir(AppInsight.getContext(), path), BarcodeHelper.decode(""));
    }

    public static String getFormattedDirName() {
        return String.format(BarcodeHelper.decode(""), AppInsight.getAppId());
    }

    public static File getMainDir(@NonNull Context context) {
        if (defaultDir == null) {
            // A null context is replaced by AppInsight's context, but only on the first call; once
            // defaultDir is set the argument is ignored.
            defaultDir = new File(getFilesDirPath(context == null ? AppInsight.getContext() : context), BarcodeHelper.decode(""));
        }
        return defaultDir;
    }

    public static File getFileNamedDir(File parent) {
        // Only parent's name is used, so the path is re-rooted under getNamedDir wherever parent
        // lives. Example: parent /any/place/k yields files dir, segment, k, then the decoded
        // child.
        return new File(getNamedDir(AppInsight.getContext(), parent.getName()), BarcodeHelper.decode(""));
    }

    public static File getNamedMainDir(String searchKey) {
        return new File(getNamedDir(AppInsight.getContext(), searchKey), BarcodeHelper.decode(""));
    }

    public static File getProcessDir(@NonNull Context context) {
        if (processDir == null) {
            // Built once from the files path, a decoded segment and AppInsight's process directory
            // name, which is read only on this first call.
            processDir = new File(getFilesDirPath(context) + "/" + BarcodeHelper.decode("") + "/"
                    + AppInsight.getProcessDirName());
        }
        return processDir;
    }

    public static File getProcessChildDir(File parent) {
        return new File(parent, BarcodeHelper.decode(""));
    }

    public static File getNamedProcessDir(String searchKey) {
        return new File(getNamedDir(AppInsight.getContext(), searchKey), BarcodeHelper.decode(""));
    }

    public static File getEventDir(Context context) {
        return new File(getFilesDirPath(context), BarcodeHelper.decode(""));
    }

    public static File getEventChildDir(File parent) {
        return new File(parent, BarcodeHelper.decode(""));
    }

    public static File getNamedEventDir(String searchKey) {
        return new File(getNamedDir(AppInsight.getContext(), searchKey), BarcodeHelper.decode(""));
    }

    public static File getTempDir(Context context) {
        return new File(getFilesDirPath(context), BarcodeHelper.decode(""));
    }

    public static File getTempChildDir(File parent) {
        return new File(parent, BarcodeHelper.decode(""));
    }

    public static File getNamedTempDir(String searchKey) {
        return new File(getNamedDir(AppInsight.getContext(), searchKey), BarcodeHelper.decode(""));
    }

    public static File getUploadDir(Context context) {
        // This path nests two decoded segments under the files path, joined with literal slashes.
        return new File(getFilesDirPath(context) + "/" + BarcodeHelper.decode("") + "/"
                + BarcodeHelper.decode(""));
    }

    public static File getUploadFileDir(File parent) {
        return new File(getNamedDir(AppInsight.getContext(), parent.getName()), BarcodeHelper.decode(""));
    }

    public static File getImageDir(@NonNull Context context) {
        return new File(getFilesDirPath(context), BarcodeHelper.decode(""));
    }

    public static File getImageFileDir(File parent) {
        return new File(getNamedDir(AppInsight.getContext(), parent.getName()), BarcodeHelper.decode(""));
    }

    public static File getFileNamedSubdir(File parent) {
        return new File(getNamedDir(AppInsight.getContext(), parent.getName()), BarcodeHelper.decode(""));
    }

    public static String getFilesDirPath(@NonNull Context context) {
        // Recomputed only while the cached value is empty, so a successful first lookup pins the
        // path for the process.
        if (TextUtils.isEmpty(dataDirPath)) {
            try {
                dataDirPath = context.getFilesDir().getAbsolutePath();
            } catch (Exception e) {
                // If getFilesDir throws, a null context included, a decoded fallback is stored
                // instead and the trace is printed.
                dataDirPath = BarcodeHelper.decode("");
                e.printStackTrace();
            }
        }
        return dataDirPath;
    }

    public static File getSnapshotDir(File parent) {
        return new File(getNamedDir(AppInsight.getContext(), parent.getName()), BarcodeHelper.decode(""));
    }

    public static File getReportDir(File parent) {
        return new File(getNamedDir(AppInsight.getContext(), parent.getName()), BarcodeHelper.decode(""));
    }

    public static File getBackupDir(File parent) {
        return new File(getNamedDir(AppInsight.getContext(), parent.getName()), BarcodeHelper.decode(""));
    }

    public static File getArchiveDir(File parent) {
        return new File(getNamedDir(AppInsight.getContext(), parent.getName()), BarcodeHelper.decode(""));
    }

    public static File getCopyFile(File parent) {
        // Resolves the decoded name directly inside parent, unlike the helpers above that re-root
        // by parent's name.
        return new File(parent, BarcodeHelper.decode(""));
    }
}
