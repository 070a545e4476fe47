/*
 * Checks a patched result against the full package's MD5 and forwards its file together with the
 * package. The buffer is rewound so the digest starts at the first byte. A mismatch or read error
 * becomes a RuntimeException naming the channel and patch id. Closing and releasing are left to
 * PatchApplyTask, which releases this buffer in a finally block after the chain returns.
 */
package com.bykv.vk.openvk.preload.geckox.task.download.patch;

import app.datamatrix.BarcodeHelper;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Checker;

import java.io.File;

public class PatchUnzipTask extends ChainNode {
    @Override
    public final Object run(Chain chain, Object param) throws Throwable {
        return unzipPatch(chain, ((Pair<Buffer2, UpdatePackage>) param));
    }

    private static Object unzipPatch(Chain<Pair<File, UpdatePackage>> chain, Pair<Buffer2, UpdatePackage> param) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), param.second.getChannel());
        Buffer2 toChecked = param.first;
        toChecked.seek(0L);
        UpdatePackage updatePackage = param.second;
        try {
            // the patched result must match the full package checksum
            Md5Checker.verify(new BufferInputStream(toChecked), updatePackage.getFullPackage().getMd5());
        } catch (Throwable t) {
            // The message carries the patch id rather than the full package id, even though the
            // digest compared is the full package's.
            throw new RuntimeException(new StringBuilder(BarcodeHelper.decode("")).append(updatePackage.getChannel()).append(BarcodeHelper.decode("")).append(updatePackage.getPatch().getId()).append(BarcodeHelper.decode("")).append(t.getMessage()).toString(), t);
        }
        return chain.proceed(new Pair(toChecked.getFile(), updatePackage));
    }
}
