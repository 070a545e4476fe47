/*
 * Opens a URL in one of two ways: through an implicit intent started from the SDK's stored
 * context, or in the SDK's WebLandPageActivity. Both methods print and swallow any Throwable, so
 * the caller never sees a failure.
 */
package com.anythink.core.common.report2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.anythink.core.basead.ui.web.WebLandPageActivity;
import com.anythink.core.common.constants.SdkCore;

public final class LandPageUtils {
    /**
     * The intent uses a decoded action and fixed flags. If the SDK context is not set, nothing is
     * started. A malformed URL or an activity that can't be found is caught.
     */
    public static void openUrlInBrowser(String url) {
        try {
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
            intent.addFlags(268468224);
            Context context = SdkCore.getInstance().getContext();
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Any failure from WebLandPageActivity.start is printed and not passed on to the caller.
     */
    public static void openLandingPage(Context context, String url) {
        try {
            WebLandPageActivity.start(context, url);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
