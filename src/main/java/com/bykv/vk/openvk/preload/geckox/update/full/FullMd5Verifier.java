/*
 * Guards a downloaded full package before the chain goes on. The incoming pair holds the buffer
 * with the package bytes and its UpdatePackage. The buffer is rewound and streamed through
 * Md5Checker against the MD5 recorded in the full-package metadata. The same pair is handed on
 * only if the check does not throw.
 */
package com.bykv.vk.openvk.preload.geckox.update.full;

import app.datamatrix.BarcodeHelper;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.exception.VerifyException;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Checker;

/**
 * Checks the MD5 of a downloaded full package.
 */
public class FullMd5Verifier extends ChainNode {

    @Override
    public final Object execute(Chain chain, Object input) throws Throwable {
        return verify(chain, (Pair<Buffer, UpdatePackage>) input);
    }

    private static Object verify(Chain<Pair<Buffer, UpdatePackage>> chain,
                                 Pair<Buffer, UpdatePackage> input) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), input.second.getChannel());

        Buffer buffer = input.first;
        UpdatePackage update = input.second;

        // Rewinds to the first byte because an earlier writer or reader may have moved the
        // position; otherwise the checksum would cover only the bytes after it.
        buffer.seek(0L);
        try {
            Md5Checker.check(new BufferInputStream(buffer), update.getFullPackage().getMd5());
        } catch (Throwable e) {
            throw new VerifyException(BarcodeHelper.decode("") + update.getChannel() + BarcodeHelper.decode("") +
                    update.getFullPackage().getId() + BarcodeHelper.decode("") + e.getMessage(), e);
        }

        // The input pair goes on unchanged, so the next node gets the same buffer with its
        // position wherever the checksum read left it.
        return chain.proceed(input);
    }
}
