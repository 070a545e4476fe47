/*
 * Checks a downloaded patch against the MD5 in the update's patch metadata before the chain
 * continues. The buffer is rewound and read through a BufferInputStream by Md5Checker. If the
 * check passes, the same buffer and update pair goes to the next node. Any failure becomes a
 * VerifyException.
 */
package com.bykv.vk.openvk.preload.geckox.update.patch;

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
 * Checks the MD5 of a downloaded patch.
 */
public class PatchMd5Verifier extends ChainNode {

    @Override
    public final Object execute(Chain chain, Object input) throws Throwable {
        return verify(chain, (Pair<Buffer, UpdatePackage>) input);
    }

    private static Object verify(Chain<Pair<Buffer, UpdatePackage>> chain,
                                 Pair<Buffer, UpdatePackage> input) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), input.second.getChannel());

        Buffer buffer = input.first;
        // Without rewinding, the checksum would start at wherever the last read or write left the
        // position and would not match.
        buffer.seek(0L);

        UpdatePackage update = input.second;

        try {
            Md5Checker.check(new BufferInputStream(buffer), update.getPatch().getMd5());
        } catch (Throwable e) {
            throw new VerifyException(BarcodeHelper.decode("") + update.getChannel() +
                    BarcodeHelper.decode("") + update.getPatch().getId() + BarcodeHelper.decode("") + e.getMessage(), e);
        }

        // The pair is forwarded unchanged, so later nodes share this buffer and must rewind it
        // themselves if they read it.
        return chain.proceed(input);
    }
}
