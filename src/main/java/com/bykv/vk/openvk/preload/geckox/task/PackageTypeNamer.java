/*
 * Maps an update package's type to a chain key: type 0 and type 1 each return a key from their own
 * branch. Any other type throws a RuntimeException that names the type.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.chain.KeyedChain;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

public class PackageTypeNamer extends KeyedChain {
    @Override
    public final String key(Object out) {
        int packageType = ((UpdatePackage) out).getPackageType();
        if (packageType != 0) {
            if (packageType != 1) {
                throw new RuntimeException(StringDecoder.decode("").concat(String.valueOf(packageType)));
            }
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }
}
