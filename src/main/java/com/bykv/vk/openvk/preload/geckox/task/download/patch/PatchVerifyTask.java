/*
 * Verifies a downloaded patch against the patch's own MD5 before it is applied, and passes the
 * same pair on unchanged. The buffer is first rewound to offset 0 so the digest covers the whole
 * patch, wherever writing left the position. Any failure becomes a VerifyException naming the
 * channel and patch id, and the chain stops there.
 */
package com.bykv.vk.openvk.preload.geckox.task.download.patch;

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

public class PatchVerifyTask extends ChainNode {
    @Override
    public final Object run(Chain chain, Object param) throws Throwable {
        return verifyPatch(chain, ((Pair<Buffer2, UpdatePackage>) param));
    }

    private static Object verifyPatch(Chain<Pair<Buffer2, UpdatePackage>> chain, Pair<Buffer2, UpdatePackage> param) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), param.second.getChannel());
        Buffer2 buffer = param.first;
        buffer.seek(0L);
        UpdatePackage updatePackage = param.second;
        try {
            Md5Checker.verify(new BufferInputStream(buffer), updatePackage.getPatch().getMd5());
        } catch (Throwable th) {
            throw new VerifyException(new StringBuilder(BarcodeHelper.decode("")).append(updatePackage.getChannel()).append(BarcodeHelper.decode("")).append(updatePackage.getPatch().getId()).append(BarcodeHelper.decode("")).append(th.getMessage()).toString(), th);
        }
        // The original pair is forwarded, so the next node receives the same buffer that
        // PatchDownloadTask created and releases after proceed returns.
        return chain.proceed(param);
    }
}
