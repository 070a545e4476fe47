/*
 * Picks a processing key for an update package from its patch, with one branch each for no patch,
 * a patch with URLs, and a patch with a null or empty URL list. Each branch logs the package's
 * channel before returning its key. When a step fails, nextKey returns a fallback key only if the
 * previous key matches one specific key, and otherwise rethrows the failure wrapped with its
 * message.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.chain.FallbackChain;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import java.util.List;

public class PatchHandler extends FallbackChain {
    @Override
    public final String key(Object out) {
        UpdatePackage updatePackage = (UpdatePackage) out;
        UpdatePackage.Package patch = updatePackage.getPatch();
        if (patch == null) {
            GeckoLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), updatePackage.getChannel());
            return StringDecoder.decode("");
        }
        List<String> urlList = patch.getUrlList();
        if (urlList != null && !urlList.isEmpty()) {
            GeckoLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), updatePackage.getChannel());
            return StringDecoder.decode("");
        }
        GeckoLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), updatePackage.getChannel());
        return StringDecoder.decode("");
    }

    @Override
    public final String nextKey(Object out, Throwable thr, String prev) {
        UpdatePackage updatePackage = (UpdatePackage) out;
        if (StringDecoder.decode("").equals(prev)) {
            GeckoLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), updatePackage.getChannel());
            return StringDecoder.decode("");
        }
        // thr must be non-null here, since its message is read while building the wrapping
        // exception.
        throw new RuntimeException(new StringBuilder(StringDecoder.decode("")).append(thr.getMessage()).toString(), thr);
    }
}
