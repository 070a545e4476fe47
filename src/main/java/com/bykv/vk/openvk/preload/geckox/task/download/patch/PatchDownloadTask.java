/*
 * Downloads a package's patch into a buffer and hands it to the next chain node. It follows the
 * full-package download but uses the patch's length and id and a fixed file name. setup must run
 * first to store the context that supplies the downloader and the root directory. The target
 * directory, built from access key, channel and version, is checked to stay under the root before
 * it is created. The buffer is released if the download throws, and again after the rest of the
 * chain finishes.
 */
package com.bykv.vk.openvk.preload.geckox.task.download.patch;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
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

public class PatchDownloadTask extends ChainNode {
    /**
     * Supplies the downloader; set from params[0].
     */
    private GeckoContext env;
    /**
     * Root that the version directory must stay within; set from params[1].
     */
    private File rootDir;

    @Override
    public final Object run(Chain chain, Object param) throws Throwable {
        return downloadPatch(chain, ((Pair<Uri, UpdatePackage>) param));
    }

    @Override
    public final void setup(Object... params) {
        super.setup(params);
        this.env = (GeckoContext) params[0];
        this.rootDir = (File) params[1];
    }

    /**
     * Same containment rule as in FullPackageDownloadTask: canonical paths, with a separator added
     * to the base so a sibling that shares the base as a prefix is rejected. For example, base
     * /d/root and target /d/root/a/../../x canonicalise to /d/root and /d/x, so the call throws.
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

    private Object downloadPatch(Chain<Pair<Buffer2, UpdatePackage>> chain, Pair<Uri, UpdatePackage> param) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), param.second.getChannel());
        UpdatePackage updatePackage = param.second;
        Object uri = param.first.toString();
        // The patch's declared length both sizes the buffer and is passed to the downloader.
        long patchLength = updatePackage.getPatch().getLength();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(updatePackage.getAccessKey());
        stringBuilder.append(File.separator);
        stringBuilder.append(updatePackage.getChannel());
        stringBuilder.append(File.separator);
        stringBuilder.append(updatePackage.getVersion());
        stringBuilder.append(BarcodeHelper.decode(""));
        File file = requireWithin(this.rootDir, new File(this.rootDir, stringBuilder.toString()));
        file.mkdirs();
        // The file name is a decoded constant rather than a URL segment, so every patch for one
        // access key, channel and version lands at the same path.
        Buffer2 create = BufferFactory.create(new File(file, BarcodeHelper.decode("")), patchLength);
        try {
            this.env.downloader.downloadFile((String) uri, patchLength, new BufferOutputStream(create));
        } catch (Throwable e) {
            // The buffer is released before the failure is wrapped. The DownloadException message
            // carries the URL, channel, patch id and the cause's message.
            create.release();
            StringBuilder stringBuilder2 = new StringBuilder(BarcodeHelper.decode(""));
            stringBuilder2.append((String) uri);
            stringBuilder2.append(BarcodeHelper.decode(""));
            stringBuilder2.append(updatePackage.getChannel());
            stringBuilder2.append(BarcodeHelper.decode(""));
            stringBuilder2.append(updatePackage.getPatch().getId());
            stringBuilder2.append(BarcodeHelper.decode(""));
            stringBuilder2.append(e.getMessage());
            throw new DownloadException(stringBuilder2.toString(), e);
        }
        try {
            // The buffer stays valid for all downstream nodes and is released only after they
            // return or throw.
            return chain.proceed(new Pair(create, updatePackage));
        } finally {
            create.release();
        }
    }
}
