/*
 * Downloads a URL into a subdirectory of the app cache and keeps the number of cached files under
 * a configured limit. Each completed download gets a marker file beside it. The constructor sets
 * up the directory. checkUrl evicts the oldest files and answers at once for files already cached.
 * It refuses URLs already being fetched into the same directory, then streams the body in chunks
 * while checking size, elapsed time and cancellation. Progress, completion and failure reports are
 * posted through AdUtils.handler or postLogEvent. The static inProgressUrls set is shared by all
 * instances. prepare() sets a flag that the streaming loop checks after each chunk.
 */
package app.ads;

import app.strings.StringTable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbz;
import com.google.android.gms.ads.internal.zzt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CacheDownloader extends WeakAdapterBase {
    /**
     * Keys are the cache directory's absolute path joined with the URL. Instances sharing a
     * directory therefore never fetch the same URL at the same time.
     */
    public static final Set inProgressUrls = Collections.synchronizedSet(new HashSet());
    /**
     * Formats byte counts for the log messages.
     */
    public static final DecimalFormat sizeFormat = new DecimalFormat(StringTable.BarcodeHelper.decode(""));
    /**
     * Set only by prepare() and never cleared here. Once set, each later download by this instance
     * aborts after its first non-empty read.
     */
    public boolean cancelled;
    /**
     * Stays null when no usable directory could be prepared; checkUrl then refuses every URL.
     */
    public File cacheDir = null;

    public CacheDownloader(AdViewHost adViewHost) {
        super(adViewHost);
        File cacheDir = this.context.getCacheDir();
        // Without a cache directory, caching is disabled and the constructor stops here.
        if (cacheDir == null) {
            AdLogger.warn(StringTable.BarcodeHelper.decode(""));
            return;
        }
        File file = new File(cacheDir, StringTable.BarcodeHelper.decode(""));
        this.cacheDir = file;
        // The directory must exist or be created, then be made readable and executable by everyone
        // (ownerOnly false). Any failure logs the path and sets cacheDir back to null.
        if (!file.isDirectory() && !this.cacheDir.mkdirs()) {
            ErrorReporter.ErrorLogger.log("", String.valueOf(this.cacheDir.getAbsolutePath()));
            this.cacheDir = null;
        } else if (!this.cacheDir.setReadable(true, false) || !this.cacheDir.setExecutable(true, false)) {
            ErrorReporter.ErrorLogger.log("", String.valueOf(this.cacheDir.getAbsolutePath()));
            this.cacheDir = null;
        }
    }

    @Override
    public final void prepare() {
        // Only raises the flag. Cleanup of the partial file happens in checkUrl when its loop
        // throws.
        this.cancelled = true;
    }

    @Override
    public final boolean checkUrl(String str) {
        if (this.cacheDir == null) {
            postLogEvent(str, null, StringTable.BarcodeHelper.decode(""), null);
            return false;
        }
        // Counts non-marker files and, while the count exceeds maxCachedFiles, deletes the oldest
        // and counts again. Example: limit 10 with 12 files takes two eviction passes, then 10 <=
        // 10 breaks out. If nothing could be deleted, the URL is refused instead of looping
        // forever.
        while (true) {
            File file = this.cacheDir;
            int fileCount;
            if (file == null) {
                fileCount = 0;
            } else {
                int i = 0;
                for (File file2 : file.listFiles()) {
                    if (!file2.getName().endsWith(StringTable.BarcodeHelper.decode(""))) {
                        i++;
                    }
                }
                fileCount = i;
            }
            if (fileCount <= ((Integer) zzba.zzc().SXt7(AdFlags.maxCachedFiles)).intValue()) {
                break;
            }
            // Evict the oldest cached file (and its marker) to make room.
            File dir = this.cacheDir;
            if (dir != null) {
                File oldest = null;
                long oldestModified = Long.MAX_VALUE;
                // Picks the oldest non-marker file by lastModified; on equal times the first
                // listed file wins.
                for (File candidate : dir.listFiles()) {
                    if (!candidate.getName().endsWith(StringTable.BarcodeHelper.decode(""))) {
                        long lastModified = candidate.lastModified();
                        if (lastModified < oldestModified) {
                            oldest = candidate;
                            oldestModified = lastModified;
                        }
                    }
                }
                boolean delete = false;
                if (oldest != null) {
                    delete = oldest.delete();
                    // The victim's marker goes too. If either deletion fails, delete becomes false
                    // and the loop ends in a refusal.
                    File markerFile = getMarkerFile(oldest);
                    if (markerFile.isFile()) {
                        delete &= markerFile.delete();
                    }
                }
                if (delete) {
                    continue;
                }
            }
            AdLogger.warn(StringTable.BarcodeHelper.decode(""));
            postLogEvent(str, null, StringTable.BarcodeHelper.decode(""), null);
            return false;
        }
        // A file counts as cached only when both the data file and its marker exist. A data file
        // left without a marker is downloaded again.
        String fileName = AdUtils.toFileName(str);
        File file3 = new File(this.cacheDir, fileName);
        File markerFile = getMarkerFile(file3);
        if (!file3.isFile() || !markerFile.isFile()) {
            String dirPath = String.valueOf(this.cacheDir.getAbsolutePath());
            String residual = String.valueOf(str);
            Set inProgress = inProgressUrls;
            String tmpkey = dirPath.concat(residual);
            // Checking and adding under one lock keeps two threads from both claiming the same
            // key.
            synchronized (inProgress) {
                if (inProgress.contains(tmpkey)) {
                    AdLogger.warn(StringTable.BarcodeHelper.decode("") + str);
                    postLogEvent(str, file3.getAbsolutePath(), StringTable.BarcodeHelper.decode(""), null);
                    return false;
                }
                inProgress.add(tmpkey);
            }
            // Starts as a generic error code. Each specific failure overwrites error and
            // errorDetail before throwing, so the shared failure path below reports them.
            String error = StringTable.BarcodeHelper.decode("");
            String errorDetail = null;
            Exception exception = null;
            FileOutputStream fileOutputStream = null;
            try {
                HttpURLConnection openWithRedirects = new HttpFetcher().openWithRedirects(new ErrorReporter2(str, 1));
                int responseCode = openWithRedirects.getResponseCode();
                // Any status below 400 is accepted. 400 and above go to the else branch, which
                // records the code and throws.
                if (responseCode < 400) {
                    int contentLength = openWithRedirects.getContentLength();
                    // An unknown length (-1) is rejected before any file is created.
                    if (contentLength < 0) {
                        AdLogger.warn(StringTable.BarcodeHelper.decode("") + str);
                        postLogEvent(str, file3.getAbsolutePath(), StringTable.BarcodeHelper.decode(""), null);
                        inProgressUrls.remove(tmpkey);
                        return false;
                    }
                    String formatted = sizeFormat.format((long) contentLength);
                    int intValue = ((Integer) zzba.zzc().SXt7(AdFlags.maxDownloadBytes)).intValue();
                    // Lengths above maxDownloadBytes are rejected up front. The running total is
                    // checked again per chunk in case the stream delivers more than announced.
                    if (contentLength > intValue) {
                        AdLogger.warn(StringTable.BarcodeHelper.decode("") + formatted + StringTable.BarcodeHelper.decode("") + str);
                        postLogEvent(str, file3.getAbsolutePath(), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("") + formatted);
                        inProgressUrls.remove(tmpkey);
                        return false;
                    }
                    AdLogger.debug(StringTable.BarcodeHelper.decode("") + formatted + StringTable.BarcodeHelper.decode("") + str);
                    ReadableByteChannel newChannel = Channels.newChannel(openWithRedirects.getInputStream());
                    fileOutputStream = new FileOutputStream(file3);
                    FileChannel channel = fileOutputStream.getChannel();
                    // Reads go through a 1 MiB buffer, one chunk per pass.
                    ByteBuffer allocate = ByteBuffer.allocate(1048576);
                    int i2 = 0;
                    Clock wallTimeMillis = zzt.zzB();
                    long wallTimeMillis2 = wallTimeMillis.wallTimeMillis();
                    long longValue = ((Long) zzba.zzc().SXt7(AdFlags.throttleMs)).longValue();
                    zzbz zzbz = new zzbz(longValue);
                    // intervalMs is compared against 1000 times itself in milliseconds, so it is a
                    // count of seconds. Example: 60 aborts the download once more than 60000 ms
                    // have passed, checked after a chunk.
                    long longValue2 = ((Long) zzba.zzc().SXt7(AdFlags.intervalMs)).longValue();
                    while (true) {
                        int read = newChannel.read(allocate);
                        // At end of stream: close the file, make it world-readable, create or
                        // touch the marker, post a ReportTask with the byte total and release the
                        // key.
                        if (read < 0) {
                            fileOutputStream.close();
                            if (AdLogger.isLoggable(3)) {
                                String formatted2 = sizeFormat.format((long) i2);
                                AdLogger.debug(StringTable.BarcodeHelper.decode("") + formatted2 + StringTable.BarcodeHelper.decode("") + str);
                            }
                            file3.setReadable(true, false);
                            if (markerFile.isFile()) {
                                markerFile.setLastModified(System.currentTimeMillis());
                            } else {
                                try {
                                    markerFile.createNewFile();
                                } catch (IOException e) {
                                }
                            }
                            AdUtils.handler.post(new ReportTask(this, str, file3.getAbsolutePath(), i2));
                            inProgressUrls.remove(tmpkey);
                            return true;
                        }
                        // Running byte total. Going past the same maxDownloadBytes limit aborts
                        // with a size error.
                        i2 += read;
                        if (i2 > intValue) {
                            error = StringTable.BarcodeHelper.decode("");
                            errorDetail = StringTable.BarcodeHelper.decode("") + Integer.toString(i2);
                            throw new IOException(StringTable.BarcodeHelper.decode(""));
                        }
                        allocate.flip();
                        int write;
                        // Writes until the channel accepts no more bytes, then clears the buffer
                        // for the next read.
                        do {
                            write = channel.write(allocate);
                        } while (write > 0);
                        allocate.clear();
                        // Time and cancellation are checked only between chunks, so a read that
                        // blocks is not cut short by these tests.
                        if (wallTimeMillis.wallTimeMillis() - wallTimeMillis2 > 1000L * longValue2) {
                            error = StringTable.BarcodeHelper.decode("");
                            String num = Long.toString(longValue2);
                            errorDetail = StringTable.BarcodeHelper.decode("") + num + StringTable.BarcodeHelper.decode("");
                            throw new IOException(StringTable.BarcodeHelper.decode(""));
                        } else if (this.cancelled) {
                            error = StringTable.BarcodeHelper.decode("");
                            throw new IOException(StringTable.BarcodeHelper.decode(""));
                        } else if (zzbz.zzb()) {
                            AdUtils.handler.post(new ParamsReporter(this, str, file3.getAbsolutePath(), i2, contentLength));
                        }
                    }
                } else {
                    error = StringTable.BarcodeHelper.decode("");
                    errorDetail = StringTable.BarcodeHelper.decode("") + Integer.toString(responseCode);
                    throw new IOException(StringTable.BarcodeHelper.decode("") + responseCode + StringTable.BarcodeHelper.decode("") + str);
                }
            } catch (IOException | RuntimeException e4) {
                exception = e4;
            }
            // RuntimeExceptions are also passed to zzt.zzo().SQ; IOExceptions are only logged
            // below.
            if (exception instanceof RuntimeException) {
                zzt.zzo().SQ(exception, StringTable.BarcodeHelper.decode(""));
            }
            // The stream is still null when failure came before the file was opened; the resulting
            // NullPointerException is caught here.
            try {
                fileOutputStream.close();
            } catch (IOException | NullPointerException e5) {
            }
            // Cancellation is logged at info level; every other failure is logged as a warning
            // with the exception.
            if (this.cancelled) {
                AdLogger.info(StringTable.BarcodeHelper.decode("") + str + StringTable.BarcodeHelper.decode(""));
            } else {
                AdLogger.logWarnThrowable(StringTable.BarcodeHelper.decode("") + str + StringTable.BarcodeHelper.decode(""), exception);
            }
            // Deletes the partial file. No marker was created for it, so it would never count as
            // cached anyway.
            if (file3.exists() && !file3.delete()) {
                ErrorReporter.ErrorLogger.log("", String.valueOf(file3.getAbsolutePath()));
            }
            postLogEvent(str, file3.getAbsolutePath(), error, errorDetail);
            // The key is released on every exit after it was added.
            inProgressUrls.remove(tmpkey);
            return false;
        } else {
            // Cache hit: the length is cast to int for the report, and no network access happens.
            int length = (int) file3.length();
            AdLogger.debug(StringTable.BarcodeHelper.decode("").concat(String.valueOf(str)));
            AdUtils.handler.post(new ReportTask(this, str, file3.getAbsolutePath(), length));
            return true;
        }
    }

    /**
     * The marker sits in cacheDir, named after the file plus a fixed suffix. It ignores the given
     * file's own parent directory.
     */
    public final File getMarkerFile(File file) {
        File cacheDir2 = this.cacheDir;
        return new File(cacheDir2, String.valueOf(file.getName()).concat(StringTable.BarcodeHelper.decode("")));
    }
}
