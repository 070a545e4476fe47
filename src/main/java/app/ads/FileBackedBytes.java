/*
 * Lazily reads a file's contents and then hands out copies of the cached bytes. readBytes touches
 * the disk only while the cache is null. A failed read stores null, so a later call tries the read
 * again. The fields are untyped Objects, and the two constructors fill them with different kinds
 * of values.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import app.util4.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public final class FileBackedBytes {
    public Object cachedBytes;
    public final Object file;
    public final Object sizeHolder;
    public final Object nameHolder;
    public final Object keyHolder;

    public final byte[] readBytes() {
        byte[] cached = (byte[]) this.cachedBytes;
        if (cached == null) {
            FileInputStream fileInputStream = null;
            byte[] bytes;
            try {
                fileInputStream = new FileInputStream((File) this.file);
                // The stream is drained fully into a byte array; an IOException leaves the result
                // null.
                bytes = zzgpe.M(fileInputStream).Sbp8V();
            } catch (IOException e) {
                bytes = null;
            } finally {
                // Closing in finally releases the stream whether the read succeeded or failed.
                IoUtils.closeQuietly(fileInputStream);
            }
            this.cachedBytes = bytes;
        }
        byte[] bArr = (byte[]) this.cachedBytes;
        if (bArr != null) {
            // A copy is returned so callers cannot change the cached array that later calls share.
            return Arrays.copyOf(bArr, bArr.length);
        }
        return null;
    }

    public FileBackedBytes(AdRequestHolder holder, ClientContext context, Long l, String str) {
        this.cachedBytes = this;
        this.keyHolder = holder;
        this.file = context;
        this.sizeHolder = l;
        this.nameHolder = str;
    }

    public FileBackedBytes(AdSignalMessage adSignalMessage, File firstFile, File secondFile, File thirdFile) {
        this.sizeHolder = adSignalMessage;
        this.nameHolder = firstFile;
        this.keyHolder = thirdFile;
        this.file = secondFile;
    }
}
