/*
 * Checks a downloaded full package against its expected MD5 and passes the underlying file onward.
 * The buffer is rewound to offset 0 so the digest covers every byte, wherever an earlier writer
 * left the position. On success the buffer is closed and a pair of its file and the package is
 * forwarded. Any failure, in verification or in closing, becomes a VerifyException naming the
 * channel and full package id.
 */
package com.bykv.vk.openvk.preload.geckox.task.download.full;

import app.datamatrix.BarcodeHelper;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.exception.VerifyException;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Checker;

import java.io.File;

public class FullPackageUnzipTask extends ChainNode {
    @Override
    public final Object run(Chain chain, Object param) throws Throwable {
        return unzipFullPackage(chain, ((Pair<Buffer2, UpdatePackage>) param));
    }

    private static Object unzipFullPackage(Chain<Pair<File, UpdatePackage>> chain, Pair<Buffer2, UpdatePackage> param) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), param.second.getChannel());
        Buffer2 toChecked = param.first;
        UpdatePackage updatePackage = param.second;
        toChecked.seek(0L);
        try {
            Md5Checker.verify(new BufferInputStream(toChecked), updatePackage.getFullPackage().getMd5());
            toChecked.close();
        } catch (Throwable e) {
            throw new VerifyException(new StringBuilder(BarcodeHelper.decode("")).append(updatePackage.getChannel()).append(BarcodeHelper.decode("")).append(updatePackage.getFullPackage().getId()).append(BarcodeHelper.decode("")).append(e.getMessage()).toString(), e);
        }
        // The file is forwarded rather than the closed buffer. FullPackageDownloadTask releases
        // that buffer in its finally block after proceed returns, so this node only closes it.
        return chain.proceed(new Pair(toChecked.getFile(), updatePackage));
    }
}
