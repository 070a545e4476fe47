/*
 * Builds a readable ROM version string for the device. getRomVersion runs a fixed series of vendor
 * checks and returns the output of the formatter paired with the first check that passes, else
 * Build.DISPLAY. Most formatters join the first output line of a shell command, read through
 * execReadLine, with a Build field. Every call starts new processes, and no result is cached
 * between calls.
 */
package com.ralnevan.insight.util;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomVersionUtils {

    private static final CharSequence vendorKeyword = BarcodeHelper.decode("");
    /**
     * Both keywords are compared against lowercased text: displayKeyword against Build.DISPLAY,
     * hardwareKeyword against a property command's output.
     */
    private static final CharSequence displayKeyword = BarcodeHelper.decode("");
    private static final CharSequence hardwareKeyword = BarcodeHelper.decode("");

    /**
     * Passes the first line of a property command to TextBuilders.appendPair, then appends
     * Build.DISPLAY. If the command fails, the value handed over is an empty string or null.
     */
    public static String getDisplayVersion() {
        StringBuilder builder = new StringBuilder();
        TextBuilders.appendPair(builder, execReadLine(BarcodeHelper.decode("")), "");
        return builder.append(Build.DISPLAY).toString();
    }

    public static String getPropPrefixedDisplay() {
        // An empty result lets getRomVersion treat this case as no match and fall through to
        // Build.DISPLAY.
        if (!hasPropValue()) return "";
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        TextBuilders.appendPair(builder, execReadLine(BarcodeHelper.decode("")), "");
        return builder.append(Build.DISPLAY).toString();
    }

    public static String getIncrementalVersion() {
        if (!DeviceUtils.isLibraryLoaded()) return "";
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        TextBuilders.appendPair(builder, execReadLine(BarcodeHelper.decode("")), "");
        return builder.append(Build.VERSION.INCREMENTAL).toString();
    }

    public static String getDisplayFromSystemProp() {
        // The command result is kept as the prefix, so the returned text starts with that output,
        // then a separator and Build.DISPLAY.
        String res = DeviceUtils.getSystemCommandResult();
        if (res != null && res.toLowerCase(Locale.getDefault()).contains(BarcodeHelper.decode(""))) {
            return Logger2.Base64Encoder.newBuilder(res).append(BarcodeHelper.decode("")).append(Build.DISPLAY).toString();
        }
        return "";
    }

    public static String getDisplayIfManufacturerMatch() {
        if (!isManufacturerMatch()) return "";
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        TextBuilders.appendPair(builder, execReadLine(BarcodeHelper.decode("")), "");
        return builder.append(Build.DISPLAY).toString();
    }

    /**
     * Tries each known vendor check in turn and falls back to {@link Build#DISPLAY}.
     */
    public static String getRomVersion() {
        // Order matters because the first passing check returns its formatter's output even when
        // it is empty, as the debug-build branch can. Only the system-command and prefixed-display
        // results are tested for emptiness and skipped.
        if (DeviceUtils.isLibraryLoaded()) {
            return getIncrementalVersion();
        }
        if (DeviceUtils.isDebugBuild()) {
            return getDisplayIfMatch();
        }
        if (isManufacturerMatch()) {
            return getDisplayIfManufacturerMatch();
        }
        String systemProp = getDisplayFromSystemProp();
        if (!TextUtils.isEmpty(systemProp)) {
            return systemProp;
        }
        if (isSysPropMatch()) {
            return getVersionFromProps();
        }
        if (isDisplayMatch()) {
            return getDisplayWithProp();
        }
        if (isKnownRomBrand()) {
            return getDisplayVersion();
        }
        String prefixedDisplay = getPropPrefixedDisplay();
        if (!TextUtils.isEmpty(prefixedDisplay)) {
            return prefixedDisplay;
        } else {
            return Build.DISPLAY;
        }
    }


    /**
     * Runs a command prefix from BarcodeHelper.decode plus the argument and keeps only the first
     * output line. The result stays "" if the process cannot start or reading throws, and is null
     * when nothing is printed; callers use TextUtils.isEmpty to cover both.
     */
    private static String execReadLine(String line) {
        Process process = null;
        BufferedReader reader = null;
        String result = "";
        try {
            process = Runtime.getRuntime().exec(BarcodeHelper.decode("") + line);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = reader.readLine();
            process.destroy();
        } catch (Throwable e) {
            //ignore
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return result;
    }

    public static boolean isKnownRomBrand() {
        // Java concatenation renders a null field as "null", so this text is empty only when both
        // fields are empty strings.
        String text = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(text)) return false;
        text = text.toLowerCase(Locale.getDefault());
        return text.contains(BarcodeHelper.decode("")) || text.contains(BarcodeHelper.decode(""));
    }

    public static String getVersionFromProps() {
        // A command that prints nothing appears as "null" in the joined result, because string
        // concatenation renders a null reference that way.
        String versionName = execReadLine(BarcodeHelper.decode(""));
        String delim = BarcodeHelper.decode("");
        String versionCode = execReadLine(BarcodeHelper.decode(""));
        return versionName + delim + versionCode;
    }

    public static boolean isSysPropMatch() {
        String line = execReadLine(BarcodeHelper.decode(""));
        return !TextUtils.isEmpty(line) &&
                line.toLowerCase(Locale.getDefault()).contains(hardwareKeyword);
    }


    public static boolean isDisplayMatch() {
        String display = Build.DISPLAY;
        return !TextUtils.isEmpty(display) &&
                display.toLowerCase(Locale.getDefault()).contains(displayKeyword);
    }

    public static String getDisplayWithProp() {
        StringBuilder builder = new StringBuilder();
        builder.append(Build.DISPLAY);
        builder.append(BarcodeHelper.decode(""));
        return builder.append(execReadLine(BarcodeHelper.decode(""))).toString();
    }

    public static boolean hasPropValue() {
        return !TextUtils.isEmpty(execReadLine(BarcodeHelper.decode("")));
    }

    public static String getDisplayIfMatch() {
        String display = Build.DISPLAY;
        if (display == null ||
                !display.toLowerCase(Locale.getDefault()).contains(BarcodeHelper.decode(""))) {
            return "";
        }
        return display;
    }

    public static boolean isManufacturerMatch() {
        String o = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(o)) {
            o = o.toLowerCase(Locale.getDefault());
            return o.contains(BarcodeHelper.decode(""));
        }
        return false;
    }
}
