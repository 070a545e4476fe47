/*
 * Static helpers that read and write crash-record files: text and line readers, JSON and
 * properties writers, zip packing, recursive delete, and marker-file locking through NativeImpl.
 * loadCrashRecord turns a crash directory into CrashData. It parses the crash-info text file with
 * loadCrashInfo, merges sibling JSON files into the result, then completes the header. buildReport
 * wraps that CrashData in a CrashReport with an upload URL. The text readers all end in
 * readTextFromOffset, so they share its line joining and offset skipping. Several methods swallow
 * failures and return null or stop early instead of throwing.
 */
package com.ralnevan.insight.util;

import app.datamatrix.BarcodeHelper;
import strings.StringBuilders;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.basead.click.SXt7_2;
import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.crash.JavaCrashReporter;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.entity.CrashReport;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.report2.CrashSourceTypes;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashFileUtils {

    /**
     * String.split treats the token as a regular expression and drops trailing empty pieces, so
     * "a,b,," split on "," gives ["a","b"]. A null string or token gives an empty array, never
     * null.
     */
    public static JSONArray splitToJsonArray(String str, String spiltToken) {
        JSONArray result = new JSONArray();
        if (str == null || spiltToken == null) {
            return result;
        }
        String[] eachStr = str.split(spiltToken);
        for (String each : eachStr) {
            result.put(each);
        }
        return result;
    }

    /**
     * Lines are joined with "\n" and no separator follows the last one, so a file holding "x\ny\n"
     * yields "x\ny".
     */
    public static String readTextLines(File fl) throws IOException {
        return readText(fl, "\n");
    }

    public static boolean isEmptyArray(JSONArray ary) {
        return ary == null || ary.length() == 0;
    }

    /**
     * A null or empty path gives null. Otherwise every line is read from the start, because -1
     * means no offset skip.
     */
    public static JSONArray readJsonLinesByPath(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return readJsonLines(new File(path), -1);
    }

    /**
     * The whole file is parsed as one JSON object. Missing string fields come back as empty
     * strings from optString, and log paths are set only when the array exists.
     */
    public static CrashReport parseReportInfo(String path) {
        try {
            String data = readTextLinesByPath(path);
            JSONObject json = new JSONObject(data);
            CrashReport reportData = new CrashReport();
            reportData.setUuid(json.optString(BarcodeHelper.decode("")));
            reportData.setAppId(json.optString(BarcodeHelper.decode("")));
            reportData.setReportType(json.optString(BarcodeHelper.decode("")));
            ArrayList<String> logList = new ArrayList<>();
            JSONArray ary = json.optJSONArray(BarcodeHelper.decode(""));
            if (ary != null) {
                for (int i = 0; i < ary.length(); ++i) {
                    logList.add(ary.getString(i));
                }
                reportData.setLogPaths(logList);
            }
            return reportData;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every Throwable is caught, so a missing file, bad JSON or null path all give null. The
     * encrypt flag defaults to false when absent.
     */
    public static CrashReport readReport(String path) {
        try {
            String data = readTextLinesByPath(path);
            if (data == null) {
                return null;
            }
            JSONObject json = new JSONObject(data);
            CrashReport reportData = new CrashReport();
            reportData.setUrl(json.optString(BarcodeHelper.decode("")));
            reportData.setBody(json.optJSONObject(BarcodeHelper.decode("")));
            reportData.setExtra(json.optString(BarcodeHelper.decode("")));
            reportData.setEncrypt(json.optBoolean(BarcodeHelper.decode(""), false));
            return reportData;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String readTextLinesByPath(String path) throws IOException {
        return readTextByPath(path, "\n");
    }

    /**
     * Before the first java marker line, each line is basic info: index 0 is the title, 1 the
     * thread name, 2 the SDK version and 3 the extra. Lines after the java marker go to the java
     * block, and lines after the native marker go to the native block. Marker lines themselves are
     * dropped. For example "T","main","1.0",javaMarker,"at a",nativeMarker,"#00" gives the title
     * "T" and the content "at a\n" plus a separator plus "#00\n".
     */
    public static CrashData loadCrashInfo(File filePath, boolean is64bit) {
        CrashData data = new CrashData();
        String crashTitle = null;
        String crashThreadName = null;
        String sdkVersionName = null;
        String crashExtra = null;
        String crashContent = "";
        if (filePath.exists()) {
            String content = null;
            // A read failure is swallowed and leaves content null, which the empty branch below
            // then handles.
            try {
                content = readTextByPath(filePath.getAbsolutePath(), "\n");
            } catch (IOException ignored) {
            }
            if (!TextUtils.isEmpty(content)) {
                String[] lines = content.split("\n");
                List<String> basicInfoList = new ArrayList<>();
                StringBuilder judeCrashThread = new StringBuilder();
                StringBuilder nativeCrashThread = new StringBuilder();
                boolean hasJavaThreads = false;
                boolean foundNativeThreads = false;
                for (String line : lines) {
                    if (!hasJavaThreads) {
                        if (line.startsWith(BarcodeHelper.decode(""))) {
                            hasJavaThreads = true;
                            continue;
                        }
                    }
                    // The native check runs after the java one, so once the native marker is seen
                    // every later line goes to the native block.
                    if (!foundNativeThreads) {
                        if (line.startsWith(BarcodeHelper.decode(""))) {
                            foundNativeThreads = true;
                            continue;
                        }
                    }
                    if (foundNativeThreads) {
                        nativeCrashThread.append(line).append("\n");
                        continue;
                    }
                    if (hasJavaThreads) {
                        judeCrashThread.append(line).append("\n");
                        continue;
                    }
                    basicInfoList.add(line);
                }

                // Each slot is filled only when enough basic lines exist. A file with only a title
                // leaves the thread name, SDK version and extra null.
                if (basicInfoList.size() >= 1) {
                    crashTitle = basicInfoList.get(0);
                }
                if (basicInfoList.size() >= 2) {
                    crashThreadName = basicInfoList.get(1);
                }
                if (basicInfoList.size() >= 3) {
                    sdkVersionName = basicInfoList.get(2);
                }
                if (basicInfoList.size() >= 4) {
                    crashExtra = basicInfoList.get(3);
                }
                // The java block wins when present. Otherwise the content is synthesised from the
                // SDK version, else the thread name, else a fixed text, each variant chosen by
                // bitness.
                if (hasJavaThreads && judeCrashThread.length() > 0) {
                    crashContent = judeCrashThread.toString();
                } else {
                    if (sdkVersionName == null) {
                        if (crashThreadName == null) {
                            if (is64bit) {
                                crashContent = BarcodeHelper.decode("");
                            } else {
                                crashContent = BarcodeHelper.decode("");
                            }
                        } else {
                            crashContent = StringBuilders.create(crashThreadName)
                                    .append(BarcodeHelper.decode(""))
                                    .append(!is64bit ? BarcodeHelper.decode("") : BarcodeHelper.decode(""))
                                    .toString();
                        }
                    } else {
                        crashContent = StringBuilders.create(sdkVersionName)
                                .append(BarcodeHelper.decode(""))
                                .append(!is64bit ? BarcodeHelper.decode("") : BarcodeHelper.decode(""))
                                .toString();
                    }
                }
                // The native block is appended after whichever content was chosen above, never in
                // place of it.
                if (foundNativeThreads && nativeCrashThread.length() > 0) {
                    crashContent = StringBuilders.create(crashContent)
                            .append(BarcodeHelper.decode(""))
                            .append(nativeCrashThread).toString();
                }
            } else {
                // This is reached when the file exists but is empty or unreadable, and it gets the
                // same kind of fixed text by bitness as the missing-file case below.
                crashContent = !is64bit ? BarcodeHelper.decode("") : BarcodeHelper.decode("");
            }
        } else {
            crashContent = !is64bit ? BarcodeHelper.decode("") : BarcodeHelper.decode("");
        }

        // Only the content, title, extra and bitness flag are stored. The thread name and SDK
        // version survive only inside synthesised content.
        data.put(BarcodeHelper.decode(""), crashContent);
        data.put(BarcodeHelper.decode(""), crashTitle);
        data.put(BarcodeHelper.decode(""), crashExtra);
        data.put(BarcodeHelper.decode(""), Boolean.valueOf(is64bit));
        return data;
    }

    /**
     * @param filePath  文件路径
     * @param splitLine 换行分隔符
     */
    public static String readTextByPath(String filePath, String splitLine)
            throws IOException {
        // A null or empty path returns null rather than throwing, and readReport relies on this
        // check.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return readText(new File(filePath), splitLine);
    }

    /**
     * Each line is stored as a plain string without any JSON parsing. When fromPos is positive,
     * that many characters are skipped and the rest of the partial line is discarded. For example,
     * fromPos 10 on "abcdefghijklmn\nxyz" drops "klmn" and yields ["xyz"].
     */
    public static JSONArray readJsonLines(@NonNull File fl, long fromPos) throws IOException {
        BufferedReader br = null;
        JSONArray array = new JSONArray();
        try {
            br = new BufferedReader(new FileReader(fl));
            if (fromPos > 0) {
                br.skip(fromPos);
                br.readLine();
            }

            String line;
            while ((line = br.readLine()) != null) {
                array.put(line);
            }
        } finally {
            IoUtils.closeQuietly(br);
        }
        return array;
    }

    public static String readText(File fl, String splitLine) throws IOException {
        return readTextFromOffset(fl, splitLine, -1);
    }

    /**
     * The separator is written only between lines. A null separator concatenates the lines
     * directly, so lines "a","b" give "ab".
     */
    public static String readTextFromOffset(File fl, String splitLine, long fromPos)
            throws IOException {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            br = new BufferedReader(new FileReader(fl));
            // BufferedReader.skip counts characters, not bytes, so fromPos must be a character
            // offset in the FileReader's default charset.
            if (fromPos > 0) {
                br.skip(fromPos);
                br.readLine(); // 略过未读完的一行。
            }
            String line;
            while ((line = br.readLine()) != null) {
                if (sb.length() != 0 && splitLine != null) {
                    sb.append(splitLine);
                }
                sb.append(line);
            }
        } finally {
            IoUtils.closeQuietly(br);
        }
        return sb.toString();
    }

    /**
     * The root directory is passed with an empty entry name, so addEntryToZip gives its children
     * no prefix.
     */
    public static void zipDirectory(String directory, String path) throws IOException {
        zipFileToPath(path, new File(directory));
    }

    /**
     * Missing parent directories of the target are created first. The data is copied in 8 KB
     * chunks. Any exception is printed and swallowed, so the target can be left partial, and both
     * streams are closed in every case.
     */
    public static void copyFile(File from, File to) {
        if (from == null || to == null) {
            return;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            to.getParentFile().mkdirs();
            inputStream = new FileInputStream(from);
            outputStream = new FileOutputStream(to);

            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
    }

    /**
     * The id is the part of the file name after the last underscore, so "crash_abc123" gives
     * "abc123". A name with no underscore is used whole, because lastIndexOf returns -1.
     */
    public static CrashReport buildReport(File file, CrashType type) {
        CrashData data = loadCrashRecord(file);
        String timelineUDID = file.getName();
        timelineUDID = timelineUDID.substring(timelineUDID.lastIndexOf('_') + 1);
        JSONObject crashHeader = data.getJson().optJSONObject(BarcodeHelper.decode(""));

        // When the header lacks this value, one is composed from the app id, the id and
        // CrashType.LAUNCH, whatever type was passed in. Only the URL below depends on type.
        if (crashHeader.optString(BarcodeHelper.decode(""), null) == null) {
            try {
                crashHeader.put(BarcodeHelper.decode(""),
                        BarcodeHelper.decode("") + AppInsight.getConfig().getAppId()
                                + BarcodeHelper.decode("") + timelineUDID
                                + BarcodeHelper.decode("") + CrashType.LAUNCH);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        CrashReport reportData = new CrashReport();
        reportData.setUrl(type == CrashType.LAUNCH ?
                CrashSourceTypes.getLaunchUrl() : CrashSourceTypes.getCrashUrl());
        reportData.setBody(data.getJson());
        reportData.setEncrypt(CrashSourceTypes.isEncryptEnabled());
        return reportData;
    }

    /**
     * A first entry named from BarcodeHelper.decode is opened and given no data before the files
     * are added. Closing the ZipOutputStream finishes the archive and also closes fout.
     */
    public static void zipFiles(OutputStream fout, File... files)
            throws IOException {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(fout);
            ZipEntry ze = new ZipEntry(BarcodeHelper.decode(""));
            zos.putNextEntry(ze);
            for (File file : files) {
                addFilesToZip(zos, file);
            }
        } finally {
            IoUtils.closeQuietly(zos);
        }
    }

    /**
     * Missing parent directories of the target archive are created before the stream opens, and
     * the stream is closed even when adding entries fails.
     */
    private static void zipFileToPath(String path, File file) throws IOException {
        ZipOutputStream zos = null;
        try {
            new File(path).getParentFile().mkdirs();
            zos = new ZipOutputStream(new FileOutputStream(path));
            addEntryToZip(zos, file, "");
        } finally {
            IoUtils.closeQuietly(zos);
        }
    }

    /**
     * For a directory, only its direct children are added under their own names, and the directory
     * itself gets no entry. Deeper levels recurse through addEntryToZip. A null listing adds
     * nothing.
     */
    private static void addFilesToZip(ZipOutputStream zos, File file) throws IOException {
        if (file == null || !file.exists()) { // 当文件不存在时跳过
            return;
        }
        File[] files;
        if (file.isDirectory()) {
            files = file.listFiles();
        } else {
            files = new File[]{file};
        }

        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            addEntryToZip(zos, files[i], files[i].getName());
        }
    }

    /**
     * A directory gets its own entry, then each child recurses with the prefix followed by the
     * child's name. A file is streamed into a single entry in 4 KB chunks. Missing files are
     * skipped silently.
     */
    private static void addEntryToZip(ZipOutputStream zos, File file,
                                      String zipEntryName) throws IOException {
        if (file == null || !file.exists()) { // 当文件不存在时跳过
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            zos.putNextEntry(new ZipEntry(SXt7_2.A("", StringBuilders.create(zipEntryName))));

            // With an empty name the prefix stays empty, so children of the root land at the top
            // of the archive.
            String prefix = zipEntryName.length() == 0 ? "" :
                    SXt7_2.A("", StringBuilders.create(zipEntryName));
            for (int i = 0; i < files.length; i++) {
                addEntryToZip(zos, files[i], StringBuilders.create(prefix)
                        .append(files[i].getName()).toString());
            }
        } else {
            zos.putNextEntry(new ZipEntry(zipEntryName));
            FileInputStream fis = null;
            int len = -1;
            byte[] buffer = new byte[4096];
            try {
                fis = new FileInputStream(file);
                while (-1 != (len = fis.read(buffer))) {
                    zos.write(buffer, 0, len);
                }
            } finally {
                IoUtils.closeQuietly(fis);
            }
        }
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean deleteRecursivelyByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    /**
     * A missing file counts as success. An unwritable top-level file returns false before anything
     * is deleted. Inside a directory, an unwritable child file is skipped but marks failure, and
     * the others are still tried.
     */
    public static boolean deleteRecursively(@NonNull File file) {
        if (!file.exists()) {
            return true;
        }

        if (!file.canWrite()) {
            return false;
        }

        boolean success = true;
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        if (!files[i].canWrite()) {
                            success = false;
                            continue;
                        }
                        // The non-short-circuit & makes every delete run even after an earlier
                        // failure, while still keeping the failure in the result.
                        success = files[i].delete() & success;
                    } else {
                        success = deleteRecursively(files[i]) & success;
                    }
                }
            }
            // The directory delete fails if any child remains, and that failure shows in the
            // result.
            success = file.delete() & success;
        }
        return success;
    }

    /**
     * A null listing, from a non-directory or an I/O error, is reported as empty.
     */
    public static boolean isDirectoryEmpty(File dir) {
        String[] list = dir.list();
        return list == null || list.length == 0;
    }

    /**
     * Only the names returned by stringPropertyNames are copied into the new map. An I/O failure
     * is logged through DebugLog and gives null.
     */
    @Nullable
    public static Map<String, String> readProperties(File filePath) {
        FileInputStream fis = null;
        try {
            Properties prop = new Properties();
            fis = new FileInputStream(filePath);
            prop.load(fis);
            Set<String> keys = prop.stringPropertyNames();
            Map<String, String> map = new HashMap<>();
            for (String key : keys) {
                map.put(key, prop.getProperty(key));
            }
            return map;
        } catch (IOException e) {
            DebugLog.logDebugDetail(e);
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return null;
    }

    /**
     * A null or empty map leaves the file untouched. Otherwise the file is truncated and
     * rewritten, with a header comment taken from BarcodeHelper.decode.
     */
    @Nullable
    public static void writeProperties(File filePath, Map<String, String> properties) {
        if (properties == null || properties.isEmpty()) {
            return;
        }
        FileOutputStream stream = null;
        try {
            Properties prop = new Properties();
            stream = new FileOutputStream(filePath);
            for (Map.Entry<String, String> en : properties.entrySet()) {
                String key = en.getKey();
                prop.setProperty(key, en.getValue());
            }
            prop.store(stream, BarcodeHelper.decode(""));
        } catch (IOException e) {
            DebugLog.logDebugDetail(e);
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    /**
     * The crash-info file inside dir is parsed first, with bitness decided by whether the
     * directory name contains a marker.
     */
    public static CrashData loadCrashRecord(File dir) {
        CrashData data = loadCrashInfo(new File(dir, BarcodeHelper.decode("")),
                dir.getName().contains(BarcodeHelper.decode("")));

        boolean hasJavaData = false;
        // Sibling files named with a prefix plus indexes 0 to getMode()-1 are merged in order. A
        // missing or unparsable file is skipped, and any one success sets the flag.
        for (int i = 0; i < JavaCrashReporter.getMode(); i++) {
            File javaFile = PathUtils.getSiblingFile(dir, BarcodeHelper.decode("") + i);
            if (javaFile.exists()) {
                String report = null;
                try {
                    report = readTextLinesByPath(javaFile.getAbsolutePath());
                    data.merge(new JSONObject(report));
                    hasJavaData = true;
                } catch (Throwable ignored) {
                }
            }
        }
        data.put(BarcodeHelper.decode(""), BarcodeHelper.decode(hasJavaData ? "" : ""));

        // A header is generated from the context and a long read from the data, defaulting to 0.
        // It replaces a missing header; an existing one is combined with it through
        // JsonUtils2.mergeMissing.
        JSONObject headerFromReport = data.getJson().optJSONObject(BarcodeHelper.decode(""));
        JSONObject headerFromCrash = Header.create(AppInsight.getContext(),
                data.getJson().optLong(BarcodeHelper.decode(""), 0)).toJson();
        if (headerFromReport == null) {
            data.setHeader(headerFromCrash);
        } else {
            JsonUtils2.mergeMissing(headerFromReport, headerFromCrash);
        }
        return data;
    }

    /**
     * Empty data returns early, so no file or parent directory is created. The bytes use the
     * platform default charset, and append chooses between extending and truncating the file.
     */
    public static void writeText(@NonNull File fl, @NonNull String data, boolean append)
            throws IOException {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        fl.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fl, append);
            fos.write(data.getBytes());
            fos.flush();
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * An empty marker file is created in crashDir and locked through NativeImpl. Failures are
     * reported through ApmInsight and not thrown.
     */
    public static void markNativeCrash(File crashDir) {
        File mark_file = new File(crashDir, BarcodeHelper.decode(""));
        try {
            mark_file.createNewFile();
            NativeImpl.lockFile(mark_file.getAbsolutePath());
        } catch (Throwable e) {
            ApmInsight.getInstance().reportError(BarcodeHelper.decode(""), e);
        }
    }

    /**
     * A path that is not a regular file is treated as a directory, and the marker is looked up
     * inside it.
     */
    public static boolean isNativeCrashPending(File pendingFile) {
        if (!pendingFile.isFile()) {
            pendingFile = new File(pendingFile, BarcodeHelper.decode(""));
        }

        if (!pendingFile.exists()) {
            return false;
        }

        try {
            // A positive result is a handle: it is released at once and means not pending. A
            // negative result means pending. Zero or an exception gives false.
            int ret = NativeImpl.lockFile(pendingFile.getAbsolutePath());
            if (ret > 0) {
                NativeImpl.unlockFile(ret);
                return false;
            } else if (ret < 0) {
                return true;
            }
        } catch (Throwable e) {
            ApmInsight.getInstance().reportError(BarcodeHelper.decode(""), e);
        }
        return false;
    }

    /**
     * A null thread name is passed on, and saveCrashJson stores it as an empty string.
     */
    public static String saveCrashJsonSimple(File crashDir, String crashHeader,
                                             String crashTitle, JSONObject crashContent,
                                             boolean overwrite) {
        return saveCrashJson(crashDir, crashHeader, crashTitle, crashContent, null, overwrite);
    }

    /**
     * The file is named by crashHeader inside crashDir and holds the title, content, thread name
     * and overwrite flag. Its path is returned even if the write failed, because write errors are
     * swallowed.
     */
    public static String saveCrashJson(File crashDir, String crashHeader,
                                       String crashTitle, JSONObject crashContent,
                                       String crashThreadName, boolean overwrite) {
        if (!crashDir.exists()) {
            crashDir.mkdirs();
        }
        File crashFile = new File(crashDir, crashHeader);
        JSONObject data = new JSONObject();
        try {
            data.put(BarcodeHelper.decode(""), crashTitle);
            data.put(BarcodeHelper.decode(""), crashContent);
            data.put(BarcodeHelper.decode(""), crashThreadName == null ? "" : crashThreadName);
            data.put(BarcodeHelper.decode(""), overwrite);
            writeJsonObject(crashFile, data, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return crashFile.getAbsolutePath();
    }

    /**
     * The JSON is written through JsonWriter2 into a fresh FileWriter. Any failure is swallowed
     * and the writer is closed.
     */
    public static void writeJsonObject(@NonNull File fl,
                                       @NonNull JSONObject json, boolean append) {
        if (json == null) {
            return;
        }
        fl.getParentFile().mkdirs();
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(fl));
            JsonWriter2.writeObject(json, bw);
        } catch (Throwable e) {
            IoUtils.closeQuietly(bw);
        } finally {
            IoUtils.closeQuietly(bw);
        }
    }

    /**
     * This mirrors writeJsonObject for arrays: failures are swallowed and the writer is closed in
     * every case.
     */
    public static void writeJsonArray(@NonNull File fl,
                                      @NonNull JSONArray json, boolean append) {
        if (json == null) {
            return;
        }
        fl.getParentFile().mkdirs();
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(fl));
            JsonWriter2.writeArray(json, bw);
        } catch (Throwable e) {
            IoUtils.closeQuietly(bw);
        } finally {
            IoUtils.closeQuietly(bw);
        }
    }

    /**
     * On a write failure, the error string and message are added to the json object itself and the
     * error is reported through ApmInsight. The file is not rewritten, so it may be left partial.
     */
    public static void writeJsonWithError(@NonNull File fl,
                                          @NonNull JSONObject json, boolean append) {
        if (json == null) {
            return;
        }
        fl.getParentFile().mkdirs();
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(fl));
            JsonWriter2.writeObject(json, bw);
        } catch (Throwable e) {
            try {
                json.put(BarcodeHelper.decode(""), e.toString());
                CrashData.putNested(json, BarcodeHelper.decode(""), BarcodeHelper.decode(""),
                        e.getLocalizedMessage());
            } catch (JSONException e1) {
                //ignore
            }
            ApmInsight.getInstance().reportError(BarcodeHelper.decode(""), e);
        } finally {
            IoUtils.closeQuietly(bw);
        }
    }

}
