/*
 * Probes the device and runtime: build fields, the first output line of a shell command, brand and
 * manufacturer prefixes, whether a named class loads, and the CPU count. The CPU count comes from
 * a fallback chain: two files whose first line is matched against cpuInfoPattern, then a directory
 * listing, then the runtime's processor count, then 1. It is cached in cpuCount once positive.
 * isVendorPlatform runs the shell command only when no result is passed and falls back to
 * isVendorDevice.
 */
package com.ralnevan.insight.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ralnevan.insight.report2.CrashSourceTypes;

public class DeviceUtils {
    /**
     * Set once a class lookup returns or throws an Exception, so later calls skip Class.forName
     * and read the shared flag.
     */
    private static boolean classChecked;
    private static final Pattern cpuInfoPattern = Pattern.compile(StringDecoder.decode(""));
    /**
     * -1 means not yet computed; getCpuCount stores only values above zero here.
     */
    private static int cpuCount = -1;

    public static boolean isDebugBuild() {
        // True when the display string contains one decoded marker or the user name equals
        // another.
        return Build.DISPLAY.contains(StringDecoder.decode(""))
                || Build.USER.equals(StringDecoder.decode(""));
    }

    public static String getSystemCommandResult() {
        final String command = StringDecoder.decode("");
        return execAndReadLine(command);
    }

    /**
     * Uses the given command result, or runs the command when it is empty,
     * and falls back to the device check.
     */
    public static boolean isVendorPlatform(String commandResult) {
        if (TextUtils.isEmpty(commandResult)) {
            commandResult = getSystemCommandResult();
        }

        if (!TextUtils.isEmpty(commandResult)) {
            // Lower-cased with the default locale so the prefix test below ignores case.
            commandResult = commandResult.toLowerCase(Locale.getDefault());
        }

        if (!TextUtils.isEmpty(commandResult) && commandResult.startsWith(
                StringDecoder.decode(""))) {
            return true;
        }

        return isVendorDevice();
    }

    /**
     * Runs a decoded prefix joined with command and returns the first line of its standard output,
     * or null when there is no line or any step throws.
     */
    private static String execAndReadLine(String command) {
        Process process = null;
        BufferedReader bufferedReader = null;
        String result = null;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode("") + command);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()),
                    1024);
            result = bufferedReader.readLine();
            bufferedReader.close();

        } catch (Throwable ignores) {
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        return result;
    }

    public static boolean isVendorDevice() {
        try {
            String deviceBrand = Build.BRAND;

            if (!TextUtils.isEmpty(deviceBrand)) {
                deviceBrand = deviceBrand.toLowerCase(Locale.getDefault());
            }
            // Brand is tested first; the manufacturer is read only when the brand does not match,
            // and any throwable gives false.
            boolean isBrandMatch = !TextUtils.isEmpty(deviceBrand) && deviceBrand.startsWith(
                    StringDecoder.decode(""));
            if (isBrandMatch) {
                return true;
            }

            String deviceManufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(deviceManufacturer)) {
                return false;
            }
            deviceManufacturer = deviceManufacturer.toLowerCase(Locale.getDefault());
            boolean isManufacturerMatch = deviceManufacturer.startsWith(
                    StringDecoder.decode(""));

            if (isManufacturerMatch) {
                return true;
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Returns the value parsed from the first line, or -1 when the file can't be read, is empty or
     * the line doesn't match; the loop body returns on its first pass, so later lines are never
     * read.
     */
    private static int readCpuCountFromFile(String path) {
        BufferedReader fileReader = null;

        try {
            FileInputStream fis = new FileInputStream(path);
            fileReader = new BufferedReader(new InputStreamReader(fis));
            String line;

            while ((line = fileReader.readLine()) != null) {
                return parseCpuIndex(line);
            }
        } catch (Throwable e) {
            // reads cpu info failed
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException ignored) {
                // ignores
            }
        }

        return -1;
    }

    public static boolean isLibraryLoaded() {
        if (!classChecked) {
            try {
                // Only Exception is caught; an Error from loading propagates and leaves
                // classChecked false, so the next call retries. On failure the shared flag keeps
                // its value, and later calls return it.
                Class.forName(StringDecoder.decode(""));
                CrashSourceTypes.available = true;
                classChecked = true;
                return true;
            } catch (Exception ignored) {
                classChecked = true;
            }
        }

        return CrashSourceTypes.available;
    }

    private static int parseCpuIndex(String line) {
        Matcher matcher = cpuInfoPattern.matcher(line);
        if (matcher.matches()) {
            String trim = matcher.group(1);
            try {
                // One is added to the captured number, so a capture of 7 gives 8.
                return Integer.parseInt(trim) + 1;
            } catch (NumberFormatException e) {
                // parses failed
            }
        }
        return -1;
    }

    public static int getCpuCount() {
        // Every path below ends with a value of at least 1, so after the first call this returns
        // the cache.
        if (cpuCount > 0) {
            return cpuCount;
        }

        int count;

        count = readCpuCountFromFile(StringDecoder.decode(""));
        if (count <= 0) {
            count = readCpuCountFromFile(StringDecoder.decode(""));
        }

        if (count <= 0) {
            // Counts matching directory entries only when neither file gave a positive value.
            count = countCpuDirs(StringDecoder.decode(""));
        }

        if (count <= 0) {
            count = Runtime.getRuntime().availableProcessors();
        }

        if (count <= 0) {
            count = 1;
        }

        cpuCount = count;
        return count;
    }

    /**
     * Counts the entries of the directory whose names match the pattern.
     */
    private static int countCpuDirs(String cpuDirName) {
        try {
            File file = new File(cpuDirName);

            File[] cpuFiles = file.listFiles(new FilenameFilter() {
                private final Pattern pattern = Pattern.compile(StringDecoder.decode(""));

                @Override
                public boolean accept(File dir, String s) {
                    return pattern.matcher(s).matches();
                }
            });

            // listFiles gives null when the path is not a readable directory; null and empty both
            // map to -1 so getCpuCount moves on.
            if (cpuFiles != null && cpuFiles.length > 0) {
                return cpuFiles.length;
            }

            return -1;
        } catch (Throwable e) {
            return -1;
        }
    }

}
