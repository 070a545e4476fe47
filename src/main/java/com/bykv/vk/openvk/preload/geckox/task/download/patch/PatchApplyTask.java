/*
 * Rebuilds a full package from a downloaded patch and the locally installed version, then passes
 * the rebuilt file to the next node as a new buffer. The incoming patch buffer is closed and
 * released first, and only its file is used. The old version is looked up beside the patch's
 * directory, in a path built from the local version, and its first listed entry is the input to
 * BsPatch. The patch file is deleted whether patching succeeds or fails, and the new buffer is
 * released once the chain returns.
 */
package com.bykv.vk.openvk.preload.geckox.task.download.patch;

import text.FragmentTextBuilders;

import app.datamatrix.BarcodeHelper;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.GeckoContext;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.buffer.impl.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.task.download.full.FullPackageDownloadTask;
import com.bykv.vk.openvk.preload.geckox.utils.BsPatch;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;

import java.io.File;

public class PatchApplyTask extends ChainNode {
    private GeckoContext env;

    @Override
    public final Object run(Chain chain, Object param) throws Throwable {
        return applyPatch(chain, ((Pair<Buffer2, UpdatePackage>) param));
    }

    @Override
    public final void setup(Object... params) {
        super.setup(params);
        this.env = (GeckoContext) params[0];
    }

    private static Object applyPatch(Chain<Pair<Buffer2, UpdatePackage>> chain, Pair<Buffer2, UpdatePackage> param) throws Throwable {
        GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), param.second.getChannel());
        File patch = param.first.getFile();
        param.first.close();
        param.first.release();
        // The two getParentFile calls step from the patch file out of the version directory that
        // PatchDownloadTask created, up to the channel directory that holds every version.
        File parent = patch.getParentFile().getParentFile();
        UpdatePackage updatePackage = param.second;
        // directory of the locally installed version that the patch applies to
        parent = new File(parent, FragmentTextBuilders.appendAndBuild(new StringBuilder().append(updatePackage.getLocalVersion()), File.separator, ""));
        File[] fileList = parent.listFiles();
        // listFiles returns null when the path is missing or is not a directory. Both that case
        // and an empty directory throw, since there is then no old file to patch.
        if (fileList == null || fileList.length == 0) {
            StringBuilder stringBuilder2 = new StringBuilder(BarcodeHelper.decode(""));
            stringBuilder2.append(parent.getAbsolutePath());
            throw new RuntimeException(stringBuilder2.toString());
        }
        // Only the first entry is used, and listFiles gives no ordering, so the old version's
        // directory must hold a single file for the result to be predictable.
        File toPatch = fileList[0];
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append(BarcodeHelper.decode(""));
        stringBuilder3.append(File.separator);
        // The output reuses the last segment of the full package's first URL, matching the name
        // FullPackageDownloadTask would write. An empty URL list throws from get(0).
        stringBuilder3.append(FullPackageDownloadTask.getFileName(updatePackage, (String) updatePackage.getFullPackage().getUrlList().get(0)));
        File full = new File(patch.getParentFile(), stringBuilder3.toString());
        // Any existing file at the output path is removed before BsPatch writes it.
        FileUtils.delete(full);
        try {
            BsPatch.apply(toPatch, patch, full.getParentFile(), full.getName());
        } catch (Exception e) {
            StringBuilder stringBuilder4 = new StringBuilder(BarcodeHelper.decode(""));
            stringBuilder4.append(updatePackage.getChannel());
            stringBuilder4.append(BarcodeHelper.decode(""));
            stringBuilder4.append(updatePackage.getPatch().getId());
            stringBuilder4.append(BarcodeHelper.decode(""));
            stringBuilder4.append(e.getMessage());
            throw new RuntimeException(stringBuilder4.toString(), e);
        } finally {
            // The patch is deleted even when BsPatch fails, so a failed apply needs a fresh patch
            // download.
            FileUtils.delete(patch);
        }
        // The buffer is sized from the patched file's actual length, since no expected length is
        // read here.
        Buffer2 mapping = BufferFactory.create(full, full.length());
        try {
            Object proceed = chain.proceed(new Pair(mapping, updatePackage));
            return proceed;
        } finally {
            // Released whether the chain succeeds or throws. Later nodes must finish with the
            // mapping before proceed returns.
            mapping.release();
        }
    }
}
