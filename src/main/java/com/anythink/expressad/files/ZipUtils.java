/*
 * Extracts every entry of a zip archive into a target folder and reports the outcome as an integer
 * status. Before writing, each entry is checked by its name and by its canonical path so that
 * output stays under the folder. writeStream copies the current entry of a ZipInputStream into a
 * file, creating parent folders first.
 */
package com.anythink.expressad.files;

import app.datamatrix.BarcodeHelper.StringDecoder;
import Logger2.Base64Encoder;

import android.text.TextUtils;

import com.anythink.basead.click.StringHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * SDK压缩解压工具类
 *
 */
public final class ZipUtils {

    private static final int BUFFER_SIZE = 4096;

    private static final String DECODED = StringDecoder.decode("");

    /**
     * 解压缩zip文件
     *
     * @param zipFilePath    待解压缩的zip文件路径
     * @param saveFolderPath 指定压缩文件保存路径
     * @return 0 为成功，其余为失败情况
     */
    public static int unzip(String zipFilePath, String saveFolderPath) {
        if ((null == zipFilePath) || (null == saveFolderPath)) {
            // Status -1 means a null argument, 1 a missing archive, 2 a rejected entry, and 3 an
            // I/O failure.
            return -1;
        }
        if (!saveFolderPath.endsWith(StringDecoder.decode(""))) {
            // The folder path is replaced by StringHelper.appendTo applied to the Base64Encoder
            // output, and every later prefix check compares against this rewritten value.
            saveFolderPath = StringHelper.appendTo("", Base64Encoder.encode(saveFolderPath));
        }
        ZipFile zipFile = null;

        File file = new File(zipFilePath);
        if (!file.exists()) {
            return 1;
        }

        InputStream is = null;
        File unzipFile = null;
        OutputStream os = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration<?> entries = zipFile.entries();
            ZipEntry entry = null;
            while (entries.hasMoreElements()) {

                entry = (ZipEntry) entries.nextElement();
                if (null == entry) {
                    return 2;
                }

                String entryName = entry.getName();

                // A single bad name stops the whole extraction with status 2; entries already
                // written stay on disk.
                if (TextUtils.isEmpty(entryName) || entryName.startsWith(StringDecoder.decode("")) || entryName.startsWith(StringDecoder.decode(""))) {
                    return 2;
                }

                //规范路径必须位于目标目录之下
                unzipFile = new File(saveFolderPath + entryName);
                // If canonicalisation throws, the path stays empty and the entry is rejected
                // below.
                String canonicalPath = "";
                try {
                    canonicalPath = unzipFile.getCanonicalPath();
                } catch (IOException ignore) {
                }
                // Example: with folder "/data/out/", an entry whose canonical path is "/data/x"
                // fails the prefix test and returns 2.
                if (TextUtils.isEmpty(canonicalPath)
                        || canonicalPath.startsWith(StringDecoder.decode(""))
                        || canonicalPath.startsWith(StringDecoder.decode(""))
                        || !canonicalPath.startsWith(saveFolderPath)) {
                    return 2;
                }

                if (entry.isDirectory()) {
                    unzipFile.mkdirs();
                } else {
                    // Parents are created for file entries whose directory entry is missing or
                    // comes later in the archive.
                    if (!unzipFile.getParentFile().exists()) {
                        unzipFile.getParentFile().mkdirs();
                    }

                    os = new FileOutputStream(unzipFile);
                    is = zipFile.getInputStream(entry);
                    int len = -1;
                    byte[] buf = new byte[1024];
                    // Copies in 1024-byte chunks and flushes after each write.
                    while ((len = is.read(buf, 0, 1024)) != -1) {
                        os.write(buf, 0, len);
                        os.flush();
                    }
                }

            }

            zipFile.close();
            return 0;

        } catch (IOException e) {
            e.getMessage();
            return 3;
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }

    }

    /**
     * The caller must already have positioned zis at an entry; read returns -1 at the end of that
     * entry, not at the end of the archive.
     */
    private static void writeStream(ZipInputStream zis, String savePath) throws IOException {
        File unzipFile = new File(savePath);
        if (!unzipFile.getParentFile().exists()) {
            unzipFile.getParentFile().mkdirs();
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(unzipFile));
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = zis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // The failure is rethrown as an IOException wrapping the original, and the finally
            // block still closes the file.
            throw new IOException(e);
        } finally {
            if (null != bos) {
                bos.close();
            }
        }
    }
}
