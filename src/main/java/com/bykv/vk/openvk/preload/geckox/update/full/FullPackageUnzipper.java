/*
 * Extracts a full package held in a buffer into the directory that contains the buffer's file. It
 * then moves the extracted channel directory to a fixed name beside it, replacing whatever was
 * there before. Input is a pair of buffer and update; the next node receives a pair of the
 * buffer's file and the update. This node does not close the buffer.
 */
package com.bykv.vk.openvk.preload.geckox.update.full;

import app.datamatrix.BarcodeHelper;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.geckox.utils.ZipExtractor;

import java.io.File;

/**
 * Unzips a full package next to its buffer file and renames the extracted channel directory.
 */
public class FullPackageUnzipper extends ChainNode {

    @Override
    public final Object execute(Chain chain, Object input) throws Throwable {
        return unzip(chain, (Pair<Buffer, UpdatePackage>) input);
    }

    private static Object unzip(Chain<Pair<File, UpdatePackage>> chain,
                                Pair<Buffer, UpdatePackage> input) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), input.second.getChannel());

        Buffer buffer = input.first;
        // Rewinds so extraction reads the archive from its first byte rather than from where a
        // previous reader stopped.
        buffer.seek(0L);

        UpdatePackage update = input.second;

        File destDir = buffer.getFile().getParentFile();
        try {
            // The rename below expects extraction to leave a directory named after the channel
            // inside destDir.
            ZipExtractor.extract(new BufferInputStream(buffer), destDir.getAbsolutePath(), update.getChannel());
            buffer.flush();
        } catch (Exception e) {
            throw new RuntimeException(BarcodeHelper.decode("") + update.getChannel() + BarcodeHelper.decode("") + update.getFullPackage().getId() +
                    BarcodeHelper.decode("") + destDir.getAbsolutePath() + BarcodeHelper.decode("") + e.getMessage(), e);
        }

        File zipDir = new File(destDir, BarcodeHelper.decode(""));
        // Clears the destination first, because File.renameTo generally fails when the target
        // already exists as a non-empty directory.
        FileUtils.delete(zipDir);

        File targetDir = new File(destDir, update.getChannel());
        // renameTo reports failure by returning false instead of throwing, so the result is
        // checked. The message records whether the target exists, which helps tell a leftover
        // target apart from other causes.
        if (!targetDir.renameTo(zipDir)) {
            throw new RuntimeException(BarcodeHelper.decode("") + destDir.getAbsolutePath() + BarcodeHelper.decode("") + zipDir.getAbsolutePath() +
                    BarcodeHelper.decode("") + zipDir.exists());
        }

        // The file passed on is the downloaded archive behind the buffer, not the extracted
        // directory.
        return chain.proceed(new Pair<>(buffer.getFile(), update));
    }
}
