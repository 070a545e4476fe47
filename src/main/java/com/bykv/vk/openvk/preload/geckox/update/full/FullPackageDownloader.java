/*
 * Downloads the full package for an update into a file-backed buffer and hands that buffer down
 * the chain. setup must run first to supply the GeckoContext and the root directory. execute takes
 * a pair of download Uri and UpdatePackage and builds a per-version directory under the root. It
 * downloads the advertised length into a buffer file there through the context's network, then
 * proceeds with a pair of buffer and update. The buffer is closed either when the download fails
 * or after the rest of the chain returns or throws.
 */
package com.bykv.vk.openvk.preload.geckox.update.full;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.GeckoContext;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.buffer.impl.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import java.io.File;

/**
 * Downloads a full package into a buffer under the access key / channel / version directory.
 */
public class FullPackageDownloader extends ChainNode {

    private GeckoContext gecko;
    private File targetDir;

    /**
     * args[0] must be the GeckoContext and args[1] the root directory File. A different type fails
     * with ClassCastException, and fewer than two arguments fail with
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public final void setup(Object... args) {
        super.setup(args);

        this.gecko = (GeckoContext) args[0];
        this.targetDir = (File) args[1];
    }

    @Override
    public final Object execute(Chain chain, Object input) throws Throwable {
        return download(chain, (Pair<Uri, UpdatePackage>) input);
    }

    private Object download(Chain<Pair<Buffer, UpdatePackage>> chain,
                            Pair<Uri, UpdatePackage> input) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), input.second.getChannel());

        UpdatePackage update = input.second;
        String url = input.first.toString();
        long len = update.getFullPackage().getLength();
        // The directory is root/accessKey/channel/version with a suffix appended to the version
        // part. For example, root "/data/g", key "k1", channel "ch" and version 5 give a path
        // starting "/data/g/k1/ch/5".
        File targetDir = new File(this.targetDir, update.getAccessKey() + File.separator + update.getChannel() +
                File.separator + update.getVersion() + BarcodeHelper.decode(""));

        // The boolean from mkdirs is ignored, so a directory that already exists from an earlier
        // attempt is simply reused.
        targetDir.mkdirs();

        // The buffer is created with the advertised full-package length, the same length that
        // downloadFile is told to fetch.
        Buffer buffer = BufferFactory.create(new File(targetDir, BarcodeHelper.decode("")), len);
        try {
            gecko.network.downloadFile(url, len, new BufferOutputStream(buffer));
        } catch (Throwable e) {
            buffer.close();
            throw new DownloadException(BarcodeHelper.decode("") + url + BarcodeHelper.decode("") + update.getChannel() +
                    BarcodeHelper.decode("") + update.getFullPackage().getId() + BarcodeHelper.decode("") + e.getMessage(), e);
        }
        // The finally closes the buffer only after every later node has returned or thrown, so
        // later nodes may use the buffer only inside their proceed call.
        try {
            return chain.proceed(new Pair<>(buffer, update));
        } finally {
            buffer.close();
        }
    }
}
