/*
 * Downloads a full package into a buffer under a per-package directory and hands that buffer to
 * the next chain node. setup must run before run, because it stores the context whose downloader
 * fetches the bytes and the root directory that both target paths are checked against. The run
 * path builds a directory from access key, channel and version, streams the URL's bytes into a
 * buffer sized to the package's declared length, and passes a pair of buffer and package onward.
 * The buffer is released if the download throws, and again once the rest of the chain returns or
 * throws.
 */
package com.bykv.vk.openvk.preload.geckox.task.download.full;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.GeckoContext;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.buffer.impl.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import java.io.File;
import java.io.IOException;

public class FullPackageDownloadTask extends ChainNode {
    /**
     * Supplies the downloader; set by setup from params[0].
     */
    private GeckoContext env;
    /**
     * Base directory for every package path; set from params[1] and used as the containment bound
     * in requireWithin.
     */
    private File rootDir;

    @Override
    public final Object run(Chain chain, Object param) throws Throwable {
        return downloadFullPackage(chain, ((Pair<Uri, UpdatePackage>) param));
    }

    /**
     * Takes the text after the last occurrence of the decoded delimiter as the file name. It
     * throws a RuntimeException when the URL is empty, the delimiter is absent, or nothing follows
     * it. A URL ending with the delimiter gives an empty substring, so the third check fires.
     * PatchApplyTask also calls this to name its output file.
     */
    public static String getFileName(UpdatePackage updatePackage, String url) {
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException(new StringBuilder(BarcodeHelper.decode("")).append(updatePackage.getChannel()).toString());
        }
        int index = url.lastIndexOf(BarcodeHelper.decode(""));
        if (index == -1) {
            throw new RuntimeException(BarcodeHelper.decode("").concat(url));
        }
        String fileName = url.substring(index + 1);
        if (TextUtils.isEmpty(fileName)) {
            throw new RuntimeException(BarcodeHelper.decode("").concat(url));
        }
        return fileName;
    }

    @Override
    public final void setup(Object... params) {
        super.setup(params);
        this.env = (GeckoContext) params[0];
        this.rootDir = (File) params[1];
    }

    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved before the check.
     * A target equal to the base, or starting with the base plus a separator, passes. The added
     * separator stops a sibling such as /d/root2 from matching base /d/root. The target is
     * returned as given, not in canonical form.
     */
    private static File requireWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("path outside of " + basePath + ": " + targetPath);
        }
        return target;
    }

    private Object downloadFullPackage(Chain<Pair<Buffer2, UpdatePackage>> chain, Pair<Uri, UpdatePackage> param) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), param.second.getChannel());
        UpdatePackage updatePackage = param.second;
        Object uri = param.first.toString();
        // The declared full package length both sizes the buffer and is passed to the downloader.
        long fullPackageLength = updatePackage.getFullPackage().getLength();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(updatePackage.getAccessKey());
        stringBuilder.append(File.separator);
        stringBuilder.append(updatePackage.getChannel());
        stringBuilder.append(File.separator);
        stringBuilder.append(updatePackage.getVersion());
        stringBuilder.append(BarcodeHelper.decode(""));
        // The relative path built from package fields may contain separators or '..', so the
        // resolved directory is checked against rootDir before mkdirs creates it.
        File file = requireWithin(this.rootDir, new File(this.rootDir, stringBuilder.toString()));
        file.mkdirs();
        StringBuilder stringBuilder2 = new StringBuilder(BarcodeHelper.decode(""));
        stringBuilder2.append(File.separator);
        stringBuilder2.append(getFileName(updatePackage, (String) uri));
        // The file path is checked as well, because its name comes from the URL's last segment.
        Buffer2 create = BufferFactory.create(requireWithin(this.rootDir, new File(file, stringBuilder2.toString())), fullPackageLength);
        try {
            this.env.downloader.downloadFile((String) uri, fullPackageLength, new BufferOutputStream(create));
        } catch (Throwable e) {
            // The buffer is released before the failure is wrapped. The DownloadException message
            // carries the URL, channel, full package id and the cause's message.
            create.release();
            StringBuilder stringBuilder3 = new StringBuilder(BarcodeHelper.decode(""));
            stringBuilder3.append((String) uri);
            stringBuilder3.append(BarcodeHelper.decode(""));
            stringBuilder3.append(updatePackage.getChannel());
            stringBuilder3.append(BarcodeHelper.decode(""));
            stringBuilder3.append(updatePackage.getFullPackage().getId());
            stringBuilder3.append(BarcodeHelper.decode(""));
            stringBuilder3.append(e.getMessage());
            throw new DownloadException(stringBuilder3.toString(), e);
        }
        try {
            // Downstream nodes must finish with the buffer before this returns, because the
            // finally block releases it whatever the outcome. A failure in that release is only
            // logged, so it does not replace the chain's result or exception.
            return chain.proceed(new Pair(create, updatePackage));
        } catch (Exception e3) {
            throw e3;
        } finally {
            try {
                create.release();
            } catch (Exception e2) {
                GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e2);
            }
        }
    }
}
