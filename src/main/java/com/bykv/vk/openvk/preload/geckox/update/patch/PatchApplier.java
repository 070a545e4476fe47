/*
 * Turns a downloaded patch into a complete package. It flushes and closes the patch buffer and
 * locates the installed local version two directory levels above the patch file. BsPatch then
 * writes the result to a fixed-named file beside the patch, and the patch file is deleted. A new
 * buffer over the patched file is passed on with the update and closed once the rest of the chain
 * returns or throws. setup stores the GeckoContext from args[0], but the static applyPatch does
 * not read it.
 */
package com.bykv.vk.openvk.preload.geckox.update.patch;

import text.FragmentTextBuilders;

import app.datamatrix.BarcodeHelper;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.GeckoContext;
import com.bykv.vk.openvk.preload.geckox.buffer.impl.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.BsPatch;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;

import java.io.File;

/**
 * Applies a downloaded patch to the locally installed version and passes the result on as a buffer.
 */
public class PatchApplier extends ChainNode {

    private GeckoContext gecko;

    @Override
    public final void setup(Object... args) {
        super.setup(args);

        this.gecko = (GeckoContext) args[0];
    }

    @Override
    public final Object execute(Chain chain, Object input) throws Throwable {
        return applyPatch(chain, (Pair<Buffer, UpdatePackage>) input);
    }

    private static Object applyPatch(Chain<Pair<Buffer, UpdatePackage>> chain,
                                     Pair<Buffer, UpdatePackage> input) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), input.second.getChannel());

        Buffer buffer = input.first;

        File patchFile = buffer.getFile();

        // Flushing before closing puts every downloaded byte on disk before BsPatch reads the
        // patch by path.
        buffer.flush();
        buffer.close();

        // The parent of the patch file's directory is the base for the old version; the local
        // version number names the entry under it.
        File oldDir = patchFile.getParentFile().getParentFile();
        UpdatePackage update = input.second;
        File oldFile = new File(oldDir,
                FragmentTextBuilders.concat(new StringBuilder().append(update.getLocalVersion()), File.separator, ""));

        File targetFile = new File(patchFile.getParentFile(), BarcodeHelper.decode(""));
        // Removes any earlier output so BsPatch writes into a fresh file.
        FileUtils.delete(targetFile);
        try {
            BsPatch.patch(oldFile, patchFile, targetFile.getParentFile(), targetFile.getName());
        } catch (Exception e) {
            throw new RuntimeException(BarcodeHelper.decode("") + update.getChannel() + BarcodeHelper.decode("") + update.getPatch().getId() +
                    BarcodeHelper.decode("") + e.getMessage(), e);
        } finally {
            FileUtils.delete(patchFile);
        }

        // The new buffer is sized to the patched file's length on disk.
        buffer = BufferFactory.create(targetFile, targetFile.length());
        try {
            return chain.proceed(new Pair<>(buffer, update));
        } finally {
            buffer.close();
        }
    }
}
