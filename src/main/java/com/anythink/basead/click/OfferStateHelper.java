/*
 * Derives an install status code and a deep-link flag from offer fields. getInstallStatus chooses
 * between two argument pairs for NetworkStatus.checkInstalled: one for height 1 or 4, the other
 * for every other height. hasDeepLink is true when any of app version, download URL or package
 * name is non-empty.
 */
package com.anythink.basead.click;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.model.BaseAdMaterial;

public final class OfferStateHelper {
    public static int getInstallStatus(Context context, BaseAdMaterial offerInfo2) {
        int height = offerInfo2.getHeight();
        // For example, height 4 takes the first branch and height 2 the second.
        if (height == 1 || height == 4) {
            return com.anythink.core.common.report2.NetworkStatus.checkInstalled(
                    context,
                    BarcodeHelper.decode(""),
                    BarcodeHelper.decode(""));
        } else {
            return com.anythink.core.common.report2.NetworkStatus.checkInstalled(
                    context,
                    BarcodeHelper.decode(""),
                    BarcodeHelper.decode(""));
        }
    }

    public static boolean hasDeepLink(BaseAdMaterial offerInfo2) {
        return (!TextUtils.isEmpty(offerInfo2.getAppVersion())) || (!TextUtils.isEmpty(offerInfo2.getDownloadUrl())) || (!TextUtils.isEmpty(offerInfo2.getPackageName()));
    }
}
