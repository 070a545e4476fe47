/*
 * Writes native diagnostic dumps and a logcat copy into files, creating each file and its parent
 * directories before handing its absolute path to NativeImpl or copying into it. Each getter
 * reuses an existing file instead of dumping again; the logcat dump file is reused only when it is
 * non-empty. collectNativeInfo runs the logcat, crash, thread, stack and maps dumps in that order,
 * taking the logcat count and level from AppInsight's config.
 */
package com.ralnevan.insight.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.NonNull;

import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.RuntimeInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class NativeDumpFiles {
    @NonNull
    public static File createNativeLogFile(String logcatPath, int dumpCount, int level) {
        File logcatFile = new File(PathUtils.getNamedDir(AppInsight.getContext(), logcatPath),
                StringDecoder.decode(""));
        // An existing but empty file is dumped into again, unlike the process-dir files below,
        // which are reused even when empty.
        if (logcatFile.exists() && logcatFile.length() > 0) {
            return logcatFile;
        }
        logcatFile.getParentFile().mkdirs();
        try {
            // A failed create is ignored; the native dump is still called with the path.
            logcatFile.createNewFile();
        } catch (IOException e) {
            // ignored
        }
        // Count and level cross to the native side as decimal strings, e.g. 500 becomes "500".
        NativeImpl.dumpLogcat(logcatFile.getAbsolutePath(),
                String.valueOf(dumpCount), String.valueOf(level));
        return logcatFile;
    }

    public static void collectNativeInfo() {
        try {
            int dumpCount = AppInsight.getConfig().getLogcatDumpCount();
            int level = AppInsight.getConfig().getLogcatLevel();
            // A throw from any step skips the remaining dumps silently.
            createNativeLogFile(AppInsight.getDumpDirName(), dumpCount, level);
            getNativeCrashFile();
            getNativeThreadFile();
            getNativeStackFile();
            getNativeMapsFile();
        } catch (Throwable e) {
        }
    }

    /**
     * 多次调用不会重新 dump，除非文件被删除了。
     */
    @NonNull
    public static File getNativeCrashFile() {
        File logcatFile = new File(PathUtils.getProcessDir(AppInsight.getContext()),
                StringDecoder.decode(""));
        if (logcatFile.exists()) {
            return logcatFile;
        }
        logcatFile.getParentFile().mkdirs();
        try {
            logcatFile.createNewFile();
        } catch (IOException e) {
            // ignored
        }
        NativeImpl.dumpCrashInfo(logcatFile.getAbsolutePath());
        return logcatFile;
    }

    @NonNull
    public static File getNativeStackFile() {
        File logcatFile = new File(PathUtils.getProcessDir(AppInsight.getContext()),
                StringDecoder.decode(""));
        if (logcatFile.exists()) {
            return logcatFile;
        }
        logcatFile.getParentFile().mkdirs();
        try {
            logcatFile.createNewFile();
        } catch (IOException e) {
            // ignored
        }
        NativeImpl.dumpStackInfo(logcatFile.getAbsolutePath());
        return logcatFile;
    }

    public static File getNativeThreadFile() {
        File logcatFile = new File(PathUtils.getProcessDir(AppInsight.getContext()),
                StringDecoder.decode(""));
        if (logcatFile.exists()) {
            return logcatFile;
        }
        logcatFile.getParentFile().mkdirs();
        try {
            logcatFile.createNewFile();
        } catch (IOException ignored) {
            // ignored
        }
        NativeImpl.dumpThreadInfo(logcatFile.getAbsolutePath());
        return logcatFile;
    }

    public static File getNativeMapsFile() {
        File logcatFile = new File(PathUtils.getProcessDir(AppInsight.getContext()),
                StringDecoder.decode(""));
        if (logcatFile.exists()) {
            return logcatFile;
        }
        logcatFile.getParentFile().mkdirs();
        try {
            logcatFile.createNewFile();
        } catch (IOException e) {
            // ignored
        }
        NativeImpl.dumpMapsInfo(logcatFile.getAbsolutePath());
        return logcatFile;
    }

    /**
     * Returns the file even when nothing was copied, so callers must check that it exists: it is
     * absent when copying is not allowed or the system log file is missing.
     */
    public static File copyLogcatToFile() {
        File logcatFile = new File(PathUtils.getProcessDir(AppInsight.getContext()),
                StringDecoder.decode(""));
        // An existing file, including a partial copy left by a failed read, is returned without
        // copying again.
        if (logcatFile.exists()) {
            return logcatFile;
        }

        if (!RuntimeInfo.isLogCopyAllowed()) {
            return logcatFile;
        }

        File systemLogcatFile = new File(StringDecoder.decode(""));
        if (!systemLogcatFile.exists()) {
            return logcatFile;
        }

        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            logcatFile.getParentFile().mkdirs();
            reader = new BufferedReader(new FileReader(systemLogcatFile));
            writer = new BufferedWriter(new FileWriter(logcatFile));
            String logLine;
            int length;
            int count = 0;

            // Copies whole lines until at least 1 MB of characters is written
            while ((logLine = reader.readLine()) != null) {
                writer.write(logLine);
                writer.write('\n');

                length = logLine.length();
                // The count excludes newlines and counts chars, not bytes; the line that crosses
                // 1,048,576 is still written whole, so 1,048,000 counted chars plus a 1,000-char
                // line stop at 1,049,000.
                count += length;

                if (count >= 1024 * 1024) {
                    break;
                }
            }

        } catch (IOException e) {
            // read failed
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(writer);
        }

        return logcatFile;
    }

}
